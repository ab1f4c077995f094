package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.behavior.IPvLabelAssociatable;
import fr.veldafen.natjet.control.INsDatePicker;
import fr.veldafen.natjetinternal.behavior.IPvComponent;

/**
 * Implementation side of the date picker.
 */
@NsCopyright
public interface IPvDatePicker extends INsDatePicker, IPvComponent, IPvLabelAssociatable
{
}
