package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsInternalOnly;
import fr.veldafen.natjetinternal.window.IPvLayoutContainer;
import fr.veldafen.natjetinternal.window.PvForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An area of a layout where forms are displayed. A container displays forms
 * ({@link #display(Integer, Class, Object)}), keeps them in the order displayed, and closes them.
 */
@NsCopyright
public class NsLayoutContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Process of {@link #internalDisplayBegin}: closing of the other forms of the container */
	public static final int PROCESS_FORCE_CLOSE = 1;
	/** Process of {@link #internalDisplayBegin}: display of the form */
	public static final int PROCESS_FORCE_DISPLAY = 2;

	private final NsCompositeLayout parentLayout;
	private final IPvLayoutContainer factoryContainer;
	private final int index;
	/**
	 * Forms in the order displayed. internalAddChild skips a form already held, so each form
	 * appears at most once.
	 */
	private final List<NsForm> childForms = new ArrayList<NsForm>();
	private String name = null;
	private boolean visible = true;

	/**
	 * @param parentLayout Layout of the container
	 * @param factoryContainer Implementation of the container
	 * @param index Index of the container in its layout
	 */
	public NsLayoutContainer(NsCompositeLayout parentLayout, IPvLayoutContainer factoryContainer, int index) {
		this.parentLayout = parentLayout;
		this.factoryContainer = factoryContainer;
		this.index = index;
	}

	/** @return Implementation of the container */
	public IPvLayoutContainer getFactoryContainer() {
		return factoryContainer;
	}

	/** @return Layout of the container */
	public NsCompositeLayout getParentLayout() {
		return parentLayout;
	}

	/** @return Index of the container in its layout */
	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		// The name is kept here even with no implementation. The implementation only gets it when
		// it exists.
		if (factoryContainer != null)
			factoryContainer.setName(name);
	}

	/** @return true unless the container was hidden */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @param visible false hides the container; true shows it when it holds a form
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
		if (factoryContainer != null)
			factoryContainer.setVisible(visible, false);
	}

	/** @return The forms displayed in the container, in the order displayed */
	public List<NsForm> getChildForms() {
		// Returns a copy, so callers cannot change the container through it. close and
		// internalCloseAll loop over such a copy, so a child added or removed during the loop does
		// not break it.
		return new ArrayList<NsForm>(childForms);
	}

	/**
	 * Displays a new form in the container.
	 * @param userTag Tag given to the form
	 * @param formClass Class of the form (with a public constructor without argument)
	 * @param data Data of the form
	 * @return The form displayed
	 */
	public NsForm display(Integer userTag, Class<? extends NsForm> formClass, Object data) {
		NsForm form = PvForm.newForm(formClass);
		return internalDisplayForm(form, userTag, data);
	}

	/**
	 * Displays a form made but not displayed yet.
	 * @param form The form
	 * @param userTag Tag given to the form
	 * @param data Data of the form
	 * @return The form
	 */
	@NsInternalOnly
	public NsForm internalDisplayForm(NsForm form, Integer userTag, Object data) {
		form.internalLoad(this, userTag, data);
		return form;
	}

	/**
	 * Displaying step of a workflow transition.
	 * @param userTag Tag given to the form
	 * @param formClass Class of the form to make, null to show <code>form</code>
	 * @param data Data given to the form
	 * @param form Form already displayed to show again, when <code>formClass</code> is null
	 * @param processes Bits of the processes to run: {@link #PROCESS_FORCE_CLOSE} closes the other
	 *            forms of the container through the listener (which goes on with the transition
	 *            and displays the form), {@link #PROCESS_FORCE_DISPLAY} displays the form even
	 *            then; without either (the start of a workflow) the form is displayed
	 * @param listener Closing process of the other forms (with {@link #PROCESS_FORCE_CLOSE})
	 * @return false when the transition cannot go on (a form refused to close)
	 */
	@NsInternalOnly
	public boolean internalDisplayBegin(Integer userTag, Class<? extends NsForm> formClass, Object data, NsForm form,
			int processes, PvForm.BeforeCloseProcessListener listener) {
		// With PROCESS_FORCE_CLOSE but no listener, no closing is asked for and nothing here can
		// refuse the transition.
		if ((processes & PROCESS_FORCE_CLOSE) != 0 && listener != null) {
			if (!listener.followProcess(null))
				return false;
		}
		// Displays unless PROCESS_FORCE_CLOSE is the only one of the two bits set, because then
		// the listener displays the form. Examples: 0, 2 or 3 display here; 1 does not.
		if ((processes & (PROCESS_FORCE_CLOSE | PROCESS_FORCE_DISPLAY)) != PROCESS_FORCE_CLOSE) {
			if (form != null) {
				// A closed form cannot be shown again, so the transition stops.
				if (form.isClosed())
					return false;
				form.setUserData(data);
				// A form not yet loaded is loaded with the tag and data. A loaded form keeps its
				// tag and is only made visible again.
				if (!form.isLoaded())
					internalDisplayForm(form, userTag, data);
				else
					form.setVisible(true);
			} else if (formClass != null) {
				// With neither a form nor a class, nothing is displayed and the transition still
				// goes on.
				display(userTag, formClass, data);
			}
		}
		return true;
	}

	/**
	 * Asks every form of the container to close, and closes them when they all accept.
	 * @return true when the container is empty
	 */
	public boolean close() {
		// Every form is asked before any is closed. One refusal leaves all of them open.
		for (NsForm form : getChildForms())
			if (!form.internalQueryClose(NsForm.NsCloseReason.CLOSE_FROM_USER))
				return false;
		return internalCloseAll(NsForm.NsCloseReason.CLOSE_FROM_USER);
	}

	/**
	 * Closes every form of the container without asking them.
	 * @param reason Reason of the closing
	 * @return true when the container is empty
	 */
	@NsInternalOnly
	public boolean internalCloseAll(NsForm.NsCloseReason reason) {
		boolean result = true;
		// The non-short-circuit &= closes every form even after one fails. The result is false if
		// any failed.
		for (NsForm form : getChildForms())
			result &= form.internalForceCloseForm(reason);
		return result;
	}

	/** Hides the forms of the container */
	public void hideChildren() {
		if (factoryContainer != null)
			factoryContainer.hideChildren();
	}

	@NsInternalOnly
	void internalAddChild(NsForm form) {
		if (!childForms.contains(form))
			childForms.add(form);
	}

	@NsInternalOnly
	void internalRemoveChild(NsForm form) {
		childForms.remove(form);
	}

	@Override
	public String toString() {
		// Falls back to the index when the container has no name.
		return "NsLayoutContainer[" + (name != null ? name : String.valueOf(index)) + " of " + parentLayout + "]";
	}
}
