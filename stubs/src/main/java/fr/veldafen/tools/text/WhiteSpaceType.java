// Stand-in for the maker's tools library: How white space in text is handled, named as in CSS white-space (dash written as underscore).
package fr.veldafen.tools.text;

/**
 * How white space in text is handled, named as in CSS white-space (dash written as underscore).
 */
public enum WhiteSpaceType {
	normal, nowrap, pre, pre_wrap, pre_line
}
