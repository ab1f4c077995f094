/*
 * Applies property values to a data object control in two cases: on project load the values come
 * from a property map, and on project creation fixed defaults are set. Both paths first hand the
 * name-related properties to PvNameable, then set the data object's own properties.
 */
package fr.veldafen.natjetinternal.dataobject;

import fr.veldafen.natjet.control.INsDataObjectConstants;
import fr.veldafen.natjet.dataobject.INsDataObject;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.behavior.PvNameable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Map;

public class PvDataObject {

	/**
	 * initialisation des propriétés dans le cas d'un chargement d'un projet
	 */
	public static void setLoadProperties(INsDataObject ctrl, Map<String,Object> loadProperties){

		// Each property below is set only when its key is in the map, so a missing key leaves the
		// control's current value unchanged.
		PvNameable.setLoadProperties(ctrl, loadProperties);

		// The stored value is cast to NsForm, so a value of any other type fails with
		// ClassCastException.
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsDataObject.properties.ParentForm))
			ctrl.setParentForm((NsForm) 
					PvPropertiesMapFactory.getObjectProperty(loadProperties, INsDataObject.properties.ParentForm));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsDataObject.properties.BeanClass))
			ctrl.setBeanClass(PvPropertiesMapFactory.getTextProperty(loadProperties, INsDataObject.properties.BeanClass));	
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsDataObject.properties.PersistenceMode))
			ctrl.setPersistenceMode(
					PvPropertiesMapFactory.getEnumProperty(loadProperties, INsDataObject.properties.PersistenceMode, INsDataObjectConstants.PersistenceMode.class));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsDataObject.properties.AutoCommit))
			ctrl.setAutoCommit(PvPropertiesMapFactory.getBooleanProperty(loadProperties, INsDataObject.properties.AutoCommit));

	}
	
	/**
	 * initialisation des propriétés dans le cas d'une création d'un projet
	 */
	public static void setDefaultProperties(INsDataObject ctrl){
		
		// The name is set after this call, so "dataObject" overrides any name the nameable
		// defaults put in place.
		PvNameable.setDefaultProperties(ctrl);
		
		// Initialisation des autres propriétés
		ctrl.setName("dataObject");
		ctrl.setBeanClass("");
		ctrl.setPersistenceMode(INsDataObjectConstants.PersistenceMode.None);
	}
	

}
