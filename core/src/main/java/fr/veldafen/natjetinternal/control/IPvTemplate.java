package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTemplate;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjet.window.NsForm;

/**
 * Implementation side of the template.
 */
@NsCopyright
public interface IPvTemplate extends INsTemplate, IPvComponent
{
	/** Records the form shown, without closing nor moving any form. */
	void internalSetForm(NsForm form);
}
