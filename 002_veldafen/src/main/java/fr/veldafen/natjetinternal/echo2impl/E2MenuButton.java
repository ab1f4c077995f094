package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMenuElementModel;
import fr.veldafen.natjet.behavior.INsMenuItemModel;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.component.NSMenuButton;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsMenuButton;
import fr.veldafen.natjet.echo.app.DropDownMenu;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.natjet.echo.app.event.ActionListener;
import fr.veldafen.natjet.echo.app.event.ContextActionEvent;
import fr.veldafen.natjet.echo.app.event.ContextActionListener;
import fr.veldafen.natjet.echo.app.event.OpenCloseEvent;
import fr.veldafen.natjet.echo.app.event.OpenCloseListener;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsOpenCloseMenuEvent;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.IPvMenuCarrying;
import fr.veldafen.natjetinternal.behavior.PvMenuParent;
import fr.veldafen.natjetinternal.control.IPvMenuButton;
import fr.veldafen.natjetinternal.control.PvMenuButton;
import fr.veldafen.tools.layout.Position;

import java.util.List;
import java.util.Map;

/**
 * Implémentation de NsMenuButton avec Natjet
 * 
 */
@NsCopyright
public class E2MenuButton extends E2ExecutableButton implements
		IPvMenuButton {

	/**
	 * Le parent de menu du bouton kernel
	 */
	private PvMenuParent menuParent;
	
	/**
	 * Le bouton kernel
	 */
	private PvMenuButton menuButton;
	
	/**
	 * L'écouteur du menu Echo
	 */
	private E2ActionListener executedListener;
	
	/**
	 * L'écouteur du menu contextuel Echo
	 */
	private E2ContextActionListener contextActionListener;

	/**
	 * L'écouteur d'ouverture et de fermeture du menu Echo
	 */
	private E2OpenCloseListener openCloseListener;
	
	/**
	 * Listener des éléments de menu
	 */
	private IPvMenuCarrying.IMenuItemListener menuItemListener;
	
	/**
	 * Constructeur d'un bouton de menu Natjet
	 * 
	 * @param parentComp
	 *            Le composant parent du bouton de menu
	 * @param parent
	 *            Le pane contenant le bouton de menu Natjet
	 */
	public E2MenuButton(IPvHierarchicalComponent parentComp, E2Pane parent) {
		// The menu parent and kernel button are created here, before any property loading in the
		// second constructor relies on them.
		super(INsComponentType.Type.NSCMenuButton,parentComp,parent,new NSMenuButton());
		menuParent = new PvMenuButtonParent();
		menuButton = new PvMenuButton(this);
		//Ecouteur des élements de menu
		menuItemListener = new IPvMenuCarrying.ComponentItemListener(this);
	}

	/**
	 * Constructeur d'un bouton de menu Natjet avec ses propriétés
	 * 
	 * @param properties
	 *            Les propriétés de localisation et de dimensionnement du bouton à
	 *            construire
	 * @param parent
	 *            Le pane contenant le bouton de menu Natjet
	 */
	public E2MenuButton(IPvHierarchicalComponent parentComp,
			Map<String, Object> properties, E2Pane parent) {
		this(parentComp,parent);
		setLoadProperties(properties);
	}

	/*
	 * Initialise les propriétés du bouton
	 */
	public void setLoadProperties(Map<String, Object> loadProperties) {
		// Defaults are reset first, so absent keys fall back to their default values.
		PvMenuButton.setDefaultProperties(this);
		PvMenuButton.setLoadProperties(this, loadProperties);
	}

	public NSMenuButton getNativeComponent() {
		return (NSMenuButton)super.getNativeComponent();
	}
	
	/* Implémentation du parent de menu kernel
	 */
	private class PvMenuButtonParent extends PvMenuParent {

		@Override
		public void refreshMenuImmediately() {
			super.refreshMenuImmediately();
			// The native menu is rebuilt from the kernel root menu: cleared, text position set,
			// then filled again.
			DropDownMenu root = E2MenuButton.this.getNativeComponent().getMenu();
			// Ajouter le contenu du menu Echo
			root.getModel().removeAll();
			//Aligner la position du texte dans les items de menu si necessaire
			if (E2MenuButton.this.isItemIconPositionAsButton()) {
				// Items follow the button's text position only when requested; otherwise text sits
				// to the right of the icon.
				root.setTextPosition(E2MenuButton.this.getNativeComponent().getTextPosition());
			} else {
				root.setTextPosition(Position.Right);
			}
			E2Menu.buildMenu(root.getModel(), getRootMenu(), E2MenuButton.this.getShortCutPrefix(),E2MenuButton.this);
		}
		
	}
	
	public void setMenuType(INsMenuButton.MenuType menuType) {
		// Setting the current type again returns at once, keeping the menu content and listeners
		// untouched.
		if (getMenuType() == menuType) {
			return;
		}
		// Content is read before the type changes because getMenuContent strips the switch item,
		// which depends on the current type; it is reapplied afterwards.
		List<INsMenuElementModel> menuContent = getMenuContent();
		menuButton.setMenuType(menuType);
		
		//Mettre à jour le type de menu
		getNativeComponent().setActionOpensMenu(menuType == INsMenuButton.MenuType.Open);
		// Only Switch mode keeps a context action listener; leaving Switch removes it so items no
		// longer trigger a selection.
		if (menuType == INsMenuButton.MenuType.Switch) {
			if (contextActionListener == null) {
				contextActionListener = new E2ContextActionListener();
				getNativeComponent().getMenu().addContextActionListener(contextActionListener);
			}	
		} else {
			if (contextActionListener != null) {
				getNativeComponent().getMenu().removeContextActionListener(contextActionListener);
				contextActionListener = null;
			}	
		}
		
		setMenuContent(menuContent);
	}

	public INsMenuButton.MenuType getMenuType() {
		return menuButton.getMenuType();
	}

	public void setMenuColumns(int columns) {
		getNativeComponent().getMenu().setMenuItemsColumns(columns);
	}
	
	public int getMenuColumns() {
		return getNativeComponent().getMenu().getMenuItemsColumns();
	}
	
	public void setArrowPosition(Position position) {
		getNativeComponent().setDropDownArrowPosition(position);
	}

	public Position getArrowPosition() {
		return getNativeComponent().getDropDownArrowPosition();
	}

	public void setHideSwitched(boolean hidden) {
		menuButton.setHideSwitched(hidden);
	}

	public boolean isHideSwitched() {
		return menuButton.isHideSwitched();
	}
	
	public void setItemIconPositionAsButton(boolean asButton) {
		menuButton.setItemIconPositionAsButton(asButton);
	}	
	
	public boolean isItemIconPositionAsButton() {
		return menuButton.isItemIconPositionAsButton();
	}
	
	public void setShortCutPrefix(String prefix) {
		menuButton.setShortCutPrefix(prefix);
		refreshMenu();
	}		

	public String getShortCutPrefix() {
		return menuButton.getShortCutPrefix();
	}		

	@Override
	public void setName(String name) {
		super.setName(name);
		// The switch item reflects name, transition, transition type and shortcut, so each of
		// these setters updates it.
		menuButton.updateSwitchItem();
	}

	@Override
	public void setTransition(String transition) {
		super.setTransition(transition);
		menuButton.updateSwitchItem();
	}

	@Override
	public void setTransitionType(INsWorkFlowable.TransitionType type) {
		super.setTransitionType(type);
		menuButton.updateSwitchItem();
	}

	@Override
	public void setShortCut(String shortCut) {
		super.setShortCut(shortCut);
		menuButton.updateSwitchItem();
	}	
	
	public void setMenuContent(List<INsMenuElementModel> menuContent) {
		// The switch item is passed with the content so it is kept in the menu, then it is
		// selected and the displayed caption and icon are refreshed.
		menuParent.setMenuContent(menuContent, menuButton.getSwitchItem());
		setSelected(menuButton.getSwitchItem());
		manageSwitchMode();
	}

	public List<INsMenuElementModel> getMenuContent() {
		// When a switch item exists it is at index 0 of the saved content and is removed here, so
		// callers only see the declared elements.
		List<INsMenuElementModel> menuContent = saveMenuContent();
		if (menuButton.getSwitchItem() != null) {
			//Enlever l'item de commutation non déclaré dans la définition
			//de ce bouton
			menuContent.remove(0);
		}
		return menuContent;
	}

	public void attachMenuElement(INsMenuElementModel element) {
		menuParent.attachMenuElement(element);
	}

	public void attachMenuElement(int position,
			INsMenuElementModel element) {
		menuParent.attachMenuElement(position, element);
	}

	public void detachMenuElement(INsMenuElementModel element) {
		menuParent.detachMenuElement(element);
	}

	public void deleteMenuElement(INsMenuElementModel element) {
		menuParent.deleteMenuElement(element);
	}

	public void deleteMenuContent() {
		menuParent.deleteMenuContent();
	}

	public void refreshMenu() {
		menuParent.refreshMenu();
	}

	public void refreshMenuImmediately() {
		menuParent.refreshMenuImmediately();
	}

	public INsMenuElementModel getMenuElement(String id) {
		return menuParent.getMenuElement(id);
	}

	@Override
	public <E extends NsEvent> void manageEventActivation(Class<E> event,
			boolean activate) {
		super.manageEventActivation(event, activate);
		if (NsExecutedEvent.class.isAssignableFrom(event)) {
			//Cas particulier pour la composition de table, le menu
			//n'est jamais actif mais ses items le sont si besoin. L'événement
			//provient de l'item.
			if (getParentFactoryPane() instanceof E2TableEditorLayout.E2TableEditorPane) {
				return;
			}
			// Each listener is registered at most once and removed only if present, so repeated
			// activation calls are harmless.
			if (activate && executedListener == null) {
				executedListener = new E2ActionListener();
				getNativeComponent().getMenu().addActionListener(executedListener);
			} else if (!activate && executedListener != null) {
				getNativeComponent().getMenu().removeActionListener(executedListener);
				executedListener = null;
			}
		} else if (NsOpenCloseMenuEvent.class.isAssignableFrom(event)) {
			if (activate && openCloseListener == null) {
				openCloseListener = new E2OpenCloseListener();
				getNativeComponent().getMenu().addOpenCloseListener(openCloseListener);
			} else if (!activate && openCloseListener != null) {
				getNativeComponent().getMenu().removeOpenCloseListener(openCloseListener);
				openCloseListener = null;
			}
		}
	}
	
	/**
	 * Ecouteur du menu Natjet
	 * 
	 * 
	 */
	private class E2ActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			String id = e.getActionCommand();
			INsMenuElementModel element = null;
			// Only events raised by the drop-down menu itself are resolved to an element; others
			// trigger nothing.
			if (e.getSource() instanceof DropDownMenu) {
				element = getMenuElement(id);
			}	
			if (element instanceof INsMenuItemModel) {
				menuItemListener.triggerMenuItem((INsMenuItemModel) element);
			}
		}
	}

	/**
	 * Ecouteur du menu contextuel Natjet
	 * 
	 * 
	 */
	private class E2ContextActionListener implements ContextActionListener {

		@Override
		public void contextActionPerformed(ContextActionEvent event) {
			String id = event.getActionCommand();
			// In Switch mode a context action selects the item rather than executing it.
			if (getMenuType() == INsMenuButton.MenuType.Switch) {
				menuItemListener.triggerSelectMenuItem(menuButton.getItem(id));
			} else {	
				menuItemListener.triggerMenuItem(menuButton.getItem(id));
			}
		}
		
	}
	
	/**
	 * Ecouteur d'ouverture et de fermeture du menu Natjet
	 * 
	 * 
	 */
	private class E2OpenCloseListener implements OpenCloseListener {
		
		List<INsMenuElementModel> saveMenuContent;
		String oldSelectedId = null;
		
		@Override
		public void closePerformed(OpenCloseEvent e) {
			//Générer l'événement de fermeture du menu
			NsOpenCloseMenuEvent event = new NsOpenCloseMenuEvent(E2MenuButton.this,false);
			// The close event is generated with a different second argument from the open event;
			// an interrupted close keeps the menu open.
			generateEvent(event,true);
			if (event.isInterrupted()) {
				//Ne pas autoriser la fermeture par l'utilisateur
				e.preventDefault();
				// The menu stays open: its content is restored at the close that goes through.
				return;
			}
			//Restaurer le contenu avant l'ouverture
			restoreMenuContent(saveMenuContent);
			saveMenuContent.clear();
			//Remettre en place le selectedId mémorisé et la valeur sélectionnée
			String newSelectedId = menuButton.getSelectedId();
			// The id saved at open is set back first and the current id reapplied after, so the
			// final selection is the current one.
			menuButton.setSelectedId(oldSelectedId);
			menuButton.setSelectedId(newSelectedId);
		}

		@Override
		public void openPerformed(OpenCloseEvent e) {
			//Mémoriser le contenu qui pourra avoir été modifié sur l'évènement d'ouverture
			saveMenuContent = saveMenuContent();
			//Mémoriser le selectedId avant l'ouverture du menu
			oldSelectedId = menuButton.getSelectedId();
			//Générer l'événement d'ouverture du menu
			NsOpenCloseMenuEvent event = new NsOpenCloseMenuEvent(E2MenuButton.this,true);
			generateEvent(event,false);
			if (event.isInterrupted()) {
				//Ne pas autoriser l'ouverture
				e.preventDefault();
			}
			
		}
		
	}
	
	@Override
	public boolean isSelected(INsMenuItemModel item) {
		return item != null && item.equals(menuButton.getSelected());
	}
	
	@Override
	public boolean isSelectedObject(String objectId) {
		return menuButton.isSelectedObject(objectId);
	}
	
	@Override
	public void setSelected(INsMenuItemModel item) {
		menuButton.setSelected(item);
		manageSwitchMode();
	}	
	
	@Override
	public void setSelectedObject(String objectId) {
		menuButton.setSelectedObject(objectId);
		manageSwitchMode();
	}
	
	public boolean isSelected() {
		return menuButton.isSelected();
	}
	
	public void clearSelection() {
		menuButton.clearSelection();
		manageSwitchMode();
	}	
	
	@Override
	public INsMenuItemModel getSelected() {
		return menuButton.getSelected();
	}
	
	@Override
	public String getSelectedObject() {
		return menuButton.getSelectedObject();
	}
	
	public String getText() {
		return menuButton.getText();
	}
	
	public void setText(String text) {
		menuButton.setText(text);
	}
	
	@Override
	public void setStateValue(Object value) {
		menuButton.setStateValue(value);
	}

	@Override
	public Object getStateValue() {
		return menuButton.getStateValue();
	}	
	
	@Override
	public void setCaption(String newvalue) {
		menuButton.setCaption(newvalue);
		// The kernel button may change the caption or icon it stores, so the display takes its
		// value back from it rather than the argument.
		super.setCaption(menuButton.getCaption());
	}
	
	@Override
	public void setIcon(String icon) {
		menuButton.setIcon(icon);
		super.setIcon(menuButton.getIcon());
	}
	
	public List<INsMenuElementModel> saveMenuContent() {
		return menuParent.saveMenuContent();
	}
	
	public void restoreMenuContent(List<INsMenuElementModel> menuContent) {
		menuParent.restoreMenuContent(menuContent);
		//Replacer selon la sélection mémorisée si besoin
		setSelected(getSelected());
	}
	
	/**
	 * Reporter le caption et l'icône du bouton kernel sur l'affichage
	 */
	private void manageSwitchMode() {
		//Le caption est parfois mise à jour par le kernel,
		//la propager pour la mise à jour à l'affichage
		super.setCaption(menuButton.getCaption());
		// Caption and icon are copied from the kernel button because it updates them on its own,
		// for example when the switch item changes.
		super.setIcon(menuButton.getIcon());
	}
	
}
