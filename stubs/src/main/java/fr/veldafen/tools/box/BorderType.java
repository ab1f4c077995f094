// Stand-in for the maker's tools library: Style of a border line.
package fr.veldafen.tools.box;

/**
 * Style of a border line.
 */
public enum BorderType {
	None, Solid, Dotted, Dashed, Double
}
