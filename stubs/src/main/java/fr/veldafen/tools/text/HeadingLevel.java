// Stand-in for the maker's tools library: level of a heading (h1 to h6).
package fr.veldafen.tools.text;

/**
 * Level of a heading, H1 the highest.
 */
public enum HeadingLevel {
	H1, H2, H3, H4, H5, H6;

	/**
	 * @return The level number, 1 to 6
	 */
	public int getLevel() {
		return ordinal() + 1;
	}
}
