package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.behavior.IPvLabelAssociatable;
import fr.veldafen.natjet.control.INsCalendar;
import fr.veldafen.natjetinternal.behavior.IPvComponent;

/**
 * Implementation side of the calendar.
 */
@NsCopyright
public interface IPvCalendar extends INsCalendar, IPvComponent, IPvLabelAssociatable
{
}
