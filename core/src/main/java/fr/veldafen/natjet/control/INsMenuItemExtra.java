package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsExecutable;
import fr.veldafen.natjet.behavior.INsIconable;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Item of a menu of the menu bar (INsMenuExtra): executed by a click (NsExecutedEvent or
 * transition), or a separator.
 */
@NsCopyright
public interface INsMenuItemExtra extends INsExecutable, INsCaptionable, INsIconable, INsWorkFlowable
{
	/**
	 * Property keys of the menu item. AsSeparator is read when the item is made: it cannot change
	 * afterwards.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * AsSeparator is fixed when the item is made. Id is given by the application. Transition
		 * and TransitionType are the keys shared with the other INsWorkFlowable controls here.
		 */
		AsSeparator, Id, Caption, Checked, ShortCut, Transition, TransitionType
	}

	/** @return the identifier given by the application. */
	String getId();

	/** @param id identifier given by the application. */
	void setId(String id);

	/** @return true when the item shows a check mark. */
	boolean isChecked();

	/** @param selected true to show a check mark. */
	void setChecked(boolean selected);

	/** @return true for a separator. */
	boolean isAsSeparator();

	/** @param asSeparator the kind chosen when the item was made (cannot change). */
	void setAsSeparator(boolean asSeparator);
}
