package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsTabModel;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.ImageReference;
import fr.veldafen.natjet.echo.app.able.TabAble;
import fr.veldafen.natjet.echo.app.event.TabSelectionEvent;
import fr.veldafen.natjet.echo.app.event.TabSelectionListener;
import fr.veldafen.natjet.echo.app.tabs.TabIcons;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsTabbedPaneLayout;
import fr.veldafen.natjetinternal.application.PvLocaleBundle;
import fr.veldafen.natjetinternal.behavior.IPvFormSelector;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvFormSelector;

import java.util.List;
import java.util.Map;

/**
 * Classe abstraite des implémentations des gérants d'onglets : {@link IPvFormSelector}
 * Elle gère principalement la partie non graphique des onglets.
 *
 * Un onglet comporte :
 *  - un identifiant
 *  - un titre
 *  - une icone
 *  - une icone si l'onglet est désactivé
 *  - une icone si l'onglet est activé
 *
 * La partie graphique est gérée par l'implémentation Echo de l'objet {@link fr.veldafen.natjet.echo.app.able.TabAble}
 */
@NsCopyright
public abstract class E2FormSelector extends E2Component implements IPvFormSelector{

	/**
	 * Implémentation déléguee du gérant d'onglets
	 */
	private PvFormSelector formSelector = null; 

	/**
	 * Ecouteur des changements d'onglet
	 */
	private ManageChangeTabListener selectedListener = null;

	/**
	 * Dernier selectedIndexTab
	 */
	private Integer currentSelectedIndex = -1;
	
	/**
	 * Constructeur interne privé
	 * @param type Type composant {@link INsComponentType.Type}
	 * @param parentComp Composant parent si existe, null sinon
	 * @param parent Parent (Pane) en mode dynamique (conteneur web)
	 * @param tabAble Implémentation Echo3 du tab gérant 
	 */
	private E2FormSelector(INsComponentType.Type type, IPvHierarchicalComponent parentComp, E2Pane parent, TabAble tabAble) {
		// The native component is the TabAble itself, so getNativeInterface can cast it back;
		// formSelector is created after super so it receives a constructed owner.
		super(type, parentComp, parent, (Component) tabAble);
		formSelector = new PvFormSelector(this);
		
		// Registered once per instance; every user tab change in the widget goes through this
		// listener.
		selectedListener = new ManageChangeTabListener();
		tabAble.addTabSelectionListener(selectedListener);
		
	}

	/**
	 * Constructeur	
	 * @param type Type composant {@link INsComponentType.Type}
	 * @param parentComp Composant parent si existe, null sinon
	 * @param properties Propriétés du composant	
	 * @param parent Parent (Pane) en mode dynamique (conteneur web)
	 * @param tabAble Implémentation Echo3 du tab gérant 
	 */
	public E2FormSelector(INsComponentType.Type type, IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent, TabAble tabAble) {
		this(type, parentComp, parent, tabAble);	
		setLoadProperties(properties);
	}

	public TabAble getNativeInterface() {
		return (TabAble)super.getNativeComponent();
	}

	/**
	 * Class de callback sur le changement d'onglet
	 */
	private class ManageChangeTabListener implements TabSelectionListener {

		public ManageChangeTabListener() {
			super();
		}

		/**
		 * Order matters: changeTabIndex must see the previous index, so currentSelectedIndex is
		 * updated only afterwards.
		 */
		public void tabSelected(TabSelectionEvent e) {
			
			// Mettre à jour l'état des composant en fonction du changement d'onglet
			formSelector.changeTabIndex(currentSelectedIndex, e.getTabIndex(), true);

			currentSelectedIndex = e.getTabIndex();

			// Générer l'évènement de changement d'onglet si nécessaire
			String id = null;
			// The index is range-checked before calling getId; with no tab selected (-1) or an
			// index past the end, the event carries a null id.
			if(0 <= currentSelectedIndex && currentSelectedIndex < getTabCount()) {
				id = getId(currentSelectedIndex);
			}

			// The event is only built when NsSelectedEvent is activated; it is marked as coming
			// from the GUI, unlike the one sent by forceCloseTab.
			if ( isActivatedEvent(NsSelectedEvent.class) ) {
				NsSelectedEvent event = new NsSelectedEvent(E2FormSelector.this, id);
				event.internalSetFromGui();
				generateEvent( event );
			}

		}
	}
	
	public void insert(int index, String caption, NsTabbedPaneLayout layout) {

		// The delegate may change the requested index, and its returned value is the one used for
		// the native widget so both sides stay aligned.
		index = formSelector.insert(index, caption, layout);

		getNativeInterface().addTab(caption, getNativeTab(layout), index);

		// Adding a tab can change the widget's active tab, so the cached index is re-read from the
		// native side instead of being kept.
		currentSelectedIndex = getSelectedIndex();

		forceFocus();
	}

	public void insertAtEnd(String caption, NsTabbedPaneLayout layout) {

		formSelector.insertAtEnd(caption, layout);

		getNativeInterface().addTab(caption, getNativeTab(layout));

		currentSelectedIndex = getSelectedIndex();

		forceFocus();
	}
	
	/**
	 * Autorise le layout à faire son rendu graphique natif dans utilisation 
	 * des méthodes Echo
	 * @param layout Layout à appliquer
	 * @return Graphique du layout 
	 */
	private Component getNativeTab(NsTabbedPaneLayout layout) {
		// Assumes the layout's factory container is an E2LayoutContainer; any other type fails
		// with a ClassCastException.
		return ((E2LayoutContainer)layout.getLayoutContainer().getFactoryContainer()).getNativeContainer();
	}  

	public void setCaption(int index, String caption) {

		// The native title is updated only when the delegate accepts the change, so the widget
		// never shows a caption the model refused.
		if ( !formSelector.setCaption(index, caption) ) {
			return;
		}

		getNativeInterface().setTabTitle(index, caption);
	}

	@Override
	public void setIcon(String icon) {
		formSelector.setIcon(icon);
		// -1 means the default icons shared by all tabs, not a particular tab.
		manageIcons(-1);
	}
	
	@Override
	public String getIcon() {
		return formSelector.getIcon();
	}

	public void setDisabledIcon(String icon) {
		formSelector.setDisabledIcon(icon);
		manageIcons(-1);
	}

	public String getDisabledIcon() {
		return formSelector.getDisabledIcon();
	}
	
	public void setActiveIcon(String icon) {
		formSelector.setActiveIcon(icon);
		manageIcons(-1);
	}

	public String getActiveIcon() {
		return formSelector.getActiveIcon();
	}

	public void setIcon(int index, String icon) {
		if ( !formSelector.setIcon(index, icon) ) {
			return;
		}
		manageIcons(index);
	}

	public void setDisabledIcon(int index, String icon) {
		if ( !formSelector.setIconDisabled(index, icon) ) {
			return;
		}		
		manageIcons(index);
	}
	
	public void setActiveIcon(int index, String icon) {
		if ( !formSelector.setIconSelected(index, icon) ) {
			return;
		}
		manageIcons(index);
	}

	/**
	 * index == -1 reads and applies the default icon set; any other value targets that tab only.
	 */
	private void manageIcons(int index) {
		
		String icon = index == -1 ? getIcon() : getIcon(index); 
		String iconDisabled = index == -1 ? getDisabledIcon() : getDisabledIcon(index);
		String iconActivated = index == -1 ? getActiveIcon() : getActiveIcon(index);
		
		ImageReference irIcon = icon == null ? null : E2AppInstance.getE2AppInstance().getImageReference(icon);
		ImageReference irIconDisabled = iconDisabled == null ? null : E2AppInstance.getE2AppInstance().getImageReference(iconDisabled);
		ImageReference irIconActivated = iconActivated == null ? null : E2AppInstance.getE2AppInstance().getImageReference(iconActivated);
		TabIcons icons = null;
		// The richest constructor is chosen: an active icon implies all three slots, a disabled
		// icon two; a null plain icon is still passed through.
		if ( irIconActivated != null ) {
			icons = new TabIcons(irIcon, irIconDisabled, irIconActivated);
		} else if ( irIconDisabled != null ) {
			icons = new TabIcons(irIcon, irIconDisabled);
		} else {
			icons = new TabIcons(irIcon);
		}

		if ( index == -1 ) {
			getNativeInterface().setTabIcons(icons);
		} else {
			getNativeInterface().setTabIcons(index, icons);
		}
	}

	public void setEnabled(int index, boolean enabled) {
		if ( !formSelector.setEnabled(index, enabled) ) {
			return;
		}

		getNativeInterface().setTabEnabled(index, enabled);
	}

	public void setReadOnly(int index, boolean readOnly) {

		if ( !formSelector.setReadOnly(index, readOnly) ) {
			return;
		}

		getNativeInterface().setTabReadOnly(index, readOnly);
	}
	
	/**
	 * Only the model stores the id; there is nothing to update on the native widget.
	 */
	public void setId(int index, String id) {
		if ( !formSelector.setId(index, id) ) {
			return;
		}
	}

	public int getSelectedIndex() {
		return getNativeInterface().getActiveTabIndex();
	}

	/**
	 * Out-of-range indexes and reselecting the current tab are ignored, so no state change or
	 * focus call happens for them.
	 */
	public void setSelected(int index) {

		if ( index < 0 ) {
			return;
		}

		if ( index >= getTabCount() ) {
			return;
		}

		if ( getSelectedIndex() == index ) {
			return;
		}

		// The native widget is updated first, then the model with false, as this is a programmatic
		// change and not one from the GUI.
		getNativeInterface().setActiveTabIndex(index);

		formSelector.changeTabIndex(currentSelectedIndex, index, false);

		currentSelectedIndex = index;

		forceFocus();
	}
	
	private void deleteTab(int index) {
	}

	public void deleteAt(int index) {
		formSelector.deleteAt(index);
	}	

	public void forceCloseTab(int index) {

		formSelector.forceCloseTab(index);

		// Supprimer la clef du tab
		PvLocaleBundle.removeIndexedLocalizedKey(this, index);
				
		// Si onglet courant, sélectionner index 0
		if ( index == currentSelectedIndex ) {

			// With no tab left, currentSelectedIndex keeps the closed index and no event is sent.
			if ( getTabCount() != 0 ) {
				// S'il reste des onglets selectionner l'index 0
				currentSelectedIndex = 0;

				formSelector.changeTabIndex(-1, currentSelectedIndex, false);

				if ( isActivatedEvent(NsSelectedEvent.class) ) {
					generateEvent(NsSelectedEvent.class, null, false);
				}
			}
		}
		
		deleteTab(index);
	}

	public void deleteAll() {

		formSelector.deleteAll();

		// -1 marks that no tab is selected, the same value used before any tab exists.
		currentSelectedIndex = -1;
	}
	
	
	public String getCaption(int index) {
		return formSelector.getCaption(index);
	}

	public String getIcon(int index) {
		return formSelector.getIcon(index);
	}

	public String getDisabledIcon(int index) {
		return formSelector.getIconDisabled(index);
	}
	
	public String getActiveIcon(int index) {
		return formSelector.getIconSelected(index);
	}

	public String getId(int index) {
		return formSelector.getId(index);
	}

	public boolean isEnabled(int index) {
		return formSelector.isEnabled(index);
	}

	public boolean isReadOnly(int index) {
		return formSelector.isReadOnly(index);
	}

	public NsTabbedPaneLayout getTabLayout(int index) {
		return formSelector.getTabLayout(index);
	}

	public NsForm getTab(int index) {
		return formSelector.getTab(index);
	}

	public List<NsTabbedPaneLayout> getTabList() {
		return formSelector.getTabList();
	}

	public int getTabCount() {
		return formSelector.getTabCount();
	}

	public INsTabModel[] getTabs() {
		return formSelector.getTabs();
	}

	public void setTabs(INsTabModel[] tabs) {
		
		formSelector.setTabs(tabs);
		
	}

	public void setTabs(List<INsTabModel> tabs) {
		
		formSelector.setTabs(tabs);
		
	}

	public int getTabIndex(NsForm form) {
		return formSelector.getTabIndex(form);
	}
	
	public int getTabIndex(String id) {
		return formSelector.getTabIndex(id);
	}

	public NsForm insert(int index, final String caption, final Class<? extends NsForm> formClass, final Object data) {
		return formSelector.insert(index, caption, formClass, data);
	}

	public NsForm insertAtEnd(final String caption, final Class<? extends NsForm> formClass, final Object data) {
		// Inserting at getTabCount() adds the form after the last tab.
		return formSelector.insert(getTabCount(), caption, formClass, data);
	}

	/**
	 * Reads the native widget, not the cached currentSelectedIndex.
	 */
	public boolean isSelected(int index) {
		return getSelectedIndex() == index;
	}

	@Override
	public void forceFocus()
	{
		formSelector.forceFocus();
	}

	public Object getStateValue() {
		return PvFormSelector.getStateValue(this);
	}

	public void setStateValue(Object stateValue) {
		PvFormSelector.setStateValue(this, stateValue);
	}
}
