/*
 * A menu entry widget that is either a captioned item or a separator, fixed when it is built from
 * the AsSeparator property. Each instance takes a number from a static counter and is registered
 * under it in a map stored on the active application instance; the native MenuItemNS is created
 * with that number as its text id. One shared listener parses an action command back to that
 * number, looks the entry up in the map and fires NsExecutedEvent on it. deleteComponent removes
 * the entry from its parent menu and from the map. Setters that only apply to captioned items are
 * skipped for separators.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsMenuItemExtra;
import fr.veldafen.natjet.echo.app.MenuItemNS;
import fr.veldafen.natjet.echo.app.MenuNS;
import fr.veldafen.natjet.echo.app.MenuSeparator;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.natjet.echo.app.event.ActionListener;
import fr.veldafen.natjet.echo.app.menu.ItemModel;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.exception.ENsControlException;
import fr.veldafen.natjetinternal.application.PvAppInstance;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvWorkFlowable;
import fr.veldafen.natjetinternal.control.IPvMenuItemExtra;
import fr.veldafen.natjetinternal.control.PvMenuItemExtra;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@NsCopyright
public class E2MenuItemExtra extends E2Widget implements IPvMenuItemExtra {

    /**
     * Key in the per-application registry; distinct from the user id kept in userId.
     */
    private int menuId = 0;
    private MenuNS parentMenu = null;
    private PvWorkFlowable workflowable = null;
    /**
     * Must match the native type chosen in the constructor; setAsSeparator refuses to switch it.
     */
    private boolean asSeparator;
    /**
     * Set and read through setId/getId; it is never passed to the native component.
     */
    private String userId;

    private E2MenuItemExtra(E2Form parent, int id, boolean asSeparator) {
        // The native type is chosen here and cannot change later; a separator gets no id text.
        super(INsComponentType.Type.NSCMenuItemExtra, parent, asSeparator?new MenuSeparator():new MenuItemNS(Integer.toString(id)));
        this.asSeparator = asSeparator;
        menuId = id;
        // Separators are registered too, so every instance can be found by menuId until
        // deleteComponent runs.
        getMenuItemList().put(menuId, this);

        workflowable = new PvWorkFlowable(this);
    }

    private E2MenuItemExtra(E2Form parent, boolean asSeparator) {
        this(parent, getNewMenuId(), asSeparator);
    }

    private E2MenuItemExtra(E2Form parent, MenuNS parentMenu, boolean asSeparator) {
        this(parent, asSeparator);
        this.parentMenu = parentMenu;
        if (parentMenu != null) {
            parentMenu.addItem(getNativeComponent());
        }
    }

    public E2MenuItemExtra(IPvComponent parentComp, Map<String, Object> properties, E2Form parent) {
        // The separator flag is read from the properties before construction because the native
        // type must be known at the super call.
        this(parent, E2MenuExtra.getParentMenu(parentComp, parent), isSeparator(properties));
        setLoadProperties(properties);
    }

    public E2MenuItemExtra(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Form parent) {
        this((IPvComponent)parentComp, properties, parent);
    }

    
    /**
     * Returns false when the AsSeparator property is absent.
     */
    private static boolean isSeparator(Map<String, Object> properties) {
        
        if(PvPropertiesMapFactory.propertyExist(properties, INsMenuItemExtra.properties.AsSeparator)) {
            return PvPropertiesMapFactory.getBooleanProperty(properties, INsMenuItemExtra.properties.AsSeparator);
        }
        return false;
    }

    
    @Override
    public void deleteComponent(INsHierarchicalComponent parentComp) {
        if (parentMenu != null) {
            parentMenu.removeItem(getNativeComponent());
        }
        // Removing the registry entry makes the listener ignore later actions carrying this id.
        getMenuItemList().remove(menuId);
    }

    public void setLoadProperties(Map<String, Object> loadProperties) {
        PvMenuItemExtra.setDefaultProperties(this);
        PvMenuItemExtra.setLoadProperties(this, loadProperties);
    }

    @Override
    public ItemModel getNativeComponent() {
        return (ItemModel) super.getNativeComponent();
    }

    private MenuItemNS getMenuItemNativeComponent() {
        // Returns null for separators; callers test isAsSeparator first.
        return isAsSeparator() ? null : (MenuItemNS) getNativeComponent();
    }

    private MenuSeparator getMenuSeparatorNativeComponent() {
        return !isAsSeparator() ? null : (MenuSeparator) getNativeComponent();
    }

    public void throwItemEvent() {
        generateEvent(NsExecutedEvent.class, null, true);
    }

	public String getId() {
		return userId;
	}

	public void setId(String id) {
		userId = id;
	}



    public String getCaption() {
        // Separators have no caption and report null.
        return isAsSeparator() ? null : getMenuItemNativeComponent().getText();
    }

    public void setCaption(String text) {
        if (!isAsSeparator()) {
	        getMenuItemNativeComponent().setText(text);
        }
    }

    public void setIcon(String icon) {
        super.setIcon(icon);
        if (!isAsSeparator()) {
            getMenuItemNativeComponent().setIcon(E2AppInstance.getE2AppInstance().getImageReference(getIcon()));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
	    if (!isAsSeparator()) {
	        getMenuItemNativeComponent().setEnabled(enabled);
	    }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!isAsSeparator()) {
	        getMenuItemNativeComponent().setVisible(visible);
        } else {
            // Separators still follow visibility, unlike the other setters.
            getMenuSeparatorNativeComponent().setVisible(visible);
        }
    }

    
    @Override
    protected void activateShortCut(int keyCode) {
        // A key code of 0 is ignored, and separators never receive a shortcut.
        if (keyCode == 0) {
            return;
        }
        if (!isAsSeparator()) {
	        getMenuItemNativeComponent().setShortCut(keyCode, getShortCut());
        }
    }

    

    /**
     * The counter is static and shared across application instances, while the registry is per
     * instance; numbers keep increasing and are not reused.
     */
    private static int lastMenuExtraId = 0;
    /**
     * A single listener instance serves every item; it is Serializable so it can be stored with
     * session state.
     */
    private static MenuItemExtraListener listener = new MenuItemExtraListener();
    private static final String E2MenuItemExtraList = "E2MenuItemExtraList";

    public static MenuItemExtraListener getListener() {
        return listener;
    }

    /**
     * The map is created lazily and stored in the active PvAppInstance's data under a fixed key,
     * so an active application instance must exist when this is called.
     */
    private static Map<Integer, E2MenuItemExtra> getMenuItemList() {
        PvAppInstance pvappinstance = NsAppInstance.getActive().getPrivateAppInstance();
        Map<Integer, E2MenuItemExtra> menuItemList = (Map<Integer, E2MenuItemExtra>) pvappinstance.getData(E2MenuItemExtraList);
        if (menuItemList==null) {
            menuItemList = new HashMap<Integer, E2MenuItemExtra>();
            pvappinstance.setData(E2MenuItemExtraList, menuItemList);
        }
        return menuItemList;
    }

    /**
     * Synchronized so concurrent callers never receive the same number; the first id handed out is
     * 1.
     */
    public synchronized static int getNewMenuId() {
        lastMenuExtraId++;
        return lastMenuExtraId;
    }


    private static class MenuItemExtraListener implements ActionListener, Serializable {

        public void actionPerformed(ActionEvent e) {
            // The action command is expected to be the decimal id; a non-numeric command makes
            // parseInt throw NumberFormatException.
            int id = Integer.parseInt(e.getActionCommand());
            // An id no longer in the registry, such as one removed by deleteComponent, is ignored.
            E2MenuItemExtra menuItem = getMenuItemList().get(id);
            if (menuItem!=null) {
                menuItem.throwItemEvent();
            }
        }

    }

    public void setNoFocusOnPointer(boolean noFocusOnPointer) {
        // Not supported yet in this implementation ...
    }

    /**
     * Always false, matching setNoFocusOnPointer, which stores nothing.
     */
    public boolean isNoFocusOnPointer() {
        return false;
    }


    public void setChecked(boolean selected) {
        if (!isAsSeparator()) {
            getMenuItemNativeComponent().setChecked(selected);
        }
    }

    public boolean isChecked() {
        return isAsSeparator() ? false : getMenuItemNativeComponent().isChecked();
    }


    /**
     * Transition settings are kept by the PvWorkFlowable created in the constructor.
     */
    public void setTransition(String transition) {
        workflowable.setTransition(transition);
    }

    public String getTransition() {
        return workflowable.getTransition();
    }

    public void setTransitionType(INsWorkFlowable.TransitionType type) {
        workflowable.setTransitionType(type);
    }

    public INsWorkFlowable.TransitionType getTransitionType() {
        return workflowable.getTransitionType();
    }

    public void setAsSeparator(boolean asSeparator) {
        // Only a change of mode is rejected: an item built with a MenuItemNS throws on
        // setAsSeparator(true), while setAsSeparator(false) just rewrites the field.
        if (asSeparator && getNativeComponent() instanceof MenuItemNS || !asSeparator && getNativeComponent() instanceof MenuSeparator) {
            throw new ENsControlException("Menu items are not mutable between separator and caption mode.");
        }
        this.asSeparator = asSeparator;
    }

    public boolean isAsSeparator() {
        return asSeparator;
    }

}
