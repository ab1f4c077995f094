/*
 * Wraps a native NSHeading widget as a heading control. Caption, heading level and alignment are
 * passed through to the native widget, while the line-wrap flag is only kept in this object. The
 * load-properties constructor builds the native widget first, then applies the defaults and after
 * them the loaded map. The caption also serves as the saved state, so getStateValue and
 * setStateValue go through getCaption and setCaption.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.component.NSHeading;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvHeading;
import fr.veldafen.natjetinternal.control.PvHeading;
import fr.veldafen.tools.text.HeadingLevel;

import java.util.Map;

/**
 * Heading composant label avec reconnaissance niveau de titre.
 * 
 */
@NsCopyright
public class E2Heading extends E2Component implements IPvHeading
{
    /**
     * Only stored here and read back by isLineWrap; setLineWrap does not forward it to the native
     * heading.
     */
    private boolean wordWrap = false;

    /**
     * Local copy of the framework alignment, because the native heading only receives the value
     * converted by E2Tools; getAlignment returns this copy.
     */
    private INsTextAlignable.TextAlignment alignment = INsTextAlignable.TextAlignment.Default;

    /**
     * Constructeur pour un Heading.
     * 
     * @param parentComp
     *            IPvHierarchicalComponent.
     * @param parent
     *            E2Pane.
     */
    public E2Heading(IPvHierarchicalComponent parentComp, E2Pane parent)
    {
        // The native heading is created here, and getNativeComponent later casts back to it.
        super(INsComponentType.Type.NSCHeading, parentComp, parent, new NSHeading());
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
    public E2Heading(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent)
    {
        this(parentComp, parent);

        // Properties are applied only after the native heading exists, so each setter they trigger
        // has a widget to act on.
        setLoadProperties(properties);
    }

    /** {@inheritDoc} */
    @Override
    public void setLoadProperties(Map<String, Object> loadProperties)
    {
        // Defaults go first so that the loaded values overwrite them; reversing the two calls
        // would let the defaults erase loaded properties.
        PvHeading.setDefaultProperties(this);
        PvHeading.setLoadProperties(this, loadProperties);
    }

    /** {@inheritDoc} */
    @Override
    public NSHeading getNativeComponent()
    {
        return (NSHeading) super.getNativeComponent();
    }

    //**************************************************************************
    // Propriétés
    //**************************************************************************

    /** {@inheritDoc} */
    public HeadingLevel getHeadingLevel()
    {
        // The level is held only by the native heading; nothing is cached here.
        return getNativeComponent().getLevel();
    }

    /** {@inheritDoc} */
    public void setHeadingLevel(HeadingLevel level)
    {
        getNativeComponent().setLevel(level);
    }

    /** {@inheritDoc} */
    public boolean isLineWrap()
    {
        return wordWrap;
    }

    /** {@inheritDoc} */
    public void setLineWrap(boolean lineWrap)
    {
        wordWrap = lineWrap;
    }

    /** {@inheritDoc} */
    public String getCaption()
    {
        return getNativeComponent().getText();
    }

    /** {@inheritDoc} */
    public void setCaption(String text)
    {
        getNativeComponent().setText(text);
    }

    /** {@inheritDoc} */
    public INsTextAlignable.TextAlignment getAlignment()
    {
        return alignment;
    }

    /**
     * Change la valeur de l'alignement de la propriété Text.
     * 
     * @param alignment
     *            TextAlignment
     */
    public void setStyleAlignment(INsTextAlignable.TextAlignment alignment)
    {
    }

    /** {@inheritDoc} */
    public void setAlignment(INsTextAlignable.TextAlignment alignment)
    {
        // The value is stored before conversion so that getAlignment returns the framework enum
        // and not the native Alignment object.
        this.alignment = alignment;
        getNativeComponent().setAlignment(E2Tools.getE2Alignment(alignment));
    }

    //**************************************************************************
    // Gestion de l'état
    //**************************************************************************

    public Object getStateValue()
    {
        return getCaption();
    }

    public void setStateValue(Object stateValue)
    {
        // Only a String or null changes the caption, and null clears it; any other type, for
        // example an Integer 5, is ignored and the caption stays as it was.
        if (stateValue instanceof String || (stateValue == null))
        {
            setCaption((String)stateValue);
        }
    }
}
