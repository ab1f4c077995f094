/*
 * Wires a tree view into the big-table service. The constructor wraps the E2TreeView and attaches
 * a PvBigTreeView paging object built from a virtual root, a user root and the page sizes.
 * Selection goes through the native tree's selection model as TreePath objects, which are
 * converted to and from nodes. Node operations cast their nodes to E2TreeNode, except setValueAt,
 * which checks the type first.
 */
package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjet.echo.app.tree.TreeModel;
import fr.veldafen.natjet.echo.app.tree.TreePath;
import fr.veldafen.natjetinternal.behavior.IPvBigTreeViewService;
import fr.veldafen.natjetinternal.behavior.PvBigTreeView;
import fr.veldafen.natjetinternal.control.IPvTreeNode;
import fr.veldafen.natjetinternal.control.PvTreeView;
import fr.veldafen.natjetinternal.echo2impl.E2TreeNode;
import fr.veldafen.natjetinternal.echo2impl.E2TreeView;

import java.util.List;

public class E2BigTreeView extends E2BigTable implements IPvBigTreeViewService
{
    public E2BigTreeView(E2TreeView table, IPvTreeNode virtualRoot, IPvTreeNode userRoot, int itemByPage, int maxPage)
    {
        super(table);

        setBigTable(new PvBigTreeView(this, virtualRoot, userRoot, itemByPage, maxPage));
    }

    /**
     * Returns the logic big grid component.
     */
    public PvBigTreeView getBigTable()
    {
        return (PvBigTreeView) super.getBigTable();
    }

    @Override
    public E2TreeView getTable()
    {
        return (E2TreeView) super.getTable();
    }

    @Override
    protected TreeModel e3GetModel()
    {
        return getTable().getNativeComponent().getModel();
    }

    public INsTreeNode getSelected()
    {
        return E2TreeView.nodeFromPath(getTable().getNativeComponent().getSelectionModel().getSelectionPath());
    }

    public INsTreeNode[] getSelectedList()
    {
        TreePath[] paths = getTable().getNativeComponent().getSelectionModel().getSelectionPaths();
        // When the selection model returns null, null is passed on rather than an empty array.
        if (paths != null)
        {
            INsTreeNode[] selections = new INsTreeNode[paths.length];
            for (int index = 0; index < paths.length; index++)
                selections[index] = E2TreeView.nodeFromPath(paths[index]);

            return selections;
        }

        return null;
    }

    public void setSelected(INsTreeNode[] nodes, boolean select)
    {
        // The list returned by listSelection becomes the whole selection, since setSelectionPaths
        // below replaces the previous paths rather than adding to them.
        List<INsTreeNode> list = PvTreeView.listSelection(getTable(), nodes, select);
        TreePath[] paths = new TreePath[list.size()];
        for (int index = 0; index < list.size(); index++)
        {
            // Each listed node must be an E2TreeNode; its native path is wrapped as a TreePath.
            paths[index] = new TreePath(((E2TreeNode) list.get(index)).getNativeComponent().getPath());
        }
        getTable().getNativeComponent().getSelectionModel().setSelectionPaths(paths);
    }

    /**
     * Removes descendants deepest first and leaves the node itself in place. For a node A with
     * child B, where B has child C, C is deleted and then B.
     */
    public void deleteAllChildren(INsTreeNode node)
    {
        for (INsTreeNode child : node.getRows())
        {
            deleteAllChildren(child);
            getTable().internalDelete((E2TreeNode) child);
        }
    }

    public void insertAtEnd(INsTreeNode parent, INsTreeNode child)
    {
        ((E2TreeNode) parent).insertAtEnd(child);
    }

    public void markAsHidden(INsTreeNode node, boolean hidden)
    {
        ((E2TreeNode) node).getNativeComponent().setHidden(hidden);
    }

    public void setValueAt(INsTreeNode node, int col, Object data)
    {
        // Nodes of any other type are silently ignored.
        if (node instanceof E2TreeNode)
            ((E2TreeNode) node).internalSetValue(col, data);
    }

}
