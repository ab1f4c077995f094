/*
 * Builds the native side of the main layout form. The constructor creates an E2ExtendContentPane
 * as the native form, a hidden menu bar attached to a parent container (the delegate's own
 * container, or else the root window's), a Fill alignment, and a visible client area that becomes
 * the delegate's layout container. Every geometry, alignment and background setter then calls
 * alignment(), which pushes client size, position and alignment to the pane, so the pane follows
 * the state held by the superclass and the PvAlignable. Menu operations go through
 * PvMenuContainer, and showing or closing the form updates the menu before the form itself.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.window.INsAlignable;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsMainLayout;
import fr.veldafen.natjet.window.NsRootLayout;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.echo2control.E2ExtendContentPane;
import fr.veldafen.natjetinternal.echo2control.E2MenuBar;
import fr.veldafen.natjetinternal.window.IPvMainLayout;
import fr.veldafen.natjetinternal.window.IPvMenuBar;
import fr.veldafen.natjetinternal.window.PvAlignable;
import fr.veldafen.natjetinternal.window.PvForm;
import fr.veldafen.natjetinternal.window.PvMainLayout;
import fr.veldafen.natjetinternal.window.PvMenuContainer;

import java.util.Map;

@NsCopyright
public class E2MainLayout extends E2CompositeLayout implements IPvMainLayout, INsComponentType
{
	
	/**
	 * Holds the alignment values that alignment() pushes to the native pane.
	 */
	private PvAlignable alignable = null;
	private PvMenuContainer menuContainer = null;
		
	public E2MainLayout(NsMainLayout delegate)
	{
		super(delegate);
		
		alignable = new PvAlignable();
		
		// The native form must exist before the following steps, which tag it with an HTML class
		// and build the menu bar on it.
		setNativeForm(new E2ExtendContentPane(this, true));
		
		getNativeForm().getHtmlClass().add("debug-E2MainLayout");
		
		E2LayoutContainer parentContainer;
		// The menu bar is attached to the delegate's container when one is set, and to the root
		// window's layout container otherwise.
		if(delegate.getContainer() != null)
		{
			  parentContainer = (E2LayoutContainer)delegate.getContainer().getFactoryContainer();
		}
	  else
	  {
			  parentContainer = (E2LayoutContainer)NsRootLayout.getRootWindow().getLayoutContainer().getFactoryContainer();
		}
		
		menuContainer = new PvMenuContainer(new E2MenuBar(parentContainer.getNativeContainer(), getNativeForm()));
		// The menu starts hidden until setMenuVisible(true) is called.
		menuContainer.setMenuVisible(false);
		
		this.alignable.setAlignment(INsAlignable.AlignmentValues.Fill);
		
		E2LayoutContainer clientArea = new E2LayoutContainer(this);
		clientArea.setVisible(true, true);
		
		// The client area is handed to the delegate so that child components are laid out inside
		// it.
		delegate.setLayoutContainer(clientArea);
		
		// The initial size, position and Fill alignment are pushed to the pane once construction
		// is complete.
		alignment();
	}
	
	@Override
	public NsMainLayout getDelegateForm()
	{
		return (NsMainLayout)super.getDelegateForm();
	}
	
	@Override
	public void initForm(Map<String, Object> properties)
	{
		// Properties are applied to the delegate first, then the pane is shown, and then the root
		// layout's static initialisation runs.
		PvMainLayout.setLoadProperties(getDelegateForm(), properties);
		
		getNativeForm().setVisible(true);
		
		E2RootLayout.initFormStatic();
	}
	
	@Override
	public void closeForm(NsForm.NsCloseReason reason)
	{
		// The menu is closed before the superclass closes the form. showForm follows the same
		// order.
		menuContainer.closeForm(reason);
		super.closeForm(reason);
	}
	
	@Override
	public void showForm(boolean visibility) 
	{
		menuContainer.showForm(visibility);
		super.showForm(visibility);
	}

	@Override
	public E2ExtendContentPane getNativeForm()
	{
		return (E2ExtendContentPane)super.getNativeForm();
	}

	public void setMenuVisible(boolean visible)
	{
		menuContainer.setMenuVisible(visible);
	}
	  
	public boolean isMenuVisible()
	{
		return menuContainer.isMenuVisible();
	}
	
	public void setMenuEnabled(boolean enable)
	{
		menuContainer.setMenuEnabled(enable);
	}
	
	public boolean isMenuEnabled()
	{
		return menuContainer.isMenuEnabled();
	}
	
	public IPvMenuBar getMenuBar()
	{
			return menuContainer.getFactoryComponent();
	}

	@Override
	public IPvComponent createComponent(INsHierarchicalComponent parentComp, String compType, Map<String, Object> loadProperties)
	{
		return PvForm.createComponent(parentComp, compType, loadProperties, this);
	}
	
	/**
	 * The component's base is cast to E2Widget, which then deletes itself from the given parent.
	 */
	@Override
	public void deleteComponent(INsHierarchicalComponent parentComp, INsComponent comp)
	{
		((E2Widget)comp.getBaseComponent()).deleteComponent(parentComp);
	}
	
	@Override
	public void setHeight(int h) 
	{
		// Each geometry setter stores its value through the superclass and then calls alignment()
		// so that the pane reflects the change.
		super.setHeight(h);
		alignment();
	}
	
	@Override
	public void setX(int x) 
	{
		super.setX(x);
		alignment();
	}
	
	@Override
	public void setY(int y) 
	{
		super.setY(y);
		alignment();
	}
	
	@Override
	public void setWidth(int w) 
	{
		super.setWidth(w);
		alignment();
	}
	
	@Override
	public void setSize(int w, int h)
	{
		super.setSize(w, h);
		alignment();
	}
	
	@Override
	public void setClientHeight(int h) 
	{
		super.setClientHeight(h);
		alignment();
	}
	
	@Override
	public void setClientWidth(int w) 
	{
		super.setClientWidth(w);
		alignment();
	}
	
	@Override
	public void setClientSize(int w, int h)
	{
		super.setClientSize(w, h);
		alignment();
	}
	
	@Override
	public int getClientHeight() 
	{
		// A client height of -1 on the pane means it has none of its own, so the superclass value
		// is used. getClientWidth follows the same rule.
		if(getNativeForm() != null && getNativeForm().getClientHeight() != -1)
		{
			return getNativeForm().getClientHeight();
		}
		else
		{
			return super.getClientHeight();
		}
	}
	
	@Override
	public int getClientWidth() 
	{
		if(getNativeForm() != null && getNativeForm().getClientWidth() != -1)
		{
			return getNativeForm().getClientWidth();
		}
		else
		{
			return super.getClientWidth();
		}
	}
	
  
    public INsAlignable.AlignmentValues getAlignment()
    {
        return alignable.getAlignment();
    }

    public INsAlignable.AlignmentValues getHorizontalAlignment()
    {
        return alignable.getHorizontalAlignment();
    }
    
    public INsAlignable.AlignmentValues getVerticalAlignment()
    {
        return alignable.getVerticalAlignment();
    }

    public void setAlignment(INsAlignable.AlignmentValues alignment)
    {
    	// Realignment happens only when the value actually changes. Setting the same alignment
    	// twice does nothing the second time.
    	if(alignment != this.alignable.getAlignment())
    	{
    		this.alignable.setAlignment(alignment);
    		alignment();
    	}
    }
    
    public void setHorizontalAlignment(INsAlignable.AlignmentValues alignment)
    {
      if(alignment != this.alignable.getHorizontalAlignment())
      {
      	this.alignable.setHorizontalAlignment(alignment);
        alignment();
      }
    }

  public void setVerticalAlignment(INsAlignable.AlignmentValues alignment)
  {
    if(alignment != this.alignable.getVerticalAlignment())
    {
      this.alignable.setVerticalAlignment(alignment);
      alignment();
    }
  }
  
  @Override
  public void setBackgroundColor(Color color)
  {
  	super.setBackgroundColor(color);
  	// Background changes also trigger a call to alignment().
  	alignment();
  }
  
  @Override
  public void setBackgroundImage(String image)
  {
  	super.setBackgroundImage(image);
  	alignment();
  }
  
  @Override
	protected void updateBackgroundImage()
	{
	    // Gestion de l'image de fond.
		getNativeForm().setBackgroundImage(E2Tools.getBackgroundImage(getBackgroundable()));
	}

	/**
	 * Caption and icon are not supported: both getters return null and both setters ignore their
	 * argument.
	 */
	public String getCaption()
	{
		return null;
	}
	
	public void setCaption(String title)
	{
	}
	
	public String getIcon()
	{
		return null;
	}
	
	public void setIcon(String icon) {}

  /**
   * Pushes client size, then position, then horizontal and vertical alignment to the pane. The
   * sizes come from getClientWidth and getClientHeight, which prefer the pane's own values when it
   * reports one.
   */
  public void alignment()
  {
  	//Taille de la classe HTML.
  	getNativeForm().setClientSize(getClientWidth(), getClientHeight());
  	//Position du bloc HTML.
  	getNativeForm().setPosition(getX(), getY());
  	//Alignement.
  	getNativeForm().setAlignment(getHorizontalAlignment(), getVerticalAlignment());
  }

}
