package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.component.NSLabel;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvLabel;
import fr.veldafen.natjetinternal.control.PvLabel;

import java.util.Map;

/**
 * Label composant label optimisé.
 * 
 */
@NsCopyright
public class E2Label extends E2Component implements IPvLabel
{

    private String labelFor = null;

    private boolean wordWrap = false;

    /**
     * Left by default, so the text sits to the right of the icon.
     */
    private INsIconPositionable.IconPosition iconPosition = INsIconPositionable.IconPosition.Left;

    /**
     * Kept locally because updateTextPosition needs the abstract value to compute the native text
     * alignment.
     */
    private INsTextAlignable.TextAlignment alignment = INsTextAlignable.TextAlignment.Default;

    /**
     * Constructeur pour Label.
     * 
     * @param parentComp
     *            IPvHierarchicalComponent.
     * @param parent
     *            E2Pane.
     */
    public E2Label(final IPvHierarchicalComponent parentComp, final E2Pane parent)
    {
        super(INsComponentType.Type.NSCLabel, parentComp, parent, new NSLabel());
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
    public E2Label(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent)
    {
        this(parentComp, parent);

        // Runs after the native NSLabel exists, because the property setters write straight to it.
        setLoadProperties(properties);
    }

    /** {@inheritDoc} */
    @Override
    public void setLoadProperties(Map<String, Object> loadProperties)
    {
        // Defaults are applied first so that keys absent from the load map still get a value.
        PvLabel.setDefaultProperties(this);
        PvLabel.setLoadProperties(this, loadProperties);
    }

    /** {@inheritDoc} */
    @Override
    public NSLabel getNativeComponent()
    {
        return (NSLabel) super.getNativeComponent();
    }

    //**************************************************************************
    // Propriétés
    //**************************************************************************

    /** {@inheritDoc} */
    public INsTextAlignable.TextAlignment getAlignment()
    {
        return alignment;
    }

    /**
     * Change la valeur de l'alignement de la propriété Text.
     *
     * @param alignment TextAlignment
     */
    public void setStyleAlignment(final INsTextAlignable.TextAlignment alignment)
    {
    }

    /**
     * Change la valeur de l'alignement de la propriété Text.
     *
     * @param alignment TextAlignment
     */
    public void setAlignment(final INsTextAlignable.TextAlignment alignment)
    {
        this.alignment = alignment;
        getNativeComponent().setAlignment(E2Tools.getE2Alignment(alignment));
        // The text alignment depends on both the alignment and the icon position, so it is
        // computed again here.
        updateTextPosition();
    }

    /** {@inheritDoc} */
    public String getCaption()
    {
        return getNativeComponent().getText();
    }

    /** {@inheritDoc} */
    public void setCaption(final String newvalue)
    {
        getNativeComponent().setText(newvalue);
    }

    /** {@inheritDoc} */
    @Override
    public void setIcon(final String icon)
    {
        super.setIcon(icon);

        // Reads the icon back from super, so the reference follows the value stored there.
        getNativeComponent().setIcon(E2AppInstance.getE2AppInstance().getImageReference(getIcon()));
    }

    /** {@inheritDoc} */
    public String getLabelFor()
    {
        return labelFor;
    }

    /** {@inheritDoc} */
    public void setLabelFor(String name)
    {
        // Stored only; this value is not passed to the native label.
        labelFor = name;
    }

    /** {@inheritDoc} */
    public boolean isLineWrap()
    {
        return wordWrap;
    }

    /** {@inheritDoc} */
    public void setLineWrap(boolean wordWrapMode)
    {
        wordWrap = wordWrapMode;
        getNativeComponent().setLineWrap(wordWrap);
    }

    /** {@inheritDoc} */
    public INsIconPositionable.IconPosition getIconPosition()
    {
        return iconPosition;
    }

    /** {@inheritDoc} */
    public void setIconPosition(INsIconPositionable.IconPosition position)
    {
        iconPosition = position;
        updateTextPosition();
    }

    /**
     * Update les position du text dans le contrôle.
     */
    private void updateTextPosition()
    {
        // A null def with a null position falls back to Left.
        getNativeComponent().setTextPosition(getTextPosition(iconPosition, null));
        getNativeComponent().setTextAlignment(getTextAlignment(iconPosition, null, alignment));
    }

    /**
     * Donne la bonne position du text en fonction de la position de l'icône.
     *
     * @param position IconPosition.
     * @param def IconPosition.
     * @return Alignment.
     */
    public static Alignment getTextPosition(INsIconPositionable.IconPosition position, INsIconPositionable.IconPosition def)
    {
        // A null position falls back to def, and then to Left.
        if (position == null)
        {
            position = def;
        }
        if (position == null)
        {
            position = INsIconPositionable.IconPosition.Left;
        }

        // Text is placed on the side opposite the icon; for example, with the icon on top the text
        // goes to the bottom.
        switch (position)
        {
            case Right:
                return Alignment.ALIGN_LEFT;
            case Bottom:
                return Alignment.ALIGN_TOP;
            case Top:
                return Alignment.ALIGN_BOTTOM;
            default:
                return Alignment.ALIGN_RIGHT;
        }
    }
    /**
     * Donne le bon alignement du text en fonction de la position de l'icône et de l'alignement défini.
     *
     * @param position IconPosition.
     * @param def IconPosition.
     * @param alignment TextAlignment
     * @return Alignment.
     */
    public static Alignment getTextAlignment(INsIconPositionable.IconPosition position, INsIconPositionable.IconPosition def, INsTextAlignable.TextAlignment alignment)
    {
        if (position == null)
        {
            position = def;
        }
        if (position == null)
        {
            position = INsIconPositionable.IconPosition.Left;
        }

        switch (position)
        {
            case Bottom:
            case Top:
                // With the icon above or below and no alignment, null is returned so that no text
                // alignment is forced.
                if( alignment == null)
                {
                    return null;
                }
                switch (alignment)
                {
                    case Right:
                        return Alignment.ALIGN_RIGHT;
                    case Left:
                        return Alignment.ALIGN_LEFT;
                    default:
                        // Default and any other alignment centre the text under or over the icon.
                        return Alignment.ALIGN_CENTER;
                }
            default:
                // With the icon on the left or right, the same fixed Alignment(0, 4) is used
                // whatever the text alignment.
                return new Alignment(Alignment.DEFAULT, Alignment.CENTER);
        }
    }

    //**************************************************************************
    // Gestion de l'état
    //**************************************************************************

    /** {@inheritDoc} */
    public Object getStateValue()
    {
        // The state of a label is its caption text.
        return getCaption();
    }

    /** {@inheritDoc} */
    public void setStateValue(Object stateValue)
    {
        // Values of any other type are ignored silently; null clears the caption.
        if (stateValue instanceof String || stateValue == null)
        {
            setCaption((String) stateValue);
        }
    }

    /**
     * Retourne la taille réelle utilisée pour le texte.
     * 
     * @return Taille en pixels.
     */
    @Override
    public int getTrueWidth()
    {
        int trueWidth = E2Tools.getTrueWidth(this);
        // A negative result from E2Tools falls back to measuring the caption with the font, which
        // must then be non-null.
        if (trueWidth < 0)
        {
            trueWidth = getFont().getStringWidth(getCaption());
        }
        return trueWidth;
    }
}
