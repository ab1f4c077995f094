/*
 * Adapts a native tabbed pane to the framework's tabbed pane control and manages closing tabs from
 * the close icon. Enabling the icon sets the native close operation to do nothing and registers a
 * single listener. That listener deletes the tab through the framework, using the adapted
 * component when there is one, and then flushes pending events. Disabling the icon removes the
 * listener.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSTabbedPane;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.event.TabClosingEvent;
import fr.veldafen.natjet.echo.app.event.TabClosingListener;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvTabbedPane;
import fr.veldafen.natjetinternal.control.PvTabbedPane;
import fr.veldafen.natjetinternal.event.PvFireable;

import java.util.Map;

/**
 * Implémentation du composant à onglets.
 */
@NsCopyright
public class E2TabbedPane 
	extends E2FormSelector
	implements IPvTabbedPane
{
	/**
	 * Non-null only while the close icon is enabled through setTabCloseIcon.
	 */
	private ManageCloseTabListener closeListener = null;

	/**
	 * Constructeur.
	 * @param parent
	 */
	public E2TabbedPane( IPvHierarchicalComponent parentComp , Map<String,Object> properties , E2Pane parent ) 
	{
		super( INsComponentType.Type.NSCTabbedPane , parentComp, properties , parent , new NSTabbedPane() );
	}

	public NSTabbedPane getNativeComponent() 
	{
		return (NSTabbedPane) super.getNativeComponent();
	}

	public boolean isTabCloseIcon()
	{
		return getNativeComponent().isTabCloseEnabled();
	}
	
	public void setTabCloseIcon(boolean enabled)
	{
		getNativeComponent().setTabCloseEnabled(enabled);
		
		if ( enabled )
		{
			// La fermeture est gérée par le listener ci-dessous
			getNativeComponent().setTabDefaultCloseOperation( NSTabbedPane.TAB_CLOSE_DO_NOTHING );
			
			// The listener is added only once, however often the icon is enabled.
			if ( closeListener == null )
			{
				closeListener = new ManageCloseTabListener();
				getNativeComponent().addTabClosingListener(closeListener);
			}
		}
		else if ( closeListener != null )
		{
			getNativeComponent().removeTabClosingListener(closeListener);
			closeListener = null;
		}
	}
	
	private class ManageCloseTabListener implements TabClosingListener
	{
		/* (non-Javadoc)
		 * @see fr.veldafen.natjet.echo.app.event.TabClosingListener#tabClosing(fr.veldafen.natjet.echo.app.event.TabClosingEvent)
		 */
		public void tabClosing( TabClosingEvent e ) 
		{

			IPvTabbedPane ipvTabbedPane = E2TabbedPane.this;

			if ( ipvTabbedPane.isAdapted() )
			{
				// When the pane is adapted, the deletion is performed on the adapted component
				// rather than on this one.
				ipvTabbedPane = ( (IPvTabbedPane) ipvTabbedPane.getAdaptedComponentInstance() );
			}
			
			ipvTabbedPane.deleteAt( e.getTabIndex() );
			
			// Pending events are flushed right after the tab is deleted.
			PvFireable.flushEvent();
		}
	}

	public void setLoadProperties(Map<String,Object> loadProperties) 
	{
		// Defaults go first so that keys in the map override them.
		PvTabbedPane.setDefaultProperties( this );
		
		PvTabbedPane.setLoadProperties( this , loadProperties );
	}

	public int getVerticalDecoration() 
	{
		// Returns a fixed value whatever the tabs or state.
		return 25;
	}
}
