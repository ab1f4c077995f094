/*
 * Drives a tree view through a test session and checks the captions of the rows its native tree
 * shows. Each test builds the same four-node tree inside a form from TablesTest.open, then sends
 * browser inputs (expand, selection, collapse, sort) that name rows by index. The tree and the
 * recorded events are instance fields shared by the form-building lambda, the session calls and
 * the assertions, so openTree must run before anything reads them. The big variant checks that
 * expand events and the selection hand back the same node objects that getRow returns.
 */
package fr.veldafen.natjetinternal.echo2impl;

import static org.junit.Assert.*;

import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjet.control.INsTreeView;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsExpandTreeEvent;
import fr.veldafen.natjet.event.NsNodeEventContext;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjet.echo.app.Tree;
import fr.veldafen.natjet.echo.app.tree.TreePath;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Tree views in a form of the running program. */
public class TreesTest
{
	/**
	 * Filled in arrival order by listeners registered as events::add, so tests read events by
	 * index; JUnit gives each test a fresh instance and list.
	 */
	private final List<NsEvent> events = new ArrayList<NsEvent>();
	/**
	 * Set inside openTree's lambda; null until the form has been built.
	 */
	private INsTreeView tree;

	/** A tree view whose root holds b (with a child b1), a and c. */
	private NsTestSession openTree(boolean big) throws Exception
	{
		return TablesTest.open(f -> {
			tree = (INsTreeView) f.add("TreeView", "Name", "tree");
			if (big)
				tree.setBigTable(true);
			tree.getRootNode().setCaption("root");
			INsTreeNode b = node(tree.getRootNode(), "b");
			node(tree.getRootNode(), "a");
			node(tree.getRootNode(), "c");
			node(b, "b1");
			// Expanding the root makes its children rows, giving "root b a c"; b stays collapsed,
			// so b1 is not shown yet.
			tree.expandRoot();
		});
	}

	/**
	 * Appends at the end, so the call order in openTree fixes the row order b, a, c under the
	 * root.
	 */
	private INsTreeNode node(INsTreeNode parent, String caption)
	{
		INsTreeNode node = tree.createTreeNode();
		node.setCaption(caption);
		parent.insertAtEnd(node);
		return node;
	}

	private Tree nativeTree()
	{
		return (Tree) ((PvWidget) tree.getBaseComponent()).getNativeComponent();
	}

	/** The captions of the rows shown by the native tree. */
	private String shown(NsTestSession session) throws Exception
	{
		return session.call(() -> {
			StringBuilder out = new StringBuilder();
			for (TreePath path : nativeTree().getRowPaths())
				out.append(E2TreeView.nodeFromPath(path).getCaption()).append(' ');
			return out.toString().trim();
		});
	}

	@Test
	public void nodesAddedRemovedExpandedAndSelected() throws Exception
	{
		NsTestSession session = openTree(false);
		// Registered before any input, so events.get(0) is the expand event and events.get(1) the
		// selection.
		session.run(() -> {
			tree.addListener(NsExpandTreeEvent.class, events::add);
			tree.addListener(NsSelectedEvent.class, events::add);
		});
		assertEquals("root b a c", shown(session));

		// Rows count from the root at 0, so row 1 is b.
		session.input(tree, "expand", "1");
		assertEquals("root b b1 a c", shown(session));
		NsExpandTreeEvent expand = (NsExpandTreeEvent) events.get(0);
		assertTrue(expand.isExpand());
		assertEquals("b", expand.getNode().getCaption());

		// After the expand the rows are root, b, b1, so row 2 is b1.
		session.input(tree, "selection", "2");
		assertEquals("b1", ((NsNodeEventContext) events.get(1).getContextInfo()).getNode().getCaption());
		assertEquals("b1", session.call(() -> tree.getSelected().getCaption()));

		session.input(tree, "collapse", "1");
		assertEquals("root b a c", shown(session));
		// The root's children are b, a, c, so index 1 removes a.
		session.run(() -> tree.getRootNode().deleteAt(1));
		assertEquals("root b c", shown(session));
	}

	@Test
	public void sortRequestSortsTheChildren() throws Exception
	{
		NsTestSession session = openTree(false);
		// With the second value 1 the children come out a b c; with -1 they come out c b a.
		session.input(tree, "sort", "0,1");
		assertEquals("root a b c", shown(session));
		session.input(tree, "sort", "0,-1");
		assertEquals("root c b a", shown(session));
	}

	@Test
	public void bigTreeViewShowsCopiesOfTheNodes() throws Exception
	{
		NsTestSession session = openTree(true);
		session.run(() -> tree.addListener(NsExpandTreeEvent.class, events::add));
		assertEquals("b a c", shown(session)); // under the root shown, with no caption
		// The root still holds row 0 with an empty caption, so row 1 is b here too.
		session.input(tree, "expand", "1");
		assertEquals("b b1 a c", shown(session));
		assertSame(session.call(() -> tree.getRootNode().getRow(0)), ((NsExpandTreeEvent) events.get(0)).getNode());
		session.input(tree, "selection", "2");
		assertSame(session.call(() -> tree.getRootNode().getRow(0).getRow(0)), session.call(() -> tree.getSelected()));
		session.input(tree, "collapse", "1");
		assertEquals("b a c", shown(session));
		// Expanding from the application side, without browser input, shows b1 again.
		session.run(() -> tree.getRootNode().getRow(0).setExpanded(true));
		assertEquals("b b1 a c", shown(session));
	}
}
