package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTabbedPane;
import fr.veldafen.natjetinternal.behavior.IPvFormSelector;

/**
 * Implementation side of the tabbed pane.
 */
@NsCopyright
public interface IPvTabbedPane extends INsTabbedPane, IPvFormSelector
{
}
