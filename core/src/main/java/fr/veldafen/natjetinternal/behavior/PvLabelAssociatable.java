package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.control.INsLabel;
import fr.veldafen.natjet.window.NsForm;

/**
 * Label associated with an input: the label of its form whose "label for" names it.
 */
@NsCopyright
public class PvLabelAssociatable
{
	private PvLabelAssociatable()
	{
	}

	/**
	 * @return the label of the form made for the component, null when none.
	 */
	public static INsLabel getLabelComponent(INsComponent ctrl)
	{
		NsForm form = ctrl.getParentForm();
		// A component without a name cannot be designated by any label.
		if (form == null || ctrl.getName() == null)
			return null;
		// When several labels name the component, the first one in form order is returned.
		for (INsComponent component : form.getAllComponents())
			if (component instanceof INsLabel && ctrl.getName().equals(((INsLabel) component).getLabelFor()))
				return (INsLabel) component;
		return null;
	}

	/**
	 * @return the text of the label of the form made for the component, null when none.
	 */
	public static String getLabel(INsComponent ctrl)
	{
		INsLabel label = getLabelComponent(ctrl);
		if (label == null)
			return null;
		// A label that is both captionable and textable gives its caption.
		if (label instanceof INsCaptionable)
			return ((INsCaptionable) label).getCaption();
		if (label instanceof INsTextable)
			return ((INsTextable) label).getText();
		return null;
	}
}
