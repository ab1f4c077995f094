package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.control.INsTreeNode;

/**
 * Event fired when a node of a tree view is expanded or collapsed.
 */
@NsCopyright
public class NsExpandTreeEvent extends NsEvent {

	/**
	 * Kept together with the flag so a listener knows which node changed without asking the tree
	 * view.
	 */
	private final INsTreeNode node;
	private final boolean expand;

	/**
	 * @param source Tree view that fires the event
	 * @param node Node expanded or collapsed
	 * @param expand true when the node is expanded, false when it is collapsed
	 */
	public NsExpandTreeEvent(INsComponent source, INsTreeNode node, boolean expand) {
		super(source);
		this.node = node;
		// Value as seen when the event is fired: true for an expansion, false for a collapse.
		this.expand = expand;
	}

	/**
	 * @return The node expanded or collapsed
	 */
	public INsTreeNode getNode() {
		return node;
	}

	/**
	 * @return true when the node is expanded, false when it is collapsed
	 */
	public boolean isExpand() {
		return expand;
	}
}
