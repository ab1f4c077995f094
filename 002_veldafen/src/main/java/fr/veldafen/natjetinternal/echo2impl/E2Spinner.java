/*
 * Adapts a native spinner to the framework's numeric spinner control. Bounds, value, step and
 * circular mode are forwarded to the native component. Properties load as the PvSpinner defaults
 * followed by the supplied map. Bounds and value are read back by casting the native values to
 * Integer. The deprecated min/max accessors delegate to getMinimum/getMaximum and
 * setMinimum/setMaximum, converting the Number through PvTools.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSSpinner;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvSpinner;
import fr.veldafen.natjetinternal.control.PvSpinner;
import fr.veldafen.natjetinternal.util.PvTools;

import java.util.Map;

/**
 * Implémentation du composant de saisie de type spinner.
 *
 */
@NsCopyright
public class E2Spinner 
	extends E2TextComponent 
	implements IPvSpinner
{
	/**
	 * Constructeur.
	 * @param parent
	 */
	public E2Spinner(IPvHierarchicalComponent parentComp, E2Pane parent) 
	{
		// Each instance wraps a fresh native spinner.
		super(INsComponentType.Type.NSCSpinner, parentComp,parent,new NSSpinner());
	}

	/**
	 * Constructeur.
	 * @param parent
	 */
	public E2Spinner(IPvHierarchicalComponent parentComp, Map<String,Object> properties, E2Pane parent) 
	{
		// The native component is built before properties are loaded, because loading writes to
		// it.
		this( parentComp , parent );
        setLoadProperties( properties );
	}

    public void setLoadProperties(Map<String,Object> loadProperties) 
    {
    	// Defaults go first so that keys in the map override them.
    	PvSpinner.setDefaultProperties( this );
    	
    	PvSpinner.setLoadProperties( this , loadProperties );
	}

	public NSSpinner getNativeComponent() 
	{
		return (NSSpinner) super.getNativeComponent();
	}
	
	@Deprecated
	public Integer getMaxValue() 
	{
		return getMaximum();
	}

	@Deprecated
	public Integer getMinValue() 
	{
		return getMinimum();
	}

	@Deprecated
	public void setMaxValue(Number maxValue) 
	{
		// The Number is converted with PvTools.getIntegerFromObject before being handed to the
		// current setter.
		setMaximum( PvTools.getIntegerFromObject(null, maxValue) );
	}

	@Deprecated
    public void setMinValue(Number minValue) 
    {
		setMinimum( PvTools.getIntegerFromObject(null, minValue) );
	}

	public Integer getMaximum()
	{
		// Requires the native maximum to be an Integer or null, since any other Number type makes
		// this cast throw.
		return (Integer) getNativeComponent().getMaxValue();
	}

	public Integer getMinimum() 
	{
		return (Integer) getNativeComponent().getMinValue();
	}

	public void setMaximum(Integer maximum) 
	{
		getNativeComponent().setMaxValue(maximum);
	}

	public void setMinimum(Integer minimum) 
	{
		getNativeComponent().setMinValue(minimum);		
	}

	// ---------------------------------- méthodes de la classe NsNumericEntry -----------------------------
	
	public Integer getNativeValue() 
	{
		// Same Integer-or-null requirement applies to the native value.
		return (Integer) getNativeComponent().getValue();
	}

	public void setValue(Number value) 
	{
		getNativeComponent().setValue(value);
	}

	public PvConfigEntry.AutoCheck getTriggerAutoCheckMessage() 
	{
		return PvSpinner.getAutoCheckMessage(this);
	}

	public boolean isCircular() 
	{
		return getNativeComponent().isCircular();
	}
	
	public void setCircular( boolean mode )
	{
		getNativeComponent().setCircular(mode);
	}

	public int getStep() 
	{
		return getNativeComponent().getStep();
	}
	
	public void setStep( int step )
	{
		// Steps below 1 are clamped. For example, 0 and -5 both become 1, so the stored step is at
		// least 1.
		if ( step < 1 ) 
		{
			step = 1;
		}
		getNativeComponent().setStep(step);
	}

	// METHODES DE LA CLASSE PvState
	
	/* (non-Javadoc)
	 * @see fr.veldafen.natjetinternal.behavior.PvState#getStateValue()
	 */
	public Object getStateValue() 
	{
		return getNativeValue();
	}

	/* (non-Javadoc)
	 * @see fr.veldafen.natjetinternal.behavior.PvState#setStateValue(java.lang.Object)
	 */
	public void setStateValue( Object stateValue ) 
	{
		// Only Number or null is applied, and null is passed to the native spinner unchanged;
		// other types are ignored.
		if ( stateValue instanceof Number || stateValue == null )
		{
			setValue( (Number) stateValue );
		}
	}
}
