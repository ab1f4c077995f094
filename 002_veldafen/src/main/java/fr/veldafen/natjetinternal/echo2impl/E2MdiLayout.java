/*
 * Builds the native side of an MDI layout on an NSContentPane, inserts it into its parent's
 * container, and gives the delegate a container that wraps this layout, so that later children
 * nest inside it.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSContentPane;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsMdiLayout;
import fr.veldafen.natjetinternal.window.IPvMdiLayout;
import fr.veldafen.natjetinternal.window.PvMdiLayout;

import java.util.Map;

/**
 * Implémentation de NsMdiLayout avec Natjet
 * 
 *
 */
@NsCopyright
public class E2MdiLayout extends E2CompositeLayout implements IPvMdiLayout {

	/**
	 * Constructeur
	 * 
	 * @param delegate
	 * @param parentDelegate
	 */
	public E2MdiLayout(NsMdiLayout delegate,NsLayoutContainer parentDelegate) {
		super(delegate);
		// The cast requires the parent's factory container to be an E2LayoutContainer; any other
		// type throws ClassCastException before any native form exists.
		E2LayoutContainer parent = (E2LayoutContainer) parentDelegate.getFactoryContainer();
		// Initialiser la mise en forme
		setNativeForm(new NSContentPane());
		getNativeForm().getHtmlClass().add("debug-E2MdiLayout");
		// Inclusion dans le container parent
		parent.addContent(this);
		// From here on, anything the delegate lays out goes through a container wrapping this
		// layout, not through the parent.
		delegate.setLayoutContainer(new E2LayoutContainer(this));
	}

	@Override
	public NsMdiLayout getDelegateForm() {
		return (NsMdiLayout)super.getDelegateForm();
	}

	@Override
	public void initForm(Map<String, Object> properties) {
		super.initForm(properties);
		// Runs after the superclass setup, so the MDI-specific properties are applied last.
		PvMdiLayout.setLoadProperties(getDelegateForm(), properties);
	}

}
