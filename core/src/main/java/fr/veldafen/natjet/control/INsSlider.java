package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsOrientable;
import fr.veldafen.natjet.behavior.INsWriteable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Slider: an integer chosen by moving a cursor between two bounds.
 */
@NsCopyright
public interface INsSlider extends INsComponent, INsOrientable, INsWriteable
{
	/**
	 * Property keys of the slider.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * A null Minimum reads as 0 and a null Maximum as 100. Section only matters for the
		 * Scrollbar look.
		 */
		Minimum, Maximum, Value, Section, SliderType, Orientation, ReadOnly
	}

	/**
	 * Look of the slider: a cursor on a rail, or a scroll bar whose thumb covers a section.
	 */
	enum SliderType
	{
		/**
		 * With Scrollbar, the thumb covers Section units: bounds 0 and 100 with Section 20 make
		 * the thumb span 20 of the 100 units.
		 */
		Cursor, Scrollbar
	}

	/** @return the value. */
	Integer getValue();

	/** @param value new value. */
	void setValue(int value);

	/** @return the smallest value. */
	Integer getMinimum();

	/** @param minimum smallest value, null for 0. */
	void setMinimum(Integer minimum);

	/** @return the greatest value. */
	Integer getMaximum();

	/** @param maximum greatest value, null for 100. */
	void setMaximum(Integer maximum);

	/** @return the size of the section covered by the thumb (scroll bars). */
	int getSection();

	/** @param section size of the section covered by the thumb (scroll bars). */
	void setSection(int section);

	/** @return the look of the slider. */
	SliderType getSliderType();

	/** @param type look of the slider. */
	void setSliderType(SliderType type);

	/** @return the caption of the label describing the slider, null when none. */
	String getLabel();
}
