/*
 * Ruler control over a native NSRuler. Orientation is converted between framework and native enums
 * by constant name, with only the letter case adjusted. The ruler type is stored here and mapped
 * to a native BorderType. The saved state is the component's style name.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsOrientable;
import fr.veldafen.natjet.component.NSRuler;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsRuler;
import fr.veldafen.natjet.echo.utils.StringUtils;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvRuler;
import fr.veldafen.natjetinternal.control.PvRuler;
import fr.veldafen.tools.box.BorderType;
import fr.veldafen.tools.layout.Orientation;

import java.util.Map;

@NsCopyright
public class E2Ruler extends E2Component implements IPvRuler {
    /**
     * Framework-side type, Solid by default. getRulerType returns this field rather than reading
     * the native ruler.
     */
    private INsRuler.RulerType type = INsRuler.RulerType.Solid;

    public E2Ruler(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCRuler, parentComp, parent, new NSRuler());
    }

    public E2Ruler(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
        this(parentComp, parent);
        setLoadProperties(properties);
    }

    public void setLoadProperties(Map<String, Object> loadProperties) {
        PvRuler.setDefaultProperties(this);
        PvRuler.setLoadProperties(this, loadProperties);
    }

    public NSRuler getNativeComponent() {
        return (NSRuler)super.getNativeComponent();
    }

    /**
     * Takes the native constant name with its first letter upper-cased, so a name "abc" is looked
     * up as "Abc". Names that do not match make valueOf throw IllegalArgumentException.
     */
    public INsOrientable.OrientationType getOrientation() {
        return INsOrientable.OrientationType.valueOf(StringUtils.upperCaseFirst(getNativeComponent().getOrientation().name()));
    }

    /**
     * Lower-cases the whole framework name before the native lookup, which is the reverse of
     * getOrientation.
     */
    public void setOrientation(INsOrientable.OrientationType type) {
        getNativeComponent().setOrientation(Orientation.valueOf(type.name().toLowerCase()));
    }

    public INsRuler.RulerType getRulerType() {
        return type;
    }

    /**
     * The field is updated before the switch. Each of the four listed types maps to the BorderType
     * of the same name, and any other constant leaves the native ruler as it was.
     */
    public void setRulerType(INsRuler.RulerType type) {
        this.type = type;

        switch (type) {
            case Solid:
                getNativeComponent().setType(BorderType.Solid);
                break;
            case Dotted:
                getNativeComponent().setType(BorderType.Dotted);
                break;
            case Double:
                getNativeComponent().setType(BorderType.Double);
                break;
            case Dashed:
                getNativeComponent().setType(BorderType.Dashed);
                break;
        }
    }

    /**
     * State is the style name, not the ruler type or orientation.
     */
    public Object getStateValue() {
        return getStyleName();
    }

    /**
     * Values that are not strings are ignored. Null is passed on to setStyleName.
     */
    public void setStateValue(Object stateValue) {
        if (stateValue instanceof String || stateValue == null) {
            setStyleName((String)stateValue);
        }
    }

}
