package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsLocaleBundle;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsItemModel;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.component.NSPushButton;
import fr.veldafen.natjet.control.INsBulletItemModel;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsPushButton;
import fr.veldafen.natjet.control.NsDefaultItemModel;
import fr.veldafen.natjet.echo.app.BulletList;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.Font;
import fr.veldafen.natjet.echo.app.ImageReference;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.natjet.echo.app.event.ActionListener;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsItemExecutedEventContext;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjetinternal.application.PvLocaleBundle;
import fr.veldafen.natjetinternal.behavior.IPvExecutableItemsList;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvAssociatable;
import fr.veldafen.natjetinternal.behavior.PvExecutableItemsList;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.behavior.PvWorkFlowable;
import fr.veldafen.natjetinternal.util.PvTools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Base for button lists: each item in itemsList has one NSPushButton at the same index in the
 * native BulletList, and every add/remove below changes both so the indexes stay aligned.
 */
@NsCopyright
public abstract class E2ExecutableItemsList<M extends INsItemModel> extends E2Component implements IPvExecutableItemsList<M>{

    /**
     * Kept index-aligned with the native component's children; changing one without the other
     * breaks getComponent(index) lookups.
     */
    protected List<M> itemsList = null;
    
    /**
     * Current selection, set only through setExecutableItem; null means nothing is selected.
     */
    private M executableItem = null;
    private PvAssociatable<Object> associated;
    private Class<? extends Enum <?>> enumClass = null;
    
    /**
     * Préfixe des associations "raccourcis clavier - bouton"
     */
    private String shortCutPrefix = "";
    
    /**
     * Name of the parameter that fed the list through setCodeArray; null until it is set.
     */
    private String codeArray = null;
    
    /**
     * Aspect des boutons matérialisant les opérations / Action / Sous-menu.
     */
    private INsPushButton.PushButtonType type = INsPushButton.PushButtonType.Button;
    
    /**
     * Positionnement de l'icone par rapport au libellé (cf. IconPosition).
     * Peut être surchargé au niveau modèle par opération.
     */
    private INsIconPositionable.IconPosition iconPosition = INsIconPositionable.IconPosition.Left;
    
	/**
	 * Copied onto every button in setLink, so changing it needs a full update() to reach existing
	 * buttons.
	 */
	private boolean noFocusOnPointer = false;
	
	/**
	 * <pre>
	 *             indicateur pour désactiver l'item sélectionné
	 * </pre>
	 */
	private boolean disableSelectedItem = false;
    
    /**
     * <pre>
     *             indicateur pour mettre en valeur l'item sélectionné
     * </pre>
     */
    private boolean highlightSelectedItem = false;
    
    /**
     * Echo font from the last setFont; null means buttons keep their own font.
     */
    private Font fontE2 = null;
	
    /** 
     * Constructeur
     * @param parentComp     conteneur parent
     * @param parent         composant parent
     */
	
	public E2ExecutableItemsList(INsComponentType.Type type, IPvHierarchicalComponent parentComp, E2Pane parent, BulletList control){
		// The super constructor runs before itemsList exists, so nothing it calls may touch the
		// item list yet.
		super(type, parentComp, parent, control);
        itemsList = new ArrayList<M>();
        associated = new PvAssociatable<Object>();
    	new PvWorkFlowable(this);
}

	@Override
	public BulletList getNativeComponent() {
		return (BulletList)super.getNativeComponent();
	}




	
	public abstract NsDefaultItemModel createModel();

    /**
     * Gère l'activation de l'item courant de la liste
     */
    private class E2ExecutableListListener implements ActionListener {
        private M item;

        public E2ExecutableListListener(M item){
            this.item = item;
        }
        
        public void actionPerformed(ActionEvent e) {
            // A click always selects the item with fromGui set to true; programmatic selections
            // below pass false.
            PvExecutableItemsList.changeSelectedItem(E2ExecutableItemsList.this, item, true);
        }
    }    
    
    /**
     * Indique que l'item de la liste est sélectionné
     * @param item Item de la liste
     * @param fromGui Indique si le changement a été engendré par l'IHM
     */
    public void fireSelectedEvent(M item, boolean fromGui){
        if (isActivatedEvent(NsSelectedEvent.class)){
        	// A null item still fires the event, with a null id.
        	NsSelectedEvent event = new NsSelectedEvent(this, item == null ? null : item.getId());
        	if (fromGui)
        		event.internalSetFromGui();
			generateEvent(event);
        }
    }
    
    /**
     * Gère l'exécution de l'item de la liste
     * @param item Item de la liste
     * @param fromGui Indique si le changement a été engendré par l'IHM
     */
    public void fireExecutedEvent(M item, boolean fromGui){
        if (isActivatedEvent(NsExecutedEvent.class)){
        	NsExecutedEvent event = new NsExecutedEvent(this, item == null ? null : item.getId());
        	if (fromGui)
        		event.internalSetFromGui();
        	// Unlike the selected event, the context carries the whole item, not just its id.
        	event.setContextInfo(new NsItemExecutedEventContext(item));
			generateEvent(event);
        }
    }
    
	@Override
	public void setShortCut(String shortCut){
		shortCutPrefix = shortCut;
	}
	
	@Override
	public String getShortCut(){
		return shortCutPrefix;
	}
    
	/**
	 * Builds a new button for an item; the listener captures the item itself, not its index, so
	 * inserts and removals do not shift which item a button selects.
	 */
	private NSPushButton createLink(M item){
		NSPushButton link = new NSPushButton();
		// Also set again in setLink; harmless repeat before the full setup.
		link.setType(E2PushButton.getButtonAspect(type, item.getPushButtonType()));
		setLink(item, link);
		
		if (item.getShortCutSuffix() != null) {
			// A null prefix counts as empty, so a suffix "A" with no prefix gives the shortcut
			// "A".
			String shortCut = (shortCutPrefix == null ? "" : shortCutPrefix) + item.getShortCutSuffix();
			int keyCode = E2Widget.computeKeyCode(shortCut);
			link.setShortCut(keyCode);
		}
		
		link.addActionListener(new E2ExecutableListListener(item));
		
		return link;
	}
	
	private void setLink(M item, NSPushButton link){
		// The item's own type, when set, takes priority over the list-wide type.
		link.setType(E2PushButton.getButtonAspect(type, item.getPushButtonType()));
		link.setText(item.getCaption());
		
		setLinkIcon(item, link);
		
		// An item-level icon position takes priority over the list default, which setIconPosition
		// relies on for items with a null position.
		link.setTextPosition(E2PushButton.getTextPosition(item.getIconPosition(), iconPosition));
		link.setTextAlignment(E2PushButton.getTextAlignment(item.getIconPosition(), iconPosition, INsTextAlignable.TextAlignment.Default));
		
		link.setToolTipText(item.getTooltip());
		link.setVisible(item.isVisible());
		link.setEnabled(PvExecutableItemsList.getCurrentEnabled(this, item));
		link.setNoFocusOnPointer(noFocusOnPointer);

        // With no list font, the button's current font is left as it is.
        if (fontE2 != null)
            link.setFont(fontE2);
		link.setStyleName(PvExecutableItemsList.getCurrentStyleName(this, item));
	}
	
	private void setLinkIcon(INsItemModel item, NSPushButton link){
		ImageReference icon = E2AppInstance.getE2AppInstance().getImageReference(item.getIcon());
		// Each icon is set only when it differs, so an unchanged reference does not touch the
		// button.
		if (!PvTools.equals(icon, link.getIcon()))
			link.setIcon(icon);
		
		icon = E2AppInstance.getE2AppInstance().getImageReference(item.getRolloverIcon());
		if (!PvTools.equals(icon, link.getRolloverIcon()))
			link.setRolloverIcon(icon);
		
		icon = E2AppInstance.getE2AppInstance().getImageReference(item.getPressedIcon());
		if (!PvTools.equals(icon, link.getPressedIcon()))
			link.setPressedIcon(icon);
		
		icon = E2AppInstance.getE2AppInstance().getImageReference(item.getDisabledIcon());
		if (!PvTools.equals(icon, link.getDisabledIcon()))
			link.setDisabledIcon(icon);
	}
	
    private void removeAll() {
        itemsList.clear();
        
        getNativeComponent().removeAll();
        updateSizePosition();
    }
    
    /**
     * Index must be valid in both lists, or the removal fails partway with the two out of step.
     */
    private void remove(int index) {
        itemsList.remove(index);
        
        getNativeComponent().remove(index);
        updateSizePosition();
    }
    
    private void add(String option, Object data){
    	PvExecutableItemsList.add(this, option, data);
    }
    
    private void add(int index, String option, Object data){
    	PvExecutableItemsList.add(this, index, option, data);
    }
    
    private void set(int index, String option, Object data){
    	// An out-of-range index is ignored without error.
    	if ((index < 0) || (index >= getRowCount()))
    		return;
    	
    	// Positionnement données item
    	M item = itemsList.get(index);

    	item.setCaption(option);
    	item.setData(data);
    	
		// Reuses the existing button at the same index rather than creating a new one.
		setLink(item, (NSPushButton)getNativeComponent().getComponent(index));

        updateSizePosition();
    }
	
	/**
	 * <pre>
	 *             Identifié dans la liste ?
	 * </pre>
	 * 
     * @param id   Identifiant.
	 * @return      Indice de l'item en cas de succès, -1 sinon.
	 */
	private int getItemIndex(String id){
		return PvExecutableItemsList.getItemIndex(this, id);
	}
	
	/**
	 * <pre>
	 *             Dans la liste ?
	 * </pre>
	 * 
	 * @param item  Item.
	 * @return      Indice de l'item en cas de succès, -1 sinon.
	 */
	private int getItemIndex(M item){
		return PvExecutableItemsList.getItemIndex(this, item);
	}
    
    /**
     * Retourne la l'objet exécutable lié à la dernière action "run".
     * @deprecated Utiliser {@link IPvExecutableItemsList#getSelected()}
     */
    @Deprecated
    public M getExecutedItem(){
        return getSelected();
    }

    
    /**
     * Alimente la liste par les items.
     * @param itemsList
     */
    public void setItemsList(M[] itemsList) {
    	PvExecutableItemsList.setItemsList(this, itemsList);
    }

    public void update() {
		for (int index = 0; index < itemsList.size(); index++) {
			// Couples associés
			update(index, false);
		}
		
		// Libellé des boutons
		NsLocaleBundle.localizeComponent(this);
    }

    /**
     * Alimente l'item associé à l'identifiant passé en paramètre
     * @param id Identifiant.
     */
    public void update(String id) {
    	// Recherche identifiant
    	int index = getItemIndex(id);
    	
    	// Traitement item
    	update(index, true);
    }
    
    /**
     * Actualisation item
     * @param item Item.
     */
    public void update(M item) {
    	// Recherche identifiant
    	int index = getItemIndex(item);
    	
    	// Traitement item
    	update(index, true);
    }

    /**
     * Actualisation item
     * @param index         Indice item.
     * @param updateGraphic Mise à jour des données graphiques ?
     */
    private void update(int index, boolean updateGraphic) {
    	// A -1 from a failed id or item lookup is ignored.
    	if (index < 0)
    		return;
    	
    	M item = itemsList.get(index);
        // Couples associés
        associated.setOption(index, item.getCaption());
        associated.setValue(index, item.getData());
        
        // Reapplies every button property, including enabled state and style, not only the
        // caption.
        setLink(item, (NSPushButton)getNativeComponent().getComponent(index));
        
    	if (updateGraphic)
    		// Libellé des boutons
    		NsLocaleBundle.localizeComponent(this);
    }
    
    
    /**
     * Retourne l'objet associé à l'identifiant.
     */
    public M getItem(String id) {
    	return PvExecutableItemsList.getItem(this, id);
    }

    /**
     * Positionne l'indicateur de désactivation de l'item sélectionné, s'il y a lieu.
     */
    public void setDisableSelectedItem(boolean disableSelectedItem){
        // Clears the selection first so the previously selected item is not left rendered with the
        // old flag.
        clearSelection();
        this.disableSelectedItem = disableSelectedItem;
    }
    
    /**
     * Retourne l'indicateur de désactivation de l'item sélectionné, s'il y a lieu.
     * @return  boolean
     */
    public boolean isDisableSelectedItem(){
        return disableSelectedItem;
    }
    
    /**
     * Positionne l'indicateur de mise en valeur de l'item sélectionné, s'il y a lieu.
     */
    public void setHighlightSelectedItem(boolean highlightSelectedItem){
        clearSelection();
        this.highlightSelectedItem = highlightSelectedItem;
    }
    
    /**
     * Retourne l'indicateur de mise en valeur de l'item sélectionné, s'il y a lieu.
     * @return  boolean
     */
    public boolean isHighlightSelectedItem(){
        return highlightSelectedItem;
    }

    /**
     * Positionne le style de la police.
     */
    @Override
    public void setFont(NsFont font){
    	super.setFont(font);
    	
    	fontE2 = E2Tools.E2FontNs2Echo2(font);
    	// Items with their own style name keep the style's font; only unstyled buttons get the
    	// list font.
    	for (M item : getItemsList())
    		if (item.getStyleName() == null) {
        		int index = getItemIndex(item);
        		NSPushButton link = (NSPushButton)getNativeComponent().getComponent(index);
        		link.setFont(fontE2);
        	}
    }
    
	public Object getItemData(int index){
		return PvAssociatable.getItemData(this, index);
	}
	
	public String getItemText(int index){
		return PvAssociatable.getItemText(this, index);
	}
	
	public String getItemValue(int index){
		return PvAssociatable.getItemValue(this, index);
	}
    
    /**
     * Retourne l'objet associé à la sélection.
     * @return Objet.
     */
    public Object getData() {
    	if (getSelected() == null)
    		return null;
    	
    	return getSelected().getData();
    }
    
    /**
     * Retourne la valeur de la caption du bouton en vue de son affichage.
     * @return Caption.
     */
    public String getText() {
    	if (getSelected() == null)
    		return null;
    	
    	return getSelected().getCaption();
    }

    /**
     * Retourne la valeur de l'objet associé.
     * Convertit la valeur rendue par l'IHM en chaîne de caractères.
     * @return Valeur.
     */
    @Override
    public String getValue() {
		if (getSelected() == null)
			return null;
		if (getSelected().getData() == null)
		    return null;
    	
    	// Returns the data's toString(), which setValue uses as the match key.
    	return getSelected().getData().toString();
    }
    
    /**
     * Insertion d'un couple à l'indice indiqué.
     * 
     * @param index:  indice du couple.
     * @param option: libellé.
     * @param data:   donnée en couple.
     */
    public void insert(int index, String option, Object data){
    	PvAssociatable.insert(this, index, option, data);
    	// The association is updated before the button is added, keeping the two in step.
    	add(index, option, data);
    }
    
    /**
     * Insertions de couples à l'indice indiqué.
     * 
     * @param index:  indice de départ d'insertion des couples.
     * @param couples: couples à insérer.
     * 
     * La première dimension de la liste correspond aux enregistrements.
     * La deuxième aux champs du n-uplet (nécessairement 2).
     */
    public void insert(int index, String[][] couples){
    	PvAssociatable.insert(this, index, couples);
    }
    
    /**
     * Insertion d'un couple en fin de liste.
     * 
     * @param option: libellé.
     * @param data:   donnée en couple.
     */
    public void insertAtEnd(String option, Object data){    	
    	PvAssociatable.insertAtEnd(this, option, data);
    	add(option, data);
    }
    
    /**
     * Insertions de couples en fin de liste.
     * 
     * @param couples: couples à insérer.
     * 
     * La première dimension de la liste correspond aux enregistrements.
     * La deuxième aux champs du n-uplet (nécessairement 2).
     */
    public void insertAtEnd(String[][] couples){
    	PvAssociatable.insertAtEnd(this, couples);
    }
    
    /**
     * Positionne le contrôle par les valeurs d'une énumération.
     * @param enumClass Classe de l'énumération.
     */
    public void setAssociatableEnum(Class<? extends Enum <?>> enumClass){
    	this.enumClass = enumClass;
    	PvAssociatable.setAssociatableEnum(this, enumClass);
    }
    
    /**
     * Retourne la classe de l'énumération associée s'il y a lieu.
     * @return Classe Java.
     */
    public Class<? extends Enum <?>> getAssociatableEnum(){
    	return enumClass;
    }
    
    /**
     * Positionne le contrôle par les valeurs d'un paramètre.
     */
    public void setCodeArray(String codeArray){
    	this.codeArray = codeArray;
    	PvAssociatable.setCodeArray(this, codeArray);
    }
    
    /**
     * Retourne le nom du paramètre lié.
     * @return Code du paramètre.
     */
    public String getCodeArray(){
    	return codeArray;
    }

    /**
     * Affecte des données l'item spécifié par son indice.
     * @param index Indice du couple.
     * @param text  Libellé de l'item.
     * @param data  Donnée associées à l'item.
     */
    public void setItem(int index, String text, Object data){
    	PvAssociatable.setItem(this, index, text, data);
    	set(index, text, data);
    }
    
    /**
     * Positionne la valeur de l'objet associé.
     * @param value Objet.
     */
    public void setData(Object value) {
        for (M item : itemsList){
            // Every matching item is selected in list order, so with duplicate data the last match
            // ends up selected; a null value matches nothing.
            if ((item.getData() != null) && item.getData().equals(value))
            	PvExecutableItemsList.changeSelectedItem(E2ExecutableItemsList.this, item, false);
        }
        
    }
    
    /**
     * Positionne la valeur de l'objet associé.
     * Convertit la valeur passée en paramètre dans le type d'objet associé.
     * @param value Valeur.
     */
    @Override
    public void setValue(String value) {
        for (M item : itemsList){
            // Compares by toString(), so different data with the same text counts as equal.
            if ((item.getData() != null) && item.getData().toString().equals(value))
            	PvExecutableItemsList.changeSelectedItem(E2ExecutableItemsList.this, item, false);
        }
    }
    
    /**
     * Supprime tous les couples.
     */
    public void deleteAll(){
    	// Localized keys go first, while the indexes they are stored under are still valid.
    	PvLocaleBundle.removeAllIndexedLocalizedKey(this);
    	
    	PvAssociatable.deleteAll(this);
    	removeAll();
    }
    
    /**
     * Supprime le couple d'indice passé en paramètre.
     * @param index Indice du couple à supprimer.
     */
    public void deleteAt(int index){
    	PvLocaleBundle.removeIndexedLocalizedKey(this, index);
    	
    	PvAssociatable.deleteAt(this, index);
    	remove(index);
    }
    
	@Override
	public Object getRow(int index) {
		return getItemData(index);
	}
    
    public int getRowCount(){
    	return PvAssociatable.getRowCount(this);
    }

    public List<? extends Object> getRows(){
        return PvMultiRowable.getRows(this);
    }

    @SuppressWarnings("unchecked")
	public void insert(int index, Collection<? extends Object> items){
    	PvMultiRowable.insert(this, index, items);
    }
    
    @SuppressWarnings("unchecked")
	public void insert(int index, Object item){
    	// Bounds are corrected before use, so an out-of-range index is clamped instead of failing.
    	index = PvMultiRowable.correctBounds(this, index);
    	PvAssociatable.insert(this, index, item.toString(), item);
    	// The button gets null data; the object itself is kept only in the association.
    	add(index, item.toString(), null);
    }
    
    public void insertAtEnd(Collection<? extends Object> items){
    	PvMultiRowable.insertAtEnd(this, items);
    }
    
    @SuppressWarnings("unchecked")
	public void insertAtEnd(Object item){
    	PvAssociatable.insertAtEnd(this, item.toString(), item);
    	add(item.toString(), null);
    }
    
	public List<M> internalGetItemsList() {
		return itemsList;
	}
	
	public void internalAdd(M item){
        int level = 0;
        // Only bullet models carry a nesting level; all other items sit at level 0.
        if (item instanceof INsBulletItemModel) {
            INsBulletItemModel bulletItem = (INsBulletItemModel)item;
            level = bulletItem.getLevel();
        }
        getNativeComponent().addItem(createLink(item), level);
        // The button is added before the model, so the native component and the list agree once
        // both lines have run.
        itemsList.add(item);

        updateSizePosition();
	}
	
	public void internalAdd(int index, M item){
        int level = 0;
        if (item instanceof INsBulletItemModel) {
            INsBulletItemModel bulletItem = (INsBulletItemModel)item;
            level = bulletItem.getLevel();
        }
        getNativeComponent().addItem(createLink(item), index, level); 
        itemsList.add(index, item);

        updateSizePosition();
	}

	public PvAssociatable<Object> getAssociatable(){
		return associated;
	}

	/**
	 * @return Aspect des boutons matérialisant les opérations / Action / Sous-menu.
	 */
	public INsPushButton.PushButtonType getPushButtonType() {
		return type;
	}

	/**
	 * @param type Aspect des boutons matérialisant les opérations / Action / Sous-menu.
	 */
	public void setPushButtonType(INsPushButton.PushButtonType type) {
		// A null type is ignored, so the current aspect is kept.
		if (type == null)
			return;
		
		// Pas de modification ?
		if (this.type == type)
			return;
		
		this.type = type;
		
		// Only items without their own type follow the list-wide change.
		for (M item : getItemsList())
			if (item.getPushButtonType() == null) {
				// MàJ aspect boutons
				int index = getItemIndex(item);
				NSPushButton link = (NSPushButton)getNativeComponent().getComponent(index);
				link.setType(E2PushButton.getButtonAspect(type, null));
			}
		
		updateSizePosition();
	}
	
	/**
	 * @return Positionnement de l'icone par rapport au libellé (cf. IconPosition).
	 */
	public INsIconPositionable.IconPosition getIconPosition() {
		return iconPosition;
	}

	/**
	 * @param position Positionnement de l'icone par rapport au libellé (cf. IconPosition).
	 */
	public void setIconPosition(INsIconPositionable.IconPosition position) {
		// Pas de modification ?
		if (iconPosition == position)
			return;
		
		iconPosition = position;

		for (M item : getItemsList())
			if (item.getIconPosition() == null) {
				// MàJ position icone et alignement texte
				int index = getItemIndex(item);
				NSPushButton link = (NSPushButton)getNativeComponent().getComponent(index);
				link.setTextPosition(E2PushButton.getTextPosition(null, iconPosition));
				link.setTextAlignment(E2PushButton.getTextAlignment(null, iconPosition, INsTextAlignable.TextAlignment.Default));
			}

		updateSizePosition();
	}

	/**
	 * <pre>
	 *             Identifié dans la liste ?
	 * </pre>
	 * 
	 * @param id   Identifiant.
	 * @return      Indice du menu en cas de succès, -1 sinon.
	 */
	public int indexOf(String id) {
		return PvExecutableItemsList.indexOf(this, id);
	}
	
	/**
	 * <pre>
	 *             Dans la liste ?
	 * </pre>
	 * 
	 * @param item  Item.
	 * @return      Indice du menu en cas de succès, -1 sinon.
	 */
	public int indexOf(M item){
		return PvExecutableItemsList.indexOf(this, item);
	}

	public void setNoFocusOnPointer(boolean noFocusOnPointer){
		this.noFocusOnPointer = noFocusOnPointer;
		// A full update is needed because existing buttons only pick up the flag in setLink.
		update();
	}
	
	public boolean isNoFocusOnPointer(){
		return noFocusOnPointer;
	}

	@Override
	public boolean isSelected(M row) {
		// Checks identity, not equals, so an equal but distinct item does not count as selected.
		return (row != null) && (getSelected() == row);
	}

	@Override
	public boolean isSelectedObject(String id) {
		return isSelected(getItem(id));
	}

	@Override
	public void setSelected(M row) {
		// A null row is ignored; clearSelection is the way to deselect.
		if (row != null)
			PvExecutableItemsList.changeSelectedItem(E2ExecutableItemsList.this, row, false);
	}

	@Override
	public void setSelectedObject(String id) {
		setSelected(getItem(id));
	}
	
	public boolean isSelected() {
		return getSelected() != null;
	}

	public void clearSelection() {
		PvExecutableItemsList.changeSelectedItem(E2ExecutableItemsList.this, null, false);
	}
	
	@Override
	public M getSelected() {
		return executableItem;
	}
	
	public void setExecutableItem(M selectableItem){
		executableItem = selectableItem;
	}
	
	@Override
	public String getSelectedObject() {
		if (getSelected() == null)
			return null;
		
		return getSelected().getId();
	}
	
	public void setText(String text){
        if (getSelected() == null)
            return;
		
        getSelected().setCaption(text);
        update(getSelected());
	}
	
    public void updateItem(int index, boolean enabled, String styleName){
        // Index is checked against the native component, not itemsList, and out-of-range values
        // are ignored.
        if ((index >= 0) && (index < getNativeComponent().getComponentCount())) {
        	Component itemComponent = getNativeComponent().getComponent(index);
        	itemComponent.setEnabled(enabled);
        	itemComponent.setStyleName(styleName);
        }
    }
    
    public Object getStateValue() {
        return getValue();
    }

    public void setStateValue(Object stateValue) {
        // Other types are ignored silently; null is passed on and so matches no item.
        if ((stateValue instanceof String) || (stateValue == null))
            setValue((String)stateValue);
    }
    
   	public void setWorkFlowState(Integer userTag, 
							   	 String oldView, 
							   	 String newView, 
							   	 String transition, 
							   	 Map<String, ?> flowData){
   		PvExecutableItemsList.setWorkFlowState(this, userTag, oldView, newView, transition, flowData);
   	}

}
