/*
 * Bridges a framework pane (its NsPane delegate) to a native NSContentPane that holds the pane's
 * controls. Child controls are added to and removed from that container, and new controls are
 * built through PvForm.createComponent with this pane as their owner. Colours and fonts are
 * converted through E2Tools, and the foreground and font are also kept in a PvForegroundable.
 * setContainer must run before any call that adds, removes or styles children, because those calls
 * use the container without a null check. Help and shortcut handling is registered with the
 * application's shortcut listener, keyed by the delegate form.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.component.NSContentPane;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsPane;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.window.IPvPane;
import fr.veldafen.natjetinternal.window.PvForegroundable;
import fr.veldafen.natjetinternal.window.PvForm;
import fr.veldafen.natjetinternal.window.PvPane;

import java.util.Map;

@NsCopyright
public abstract class E2Pane extends E2Form implements IPvPane, INsComponentType {

    /**
     * Native container for the child controls. It is null until setContainer is called and becomes
     * null again after disposeContainer.
     */
    private NSContentPane controlsContainer = null;

    /**
     * Holds the last foreground and font in the framework's own types. getFont answers from here,
     * while getForeground reads the value back from the native container.
     */
    private PvForegroundable foregroundable;

    E2Pane(NsPane delegate, NsLayoutContainer parent) {
        super(delegate);
        foregroundable = new PvForegroundable();
    }

    public void setContainer(NSContentPane controlsContainer) {
        this.controlsContainer = controlsContainer;
    }

    public NSContentPane getContainer() {
        return controlsContainer;
    }

    /**
     * Detaches the container from the native form and drops the delegate form from the shortcut
     * listener. Because the field is cleared, a second call does nothing.
     */
    public void disposeContainer() {
        if (controlsContainer != null) {
            getNativeForm().remove(controlsContainer);
            controlsContainer = null;
            E2AppInstance.getE2AppInstance().getShortcutListener().remove(getDelegateForm());
        }
    }

    /**
     * Empties the delegate form of its components first, then lets E2Form carry out the close with
     * the given reason.
     */
    public void closeForm(NsForm.NsCloseReason reason) {
        getDelegateForm().removeAllComponent();
        super.closeForm(reason);
    }

    public void addComponent(E2Component child) {
        controlsContainer.add(child.getNativeComponent());
    }

    public void removeComponent(E2Component child) {
        controlsContainer.remove(child.getNativeComponent());
    }

    public IPvComponent createComponent(INsHierarchicalComponent parentComp, String compType, Map<String, Object> loadProperties) {
        return PvForm.createComponent(parentComp, compType, loadProperties, this);
    }

    /**
     * The base component is detached from the native container only when it is an E2Component. It
     * then carries out its own deletion against the parent component.
     */
    public void deleteComponent(INsHierarchicalComponent parentComp, INsComponent comp) {
        if (comp.getBaseComponent() instanceof E2Component) {
            removeComponent((E2Component) comp.getBaseComponent());
        }
        ((E2Widget) comp.getBaseComponent()).deleteComponent(parentComp);
    }

    /**
     * Applies the load properties to the delegate pane first, then makes the native form visible.
     */
    public void initForm(Map<String, Object> properties) {
        PvPane.setLoadProperties(getDelegateForm(), properties);
        getNativeForm().setVisible(true);
    }

    /**
     * Ends this form's own build first, then calls endBuild on the base component of each of the
     * delegate's components, in the delegate's order.
     */
    @Override
    public void endBuild() {
        super.endBuild();
        for (INsComponent component : getDelegateForm().getComponents()) {
            component.getBaseComponent().endBuild();
        }
    }
    
    /**
     * Takes a native Echo colour directly, with no conversion, unlike setForeground.
     */
    public void setBackgroundColor(Color color) {
        controlsContainer.setBackground(color);
    }

    public NsColor getBackground() {
        return E2Tools.E2ColorEcho22Ns(controlsContainer.getBackground());
    }

    public NsColor getForeground() {
        return E2Tools.E2ColorEcho22Ns(controlsContainer.getForeground());
    }

    /**
     * Records the framework colour, then pushes its converted Echo form to the container.
     */
    public void setForeground(NsColor color) {
        foregroundable.setForeground(color);
        controlsContainer.setForeground(E2Tools.E2ColorNs2Echo2(color));
    }

    public NsFont getFont() {
        return foregroundable.getFont();
    }

    /**
     * The font goes to the native form itself, not to the controls container.
     */
    public void setFont(NsFont font) {
        foregroundable.setFont(font);
        getNativeForm().setFont(E2Tools.E2FontNs2Echo2(font));
    }
    
    /**
     * Narrows the type. The constructor hands E2Form an NsPane, so the cast holds as long as the
     * delegate stays that pane.
     */
    public NsPane getDelegateForm() {
        return (NsPane) super.getDelegateForm();
    }

    public void addHelpListener() {
        E2AppInstance.getE2AppInstance().getShortcutListener().addHelpListener(getDelegateForm());
    }

    public void removeHelpListener() {
        E2AppInstance.getE2AppInstance().getShortcutListener().removeHelpListener(getDelegateForm());
    }

}
