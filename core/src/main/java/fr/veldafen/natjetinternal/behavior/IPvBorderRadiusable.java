package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsColor;

/**
 * Border of a component with rounded corners, as given by the style sheet.
 */
@NsCopyright
public interface IPvBorderRadiusable
{
	/** @return true when the border is the one of the system (no background set by the style). */
	boolean isAsSystem();

	/** @param asSystem true when the border is the one of the system. */
	void setAsSystem(boolean asSystem);

	/** @return true when the style defines neither border nor radius. */
	boolean isAsDefault();

	/** @param asDefault true when the style defines neither border nor radius. */
	void setAsDefault(boolean asDefault);

	/** Same colour on the four sides. */
	void setBorderColor(NsColor color);

	/** Colour of each side. */
	void setBorderColor(NsColor top, NsColor bottom, NsColor left, NsColor right);

	/** Same line width on the four sides. */
	void setBorderLineWidth(int width);

	/** Line width of each side. */
	void setBorderLineWidth(int top, int bottom, int left, int right);

	/** Radius of each corner. */
	void setBorderRadius(int topLeft, int topRight, int bottomLeft, int bottomRight);
}
