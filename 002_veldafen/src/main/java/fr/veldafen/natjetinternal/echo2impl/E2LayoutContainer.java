/*
 * Wraps an Echo2 component as the place where forms are shown: either a separate container, or the
 * parent layout's own native form. addContent adds a form's native component and registers a
 * listener on the container's "children" property. When that component is later removed, the
 * listener detaches itself and, unless a parent change is in progress, fires NsClosedFormEvent and
 * clears the form's native reference. The requested visibility is kept in the visible field. It is
 * only applied to non-native containers, and unless forced it also depends on the container having
 * at least one child.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.event.NsClosedFormEvent;
import fr.veldafen.natjetinternal.behavior.PvNameable;
import fr.veldafen.natjetinternal.window.IPvCompositeLayout;
import fr.veldafen.natjetinternal.window.IPvLayoutContainer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Layout container implementation for Echo2.
 * 
 */
@NsCopyright
public class E2LayoutContainer extends PvNameable implements IPvLayoutContainer, Serializable {

    // Reference to the native GUI component
    private Component nativeLayoutContainer;

    /**
     * The composite layout that created this container; getFactoryParentLayout hands it back.
     */
    private E2CompositeLayout parent;
    
    /**
     * Requested visibility, remembered even when it is not applied, so that addContent can show
     * the container once content arrives.
     */
    private boolean visible = true;

    /**
     * True only when built by the one-argument constructor, where the container is the parent's
     * own native form; setVisible and addContent then leave that component's visibility alone.
     */
    private boolean nativContainer = false;

    public E2LayoutContainer(E2CompositeLayout parent) {
        this(parent, parent.getNativeForm(), true);
    }

    public E2LayoutContainer(E2CompositeLayout parent, Component container) {
        this(parent, container, false);
    }
    
    /**
     * setNativeContainer must run before the debug HTML class is added, because that step reads
     * the component back through getNativeContainer.
     */
    private E2LayoutContainer(E2CompositeLayout parent, Component container, boolean nativeMode) {
        this.parent = parent;
        setNativeContainer(container);
        nativContainer = nativeMode;
        getNativeContainer().getHtmlClass().add("debug-E2LayoutContainer");
    }
    
    public void setName(String name) {
    	E2Tools.setHtmlClassIdentifier(getNativeContainer(), name);
	}

    private class LayoutContainerPropertyChangeListener implements PropertyChangeListener {

        private E2Form form;

        public LayoutContainerPropertyChangeListener(E2Form form) {
            this.form = form;
        }

        /**
         * Only removals matter, signalled by a null new value. The old value is compared by
         * identity with this form's component, so removing any other child is ignored here.
         */
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getNewValue() == null) {
                if (evt.getOldValue() != form.getNativeForm())
                    return;
                // The listener detaches before the parent-change check, so it acts at most once
                // per addContent call, even when the form is only being moved.
                getNativeContainer().removePropertyChangeListener("children", this);
                // While the parent is changing, the form is moving rather than closing, so no
                // close event is sent and its native form is kept.
                if ( form.isChangeParentInProgress() )
                	return;
                form.getDelegateForm().generateEvent(NsClosedFormEvent.class, null, false);
                form.setNativeForm(null);
            }
        }

    }

    public void addContent(E2Form form) {
    	// Shows a non-native container as soon as content is added, provided visibility was
    	// requested, because setVisible keeps an empty container hidden.
    	if ( visible && !nativContainer) {
    		getNativeContainer().setVisible(true);
    	}
        if (form.getNativeForm() != null) {
            // In native mode the container can be the form's own component; adding it to itself is
            // skipped, but the listener is still registered.
            if (getNativeContainer() != form.getNativeForm()) {
            	getNativeContainer().add(form.getNativeForm());
            }
            // A new listener is created on each call. Nothing is registered when the form has no
            // native component.
            getNativeContainer().addPropertyChangeListener("children", new LayoutContainerPropertyChangeListener(form));
        }
    }
    
    /**
     * Children are hidden but not removed, so the child count used by setVisible does not change.
     */
    public void hideChildren() {
    	for ( Component child : getNativeContainer().getComponents() ) {
    		child.setVisible(false);
    	}
    }

    public void setNativeContainer(Component container) {
        nativeLayoutContainer = container;
    }

    public Component getNativeContainer() {
        return nativeLayoutContainer;
    }

    public IPvCompositeLayout getFactoryParentLayout() {
        return parent;
    }
    
    public void setVisible(boolean visible,boolean forceImmediately) {
    	this.visible = visible;
    	if ( nativContainer ) return;
    	// Worked case: with forceImmediately false, visible true and zero children, the container
    	// ends up hidden. With one child it is shown.
    	if ( forceImmediately ) {
    		getNativeContainer().setVisible(visible);
    	} else {
    		// On ne rend visible que si le visible est à true et qu'il y a un enfant
    		if ( visible && getNativeContainer().getComponents().length!=0) {
    			getNativeContainer().setVisible(true);
    		} else {
    			getNativeContainer().setVisible(false);
    		}
    	}
    }
}
