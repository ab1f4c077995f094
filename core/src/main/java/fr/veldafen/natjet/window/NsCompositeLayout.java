package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsInternalOnly;
import fr.veldafen.natjetinternal.application.IPvGUIFactory;
import fr.veldafen.natjetinternal.window.IPvCompositeLayout;
import fr.veldafen.natjetinternal.window.IPvForm;
import fr.veldafen.natjetinternal.window.IPvLayoutContainer;

import java.util.List;

/**
 * Form made of containers where other forms are displayed. The implementation of the layout
 * gives its containers ({@link #setLayoutContainers(IPvLayoutContainer[])}) when it is made.
 */
@NsCopyright
public abstract class NsCompositeLayout extends NsForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty until the implementation gives the containers; index lookups return null until then.
	 */
	private NsLayoutContainer[] layoutContainers = new NsLayoutContainer[0];

	protected NsCompositeLayout() {
	}

	@Override
	protected IPvForm createFactoryForm(IPvGUIFactory factory, NsLayoutContainer parent) {
		return factory.createLayout(this, parent);
	}

	@Override
	public IPvCompositeLayout getFactoryForm() {
		return (IPvCompositeLayout) super.getFactoryForm();
	}

	/**
	 * Gives the layout its only container (called by its implementation).
	 * @param container Implementation of the container
	 */
	@NsInternalOnly
	public void setLayoutContainer(IPvLayoutContainer container) {
		setLayoutContainers(new IPvLayoutContainer[] { container });
	}

	/**
	 * Gives the layout its containers (called by its implementation).
	 * @param containers Implementations of the containers, in the order of their index
	 */
	@NsInternalOnly
	public void setLayoutContainers(IPvLayoutContainer[] containers) {
		// Null gives no containers. Each container keeps its array index, the one
		// getLayoutContainer(int) uses.
		NsLayoutContainer[] result = new NsLayoutContainer[containers == null ? 0 : containers.length];
		for (int i = 0; i < result.length; i++)
			result[i] = new NsLayoutContainer(this, containers[i], i);
		// Replaces all containers at once; the wrappers made by an earlier call are dropped.
		layoutContainers = result;
	}

	/** @return The containers of the layout (the implementation is made if needed) */
	public NsLayoutContainer[] getLayoutContainers() {
		getFactoryForm();
		// A copy, so a caller cannot replace the layout's containers.
		return layoutContainers.clone();
	}

	/** @return The first container of the layout, null if none */
	public NsLayoutContainer getLayoutContainer() {
		return getLayoutContainer(0);
	}

	/**
	 * @param index Index of the container
	 * @return The container, null if there is none of that index
	 */
	public NsLayoutContainer getLayoutContainer(int index) {
		// May make the implementation, which fills the containers before they are read.
		getFactoryForm();
		return index >= 0 && index < layoutContainers.length ? layoutContainers[index] : null;
	}

	/** @return The first form of the first container, null if none */
	NsForm getFirstForm() {
		NsLayoutContainer container = getLayoutContainer();
		List<NsForm> forms = container == null ? null : container.getChildForms();
		return forms == null || forms.isEmpty() ? null : forms.get(0);
	}

	@Override
	protected boolean internalQueryCloseChildren(NsCloseReason reason) {
		// Stops at the first refusal. Children are always asked with CLOSE_FROM_PARENT, whatever
		// the reason given.
		for (NsLayoutContainer container : layoutContainers)
			for (NsForm form : container.getChildForms())
				if (!form.internalQueryClose(NsCloseReason.CLOSE_FROM_PARENT))
					return false;
		return true;
	}

	@Override
	protected boolean internalCloseChildren(NsCloseReason reason) {
		// A system closing is passed on unchanged; any other reason reaches the children as
		// CLOSE_FROM_PARENT.
		NsCloseReason childReason = reason == NsCloseReason.CLOSE_FROM_SYSTEM ? reason : NsCloseReason.CLOSE_FROM_PARENT;
		boolean result = true;
		// &= does not short-circuit, so every container is closed even after one fails.
		for (NsLayoutContainer container : layoutContainers)
			result &= container.internalCloseAll(childReason);
		return result;
	}

	/**
	 * Gives the focus to the first form of the containers that takes it.
	 */
	@Override
	public boolean forceFocus() {
		// The layout's own controls are tried before the forms of its containers.
		if (super.forceFocus())
			return true;
		for (NsLayoutContainer container : layoutContainers)
			for (NsForm form : container.getChildForms())
				if (form.forceFocus())
					return true;
		return false;
	}
}
