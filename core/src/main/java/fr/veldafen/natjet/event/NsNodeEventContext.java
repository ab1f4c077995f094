package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTreeNode;

/**
 * Context info of an event fired on a node of a tree view.
 */
@NsCopyright
public class NsNodeEventContext {

	private final INsTreeNode node;

	/**
	 * @param node Node concerned
	 */
	public NsNodeEventContext(INsTreeNode node) {
		this.node = node;
	}

	/**
	 * @return Node concerned
	 */
	public INsTreeNode getNode() {
		// The node given to the constructor; the context stores it as is.
		return node;
	}

	@Override
	public String toString() {
		// Relies on the node's own toString for the text inside the brackets.
		return "NsNodeEventContext[" + node + "]";
	}
}
