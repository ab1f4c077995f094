package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;

/**
 * Visitor of the nodes of a tree ({@link INsTreeNode#parseTree(INsTreeParserListener)}).
 */
@NsCopyright
public interface INsTreeParserListener
{
	/**
	 * Called for each node, parents before children.
	 * @param node the node visited.
	 * @return false to stop the visit.
	 */
	boolean parseTreeNode(INsTreeNode node);
}
