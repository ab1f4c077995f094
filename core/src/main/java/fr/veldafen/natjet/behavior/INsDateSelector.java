package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

import java.util.Date;

/**
 * Component selecting a date; the date can also be read and written as the displayed text.
 */
@NsCopyright
public interface INsDateSelector extends INsComponent, INsTextable
{
	/**
	 * @return the selected date, null when none.
	 */
	Date getDate();

	/**
	 * Selects a date.
	 * @param date the date, null to clear.
	 */
	void setDate(Date date);

	/**
	 * @return the selected date (same as {@link #getDate()}), null when none.
	 */
	Date getValue();

	/**
	 * Selects a date (same as {@link #setDate(Date)}).
	 * @param date the date, null to clear.
	 */
	void setValue(Date date);
}
