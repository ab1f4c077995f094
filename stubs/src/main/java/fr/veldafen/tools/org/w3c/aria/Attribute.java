// Stand-in for the maker's tools library: WAI-ARIA states and properties (W3C), the aria-* attributes.
package fr.veldafen.tools.org.w3c.aria;

/**
 * WAI-ARIA state or property of an element; the HTML attribute is "aria-" followed by the
 * constant name.
 */
public enum Attribute {
	activedescendant, atomic, autocomplete, busy, checked, controls, describedby, disabled, expanded,
	haspopup, hidden, invalid, label, labelledby, level, live, multiline, multiselectable,
	orientation, owns, posinset, pressed, readonly, required, selected, setsize, sort, valuemax,
	valuemin, valuenow, valuetext;
}
