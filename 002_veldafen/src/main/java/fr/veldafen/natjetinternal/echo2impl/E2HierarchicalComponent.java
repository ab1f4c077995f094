package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvHierarchicalComponent;

import java.util.List;
import java.util.Set;

/**
 * Composant de base pour éléments hiérarchiques de l'implémentation pour l'affichage E2 (Echo2).
 * 
 */
@NsCopyright
public abstract class E2HierarchicalComponent extends E2Component implements IPvHierarchicalComponent
{
    
    // La gestion hiérarchique des contrôles est gérée par l'objet PvHierarchicalComponent
    private PvHierarchicalComponent hierarchical = null;

    
    /**
     * Constructeur.
     *
     * @param type Type.
     * @param parentComp IPvHierarchicalComponent.
     * @param parent E2Pane.
     * @param component Component.
     */
    public E2HierarchicalComponent(INsComponentType.Type type, IPvHierarchicalComponent parentComp, E2Pane parent, Component component)
    {
    	super(type, parentComp, parent, component);
    	
        // Created after super returns, so child handling is not available while the E2Component
        // constructor runs.
        hierarchical = new PvHierarchicalComponent();
    }

    /** {@inheritDoc} */
    public void addCtrl(INsComponent component)
    {
        // Index -1 asks both the hierarchy and the native component to append at the end.
        addCtrl(-1, component);
    }

    /** {@inheritDoc} */
    public void addCtrl(int index, INsComponent component)
    {
        // A control already present is removed first, so adding it again moves it instead of
        // duplicating it.
        if (hierarchical.getCtrls().contains(component))
        {
            removeCtrl(component);
        }
        hierarchical.addCtrl(this,index,component);
	
        // The child's base component must be an E2Component, otherwise the cast throws
        // ClassCastException.
        Component nativeComp = ((E2Component) component.getBaseComponent()).getNativeComponent();
        getNativeComponent().add(nativeComp, index);
    }

    /** {@inheritDoc} */
    public void removeCtrl(INsComponent component)
    {
        // The native child is detached before the hierarchy entry is dropped.
        Component nativeComp = ((E2Component) component.getBaseComponent()).getNativeComponent();
        getNativeComponent().remove(nativeComp);
        
        hierarchical.removeCtrl(this,component);
    }

    /** {@inheritDoc} */
    public Set<INsComponent> getChildren()
    {
        return hierarchical.getChildren();
    }

    /**
     * Renvoie la liste des contrôles Ns contenus dans le contrôle Ns hiérarchique.
     * 
     * @return Liste de contrôles.
     */
    public List<INsComponent> getCtrls()
    {
        return hierarchical.getCtrls();
    }

    /**
     * Change le nom d'accessibilité.
     *
     * @param value Label.
     */
    public void setAccessibilityLabel(String value)
    {
    	hierarchical.setAccessibilityLabel(this, value);
    }

    /**
     * Retourne le label d'accessibilité du contrôle.
     *
     * @return Label d'accessibilité du contrôle.
     */
    public String getAccessibilityLabel()
    {
    	return hierarchical.getAccessibilityLabel(this);
    }

    /**
     * Retourne le composant de base associé.
     * 
     * @return IPvHierarchicalComponent.
     */
    @Override
    public abstract IPvHierarchicalComponent getBaseComponent();

    //**************************************************************************
    // Gestion de l'état
    //**************************************************************************

    public Object getStateValue()
    {
        return PvHierarchicalComponent.getStateValue(this);
    }

    public void setStateValue(Object stateValue)
    {
        PvHierarchicalComponent.setStateValue(this,stateValue);
    }

}
