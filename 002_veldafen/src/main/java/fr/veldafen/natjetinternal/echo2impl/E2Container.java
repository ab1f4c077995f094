/*
 * Wraps an NSContainer native widget as a container component. The map-taking constructor builds
 * the widget through the plain one, then applies defaults and loaded properties through
 * PvContainer.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSContainer;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvContainer;
import fr.veldafen.natjetinternal.control.PvContainer;

import java.util.Map;

@NsCopyright
public class E2Container extends E2HierarchicalComponent implements IPvContainer
{
	public E2Container(IPvHierarchicalComponent parentComp, E2Pane parent) 
	{
		super(INsComponentType.Type.NSCContainer, parentComp, parent, new NSContainer());
	}
	
	public E2Container(IPvHierarchicalComponent parentComp, Map<String, Object>properties, E2Pane parent)
	{	
		this(parentComp, parent);
				
		setLoadProperties(properties);
	}
	
	/**
	 * Defaults are applied before the loaded map, so every call first resets the container to its
	 * defaults.
	 */
	public void setLoadProperties(Map<String, Object> loadProperties)
	{
		PvContainer.setDefaultProperties(this);
		
		PvContainer.setLoadProperties(this, loadProperties);
	}	
				
	public NSContainer getNativeComponent() 
	{
		return (NSContainer)super.getNativeComponent();
	}

	/**
	 * Returns itself; E2Component.doChainNextComponent reaches a neighbour's native widget through
	 * this base component.
	 */
	public IPvContainer getBaseComponent()
	{
		return this;
	}
}
