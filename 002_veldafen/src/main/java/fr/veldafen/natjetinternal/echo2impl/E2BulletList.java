/*
 * Wraps an NSBulletList as an executable items list of bullet item models. An INsBulletItemModel
 * item has its caption and data registered through PvAssociatable and is then kept in the
 * inherited itemsList; any other object is handled by the superclass. Property loading goes
 * through PvBulletList, and a null push button type falls back to Url.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSBulletList;
import fr.veldafen.natjet.control.INsBulletItemModel;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsPushButton;
import fr.veldafen.natjet.control.NsDefaultBulletItemModel;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvAssociatable;
import fr.veldafen.natjetinternal.behavior.PvExecutableItemsList;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.control.IPvBulletList;
import fr.veldafen.natjetinternal.control.PvBulletList;

import java.util.List;
import java.util.Map;

@NsCopyright
public class E2BulletList extends E2ExecutableItemsList<INsBulletItemModel>
						   implements IPvBulletList {

	public E2BulletList(IPvHierarchicalComponent parentComp, E2Pane parent) {
		super(INsComponentType.Type.NSCBulletList, parentComp, parent, new NSBulletList());
	}

	public E2BulletList(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
		this(parentComp, parent);
		setLoadProperties(properties);
	}

	@Override
	public void setLoadProperties(Map<String, Object> loadProperties) {
		PvBulletList.setDefaultProperties(this);
		PvBulletList.setLoadProperties(this, loadProperties);
	}

	@Override
	public void setItemsList(List<INsBulletItemModel> itemsList) {
		// The list is converted to an array so the shared PvExecutableItemsList helper can fill
		// the component.
		PvExecutableItemsList.setItemsList(this, itemsList.toArray(new INsBulletItemModel[0]));
	}

	@Override
	public NSBulletList getNativeComponent() {
		return (NSBulletList)super.getNativeComponent();
	}

	@Override
	public NsDefaultBulletItemModel createModel() {
		return new NsDefaultBulletItemModel();
	}

	@Override
	public int getPreferredWidth() {
		// The native width extent is turned into a plain int by E2Tools.
		return E2Tools.getExtentValue(getNativeComponent().getWidth());
	}

	@Override
	public INsBulletItemModel[] getItemsList() {
		// Returns a new array each time, so callers can change its slots without touching
		// itemsList.
		return itemsList.toArray(new INsBulletItemModel[itemsList.size()]);
	}

	@Override
	public void insertAtEnd(Object item) {
		if(item instanceof INsBulletItemModel) {
			// Caption and data are registered first, then the model itself is stored so
			// getItemsList can return it.
			PvAssociatable.insertAtEnd(this, ((INsBulletItemModel)item).getCaption(), ((INsBulletItemModel)item).getData());
			internalAdd((INsBulletItemModel)item);			
		}
		else super.insertAtEnd(item);
	}

	@Override
	public void insert(int index, Object item) {
		// The index is corrected by PvMultiRowable before either branch runs, so model items and
		// other objects both get the same bounded position.
		index = PvMultiRowable.correctBounds(this, index);
		if(item instanceof INsBulletItemModel) {
			PvAssociatable.insert(this, index, ((INsBulletItemModel)item).getCaption(), ((INsBulletItemModel)item).getData());
			internalAdd(index, (INsBulletItemModel)item);
		}
		else super.insert(index, item);
	}

	@Override
	public void setPushButtonType(INsPushButton.PushButtonType type) {
		// A null type is replaced by Url, so the superclass never receives null.
		super.setPushButtonType(type == null ? INsPushButton.PushButtonType.Url : type);
	}
	
}
