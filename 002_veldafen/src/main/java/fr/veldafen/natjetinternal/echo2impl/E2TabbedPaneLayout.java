/*
 * Creates the native content pane of a tabbed-pane layout, adds it to the native component of the
 * parent form selector, and gives the delegate one layout container over this layout.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSContentPane;
import fr.veldafen.natjet.window.NsTabbedPaneLayout;

/**
 * Implémentation du layout Tabbed Pane.
 */
@NsCopyright
public class E2TabbedPaneLayout 
	extends E2CompositeLayout
{
	/**
	 * Constructeur à partir du NsTabbedPaneLayout délégué.
	 * @param delegate délégué
	 */
	public E2TabbedPaneLayout(NsTabbedPaneLayout delegate) 
	{
		super(delegate);
		
		setNativeForm( new NSContentPane() );
        getNativeForm().getHtmlClass().add("debug-E2TabbedPaneLayout");
		
		( (E2FormSelector) delegate.getParent().getBaseComponent() ).getNativeComponent().add( getNativeForm() );
		
		// The container is created only after the native form has been attached to the parent.
		delegate.setLayoutContainer( new E2LayoutContainer( this ) );
	}
}
