package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsFormSelector;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Tabbed pane: one form per tab.
 */
@NsCopyright
public interface INsTabbedPane extends INsFormSelector, INsIconable
{
	/**
	 * Property keys of the tabbed pane.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * DisabledIcon and ActiveIcon are used by each tab whose INsTabModel icon of that kind is
		 * null.
		 */
		TabCloseIcon, DisabledIcon, ActiveIcon
	}

	/** @return true when each tab shows a closing icon. */
	boolean isTabCloseIcon();

	/** @param enabled true to show a closing icon on each tab. */
	void setTabCloseIcon(boolean enabled);
}
