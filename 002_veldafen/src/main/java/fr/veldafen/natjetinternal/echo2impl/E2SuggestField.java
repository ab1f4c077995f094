/*
 * Adapts a native suggest field, a text entry with a dropdown of suggestions, to the framework's
 * suggest control. Configuration accessors forward to the native component. The list given to
 * setSuggestList is stored as the native default list, and setSelected reads that list back to
 * copy the chosen entry into the text. An inner listener bridges native refresh requests to
 * NsSuggestFieldEvent: it dispatches the event, then writes the event's suggest list back to the
 * native field. That listener is registered at most once while the event is activated and is
 * removed on deactivation.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSSuggestField;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.ResourceImageReference;
import fr.veldafen.natjet.echo.app.event.SuggestFieldRefreshEvent;
import fr.veldafen.natjet.echo.app.event.SuggestFieldRefreshListener;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsSuggestFieldEvent;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvSuggestField;
import fr.veldafen.natjetinternal.control.PvSuggestField;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * NSSuggestField component.
 * 
 *
 */
@NsCopyright
public class E2SuggestField 
	extends E2TextComponent 
	implements IPvSuggestField
{
	/**
	 * Non-null only while NsSuggestFieldEvent handling is activated.
	 */
	private SuggestFieldRefreshListener refreshListener = null;
	/**
	 * Keeps the last message that was forwarded to the native no-match label.
	 */
	private String noMatchingOptionMesssage = null;
   
    /**
     * Constructeur.
     * @param parentComp le composant parent
     * @param properties les propriétés de chargement
     * @param parent le Pane parent
     */
    public E2SuggestField( IPvHierarchicalComponent parentComp, Map<String,Object> properties , E2Pane parent ) 
    {
        super( INsComponentType.Type.NSCSuggestField , parentComp , parent , new NSSuggestField() );
        
        // The configured no-match message and whitespace formatting are set before properties
        // load, so the defaults and the map applied next can replace them.
        setNoMatchingOptionMessage(PvConfigEntry.SystemMessages.SuggestFieldNoMatchingOption.getStringValue());
        setFormatWhiteSpace( true );
         		
        setLoadProperties( properties );
    }

    public void setLoadProperties(Map<String,Object> loadProperties) 
    {
    	PvSuggestField.setDefaultProperties( this );
    	
    	PvSuggestField.setLoadProperties( this , loadProperties );
	}

	public NSSuggestField getNativeComponent() 
	{
		return (NSSuggestField) super.getNativeComponent();
	}    
    
	// METHODES DE LA CLASSE NsSuggestField

	public int getPopupMaximumSize() 
    {
        return getNativeComponent().getPopupMaximumSize();
    }
    
	public int getMinimumCharsBeforeSuggest() 
    {
        // The native name differs: the minimum character count is the native chars-before-suggest
        // setting.
        return getNativeComponent().getCharsBeforeSuggest();
    }

    public int getMaximumSuggestListSize() 
	{
		return getNativeComponent().getMaximumSuggestListSize();	
	}
       
	public int getSuggestListUpdateDelay() 
    {
        // The update delay maps to the native delay-before-suggest setting.
        return getNativeComponent().getDelayBeforeSuggest();
    }
   	
	public void setPopupMaximumSize(final int size) 
    {
        getNativeComponent().setPopupMaximumSize( size );
    }

    public void setMinimumCharsBeforeSuggest(final int count) 
    {
        getNativeComponent().setCharsBeforeSuggest(count);
    }
    
    public void setMaximumSuggestListSize(final int length) 
	{
		getNativeComponent().setMaximumSuggestListSize(length);
	}
    
    public void setSuggestListUpdateDelay(final int delay) 
    {
        getNativeComponent().setDelayBeforeSuggest(delay);
    }
    
	public boolean isMatchOnlyFromStart()
	{
		return getNativeComponent().isMatchOnlyFromStart();
	}

	public void setMatchOnlyFromStart(boolean fromStart)
	{
		getNativeComponent().setMatchOnlyFromStart(fromStart);		
	}

	public boolean isSelectOnlyFromSuggestList()
	{
		return getNativeComponent().isSelectOnlyFromSuggestList();
	}
	
	public void setSelectOnlyFromSuggestList(boolean fromList)
	{
		getNativeComponent().setSelectOnlyFromSuggestList(fromList);
	}

	// MANAGEMENT OF EVENTS
	
	/* (non-Javadoc)
	 * @see fr.veldafen.natjet.event.NsEventProvider#manageEventActivation(java.lang.Class, boolean)
	 */
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate) 
	{
		super.manageEventActivation(event,activate);
		
		// Matches NsSuggestFieldEvent and any subclass of it.
		if ( NsSuggestFieldEvent.class.isAssignableFrom(event) )
		{
            if ( activate ) 
            {
                // Repeated activations do nothing while a listener is held.
                if ( refreshListener == null )
                {
                	refreshListener = new E2SuggestFieldEventListener(event);
                    getNativeComponent().addRefreshListener(refreshListener);
                }
            }
            else if ( refreshListener != null )
            {
                getNativeComponent().removeRefreshListener(refreshListener);
                refreshListener = null;
            }
		}
	}
	
    public class E2SuggestFieldEventListener
    	implements SuggestFieldRefreshListener, Serializable
    {
        protected Class<? extends NsEvent> event;
        
        public E2SuggestFieldEventListener(Class<? extends NsEvent> event) 
        {
            this.event = event;
        }

        public void suggestRefresh(SuggestFieldRefreshEvent e) 
        {
        	// Builds the framework event from this field and the pattern carried by the native
        	// refresh. The list is read back only after generateEvent has run, so handlers can
        	// fill it during dispatch.
        	NsSuggestFieldEvent nse = new NsSuggestFieldEvent( E2SuggestField.this , e.getPattern() );

        	nse.internalSetFromGui();
        	
        	// Envoi de l'évènement
        	generateEvent( nse );
        	
        	// Mettre à jour la liste qui a peut-être été completée
        	getNativeComponent().setSuggestList( nse.getSuggestList() );
        }
    }
    
	// METHODES DE LA CLASSE INsComboBox
	
    public void setSuggestList(Collection<String> list) 
    {
		// The suggest list becomes the native default list, which setSelected later indexes.
		getNativeComponent().setDefaultList(list);
	}

	public void setSelected(int index) 
	{
		Collection<String> list = getNativeComponent().getDefaultList();

		// Only a List can be indexed. Any other collection, a negative index or an index past the
		// end clears the text; for example, with three entries, index 3 gives empty text.
		if ( list instanceof List && index >= 0 && index < list.size() )
		{
			this.setText( (String) ((List<?>)list).get(index) );
		}
		else
		{
			this.setText( "" );
		}
		
		// The index is forwarded even when it is out of range, so the native selection receives
		// exactly what the caller passed.
		getNativeComponent().setSelectedIndex( index );
	}

	public PvConfigEntry.AutoCheck getTriggerAutoCheckMessage() 
	{
		return PvSuggestField.getAutoCheckMessage( this );
	}


	public void setNoMatchingOptionMessage(String message) 
	{
		this.noMatchingOptionMesssage = message;
		
		getNativeComponent().setNoMatchingLabel( noMatchingOptionMesssage );
	}
	
    public void clearCache()
    {
        getNativeComponent().clearCache();
    }

	public boolean isUseCache()
	{
		return getNativeComponent().isUseCache();
	}
	
	public void setUseCache(boolean useCache)
	{
		getNativeComponent().setUseCache(useCache);
	}	
	
   // METHODES DE LA CLASSE NsDropdownField
	
	@Override
	public void setIcon(String icon) 
	{
		super.setIcon(icon);
	
		// A null or empty icon name clears the popup icon. Otherwise a resource reference is built
		// from the value returned by getIcon after the super call.
		ResourceImageReference resource = ( getIcon() != null && !"".equals( getIcon()) ) 
        	? new ResourceImageReference(getIcon()) 
        	: null;
		
        getNativeComponent().setPopupIcon( resource );
	}
	
	public void setDropdownMaximumSize(final int size) 
	{
		// The dropdown maximum size and setPopupMaximumSize write the same native value, so each
		// overwrites the other.
		getNativeComponent().setPopupMaximumSize(size);
	}

	public int getDropdownMaximumSize() 
	{
		return getNativeComponent().getPopupMaximumSize();
	}

	public void setDropdownWidth(final int width)
	{
        // The pixel width is wrapped in an Extent; getDropdownWidth converts it back through
        // E2Tools.
        getNativeComponent().setDropdownWidth(new Extent(width));
    }
    
    public int getDropdownWidth()
    {
        return E2Tools.getExtentValue(getNativeComponent().getDropdownWidth());
    }

    public void setSuggestAllOnDropDown( boolean allSuggests )
    {
    	getNativeComponent().setSuggestAllOnDropDown( allSuggests );
    }
    
	public boolean isSuggestAllOnDropDown()
	{
		return getNativeComponent().isSuggestAllOnDropDown();
	}

	public void setEntryNoScroll( boolean activate )
	{
		getNativeComponent().setEntryNoScroll( activate );
	}
	
	public boolean isEntryNoScroll()
	{
		return getNativeComponent().isEntryNoScroll();
	}

    // METHODES DE LA CLASSE PvState

    /* (non-Javadoc)
     * @see fr.veldafen.natjetinternal.behavior.PvState#getStateValue()
     */
    
    public Object getStateValue() 
    {
        // The state is the current text.
        return getText();
    }

    /* (non-Javadoc)
     * @see fr.veldafen.natjetinternal.behavior.PvState#setStateValue(java.lang.Object)
     */
    public void setStateValue( Object stateValue ) 
    {
        // Only a String or null is applied, and null is passed to setText; other types are
        // ignored.
        if ( stateValue instanceof String || stateValue == null )
        {
            setText( (String) stateValue );
        }
    }

}
