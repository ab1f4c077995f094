package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTemplate;
import fr.veldafen.natjetinternal.control.IPvTemplate;

/**
 * Layout of a template control: its one container holds the form shown by the template.
 */
@NsCopyright
public class NsTemplateLayout extends NsCompositeLayout {

	private static final long serialVersionUID = 1L;

	private final IPvTemplate parent;

	/**
	 * Makes the layout of a template, displayed at once in the template.
	 * @param parent The template
	 */
	public NsTemplateLayout(IPvTemplate parent) {
		this.parent = parent;
		// Loaded at once with no container, tag or data.
		internalLoad(null, null, null);
	}

	/** @return The template */
	public IPvTemplate getParent() {
		return parent;
	}

	/** @return The form holding the template */
	@Override
	public NsForm getParentForm() {
		return parent == null ? null : parent.getParentForm();
	}

	/** @return The form shown by the template, null if none */
	public NsForm getForm() {
		return getFirstForm();
	}

	/**
	 * @param form A form
	 * @return The template showing the form, null when the form is not shown by a template
	 */
	public static INsTemplate getParentComponent(NsForm form) {
		// A null form, or a form outside any container, has no template.
		if (form == null || form.getContainer() == null)
			return null;
		NsCompositeLayout layout = form.getContainer().getParentLayout();
		// Only the layout of the form's own container is checked. A form nested deeper inside the
		// template's form gives null.
		return layout instanceof NsTemplateLayout ? ((NsTemplateLayout) layout).getParent() : null;
	}
}
