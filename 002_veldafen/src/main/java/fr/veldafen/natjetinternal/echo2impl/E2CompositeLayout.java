/*
 * Base for composite layouts in this Echo implementation. Component management is disabled:
 * createComponent always returns null, deletion and background-image updates do nothing.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.window.NsCompositeLayout;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.window.IPvCompositeLayout;

import java.util.Map;

@NsCopyright
public abstract class E2CompositeLayout extends E2Form implements IPvCompositeLayout 
{
	public E2CompositeLayout(NsCompositeLayout delegate) 
	{
		super(delegate);
	}
	
	/**
	 * Composite layouts never create child components through this factory hook.
	 */
	public IPvComponent createComponent(INsHierarchicalComponent parentComp, String compType, Map<String, Object>loadProperties)
	{
		return null;
	}
	
	public void deleteComponent(INsHierarchicalComponent parentComp, INsComponent comp)
	{}

	protected void updateBackgroundImage()
	{}
}
