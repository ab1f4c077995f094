/*
 * Makes the template component's native component the native form of this layout, adds a debug
 * HTML class to it, and gives the delegate a new E2LayoutContainer.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsTemplateLayout;

@NsCopyright
public class E2TemplateLayout extends E2CompositeLayout {

    public E2TemplateLayout(NsTemplateLayout delegate) {
        super(delegate);
        setNativeForm(((E2Template) delegate.getParent()).getNativeComponent());
        getNativeForm().getHtmlClass().add("debug-E2TemplateLayout");
        delegate.setLayoutContainer(new E2LayoutContainer(this));
    }
}
