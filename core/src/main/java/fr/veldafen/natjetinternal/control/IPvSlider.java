package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.behavior.IPvLabelAssociatable;
import fr.veldafen.natjet.control.INsSlider;
import fr.veldafen.natjetinternal.behavior.IPvComponent;

/**
 * Implementation side of the slider.
 */
@NsCopyright
public interface IPvSlider extends INsSlider, IPvComponent, IPvLabelAssociatable
{
	/** @return the value shown by the native slider. */
	int getNativeValue();

	/** @return the value, read from the native slider. */
	@Override
	default Integer getValue()
	{
		// The value always comes from the native slider; the int is boxed, so this never returns
		// null.
		return getNativeValue();
	}
}
