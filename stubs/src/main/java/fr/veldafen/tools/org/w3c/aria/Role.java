// Stand-in for the maker's tools library: WAI-ARIA roles (W3C), named as in the role attribute.
package fr.veldafen.tools.org.w3c.aria;

/**
 * WAI-ARIA role of an element; the constant name is the value of the HTML role attribute.
 */
public enum Role {
	alert, alertdialog, application, button, checkbox, columnheader, combobox, dialog, grid, gridcell,
	group, heading, img, link, list, listbox, listitem, main, menu, menubar, menuitem, navigation,
	option, presentation, progressbar, radio, radiogroup, region, row, rowheader, scrollbar,
	search, separator, slider, spinbutton, status, tab, tablist, tabpanel, textbox, timer, toolbar,
	tooltip, tree, treegrid, treeitem
}
