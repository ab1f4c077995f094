package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;

import java.io.Serializable;

/**
 * Visitor of the nodes of a tree that knows where each node stands
 * ({@link INsTreeNode#walkTree(INsTreeWalkerListener)}).
 */
@NsCopyright
public interface INsTreeWalkerListener
{
	/**
	 * Options of a walk and place of the node being visited.
	 */
	class WalkTreeNodeDetails implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private boolean onlyExpanded = false;
		/**
		 * Level 0 is the node the walk started from; each step down adds one.
		 */
		private int level = 0;
		/**
		 * -1 marks the node the walk started from, which has no index in a parent.
		 */
		private int index = -1;

		/** @return true when the children of collapsed nodes are skipped. */
		public boolean isOnlyExpanded()
		{
			return onlyExpanded;
		}

		/** @return the depth of the visited node below the node the walk started from (0). */
		public int getLevel()
		{
			return level;
		}

		/** @param level depth of the visited node. */
		public void setLevel(int level)
		{
			this.level = level;
		}

		/** @return the index of the visited node in its parent, -1 for the node the walk started from. */
		public int getIndex()
		{
			return index;
		}

		/** @param index index of the visited node in its parent. */
		public void setIndex(int index)
		{
			this.index = index;
		}
	}

	/**
	 * Called for each node, parents before children.
	 * @param node the node visited.
	 * @param details place of the node (level, index) and options of the walk.
	 * @return false to stop the walk.
	 */
	boolean walkTreeNode(INsTreeNode node, WalkTreeNodeDetails details);
}
