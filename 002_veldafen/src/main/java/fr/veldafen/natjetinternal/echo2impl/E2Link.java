/*
 * Backs an IPvLink with an Echo2 NSLink created in the constructor. Caption, URL, outward mode and
 * alignment are read from and written to that native link, with alignment values converted by
 * E2Tools. The caption doubles as the saved state value.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.component.NSLink;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvLink;
import fr.veldafen.natjetinternal.control.PvLink;

import java.util.Map;

/**
 * IPvLink implementation for Echo2.
 * 
 */
@NsCopyright
public class E2Link extends E2Component implements IPvLink {

    public E2Link(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCLink, parentComp, parent, new NSLink());
    }
    
    public E2Link(IPvHierarchicalComponent parentComp, 
			Map<String,Object> properties, E2Pane parent) {
    	this(parentComp, parent);
    	
    	// The map is applied only after the native link exists, since the load step sets its
    	// properties through this object.
    	setLoadProperties(properties);
    }
    
    public void setLoadProperties(Map<String,Object> loadProperties) {
    	// Defaults are set first and the loaded map second, so any property in the map overrides
    	// its default.
    	PvLink.setDefaultProperties(this);
    	PvLink.setLoadProperties(this,loadProperties);
    }
    
    @Override
    public NSLink getNativeComponent() {
        return (NSLink) super.getNativeComponent();
    }

    public INsTextAlignable.TextAlignment getAlignment() {
        // The native alignment is mapped back to the platform-neutral TextAlignment by E2Tools;
        // setAlignment does the reverse mapping.
        return E2Tools.getTextAlignment(getNativeComponent().getAlignment());
    }
    
    //Pour Echo2 le setStyle ne gère pas l'alignement
    public void setStyleAlignment(INsTextAlignable.TextAlignment alignment) { }
    
    public void setAlignment(INsTextAlignable.TextAlignment alignment) {
        getNativeComponent().setAlignment(E2Tools.getE2Alignment(alignment));
    }

    public String getCaption() {
        return getNativeComponent().getText();
    }

    public void setCaption(String newvalue) {
        getNativeComponent().setText(newvalue);
    }

    public String getUrl() {
        return getNativeComponent().getUrl();
    }

    public void setUrl(String url) {
        getNativeComponent().setUrl(url);
    }

    public boolean isOutwardMode() {
        return getNativeComponent().isOutwardMode();
    }

    public void setOutwardMode(boolean outwardMode) {
        getNativeComponent().setOutwardMode(outwardMode);
    }
    
    /**
     * The state saved and restored for a link is just its caption text.
     */
    public Object getStateValue() {
		return getCaption();
	}

	public void setStateValue(Object stateValue) {
		// A null value is passed on and sets a null caption; a value of any other non-String type
		// is ignored.
		if ( stateValue instanceof String || stateValue == null ) {
			setCaption((String)stateValue);
		}
	}

}
