// Stand-in for the maker's tools library: How text that overflows its box is shown, named as in CSS text-overflow.
package fr.veldafen.tools.text;

/**
 * How text that overflows its box is shown, named as in CSS text-overflow.
 */
public enum TextOverflowType {
	clip, ellipsis
}
