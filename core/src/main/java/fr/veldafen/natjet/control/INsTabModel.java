package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsForm;

/**
 * Description of a tab of a form selector (tabbed pane, accordion pane): the form it shows and
 * how the tab looks.
 */
@NsCopyright
public interface INsTabModel
{
	/** @return the identifier of the tab. */
	String getId();

	/** @return the caption of the tab. */
	String getCaption();

	/** @return the icon of the tab, null for the selector's one. */
	String getIcon();

	/** @return the icon of the tab while disabled, null for the selector's one. */
	String getDisabledIcon();

	/** @return the icon of the tab while selected, null for the selector's one. */
	String getActiveIcon();

	/** @return true when the tab may be selected. */
	boolean isEnabled();

	/** @return true when the form of the tab is read only. */
	boolean isReadOnly();

	/** @return the class of the form shown in the tab. */
	Class<? extends NsForm> getFormClass();

	/** @return the data given to the form. */
	Object getData();
}
