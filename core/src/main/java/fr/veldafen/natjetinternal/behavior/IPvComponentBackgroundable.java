package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.window.IPvBackgroundable;

/**
 * Component whose border, insets and background (colour and image) come from the style sheet
 * through helper objects; each {@code update...} method shows what was set in its helper.
 */
@NsCopyright
public interface IPvComponentBackgroundable
{
	/** @return the background helper, null when the component has none. */
	IPvBackgroundable getBackgroundable();

	/** Shows the background set in the helper. */
	void updateBackgroundable();

	/** @return the border helper, null when the component has none. */
	IPvBorderRadiusable getBorderRadius();

	/** Shows the border set in the helper. */
	void updateBorderRadius();

	/** @return the insets helper, null when the component has none. */
	IPvInsetable getInsets();

	/** Shows the insets set in the helper. */
	void updateInsets();
}
