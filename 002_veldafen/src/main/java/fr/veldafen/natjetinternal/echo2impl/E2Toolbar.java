/*
 * Toolbar whose items are INsToolbarItemModel entries, shown on a native NSToolbar. Inserting a
 * model records its caption and data through PvAssociatable and adds the model itself with
 * internalAdd. Any other data is handed to the superclass insert methods. The properties
 * constructor applies PvToolbar defaults and then the loaded properties. A null push-button type
 * becomes Button.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSToolbar;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsPushButton;
import fr.veldafen.natjet.control.INsToolbarItemModel;
import fr.veldafen.natjet.control.NsDefaultToolbarItemModel;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvAssociatable;
import fr.veldafen.natjetinternal.behavior.PvExecutableItemsList;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.control.IPvToolbar;
import fr.veldafen.natjetinternal.control.PvToolbar;

import java.util.List;
import java.util.Map;

@NsCopyright
public class E2Toolbar extends E2ExecutableItemsList<INsToolbarItemModel> implements IPvToolbar {

    /**
     * Zero means no preferred height has been set.
     */
    public int preferredHeight = 0;

    public E2Toolbar(IPvHierarchicalComponent aparentComp, E2Pane aparent) {
        super(INsComponentType.Type.NSCToolbar, aparentComp, aparent, new NSToolbar());
    }


    public E2Toolbar(IPvHierarchicalComponent aparentComp, Map<String, Object> properties, E2Pane aparent) {
        this(aparentComp, aparent);
        setLoadProperties(properties);
    }

    @Override
    public void setLoadProperties(Map<String, Object> loadProperties) {
        PvToolbar.setDefaultProperties(this);
        PvToolbar.setLoadProperties(this, loadProperties);
    }

    public void setItemsList(List<INsToolbarItemModel> itemsList) {
        // The list is turned into an array because PvExecutableItemsList.setItemsList takes an
        // array of models.
        PvExecutableItemsList.setItemsList(this, itemsList.toArray(new INsToolbarItemModel[0]));
    }

    public NSToolbar getNativeComponent() {
        return (NSToolbar) super.getNativeComponent();
    }

    public NsDefaultToolbarItemModel createModel() {
        return new NsDefaultToolbarItemModel();
    }

    public void setPreferredHeight(int preferredHeight) {
        this.preferredHeight = preferredHeight;
    }

    public int getPreferredHeight() {
        if(preferredHeight == 0) {//Si non défini
            height = 31;//Valeur par défaut utilisées dans les autres composants
        }
        return preferredHeight;
    }

    public INsToolbarItemModel[] getItemsList() {
        // Callers get an array built from itemsList rather than the list itself.
        return itemsList.toArray(new INsToolbarItemModel[itemsList.size()]);
    }


    public void insertAtEnd(Object data) {
        if (data instanceof INsToolbarItemModel) {
            PvAssociatable.insertAtEnd(this, ((INsToolbarItemModel) data).getCaption(),
                    ((INsToolbarItemModel) data).getData());
            internalAdd((INsToolbarItemModel) data);
        } else {
            super.insertAtEnd(data);
        }
    }

    public void insert(int index, Object data) {
        // The index is clamped once by PvMultiRowable.correctBounds, so the associated
        // caption/data and the model are inserted at the same position.
        index = PvMultiRowable.correctBounds(this, index);
        if (data instanceof INsToolbarItemModel) {
            PvAssociatable.insert(this, index, ((INsToolbarItemModel) data).getCaption(),
                    ((INsToolbarItemModel) data).getData());
            internalAdd(index, (INsToolbarItemModel) data);
        } else {
            super.insert(index, data);
        }
    }

    @Override
    public void setPushButtonType(INsPushButton.PushButtonType atype) {
        // A null type is replaced by PushButtonType.Button before it reaches the superclass.
        super.setPushButtonType((atype == null ? INsPushButton.PushButtonType.Button : atype));
    }
}
