// Stand-in for the maker's tools library: Orientation of a component, named as in CSS.
package fr.veldafen.tools.layout;

/**
 * Orientation of a component, named as in CSS.
 */
public enum Orientation {
	horizontal, vertical
}
