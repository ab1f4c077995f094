package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsAccordionPane;
import fr.veldafen.natjetinternal.behavior.IPvFormSelector;

/**
 * Implementation side of the accordion pane.
 */
@NsCopyright
public interface IPvAccordionPane extends INsAccordionPane, IPvFormSelector
{
}
