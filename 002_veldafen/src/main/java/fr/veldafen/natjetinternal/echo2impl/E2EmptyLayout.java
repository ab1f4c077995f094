package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSContentPane;
import fr.veldafen.natjet.window.NsEmptyLayout;
import fr.veldafen.natjet.window.NsLayoutContainer;

/**
 * Implémentation de NsEmptyLayout : un seul conteneur, sans décoration.
 */
@NsCopyright
public class E2EmptyLayout extends E2CompositeLayout {

	/**
	 * Constructeur
	 * 
	 * @param delegate
	 * @param parentDelegate
	 */
	public E2EmptyLayout(NsEmptyLayout delegate, NsLayoutContainer parentDelegate) {
		super(delegate);
		// parentDelegate must not be null, and its factory container must be an E2LayoutContainer.
		E2LayoutContainer parent = (E2LayoutContainer) parentDelegate.getFactoryContainer();
		// The native form is set before addContent, which attaches this layout to the parent.
		setNativeForm(new NSContentPane());
		getNativeForm().getHtmlClass().add("debug-E2EmptyLayout");
		// Inclusion dans le container parent
		parent.addContent(this);
		// The only container is the layout's own native pane, set once the layout is attached.
		delegate.setLayoutContainer(new E2LayoutContainer(this));
	}

	@Override
	public NsEmptyLayout getDelegateForm() {
		return (NsEmptyLayout)super.getDelegateForm();
	}

}
