// Stand-in for the maker's tools library: Mouse cursor shown over a component.
package fr.veldafen.tools.cursors;

/**
 * Mouse cursor shown over a component.
 */
public enum NsCursor {
	Default, Auto, Pointer, Crosshair, Move, Text, Wait, Help, Progress, NotAllowed
}
