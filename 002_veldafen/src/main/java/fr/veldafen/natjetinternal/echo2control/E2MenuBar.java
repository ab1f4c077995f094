/*
 * Builds a vertical split layout inside the parent component, with an optional menu bar in the top
 * pane and the given content below it. The menu bar and its model exist only when E2MenuExtra
 * reports the menu extra as activated, and every method that touches them checks that same flag
 * first. Visibility and enabled flags are kept in fields and are either forwarded to the menu bar
 * or, without it, turned into a separator position. closeForm detaches the split, after which
 * showForm does nothing.
 */
package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsStyleable;
import fr.veldafen.natjet.component.NSMenuBar;
import fr.veldafen.natjet.component.NSSplitLayout;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsMenuExtra;
import fr.veldafen.natjet.control.INsMenuItemExtra;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.MenuNS;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.echo2impl.E2MenuExtra;
import fr.veldafen.natjetinternal.echo2impl.E2MenuItemExtra;
import fr.veldafen.natjetinternal.echo2impl.E2Tools;
import fr.veldafen.natjetinternal.window.IPvMenuBar;

import java.io.Serializable;

@NsCopyright
public class E2MenuBar implements IPvMenuBar, INsComponentType, Serializable{

    private NSSplitLayout   menuSplit = null;
    private boolean         visibility = false;
    private boolean         enabled = true;

    private NSMenuBar		menuBarExtra = null;
    private MenuNS 			menuModel = null;
	
	public E2MenuBar(Component parent, Component underMenu) {
        
        // The parent is made visible here, before the split is attached to it.
        parent.setVisible(true);
        
        menuSplit = new NSSplitLayout(NSSplitLayout.ORIENTATION_VERTICAL_TOP_BOTTOM);
        
        menuSplit.getHtmlClass().add("debug-E2MenuBar");
        
        parent.add(menuSplit);
        // The separator starts at E2Tools.e0 with zero size and cannot be dragged, so only
        // setMenuVisible and setMenuEnabled move it.
        menuSplit.setSeparatorPosition(E2Tools.e0);
        menuSplit.setSeparatorSize(0);
        menuSplit.setSeparatorMovable(false);
        
        // Without activation, menuBarExtra and menuModel stay null and underMenu becomes the
        // split's only child.
        if (E2MenuExtra.isMenuExtraActivated()){
        	menuBarExtra = new NSMenuBar();
        	menuModel = menuBarExtra.getModel();
        	// Every menu action goes to the single shared listener from E2MenuItemExtra.
        	menuBarExtra.addActionListener(E2MenuItemExtra.getListener());
            menuSplit.add(menuBarExtra);
            setMenuBarStyleName(INsStyleable.StyleNames.Default.name());
        }
        
 	    // underMenu is added after the menu bar so it takes the second pane of the split.
 	    menuSplit.add(underMenu);
 	    // The menu starts hidden, which also sets the visibility field to false.
 	    setMenuVisible(false);
 	    
	}
	
	public NSMenuBar getExtraMenuBar(){
		if (E2MenuExtra.isMenuExtraActivated()){
			return menuBarExtra;
		}
		else{
			return null;
		}        
	}

    /**
     * A close coming from the system leaves the split in place; any other reason removes it from
     * its parent and clears the field, but only if it still has a parent.
     */
    public void closeForm(fr.veldafen.natjet.window.NsForm.NsCloseReason reason) {
        if (reason != NsForm.NsCloseReason.CLOSE_FROM_SYSTEM) {
            if (menuSplit != null) {
                if (menuSplit.getParent() != null) {
                    menuSplit.getParent().remove(menuSplit);
                    menuSplit = null;
                }
            }
        }
    }
		
    public void showForm(boolean visibility) {
        if (menuSplit != null) {
            menuSplit.setVisible(visibility);
        }
    }
		
	/**
	 * The menu must be an E2MenuExtra, or the cast throws ClassCastException; when the extra is
	 * not activated the call is ignored.
	 */
	public void addMenu(INsMenuExtra menu) {
		if (E2MenuExtra.isMenuExtraActivated()){
			menuModel.addItem(((E2MenuExtra)menu).getNativeComponent());
		}
		
	}

	public void addMenuItem(INsMenuItemExtra item) {
		if (E2MenuExtra.isMenuExtraActivated()){
			menuModel.addItem(((E2MenuItemExtra)item).getNativeComponent());
		}		
		
	}

	/**
	 * With the menu bar, the separator stays at E2Tools.e0 and only the bar's visibility changes;
	 * without it, the separator moves to getMenuHeight(), so true gives Extent(20) and false gives
	 * E2Tools.e0.
	 */
	public void setMenuVisible(boolean visibility) {
	    
	    this.visibility = visibility;
		if (E2MenuExtra.isMenuExtraActivated()){
			menuBarExtra.setVisible(visibility);
			menuSplit.setSeparatorPosition(E2Tools.e0);
		}
        else{
            menuSplit.setSeparatorPosition(visibility ? new Extent(getMenuHeight()) : E2Tools.e0);
        }
        
    }
	
	public boolean isMenuVisible() {
		return visibility;
	}

	/**
	 * Without the menu bar, the separator opens to 20 only when enabled and visible are both true,
	 * so setMenuEnabled(false) collapses it even though isMenuVisible still returns true.
	 */
	public void setMenuEnabled(boolean enable) {
	    
	    this.enabled = enable;
		if (E2MenuExtra.isMenuExtraActivated()){
			menuBarExtra.setEnabled(enable);
		}
        else{
            menuSplit.setSeparatorPosition(enable && visibility ? new Extent(getMenuHeight()) : E2Tools.e0);
        }
        
	}

	@Override
	public boolean isMenuEnabled() {
		return enabled;
	}


	public void setMenuBarStyleName(java.lang.String styleName){
		menuBarExtra.setStyleName(styleName);
	}
	
	public java.lang.String getMenuBarStyleName(){
		return menuBarExtra.getStyleName();
	}

	public int getMenuHeight() {
		return 20;
	}

	/**
	 * Reports 20 whenever the visibility flag is set and 0 otherwise, whatever the enabled flag
	 * holds.
	 */
	@Override
	public int getHeight() {
		if (isMenuVisible()) {
			return getMenuHeight();
		} else
			return 0;
	}
	
	@Override
	public void debugSize() {
	}

}
