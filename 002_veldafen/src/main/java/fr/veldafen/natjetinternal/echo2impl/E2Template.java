/*
 * Hosts a child form inside a component, through an NsTemplateLayout whose layout container holds
 * that form. setTemplateForm builds a form of the given class with PvTemplate and hands it to the
 * adapted component if there is one, else to itself. setForm accepts an existing form, reparenting
 * it or closing the current one. internalSetForm stores the form, rebuilds the parent form's focus
 * chain and updates size. The size setters pass the template's size to the form, and updateSize
 * under autosize derives the template's size from the form. initData keeps user data set while no
 * form exists and feeds it to the next form created.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSTemplate;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.able.AutoSizeAble;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsTemplateLayout;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvFocusIndexable;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.natjetinternal.control.IPvTemplate;
import fr.veldafen.natjetinternal.control.PvTemplate;
import fr.veldafen.natjetinternal.util.PvTools;
import fr.veldafen.natjetinternal.window.PvForm;

import java.util.Map;

@NsCopyright
public class E2Template extends E2Component implements IPvTemplate {
	private NsTemplateLayout templateLayout = null;
	/**
	 * The class last requested or last inserted through setForm; cleared when setForm(null) closes
	 * the form.
	 */
	private Class<? extends NsForm> templateClass = null;
	/**
	 * Only written while no form is shown; afterwards user data goes straight to the form.
	 */
	private Object initData = null;
	private NsForm form = null;

	public E2Template(IPvHierarchicalComponent parentComp, E2Pane parent) {
		super(INsComponentType.Type.NSCTemplate, parentComp, parent, new NSTemplate());
		// Created after the superclass constructor, because the layout takes this component as its
		// parent.
		templateLayout = new NsTemplateLayout(this);
	}

	public E2Template(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
		this(parentComp, parent);
		setLoadProperties(properties);
	}

	@Override
	public void setLoadProperties(Map<String, Object> loadProperties) {
		// Defaults are applied first so that the loaded properties override them.
		PvTemplate.setDefaultProperties(this);
		PvTemplate.setLoadProperties(this, loadProperties);
	}

	public NsLayoutContainer getLayoutContainer() {
		return templateLayout.getLayoutContainer();
	}

	/**
	 * The class of the form shown, else the class given (null when none).
	 */
	public Class<? extends NsForm> getTemplateForm() {
		return form != null ? form.getClass() : templateClass;
	}

	public void setTemplateForm(Class<? extends NsForm> classe) {
		templateClass = classe;
		// A new form is created on every call, even for the same class, and it receives any data
		// stored in initData.
		NsForm newForm = PvTemplate.createForm(getLayoutContainer(), classe, initData);
		// When adapted, the adapted instance receives the form, so this instance's own form field
		// is not set.
		if (isAdapted())
			((IPvTemplate) getAdaptedComponentInstance()).internalSetForm(newForm);
		else
			internalSetForm(newForm);
	}

	public void setTemplateForm(String classe) {
		// A class path given as a string is resolved against the parent of the template layout's
		// parent layout.
		templateClass = PvForm.pathToClass(((NsTemplateLayout) getLayoutContainer().getParentLayout()).getParent(),
				classe);
		setTemplateForm(templateClass);
	}

	public Object getTemplateDataObject() {
		if (getForm() != null)
			return getForm().getUserData();
		else
			return null;
	}

	public void setTemplateDataObject(Object data) {
		if (getForm() != null)
			getForm().setUserData(data);
		else
			initData = data;
	}

	@Override
	public NsForm getForm() {
		return form;
	}

	public void setForm(NsForm form) {
		// Passing the form already shown does nothing, so it is neither closed nor reparented.
		if (PvTools.equals(form, this.form))
			return;
		// Case of form closing or popping out Template
		if (form == null) {
			// We must try to close the form now (=pop Out parent).
			if (!this.form.internalForceCloseForm(NsForm.NsCloseReason.CLOSE_FROM_TEMPLATE_CLOSE))
				return;
			// Reached only once the old form agreed to close; if it refused, the template keeps it
			// and returns.
			templateClass = null;
		} else
		// Case of Form popping in a popout Template
		if (!((form.getContainer() != null) && form.getContainer().equals(getLayoutContainer()))) {
			// Reparenting happens only when the form lives in another container; if it fails, an
			// ENsDataControlException is thrown and the template keeps its current form.
			if (!form.internalChangeParent(getLayoutContainer()))
				throw new ENsDataControlException("Unable to change form parent while inserting it in Template: ",
						form);
			templateClass = form.getClass();
		}
		internalSetForm(form);
	}

	@Override
	public void internalSetForm(NsForm form) {
		this.form = form;
		/*
		 * Inside a table editor pane, the template takes the form's height and
		 * gives the form its own width.
		 */
		if (form != null && getParentFactoryForm() instanceof E2TableEditorLayout.E2TableEditorPane) {
			setTrueHeight(form.getClientHeight());
			// A width of 0 is skipped, so a template with no width yet leaves the form's width
			// alone.
			if(getWidth() != 0)
				form.setClientWidth(getWidth());
		}
		// The focus chain is rebuilt so the new form's fields, or the loss of the old ones, show
		// in the parent form's focus order.
		PvFocusIndexable.rebuildFocusChain(getParentForm());
		updateSizePosition();
	}

	@Override
	public void setWidth(int w) {
		// With autosize and a non-significant horizontal anchor, the form keeps
		// its own width.
		if (!getAutoSize() || PvWidget.isSizePropertySignificant(getHorizontalAnchor())) {
			if (form != null)
				form.setClientWidth(w);
		}
		super.setWidth(w);
	}

	@Override
	public void setHeight(int h) {
		// With autosize and a non-significant vertical anchor, the form keeps
		// its own height.
		if (!getAutoSize() || PvWidget.isSizePropertySignificant(getVerticalAnchor())) {
			if (form != null)
				form.setClientHeight(h);
		}
		super.setHeight(h);
	}

	@Override
	public void setSize(int w, int h) {
		// Each dimension follows its own anchor, as in setWidth and setHeight.
		if (!getAutoSize() || PvWidget.isSizePropertySignificant(getHorizontalAnchor())) {
			if (form != null)
				form.setClientWidth(w);
		}
		if (!getAutoSize() || PvWidget.isSizePropertySignificant(getVerticalAnchor())) {
			if (form != null)
				form.setClientHeight(h);
		}
		super.setSize(w, h);
	}

	@Override
	protected void updateSize() {
		// Under autosize, a non-significant anchor stretches the template to E2Tools.e100, while a
		// significant one copies the form's client size and turns on native auto-sizing. With no
		// form, a significant dimension is left unchanged.
		if (getAutoSize()) {
			if (!PvWidget.isSizePropertySignificant(getHorizontalAnchor()))
				setWidth(E2Tools.e100);
			else {
				if (form != null) {
					setWidth(new Extent(form.getClientWidth()));
					((AutoSizeAble) getNativeComponent()).setAutoSizeHorizontal(true);
				}
			}
			if (!PvWidget.isSizePropertySignificant(getVerticalAnchor()))
				setHeight(E2Tools.e100);
			else {
				if (form != null) {
					setHeight(new Extent(form.getClientHeight()));
					((AutoSizeAble) getNativeComponent()).setAutoSizeVertical(true);
				}
			}
		} else
			super.updateSize();
	}

	public void triggerTemplateEvent(Object userData) {
		PvTemplate.triggerTemplateEvent(this, userData);
	}

	@Override
	public void forceFocus() {
		// The component takes focus first, then the template layout forwards focus to the hosted
		// form.
		super.forceFocus();
		templateLayout.forceFocus();
	}

	public Object getStateValue() {
		NsForm form = getForm();
		// With no form the state is null, and setStateValue ignores the value, so state set before
		// a form exists is lost.
		return form == null ? null : PvForm.getStateValue(form);
	}

	public void setStateValue(Object stateValue) {
		NsForm form = getForm();
		if (form != null)
			PvForm.setStateValue(form, stateValue);
	}
}
