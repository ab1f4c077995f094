/*
 * Root layout of the application. It creates an NSContentPane as its native form and gives its
 * NsRootLayout delegate an E2LayoutContainer built on it. getMainWindow reaches that pane from the
 * root window's factory form. Caption and icon are sent to the active application instance's
 * default window, and their getters return null.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.component.NSContentPane;
import fr.veldafen.natjet.window.NsRootLayout;
import fr.veldafen.natjetinternal.window.IPvRootLayout;

@NsCopyright
public class E2RootLayout extends E2CompositeLayout implements IPvRootLayout {

    public E2RootLayout(NsRootLayout delegate) {
        super(delegate);
        // The native pane must exist before the HTML class is added to it and before the layout
        // container is built on this object.
        setNativeForm(new NSContentPane());
        getNativeForm().getHtmlClass().add("debug-E2RootLayout");
        delegate.setLayoutContainer(new E2LayoutContainer(this));
    }

    /**
     * Expects the root window's factory form to be an E2RootLayout; any other form makes the cast
     * throw ClassCastException.
     */
    public static NSContentPane getMainWindow() {
        return (NSContentPane)((E2RootLayout)NsRootLayout.getRootWindow().getFactoryForm()).getNativeForm();
    }
    public static void initFormStatic() {
        getMainWindow().setVisible(true);
    }
    
    public String getCaption() {
    	return null;
    }

    /**
     * The title is written to the default window and not kept here, so getCaption still returns
     * null.
     */
    public void setCaption(String caption) {
        ((E2AppInstance) NsAppInstance.getActiveFactoryAppInstance()).getDefaultWindow().setTitle(caption);
    }

    public String getIcon() {
    	return null;
    }

    /**
     * The icon name is first turned into an image reference by the E2AppInstance.
     */
    public void setIcon(String icon) {
        ((E2AppInstance) NsAppInstance.getActiveFactoryAppInstance()).getDefaultWindow().setIcon(E2AppInstance.getE2AppInstance().getImageReference(icon));
    }

}
