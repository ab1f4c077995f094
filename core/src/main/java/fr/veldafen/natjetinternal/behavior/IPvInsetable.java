package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Inner margins of a component, as given by the style sheet.
 */
@NsCopyright
public interface IPvInsetable
{
	/** @return true when the style does not define the insets. */
	boolean isAsDefault();

	/** @param asDefault true when the style does not define the insets. */
	void setAsDefault(boolean asDefault);

	/** Inner margin of each side. */
	void setInsets(int top, int bottom, int left, int right);
}
