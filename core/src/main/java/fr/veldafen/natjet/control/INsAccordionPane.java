package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsFormSelector;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Accordion pane: one form per pane, one pane open at a time.
 */
@NsCopyright
public interface INsAccordionPane extends INsFormSelector, INsIconable
{
	/**
	 * Property keys of the accordion pane.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * These names are the keys read from the property map of the accordion pane.
		 */
		DisabledIcon, ActiveIcon
	}
}
