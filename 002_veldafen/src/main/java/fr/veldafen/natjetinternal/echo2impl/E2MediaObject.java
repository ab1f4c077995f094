/*
 * Wraps an NSMediaObject and forwards every data, class id, type, parameter and attribute accessor
 * to it. Building with a property map first runs the plain constructor, then sets defaults and
 * applies the map through PvMediaObject. setData without a flag derives the wait-for-resource
 * choice from the servlet URI usage setting.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.natjet.component.NSMediaObject;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvMediaObject;
import fr.veldafen.natjetinternal.control.PvMediaObject;

import java.util.Map;

/**
 * Implementation de Intermod MediaObject avec Natjet
 * 
 *
 */
public class E2MediaObject extends E2Component implements IPvMediaObject {

	
	/**
	 * Constructeur
	 * 
	 * @param parentComp
	 * @param parent
	 */
	public E2MediaObject(IPvHierarchicalComponent parentComp, E2Pane parent) {
		super(INsComponentType.Type.NSCMediaObject,parentComp,parent,new NSMediaObject());
	}

	/**
	 * Constructeur
	 * 
	 * @param parentComp
	 * @param properties
	 * @param parent
	 */
	public E2MediaObject(IPvHierarchicalComponent parentComp,
			Map<String, Object> properties, E2Pane parent) {
		this(parentComp,parent);
		// Runs only after the chained constructor has created the native component that the
		// properties are written to.
		setLoadProperties(properties);
	}

	@Override
	public NSMediaObject getNativeComponent() {
		return (NSMediaObject) super.getNativeComponent();
	}

	@Override
	public void setLoadProperties(Map<String, Object> loadProperties) {
		// Defaults are set before the map is applied, so any property missing from the map keeps
		// its default.
		PvMediaObject.setDefaultProperties(this);
		PvMediaObject.setLoadProperties(this, loadProperties);
	}

	public String getData() {
		return getNativeComponent().getData();
	}

	public void setData(String data) {
		// The flag is the negation of the setting: if UseServletUri is selected, setData(data,
		// false) is called; if it is not selected, setData(data, true) is called.
		setData(data,!PvConfigEntry.UsageSettings.UseServletUri.isSelected().booleanValue());
	}

	public void setData(String data,boolean waitResource) {
		getNativeComponent().setData(data,waitResource);
	}

	public String getClassId() {
		return getNativeComponent().getClassId();
	}

	public void setClassId(String classId) {
		getNativeComponent().setClassId(classId);
	}

	public String getType() {
		return getNativeComponent().getType();
	}

	public void setType(String type) {
		getNativeComponent().setType(type);
	}

	public Map<String, String> getParams() {
		return getNativeComponent().getParams();
	}

	public void setParams(Map<String, String> params) {
		getNativeComponent().setParams(params);
	}

	public Map<String, String> getAttributes() {
		return getNativeComponent().getAttributes();
	}

	public void setAttributes(Map<String, String> attributes) {
		getNativeComponent().setAttributes(attributes);
	}
	
}
