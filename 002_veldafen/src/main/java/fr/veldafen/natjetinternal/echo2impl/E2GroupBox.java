package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.component.NSGroupBox;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsGroupBox;
import fr.veldafen.natjet.echo.app.Label;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvGroupBox;
import fr.veldafen.natjetinternal.control.PvGroupBox;

import java.util.Map;

/**
 * GroupBox composant container affichant une bordure et une légende.
 * 
 */
@NsCopyright
public class E2GroupBox extends E2HierarchicalComponent implements IPvGroupBox
{
    /**
     * Null until a value is loaded or set; the caption is re-applied with this value on every
     * change.
     */
    private INsTextAlignable.TextAlignment alignment;

    private String title;

    /**
     * Wide by default, so the decoration getters reserve twice the computed margin until Thin is
     * chosen.
     */
    private INsGroupBox.BorderAreaType borderType = INsGroupBox.BorderAreaType.Wide;

    /**
     * Constructeur pour GroupBox.
     * 
     * @param parentComp
     *            IPvHierarchicalComponent.
     * @param parent
     *            E2Pane.
     */
    public E2GroupBox(IPvHierarchicalComponent parentComp, E2Pane parent)
    {
        super(INsComponentType.Type.NSCGroupBox, parentComp, parent, new NSGroupBox());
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
    public E2GroupBox(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent)
    {
        this(parentComp, parent);

        // Runs after the native NSGroupBox exists, because the property setters write straight to
        // it.
        setLoadProperties(properties);
    }

    /** {@inheritDoc} */
    @Override
    public void setLoadProperties(Map<String, Object> loadProperties)
    {
        // Defaults are applied first so that keys absent from the load map still get a value.
        PvGroupBox.setDefaultProperties(this);
        PvGroupBox.setLoadProperties(this, loadProperties);
    }

    /** {@inheritDoc} */
    @Override
    public NSGroupBox getNativeComponent()
    {
        return (NSGroupBox) super.getNativeComponent();
    }

    //**************************************************************************
    // Propriétés
    //**************************************************************************

    /** {@inheritDoc} */
    public INsTextAlignable.TextAlignment getAlignment()
    {
        return alignment;
    }

    /** {@inheritDoc} */
    public String getCaption()
    {
        return title;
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
        this.alignment = alignment;
        // Re-applies the current title so the caption and alignment stay in step.
        setAlignedTitle(title, alignment);
    }

    /** {@inheritDoc} */
    public void setCaption(String title)
    {
        this.title = title;
        // Uses the stored alignment, so the order of setCaption and setAlignment does not matter.
        setAlignedTitle(title, alignment);
    }

    /**
     * Applique le titre de la légende au composant natif.
     * 
     * @param title
     *            texte
     * @param alignment
     *            TextAlignment
     */
    private void setAlignedTitle(String title, INsTextAlignable.TextAlignment alignment)
    {
        // The native group box only receives the title text; the aligned Label built here is not
        // attached to it.
        Label label = new Label(title);
        label.setTextAlignment(E2Tools.getE2Alignment(alignment));
        getNativeComponent().setTitle(title);
    }

    /**
     * Retourne le composant de base associé.
     * 
     * @return IPvGroupBox.
     */
    @Override
    public IPvGroupBox getBaseComponent()
    {
        return this;
    }

    public INsGroupBox.BorderAreaType getBorderAreaType()
    {
        return borderType;
    }

    public void setBorderAreaType(INsGroupBox.BorderAreaType borderType)
    {
        this.borderType = borderType;

        // Only Thin makes the native container expanded; every other border type leaves it
        // unexpanded.
        getNativeComponent().setExpandedContainer(borderType == INsGroupBox.BorderAreaType.Thin);
    }

    @Override
    public void setFont(NsFont font)
    {
        super.setFont(font);

        // Children are laid out again only once the component is initialized, since a font set
        // during loading comes before the children exist.
        if (isNowInitialized())
        {
            for (INsComponent comp : getChildren())
            {
                // Action sur les composants contenus.
                comp.getBaseComponent().layout();
            }
        }
    }

    /**
     * Retourne l'espace horizontal consommé par la bordure.
     * 
     * @return Integer.
     */
    public int getHorizontalDecoration()
    {
        // Base margin of 10 pixels when no font is set; with a font it is 1.25 times the pixel
        // size, truncated, e.g. 12 px gives 15.
        int large = 10;

        NsFont font = getFont();
        if (font != null)
        {
            large = (int) (font.getSize(NsFont.NsFontUnit.Pixel) * 1.25);
        }

        // Thin uses no horizontal space; any other border uses twice the margin, e.g. 15 gives 30.
        switch (borderType)
        {
            case Thin:
                return 0;
            default:
                return large * 2;
        }
    }

    /**
     * Retourne l'espace Vertical consommé par la bordure.
     * 
     * @return l'espace Vertical consommé par la bordure.
     */
    public int getVerticalDecoration()
    {
        // Same base margin as the horizontal decoration: 10 pixels, or 1.25 times the font pixel
        // size.
        int large = 10;

        NsFont font = getFont();
        if (font != null)
        {
            large = (int) (font.getSize(NsFont.NsFontUnit.Pixel) * 1.25);
        }

        // Thin keeps half the margin for the legend, e.g. 15 / 2 = 7 with integer division; other
        // borders use twice the margin.
        switch (borderType)
        {
            case Thin:
                return large / 2;
            default:
                return large * 2;
        }
    }
}
