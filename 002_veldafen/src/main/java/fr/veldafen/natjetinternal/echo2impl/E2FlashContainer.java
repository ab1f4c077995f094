/*
 * Binds an NSFlashContainer widget to the NSCFlashContainer component type and forwards data,
 * parameters and flash vars to it. Class id and type are fixed: getClassId always returns null,
 * getType always returns the Flash MIME type, and both setters ignore their argument. The
 * properties constructor applies defaults first and then the given map.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.natjet.component.NSFlashContainer;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvFlashContainer;
import fr.veldafen.natjetinternal.control.PvFlashContainer;

import java.util.Map;

public class E2FlashContainer extends E2Component implements IPvFlashContainer{
	
	/**
	 * Returned by getType no matter what setType receives.
	 */
	final String defaultMimeType = "application/x-shockwave-flash";
	
	/** 
     * Constructeur
     * @param parentComp     conteneur parent
     * @param parent         composant parent
     */
    public E2FlashContainer(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCFlashContainer, parentComp, parent, new NSFlashContainer());
    }

    public E2FlashContainer(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
    	this(parentComp, parent);
    	setLoadProperties(properties);
    }

	@Override
	public NSFlashContainer getNativeComponent() {
		return (NSFlashContainer)super.getNativeComponent();
	}
    
	@Override
	public void setLoadProperties(Map<String, Object> loadProperties){
    	// Defaults are applied first, so keys missing from the map fall back to them.
    	PvFlashContainer.setDefaultProperties(this);
    	PvFlashContainer.setLoadProperties(this, loadProperties);
	}

	@Override
	public String getData() {
		return getNativeComponent().getData();
	}

	@Override
	public void setData(String data) {
		getNativeComponent().setData(data);
	}

	@Override
	public String getClassId() {
		return null;
	}

	/**
	 * The argument is ignored, so getClassId keeps returning null.
	 */
	@Override
	public void setClassId(String classId) {
	}
	
	@Override
	public String getType() {
		return defaultMimeType;
	}

	/**
	 * The argument is ignored, so getType keeps returning the default MIME type.
	 */
	@Override
	public void setType(String type) {
	}

	@Override
	public Map<String, String> getParams() {
		return getNativeComponent().getParams();
	}

	@Override
	public void setParams(Map<String, String> params) {
		getNativeComponent().setParams(params);
	}

	@Override
	public String getFlashVars() {
		return getNativeComponent().getFlashVars();
	}

	@Override
	public void setFlashVars(String vars) {
		getNativeComponent().setFlashVars(vars);
	}

}
