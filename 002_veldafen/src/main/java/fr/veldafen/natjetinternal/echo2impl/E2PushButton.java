/*
 * Push button control wrapped around a native NSPushButton. It keeps the framework's button type
 * and maps it to the native button aspect by constant name. The constructor that takes properties
 * applies PvPushButton defaults first and then the loaded values.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSPushButton;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsPushButton;
import fr.veldafen.natjet.echo.app.PushButton;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvPushButton;
import fr.veldafen.natjetinternal.control.PvPushButton;

import java.util.Map;

@NsCopyright
public class E2PushButton extends E2ExecutableButton implements IPvPushButton {
    /**
     * Framework-side type, Button by default. getPushButtonType returns this field rather than
     * reading the native button.
     */
    private INsPushButton.PushButtonType type = INsPushButton.PushButtonType.Button;

    public E2PushButton(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCPushButton, parentComp, parent, new NSPushButton());
    }

    public E2PushButton(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
        this(parentComp, parent);
        setLoadProperties(properties);
    }

    /**
     * Defaults are set before the loaded properties, so any loaded value overrides its default.
     */
    public void setLoadProperties(Map<String, Object> loadProperties) {
        PvPushButton.setDefaultProperties(this);
        PvPushButton.setLoadProperties(this, loadProperties);
    }

    public NSPushButton getNativeComponent() {
        return (NSPushButton)super.getNativeComponent();
    }

    public INsPushButton.PushButtonType getPushButtonType() {
        return type;
    }

    /**
     * After the native type changes, the current alignment is passed back to setAlignment so it is
     * applied again.
     */
    public void setPushButtonType(INsPushButton.PushButtonType type) {
        this.type = type;
        getNativeComponent().setType(getButtonAspect(this.type, null));
        setAlignment(getAlignment());
    }

    /**
     * A non-null itemType overrides type, and a null result falls back to Button. The mapping is
     * by name: (Button, null) becomes PushButton.PushButtonType.valueOf("Button"). A name with no
     * matching native constant makes valueOf throw IllegalArgumentException.
     */
    public static PushButton.PushButtonType getButtonAspect(INsPushButton.PushButtonType type, INsPushButton.PushButtonType itemType) {
        if (itemType != null) {
            type = itemType;
        }
        if (type == null) {
            type = INsPushButton.PushButtonType.Button;
        }
        return PushButton.PushButtonType.valueOf(type.name());
    }
}
