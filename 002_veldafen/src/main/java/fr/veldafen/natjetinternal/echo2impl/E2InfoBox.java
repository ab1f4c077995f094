package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSInfoBox;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvInfoBox;
import fr.veldafen.natjetinternal.control.PvInfoBox;

import java.util.Map;

/**
 * InfoBox composant panneau auto masquer pourvu d’une information expansible.
 * 
 */
@NsCopyright
public class E2InfoBox extends E2Component implements IPvInfoBox
{
    /**
     * Constructeur pour InfoBox.
     * 
     * @param parentComp
     *            IPvHierarchicalComponent.
     * @param parent
     *            E2Pane.
     */
    public E2InfoBox(IPvHierarchicalComponent parentComp, E2Pane parent)
    {
        super(INsComponentType.Type.NSCInfoBox, parentComp, parent, new NSInfoBox());
    }

    //**************************************************************************
    // Construction du composant
    //**************************************************************************

    /**
     * Constructeur avec les propriétés de chargement.
     * 
     * @param parentComp
     *            IPvHierarchicalComponent.
     * @param properties
     *            Properties.
     * @param parent
     *            E2Pane.
     */
    public E2InfoBox(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent)
    {
        this(parentComp, parent);

        // Runs after the native NSInfoBox exists, because the property setters write straight to
        // it.
        setLoadProperties(properties);
    }

    /** {@inheritDoc} */
    @Override
    public void setLoadProperties(Map<String, Object> loadProperties)
    {
        // Defaults are applied first so that keys absent from the load map still get a value.
        PvInfoBox.setDefaultProperties(this);
        PvInfoBox.setLoadProperties(this, loadProperties);
    }

    /** {@inheritDoc} */
    @Override
    public NSInfoBox getNativeComponent()
    {
        return (NSInfoBox) super.getNativeComponent();
    }

    //**************************************************************************
    // Propriétés
    //**************************************************************************

    /** {@inheritDoc} */
    public String getText()
    {
        return getNativeComponent().getText();
    }

    /** {@inheritDoc} */
    public String getCaption()
    {
        return getNativeComponent().getTitle();
    }

    /** {@inheritDoc} */
    public void setExpanded(boolean open)
    {
        getNativeComponent().setOpen(open);
    }

    /** {@inheritDoc} */
    public void setText(String text)
    {
        getNativeComponent().setText(text);
    }

    /** {@inheritDoc} */
    public void setCaption(String title)
    {
        getNativeComponent().setTitle(title);
    }

    /** {@inheritDoc} */
    @Override
    public String getValue()
    {
        // Value is the body text, not the title.
        return getText();
    }

    /** {@inheritDoc} */
    @Override
    public void setValue(String text)
    {
        setText(text);
    }

    /** {@inheritDoc} */
    public boolean isExpanded()
    {
        return getNativeComponent().isOpen();
    }

    /**
     * Donne une police au contrôle.
     */
    @Override
    public void setFont(NsFont font)
    {
        //Appel de la méthode de la classe parent.
        super.setFont(font);
    }

    /** {@inheritDoc} */
    public boolean isAutoSize()
    {
        // Reports only the X axis auto-size flag.
        return this.autoSizeX;
    }

    /** {@inheritDoc} */
    @Override
    public void setAutoSize(boolean auto)
    {
        // Sets only X auto-size; the Y flag is left unchanged.
        setXAutoSize(auto);
    }

    /**
     * Retourne la valeur de la propriété autosize pour yautosize
     * 
     * @return valeur de la propriété autosize pour yautosize
     */
    public boolean isYAutoSize()
    {
        return autoSizeY;
    }

    //**************************************************************************
    // Gestion de l'état
    //**************************************************************************

    /**
     * Fournit l’état de l'objet.
     * 
     * @return Valeur de l'état : chaine (text)
     */
    public Object getStateValue()
    {
        // The state is the body text; the title and expanded flag are not part of it.
        return getText();
    }

    /**
     * Fixe l’état de l'objet.
     * 
     * @param stateValue
     *            Valeur de l'état : chaine (text)
     */
    public void setStateValue(Object stateValue)
    {
        // Values of any other type are ignored silently; null clears the text.
        if (stateValue instanceof String || stateValue == null)
        {
            setText((String) stateValue);
        }
    }
}
