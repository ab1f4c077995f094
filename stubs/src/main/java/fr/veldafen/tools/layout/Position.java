// Stand-in for the maker's tools library: Side of a component where something (text, arrow) is placed.
package fr.veldafen.tools.layout;

/**
 * Side of a component where something (text, arrow) is placed.
 */
public enum Position {
	Left, Right, Top, Bottom
}
