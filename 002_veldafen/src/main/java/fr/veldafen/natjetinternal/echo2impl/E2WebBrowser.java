/*
 * Wraps the native web browser component and keeps its own navigation history as a list of
 * PageAddress entries indexed by historyRank. setUri adds an entry and loads it. back, forward and
 * refresh move the rank or reuse it, then pass the chosen entry to sendPageToControl, which pushes
 * its url to the native component. historyRank stays -1 until the first setUri, and entries after
 * the rank are dropped whenever a new page is added.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.natjet.component.NSWebBrowser;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvWebBrowser;
import fr.veldafen.natjetinternal.control.PvWebBrowser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class E2WebBrowser extends E2Component implements IPvWebBrowser
{
	private List<PageAddress> history;
	/**
	 * Index of the current page in history; -1 means no page has been loaded yet, so back, forward
	 * and refresh send nothing.
	 */
	private int historyRank = -1;

	public E2WebBrowser(IPvHierarchicalComponent parentComp, E2Pane parent)
	{
		super (INsComponentType.Type.NSCWebBrowser, parentComp, parent, new NSWebBrowser());
		
		history = new ArrayList<E2WebBrowser.PageAddress>();
		historyRank = -1;
	}
	
	public E2WebBrowser(IPvHierarchicalComponent parentComp, Map<String, Object> properties,  E2Pane parent)
	{
		this (parentComp, parent);
		
		// Runs after the chained constructor, so the native component and the empty history exist
		// before properties are applied.
		setLoadProperties(properties);
	}
	
	public NSWebBrowser getNativeComponent()
	{
		return (NSWebBrowser)super.getNativeComponent();
	}

	/**
	 * Defaults are applied before the map, so each property present in the map is set after its
	 * default and replaces it.
	 */
	@Override
	public void setLoadProperties(Map<String, Object> loadProperties)
	{
		// Defaults
		PvWebBrowser.setDefaultProperties(this);
		
		// load properties
		PvWebBrowser.setLoadProperties(this, loadProperties);
	}
	
	public String getJavascript()
	{
		return getNativeComponent().getJavascript();
	}
	
	public void performJavascript(String jsString)
	{
		getNativeComponent().performJavascript(jsString);
	}
	
	// ------------------------------------------------------------
	// Methods specific to Echo2 implementation
	// ------------------------------------------------------------
	public String getUri()
	{
		return getNativeComponent().getUri();
	}

	public void setUri(String uri)
	{
		// keepUri is the inverse of the UseServletUri setting: when servlet uris are selected,
		// keepUri is false.
		setUri (uri, ! PvConfigEntry.UsageSettings.UseServletUri.isSelected());
	}
	
	public void setUri(String uri, boolean keepUri)
	{
		// Adding a page drops any forward entries, so a new uri after a back discards the pages
		// that forward could have reached.
		addNewPageInHistory (new PageAddress(uri, keepUri, null, null));
		sendPageToControl (getCurrentPageFromHistory());
	}
	
	public String getWebBrowserReference()
	{
		return "WEBBROWSER" ;
	}

	public void back()
	{
		sendPageToControl (getBackwardPageFromHistory());
	}
	
	public void forward()
	{
		sendPageToControl (getForwardPageFromHistory());
	}
	
	public void refresh()
	{
		sendPageToControl (getCurrentPageFromHistory());
	}
	
	public void stop()
	{
		// Goes through the application's JavaScript channel rather than the native component, and
		// leaves the history and rank unchanged.
		E2AppInstance.getE2AppInstance().runJavascript("window.stop()");
	}
	
	private static class PageAddress implements Serializable
	{
		String url ;
		boolean keepUri ;
		String data ;
		/**
		 * transient: the parsed document is not serialized with the entry, so it reads as null
		 * after deserialization.
		 */
		transient Document doc ;

		public PageAddress(String url, boolean keepUri, String data, Document doc)
		{
			setUrl (url);
			setKeepUri (keepUri);
			setData (data);
			setDoc (doc);
		}

		public String getUrl()
		{
			return url ;
		}

		public void setUrl(String url)
		{
			this.url = url ;
		}

		public boolean isKeepUri()
		{
			return keepUri ;
		}

		public void setKeepUri(boolean keepUri)
		{
			this.keepUri = keepUri ;
		}

		public String getData()
		{
			return data ;
		}

		public void setData(String data)
		{
			this.data = data ;
		}

		public Document getDoc()
		{
			return doc ;
		}

		public void setDoc(Document doc)
		{
			this.doc = doc ;
		}
	}

	private void addNewPageInHistory (PageAddress adr)
	{
		// The rank moves first, then every entry at or after it is removed. Example: with history
		// [A,B,C] at rank 0, adding D sets rank 1, removes C and then B, and appends D, giving
		// [A,D].
		historyRank ++ ;
		while (historyRank < history.size())
			history.remove(history.size() -1) ;

		history.add(adr);
	}
	
	private PageAddress getBackwardPageFromHistory()
	{
		// Rank 0 or -1 has no earlier page; returning null makes back do nothing.
		if (historyRank <= 0)
			return null ;
		
		historyRank -- ;
		return history.get(historyRank) ;
	}
	
	private PageAddress getForwardPageFromHistory()
	{
		// Null when nothing is loaded or the rank is already on the last entry, so forward does
		// nothing.
		if (historyRank < 0 || historyRank + 1 >= history.size())
			return null ;
		
		historyRank ++ ;
		return history.get(historyRank) ;
	}
	
	private PageAddress getCurrentPageFromHistory()
	{
		if (historyRank < 0)
			return null ;
		
		return history.get(historyRank) ;
	}
	
	private void sendPageToControl (PageAddress adr)
	{
		// A null address comes from back, forward or refresh having nothing to move to, and it
		// leaves the browser untouched.
		if (adr != null)
		{
			if (adr.getData() != null)
				getNativeComponent().setUri(adr.getUrl() + "?" + adr.getData(), adr.isKeepUri());
			
			if (adr.getDoc() == null)
				getNativeComponent().setUri(adr.getUrl(), adr.isKeepUri());
		}
	}
}
