package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMenuElementModel;
import fr.veldafen.natjet.behavior.INsMenuItemModel;
import fr.veldafen.natjet.behavior.INsMenuModel;
import fr.veldafen.natjet.behavior.INsMenuSeparatorModel;
import fr.veldafen.natjet.behavior.INsStyleable;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.component.NSContextMenu;
import fr.veldafen.natjet.echo.app.MenuNS;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.natjet.echo.app.event.ActionListener;
import fr.veldafen.natjetinternal.behavior.IPvMenuCarrying;
import fr.veldafen.natjetinternal.behavior.PvMenuParent;
import fr.veldafen.natjetinternal.control.PvMenuButton;

import java.io.Serializable;

/**
 * Implementation de NsMenu avec Natjet
 * 
 *
 */
@NsCopyright
public class E2Menu implements Serializable {

	/**
	 * Formulaire auquel appartient le menu
	 */
	E2Form parentForm;
	
	/**
	 * Menu contextuel associé à ce menu
	 */
	NSContextMenu contextMenu;
	
	/**
	 * Modèle de menu Echo associé à ce menu
	 */
	MenuNS itemModel;
	
	/**
	 * Modèle de menu Natjet associé à ce menu
	 */
	INsMenuModel menuModel;
	
	/**
	 * Menu parent de ce menu
	 */
	E2Menu parentMenu;
	
	/**
	 * Listener des éléments de menu
	 */
	IPvMenuCarrying.IMenuItemListener menuItemListener;
	
	/**
	 * Style du menu affiché
	 */
	String styleName = INsStyleable.StyleNames.Default.name();
	
	/**
	 * Constructeur d'un menu contextuel attaché à un formulaire
	 * 
	 * @param parentForm
	 * @param menuItemListener
	 */
	public E2Menu(E2Form parentForm,IPvMenuCarrying.IMenuItemListener menuItemListener) {
		this.parentForm = parentForm;
		this.menuItemListener = menuItemListener;
		parentMenu = null;
		// The root model comes from the form's delegate context menu, which must be a PvMenuParent
		// or this cast fails; setUserData links the model back to this wrapper.
		menuModel = ((PvMenuParent) parentForm.getDelegateForm().getContextMenu()).getRootMenu();
		menuModel.setUserData(this);
	}
	
	/**
	 * Modifier le style du menu présenté
	 *  
	 * @param styleName Le nom du style
	 */
	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}
	
	/**
	 * Obtenir le style du menu présenté
	 * 
	 * @return Le nom du style
	 */
	public String getStyleName() {
		return styleName;
	}
	
	/**
	 * Le menu contextuel est-il activé pour le formulaire
	 * 
	 * @return true si le menu contextuel est activé
	 */
	public boolean isActivatedContextMenu() {
		return contextMenu != null;
	}
	
	/**
	 * Activer le menu contextuel pour le formulaire
	 */
	public void activateContextMenu() {
		createContextMenu();
	}
	
	/**
	 * Désactiver le menu contextuel pour le formulaire
	 */
	public void deactivateContextMenu() {
		deleteContextMenu();
	}
	
	/**
	 * Création du contextMenu Echo associé à ce formulaire
	 */
	private void createContextMenu(){
		
		// Calling activate twice is a no-op, so the native menu and its listener are never added
		// twice.
		if (contextMenu != null) {
			return;
		}
		
		//Initialiser le menu contextuel
		contextMenu = new NSContextMenu();
		
		//Attacher le menu contextuel au pane
		if (parentForm instanceof E2Pane) {
			((E2Pane)parentForm).getContainer().add(contextMenu);
			contextMenu.setApplyTo(((E2Pane)parentForm).getContainer());
		} else {
			// Panes attach the menu to their inner container, other forms to their native form;
			// deleteContextMenu must remove it from the same place.
			parentForm.getNativeForm().add(contextMenu);
			contextMenu.setApplyTo(parentForm.getNativeForm());
		}	
		
		// The style is copied only at creation, so a later setStyleName affects the menu only
		// after it is deactivated and activated again.
		contextMenu.setStyleName(styleName);
		
		//Traiter les évènements sur les éléments de menu
		contextMenu.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// The action command is the element id; ids that resolve to separators, submenus
				// or nothing trigger nothing.
				String id = e.getActionCommand();
				INsMenuElementModel element = 
					parentForm.getDelegateForm().getContextMenu().getMenuElement(id);
				if (element instanceof INsMenuItemModel) {
					menuItemListener.triggerMenuItem((INsMenuItemModel) element);
				}
			}
		});
		
	}
	
	/**
	 * Destruction du contextMenu Echo associé à ce formulaire
	 */
	private void deleteContextMenu(){
		
		if (contextMenu != null) {
			// The menu is detached from its target and its forbidden list emptied before removal
			// and dispose, and the field is cleared so a later activate builds a fresh menu.
			contextMenu.setApplyTo(null);
			if (contextMenu.getForbiddenComponents() != null) {
				contextMenu.getForbiddenComponents().clear();
			}
			if (parentForm instanceof E2Pane) {
				((E2Pane)parentForm).getContainer().remove(contextMenu);
			} else {
				parentForm.getNativeForm().remove(contextMenu);
			}	
			contextMenu.dispose();
			contextMenu = null;
		}	
	}
	
	/**
	 * Constructeur d'un menu Natjet
	 * 
	 * @param parentMenu
	 *            Le parent du menu Natjet
	 * @param itemModel
	 *            Le menu Echo associé
	 */
	private E2Menu(MenuNS parentMenu,MenuNS itemModel) {
		this.itemModel = itemModel;
		// A null parent leaves the native item unattached.
		if (parentMenu != null) {
			parentMenu.addItem(itemModel);
		}	
	}
	
	/**
	 * Constructeur d'un sous-menu
	 * 
	 * @param parentMenu
	 *            Le parent du menu construit.
	 * @param menu
	 *            L'élément de menu Intermod dont la descripton permet la
	 *            construction
	 */
	public E2Menu(MenuNS parentMenu,INsMenuModel menu) {
		// The native item is created with the model's id, which is the action command later used
		// to find the element again.
		this(parentMenu,new MenuNS(menu.getId(),null));
		if (menu.getCaption() != null) {
			getNativeComponent().setText(menu.getCaption());
		}
		if (menu.getIcon() != null) {
			getNativeComponent().setIcon(E2AppInstance.getE2AppInstance().getImageReference(menu.getIcon()));
		}	
		getNativeComponent().setVisible(menu.isVisible());
		getNativeComponent().setEnabled(menu.isEnabled());
		getNativeComponent().setChecked(menu.isChecked());
	}

	/**
	 * Retourner le menu Echo de ce menu
	 * 
	 * @return Le menu Echo
	 */
	public MenuNS getNativeComponent() {
		return itemModel;
	}
	
	/**
	 * Retourner le menu contextuel de ce menu
	 * 
	 * @return Le menu contextuel
	 */
	public NSContextMenu getContextMenu() {
		return contextMenu;
	}
	
	/**
	 * Retourner le modèle de menu associé
	 * 
	 * @return Le modèle de menu du menu contextuel
	 */
	public INsMenuModel getMenuModel() {
		return menuModel;
	}
	
	public void buildContextMenu(INsMenuModel menu,String shortCutPrefix,INsTransparencySettable transparency) {
		// Without an active context menu this does nothing; otherwise existing items are removed
		// first so rebuilding never duplicates entries.
		if (contextMenu != null) {
			contextMenu.getModel().removeAll();
			buildMenu(contextMenu.getModel(),menu,shortCutPrefix,transparency);
		}	
	}
	
	/**
	 * Construire un menu avec l'ensemble de ses sous-menus et ses éléments de
	 * menu
	 * 
	 * @param menu
	 *            La description intermod du menu et des ses éléments
	 */
	public static void buildMenu(MenuNS e2menu,INsMenuModel menu,String shortCutPrefix,INsTransparencySettable transparency) {
		// Créer le menu et l'intégrer à son parent
		for(INsMenuElementModel child : menu.getMenuContent()) {
			if (child instanceof INsMenuModel) {
				E2Menu e2child = new E2Menu(e2menu,(INsMenuModel)child);
				buildMenu(e2child.getNativeComponent(),(INsMenuModel) child, shortCutPrefix, transparency);
			} else if (child instanceof INsMenuItemModel) {
				Boolean defaultMenuItem = (Boolean) child.getCustomProperty(PvMenuButton.MenuButtonItemsCustomProperties.DefaultMenuButtonItem);
				// Items flagged as the default menu-button item get an empty shortcut prefix; all
				// others get the given prefix.
				new E2MenuItem(e2menu, (INsMenuItemModel) child, (defaultMenuItem == null)?shortCutPrefix:"",transparency);
			} else if (child instanceof INsMenuSeparatorModel) {
				new E2MenuSeparator(e2menu, (INsMenuSeparatorModel)child);
            }
		}
	}
	
}
