// Stand-in for the maker's tools library: Labels of a grid axis: none, numbers (1, 2, 3...) or letters (A, B, C...).
package fr.veldafen.tools.cells;

/**
 * Labels of a grid axis: none, numbers (1, 2, 3...) or letters (A, B, C...).
 */
public enum NsAxisType {
	None, Numeric, Alphabetic
}
