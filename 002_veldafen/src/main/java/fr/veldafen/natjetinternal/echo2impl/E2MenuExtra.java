/*
 * Wraps a native MenuNS as a form widget that can hold child menu components, and attaches it to a
 * parent menu chosen when it is built. The public constructors resolve the parent with
 * getParentMenu. The private constructor chain then draws a numeric id from E2MenuItemExtra's
 * counter, creates the MenuNS with that id as text, adds it to the parent and finally applies
 * default and loaded properties. Caption, icon, enabled, visible and checked setters write through
 * to the native menu, while children and the accessibility label are kept by a
 * PvHierarchicalComponent. deleteComponent detaches the native menu from the same parent it was
 * added to.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.MenuNS;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvMenuExtra;
import fr.veldafen.natjetinternal.control.PvMenuExtra;
import fr.veldafen.natjetinternal.echo2control.E2MenuBar;
import fr.veldafen.natjetinternal.window.IPvMenuContainer;

import java.util.List;
import java.util.Map;
import java.util.Set;

@NsCopyright
public class E2MenuExtra extends E2Widget implements IPvMenuExtra {

    /**
     * Keeps the child list and the accessibility label; created in the base constructor, so it
     * exists before any property is loaded.
     */
    private PvHierarchicalComponent hierarchical = null;
    private String caption = null;
    /**
     * Remembered so deleteComponent removes the native menu from the same menu it was added to;
     * stays null for context menus and when no parent could be resolved.
     */
    private MenuNS parentMenu = null;

    /**
     * Static cache shared by every instance; null means the configuration has not been read yet.
     */
    private static Boolean menuExtraActivated = null;

    private E2MenuExtra(String id, E2Form parent) {
        super(INsComponentType.Type.NSCMenuExtra, parent, new MenuNS(id, null));
        hierarchical = new PvHierarchicalComponent();
    }

    private E2MenuExtra(E2Form parent, int id) {
        this(Integer.toString(id), parent);
    }

    private E2MenuExtra(E2Form parent) {
        // Draws from the same counter as E2MenuItemExtra, so menus and menu items get distinct
        // numbers.
        this(parent, E2MenuItemExtra.getNewMenuId());
    }

    private E2MenuExtra(E2Form parent, MenuNS parentMenu) {
        this(parent);
        this.parentMenu = parentMenu;
        if (parentMenu != null) {
            // Runs after the native component has been created by the chained constructors, so
            // getNativeComponent is already set here.
            parentMenu.addItem(getNativeComponent());
        }
    }

    public E2MenuExtra(IPvComponent parentComp, Map<String, Object> properties, E2Form parent) {
        // The parent is resolved before the native menu exists and properties are loaded only
        // after it is attached.
        this(parent, getParentMenu(parentComp, parent));
        setLoadProperties(properties);
    }

    public E2MenuExtra(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Form parent) {
        this((IPvComponent)parentComp, properties, parent);
    }

    /**
     * A parent component whose base is an E2MenuExtra makes this a submenu of it; otherwise a form
     * that is a menu container supplies its extra menu bar model; with neither, or a container
     * without a menu bar, the result is null and the menu is attached nowhere.
     */
    protected static MenuNS getParentMenu(INsComponent parentComp, E2Form form) {
        MenuNS parentMenu  = null;

        if (parentComp!=null && parentComp.getBaseComponent() instanceof E2MenuExtra) {
            parentMenu = ((E2MenuExtra)parentComp.getBaseComponent()).getNativeComponent();
        } else if (form instanceof IPvMenuContainer) {
            E2MenuBar menuBar = (E2MenuBar) ((IPvMenuContainer)form).getMenuBar();
            if (menuBar!=null) {
                parentMenu = menuBar.getExtraMenuBar().getModel();
            }
        }
        return parentMenu;
    }

    public static E2MenuExtra createContextMenu(E2Form form) {
        // Built with a null parent, so it is not added to any menu, and no properties are loaded.
        return new E2MenuExtra(form,(MenuNS) null);
    }

    public void setLoadProperties(Map<String, Object> loadProperties) {
        // Defaults are applied first so that loaded values override them.
        PvMenuExtra.setDefaultProperties(this);
        PvMenuExtra.setLoadProperties(this, loadProperties);
    }

    @Override
    public MenuNS getNativeComponent() {
        return (MenuNS) super.getNativeComponent();
    }

    /**
     * Reads the configuration only on the first call; later calls return the cached value even if
     * the setting changes.
     */
    public static boolean isMenuExtraActivated() {
        if (menuExtraActivated==null) {
            menuExtraActivated = PvConfigEntry.UsageSettings.MenuExtraActivated.isSelected();
        }
        return menuExtraActivated;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String text) {
        caption = text;
        getNativeComponent().setText(text);
    }

    @Override
    public void setIcon(String icon) {
        super.setIcon(icon);
        // Reads getIcon() after the base class stored the value, so the native menu receives
        // whatever name the base kept.
        getNativeComponent().setIcon(E2AppInstance.getE2AppInstance().getImageReference(getIcon()));
    }

    public void addCtrl(INsComponent component) {
        // Passes -1 as the index, leaving placement to PvHierarchicalComponent.
        addCtrl(-1, component);
    }

    public void addCtrl(int index, INsComponent component) {
        hierarchical.addCtrl(this, index, component);
    }

    public void removeCtrl(INsComponent component) {
        hierarchical.removeCtrl(this, component);
    }

    public Set<INsComponent> getChildren() {
        return hierarchical.getChildren();
    }

    public List<INsComponent> getCtrls() {
        return hierarchical.getCtrls();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getNativeComponent().setEnabled(enabled);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        getNativeComponent().setVisible(visible);
    }

    @Override
    public void deleteComponent(INsHierarchicalComponent parentComp) {
        // Only the native menu is removed from its parent; the hierarchical children are left as
        // they are.
        if (parentMenu != null) {
            parentMenu.removeItem(getNativeComponent());
        }
    }

    public void setAccessibilityLabel(String value) {
        hierarchical.setAccessibilityLabel(this, value);
    }

    public String getAccessibilityLabel() {
        return hierarchical.getAccessibilityLabel(this);
    }

    @Override
    public IPvMenuExtra getBaseComponent() {
        return this;
    }


    public void setChecked(boolean selected) {
        getNativeComponent().setChecked(selected);
    }

    public boolean isChecked() {
        return getNativeComponent().isChecked();
    }


}
