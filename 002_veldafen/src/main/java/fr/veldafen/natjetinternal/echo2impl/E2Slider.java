/*
 * Adapts a native slider, backed by a default bounded range model, to the framework's slider
 * control. Value, bounds, orientation, read-only state and change notification are forwarded to
 * the native component, while the slider type and the section size are kept here. Properties load
 * as the PvSlider defaults followed by the supplied map. Type and section depend on each other:
 * the section becomes the model extent only in Scrollbar mode, so changing the type reapplies the
 * section, recomputes auto size and reapplies the size. In Cursor mode a missing width or height
 * is replaced by a fixed rail extent.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsOrientable;
import fr.veldafen.natjet.component.NSSlider;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsSlider;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;
import fr.veldafen.natjet.echo.app.model.DefaultBoundedRangeModel;
import fr.veldafen.natjet.event.NsChangedEvent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvLabelAssociatable;
import fr.veldafen.natjetinternal.control.IPvSlider;
import fr.veldafen.natjetinternal.control.PvSlider;

import java.util.Map;

/**
 * Implémentation du curseur de saisie.
 */
@NsCopyright
public class E2Slider
	extends  E2Component
	implements  IPvSlider
{
	/**
	 * Section size is kept even in Cursor mode, so it can become the model extent once the type
	 * switches to Scrollbar.
	 */
	private int section = 0;
	private INsSlider.SliderType type = INsSlider.SliderType.Cursor;
	/**
	 * Non-null only while change events are activated; it also prevents the same listener from
	 * being registered twice.
	 */
	private ChangeListener changedListener = null;
	
    /**
     * Extent used in Cursor mode when no width or height is given; see setWidth and setHeight.
     */
    private static final Extent railSize = new Extent(5);


	/**
	 * Constructeur.
	 * @param parent
	 */
	public E2Slider( IPvHierarchicalComponent parentComp , E2Pane parent ) 
	{
		// Each instance wraps its own native slider and range model, so sliders never share bounds
		// or extent.
		super( INsComponentType.Type.NSCSlider , parentComp , parent , new NSSlider( new DefaultBoundedRangeModel() ) );
	}

    /**
     * Constructeur.
     * @param parent
     */
    public E2Slider( IPvHierarchicalComponent parentComp , Map<String,Object> properties , E2Pane parent ) 
    {
        // The native component must exist before properties are loaded, because loading writes
        // through to it.
        this( parentComp , parent );
        setLoadProperties( properties );
    }
	

	public void setLoadProperties(Map<String,Object> loadProperties)
	{
		// Defaults go first so that any key present in the map overrides them.
		PvSlider.setDefaultProperties( this );
		
        PvSlider.setLoadProperties( this , loadProperties );
	}
	
	public NSSlider  getNativeComponent()
	{
		return (NSSlider) super.getNativeComponent();
	}
	
   // Orientation native : 0 = horizontale, 1 = verticale
   public INsOrientable.OrientationType getOrientation()
    {
        // Any native orientation other than horizontal is reported as Vertical.
        return getNativeComponent().getOrientation() == NSSlider.HORIZONTAL 
                ? INsOrientable.OrientationType.Horizontal 
                : INsOrientable.OrientationType.Vertical;
    }

	public int getSection() 
	{
		return section;
	}

	public INsSlider.SliderType getSliderType() 
	{
		return type;
	}

	public int getNativeValue() 
	{
		return getNativeComponent().getValue();
	}

    public Integer getMaximum() 
    {
        return getNativeComponent().getModel().getMaximum();
    }

    public Integer getMinimum() 
    {
        return getNativeComponent().getModel().getMinimum();
    }


    public void setMaximum(Integer maximum) 
    {
		// A null maximum resets the bound to 100 instead of clearing it.
		getNativeComponent().setMaximum( maximum == null ? 100 : maximum );
    }

    public void setMinimum(Integer minimum)
	{
		// A null minimum resets the bound to 0.
		getNativeComponent().setMinimum( minimum == null ? 0 : minimum );
				
	}

	public void setOrientation( INsOrientable.OrientationType type )
    {
        // Any value other than Vertical, null included, selects horizontal.
        if ( type == INsOrientable.OrientationType.Vertical )
        {
            getNativeComponent().setOrientation( NSSlider.VERTICAL );
        }
        else
        {
            getNativeComponent().setOrientation( NSSlider.HORIZONTAL );
        }
        
        // Auto size is recomputed only after the native orientation has been set, so the
        // computation sees the new orientation.
        PvSlider.manageAutoSize( this );
    }

	public void setSection(int section) 
	{
		this.section = section;
		// Only Scrollbar mode turns the section into the thumb extent. For example, section 10
		// gives an extent of 10 as a scrollbar and 0 as a cursor.
		getNativeComponent().getModel().setExtent(
        		type == INsSlider.SliderType.Scrollbar ? section : 0 );
	}

	public void setSliderType(INsSlider.SliderType type) 
	{
		this.type = type;
		// Scrollbar mode and the navigation buttons are both switched on only for the Scrollbar
		// type.
		getNativeComponent().setScrollBarMode( ( type == INsSlider.SliderType.Scrollbar ) );
        getNativeComponent().setNavigationButtons( type == INsSlider.SliderType.Scrollbar );
		// Reapplies the stored section so the model extent matches the new type.
		setSection(section);
				
		PvSlider.manageAutoSize( this );
		
		// Reapplies the current width and height once the mode and auto size have changed.
		setSize(getWidth(),getHeight());
	}

	public void setValue(int value) 
	{
		getNativeComponent().setValue(value);
	}
	
    /**
     * @see fr.veldafen.natjet.event.NsEventProvider#manageEventActivation(java.lang.Class, boolean)
     */
    @Override
    public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate) 
    {
        super.manageEventActivation(event,activate);

        // Matches NsChangedEvent and any subclass of it.
        if ( NsChangedEvent.class.isAssignableFrom(event) ) 
        {
            if ( activate ) 
            {
                // Repeated activations do nothing while a listener is already held.
                if ( changedListener == null )
                {
                    changedListener = new E2EventListener(event);
                    // Immediate notification is switched on together with the listener, and
                    // switched off again when the listener is removed.
                    getNativeComponent().setImmediateNotification( true );
                    getNativeComponent().addChangeListener(changedListener);
                }
            }
            else if ( changedListener != null )
            {
                getNativeComponent().removeChangeListener(changedListener);
                getNativeComponent().setImmediateNotification( false );
                changedListener = null;
            }
        }
    }

	/**
	 * @param extent
	 */
    public void setWidth(Extent extent) 
    {
       // Only a null extent in Cursor mode is replaced. For example, setWidth(null) on a cursor
       // gives a width of railSize, while on a scrollbar the null is passed on.
       super.setWidth( extent == null && type == INsSlider.SliderType.Cursor ? railSize : extent );
    }

	/**
	 * @param extent
	 */
    public void setHeight(Extent extent) 
    {
       // Same rule as setWidth, applied to the height.
       super.setHeight( extent == null && type == INsSlider.SliderType.Cursor ? railSize : extent );
    }


	public String getLabel() 
	{
		return PvLabelAssociatable.getLabel(this);
	}

	// METHODES DE LA CLASSE INsReadOnly

	public boolean isReadOnly() 
	{
		return getNativeComponent().isReadOnly();
	}

	public void setReadOnly(boolean readOnly) 
	{
		getNativeComponent().setReadOnly(readOnly);	
	} 

   // METHODES DE LA CLASSE PvState

    /* (non-Javadoc)
     * @see fr.veldafen.natjetinternal.behavior.PvState#getStateValue()
     */
    
    public Object getStateValue() 
    {
        // The state is the native int value, boxed.
        return getNativeValue();
    }

    /* (non-Javadoc)
     * @see fr.veldafen.natjetinternal.behavior.PvState#setStateValue(java.lang.Object)
     */
    public void setStateValue( Object stateValue ) 
    {
        // Other types are ignored. A null value falls back to 0, the default value.
        if ( stateValue instanceof Integer || stateValue == null )
        {
            setValue( stateValue == null ? 0 : (Integer) stateValue );
        }
    }
}
