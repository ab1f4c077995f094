package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Component the user executes (button, image, menu item, ...): it fires an executed event and
 * can be executed with a keyboard shortcut.
 */
@NsCopyright
public interface INsExecutable extends INsComponent
{
	/**
	 * Keys that are not characters, usable in a shortcut ("Ctrl+Enter", "F5", "Shift+Delete").
	 */
	enum NsShortCutSpecialKeys
	{
		/**
		 * Enter and Return are two separate constants, so each spelling is its own key. Function
		 * keys go up to F24. Numpad0 to Numpad9 are kept apart from the digit characters, which a
		 * shortcut writes as plain characters.
		 */
		BackSpace, Enter, Escape, Return, Space, Tab, Insert, Delete, Home, End, PageDown, PageUp,
		Right, Up, Left, Down,
		F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, F11, F12,
		F13, F14, F15, F16, F17, F18, F19, F20, F21, F22, F23, F24,
		Numpad0, Numpad1, Numpad2, Numpad3, Numpad4, Numpad5, Numpad6, Numpad7, Numpad8, Numpad9
	}

	/**
	 * @return the shortcut, as "Ctrl+Shift+F5", null when none.
	 */
	String getShortCut();

	/**
	 * Sets the shortcut: modifiers (Ctrl, Shift, Alt, Meta) then a character or a special key,
	 * joined by '+'.
	 * @param shortCut the shortcut, null for none.
	 */
	void setShortCut(String shortCut);

	/**
	 * @return true when a click does not give the focus to the component.
	 */
	boolean isNoFocusOnPointer();

	/**
	 * @param noFocusOnPointer true so that a click does not give the focus to the component.
	 */
	void setNoFocusOnPointer(boolean noFocusOnPointer);
}
