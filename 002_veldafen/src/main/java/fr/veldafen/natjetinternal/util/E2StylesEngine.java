/*
 * Implements the IPvStyles interface by forwarding each call straight to a static method of
 * E2Styles, so instances hold no fields and only route the interface onto that class. The four
 * setters that take a prefix add a fixed false as the last argument, which the interface does not
 * let callers set.
 */
package fr.veldafen.natjetinternal.util;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjetinternal.behavior.IPvBorderRadiusable;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvInsetable;
import fr.veldafen.natjetinternal.window.IPvBackgroundable;

import java.util.List;

/**
 * <p><b>This is an internal class that you shouldn't use in your application.</b></p>
 *
 */
@NsCopyright
public class E2StylesEngine implements IPvStyles {
    
    @Override
    public void dispose() {
        // Disposal goes through a static call, so it acts on E2Styles as a whole rather than on
        // this instance alone.
        E2Styles.dispose();
    }
    
    @Override
    public void updateStyleSheet() {
        E2Styles.updateStyleSheet();
    }
    
    @Override
    public void setStyleSheetProperties(String styleName, Class<?> nsClass, IPvComponent ctrl, String prefix) {
        // Passes false for the extra flag E2Styles takes here and in the other prefix setters
        // below.
        E2Styles.setStyleSheetProperties(styleName, nsClass, ctrl, prefix, false);
    }
    
    @Override
    public void setStyleSheetInvalidProperties(String styleName, Class<?> nsClass, IPvComponent ctrl) {
        E2Styles.setStyleSheetInvalidProperties(styleName, nsClass, ctrl);
    }
    
    @Override
    public Object getStyleSheetProperty(String styleName, Class<?> nsClass, String property, String prefix) {
        return E2Styles.getStyleSheetProperty(styleName, nsClass, property, prefix);
    }
    
    @Override
    public Object getStyleSheetPrefixedProperty(String styleName, Class<?> nsClass, String property, String prefix) {
        return E2Styles.getStyleSheetPrefixedProperty(styleName, nsClass, property, prefix);
    }
    
    @Override
    public void setStyleSheetProperties(String styleName, Class<?> nsClass, IPvBackgroundable ctrl, String prefix) {
        // Java picks this overload over the IPvComponent one at compile time, from the declared
        // type of ctrl.
        E2Styles.setStyleSheetProperties(styleName, nsClass, ctrl, prefix, false);
    }
    
    @Override
    public void setStyleBorderRadius(String styleName, Class<?> nsClass, IPvBorderRadiusable borderRadius, String prefix) {
        E2Styles.setStyleBorderRadius(styleName, nsClass, borderRadius, prefix, false);
    }
    
    @Override
    public void setStyleInset(String styleName, Class<?> nsClass, IPvInsetable inset, String prefix) {
        E2Styles.setStyleInset(styleName, nsClass, inset, prefix, false);
    }
    
    @Override
    public void setStyleBackground(String styleName, Class<?> nsClass, IPvBackgroundable backgroundable, IPvBorderRadiusable borderRadius, String prefix) {
        // Forwards the background target and the border-radius target in one call, with the same
        // fixed false flag as the other setters.
        E2Styles.setStyleBackground(styleName, nsClass, backgroundable, borderRadius, prefix, false);
    }
    
    @Override
    public NsColor getStyleSheetBorderColor(String styleName, Class<?> nsClass) {
        return E2Styles.getStyleSheetBorderColor(styleName, nsClass);
    }
    
    @Override
    public List<String> getStyleNamesByComponentType(String componentType) {
        // Returns the list from E2Styles directly, with no further handling in this method.
        return E2Styles.getStyleNamesByComponentType(componentType);
    }
}
