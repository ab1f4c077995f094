/*
 * Wraps a native NSImage as an image control whose picture comes either from a named resource or
 * from a data stream, with alternate text, a disabled picture, transparency settings and a
 * workflow transition. Each setter that changes what can be shown ends with manageVisibility,
 * which shows the native widget only when the control is visible and has content (alternate text,
 * a resource name, stream data) or sits in a table editor pane. Transparency fields are only read
 * when a picture is set, so they must be set before setPicture or setDisabledPicture to affect the
 * icon. Executed events use one listener registered as both action and execute listener, and
 * transition properties are delegated to a PvWorkFlowable.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.component.NSImage;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvTransparencySettable;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.natjetinternal.behavior.PvWorkFlowable;
import fr.veldafen.natjetinternal.control.IPvImage;
import fr.veldafen.natjetinternal.control.PvImage;
import fr.veldafen.natjetinternal.echo2control.E2StreamImageReference;
import fr.veldafen.natjetinternal.util.PvResource;
import fr.veldafen.tools.types.NsCorner;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Image composant image avec une image d'image et une aternative.
 * 
 */
@NsCopyright
public class E2Image extends E2Component implements IPvImage
{
    /** Journal de trace. */
    private static final Log logger = LogFactory.getLog(E2Image.class);

    /**
     * Resource name of the current picture; setPictureData clears it, so getPicture and
     * getStateValue return null while the image comes from a stream.
     */
    private String imageResourceFile = null;

    private String disabledResourceFile = null;

    /**
     * True while the icon comes from a data stream; manageVisibility counts it as content even
     * though imageResourceFile is then null.
     */
    private boolean imageStreamData = false;

    /**
     * Alternate text; when not null it counts as content in manageVisibility even with no picture
     * at all.
     */
    private String alternateString = null;

    /**
     * The single listener bridging executed events; null means none is registered, which
     * manageEventActivation uses to avoid registering twice.
     */
    private E2Widget.E2EventListener executedListener = null;

    /**
     * Requested visibility only; the native widget can still be hidden when there is nothing to
     * show.
     */
    private boolean visible = true;

    private boolean noFocusOnPointer = false;

    /**
     * These three transparency values are only consulted inside setPicture and setDisabledPicture
     * when PvTransparencySettable.isTransparent reports true.
     */
    private INsTransparencySettable.TransparencyType transparencyType = INsTransparencySettable.TransparencyType.Default;

    private NsCorner transparencyCorner = NsCorner.TopLeft;

    private NsColor transparencyColor = NsColor.BLACK;

    /**
     * Created right after the super constructor, so the transition getters and setters can be used
     * as soon as construction ends.
     */
    private PvWorkFlowable workflowable = null;

    /**
     * Constructeur pour Image.
     * 
     * @param parentComp
     *            IPvHierarchicalComponent.
     * @param parent
     *            E2Pane.
     */
    public E2Image(IPvHierarchicalComponent parentComp, E2Pane parent)
    {
        super(INsComponentType.Type.NSCImage, parentComp, parent, new NSImage());
        workflowable = new PvWorkFlowable(this);
    }

    //--------------------------------------------------------------------------
    // Construction du composant
    //--------------------------------------------------------------------------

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
    public E2Image(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent)
    {
        this(parentComp, parent);

        setLoadProperties(properties);

        // Recomputes native visibility after loading even if no content setter ran; with an empty
        // map nothing is set, so the image starts hidden.
        manageVisibility();
    }

    /** {@inheritDoc} */
    @Override
    public void setLoadProperties(Map<String, Object> loadProperties)
    {
        PvImage.setDefaultProperties(this);
        // Defaults first, then loaded values, so the loaded map wins wherever both set the same
        // property.
        PvImage.setLoadProperties(this, loadProperties);
    }

    /** {@inheritDoc} */
    @Override
    public NSImage getNativeComponent()
    {
        return (NSImage) super.getNativeComponent();
    }

    //--------------------------------------------------------------------------
    // Propriétés
    //--------------------------------------------------------------------------

    /**
     * Fixe le nom d'un contrôle.
     * 
     * @param name
     *            Nom.
     */
    @Override
    public void setName(String name)
    {
        super.setName(name);
        // Uses getName() rather than the argument, so the native action command matches whatever
        // the parent stored as the name.
        getNativeComponent().setActionCommand(getName());
    }

    /** {@inheritDoc} */
    public void setPicture(String image)
    {
        imageResourceFile = image;

        // A null name skips the existence check and goes to the else branch; an unknown name is
        // logged and the icon cleared, but the name stays stored and getPicture still returns it.
        if (image != null && !PvResource.isImageExist(image))
        {
            logger.error("Picture does not exist: '" + image + "'");
            getNativeComponent().setIcon(null);
        }
        else
        {
            // Transparency is decided when the picture is set; changing the transparency settings
            // afterwards does not rebuild the icon until setPicture runs again.
            if (PvTransparencySettable.isTransparent(this))
            {
                getNativeComponent().setIcon(E2Tools.getTransparentImage(image, transparencyType, transparencyColor, transparencyCorner));
            }
            else
            {
                getNativeComponent().setIcon(E2AppInstance.getE2AppInstance().getImageReference(image));
            }
        }

        manageVisibility();
    }

    /** {@inheritDoc} */
    public void setPictureData(Object data)
    {
        // The resource name is cleared for both null and non-null data, since a stream picture or
        // no picture replaces it.
        imageResourceFile = null;

        if (data == null)
        {
            getNativeComponent().setIcon(null);
            imageStreamData = false;
        }
        else
        {
            imageStreamData = true;
            // Each flag is the negation of isSizePropertySignificant for that axis's anchor,
            // telling the stream reference on which axes the size is not fixed by the anchor.
            E2StreamImageReference sir = new E2StreamImageReference(!PvWidget.isSizePropertySignificant(getHorizontalAnchor()),
                    !PvWidget.isSizePropertySignificant(getVerticalAnchor()));
            // An SQLException or IOException from reading the stream is wrapped in an
            // ENsDataControlException that names this control and handed to
            // ENsRuntimeException.throwENs; imageStreamData has already been set to true at that
            // point.
            try
            {
                sir.setStream(data);
                getNativeComponent().setIcon(sir);
            }
            catch (SQLException e)
            {
                ENsRuntimeException.throwENs(new ENsDataControlException("SQLException while loading data stream", this, e));
            }
            catch (IOException e)
            {
                ENsRuntimeException.throwENs(new ENsDataControlException("IOException while loading data stream", this, e));
            }
        }

        manageVisibility();
    }

    /** {@inheritDoc} */
    public Object getPictureData()
    {
        return null;
    }

    /** {@inheritDoc} */
    public String getPicture()
    {
        return imageResourceFile;
    }

    /** {@inheritDoc} */
    public String getAlternate()
    {
        return alternateString;
    }

    /** {@inheritDoc} */
    public void setAlternate(String alternate)
    {
        alternateString = alternate;
        // Alternate text is forwarded as the native alt and on its own is enough to make the
        // control visible.
        getNativeComponent().setAlt(alternate);

        manageVisibility();
    }

    /**
     * Active ou supprime un listener sur un évènement du contrôle.
     * 
     * @param event
     *            Classe d'évènement d'action.
     * @param activate
     *            Active ou désactive le déclenchement de l'évènement.
     */
    @Override
    public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate)
    {
        // The parent handles its own activation first; only executed events get the extra native
        // listener below.
        super.manageEventActivation(event, activate);

        if (NsExecutedEvent.class.isAssignableFrom(event))
        {
            // Inside a table editor pane no native listener is added or removed here; the return
            // only skips this class's handling, after super has run.
            if (getParentFactoryPane() instanceof E2TableEditorLayout.E2TableEditorPane)
            {
                return;
            }
            // Adds only when none exists and removes only when one exists, so repeated calls with
            // the same flag do nothing.
            if (activate && executedListener == null)
            {
                executedListener = new E2Widget.E2EventListener(event);
                // The same instance is registered for both action and execute notifications and
                // removed from both together.
                getNativeComponent().addActionListener(executedListener);
                getNativeComponent().addExecuteListener(executedListener);
            }
            else if (!activate && executedListener != null)
            {
                getNativeComponent().removeActionListener(executedListener);
                getNativeComponent().removeExecuteListener(executedListener);
                executedListener = null;
            }
        }
    }

    /**
     * Change la visibilité.
     */
    @Override
    public void setVisible(boolean newvalue)
    {
        // Only the requested flag is stored; manageVisibility decides what the native widget
        // shows.
        visible = newvalue;
        manageVisibility();
    }

    /**
     * Retourne la visibilité.
     * 
     * @return Visibilité.
     */
    @Override
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Gestion de la visibilité.
     */
    private void manageVisibility()
    {
        // Example: visible true, no alternate text, no picture and no stream outside a table
        // editor leads to hidden; a later setAlternate("x") makes it shown.
        if (visible && (alternateString != null || imageResourceFile != null || imageStreamData || (getParentFactoryForm() instanceof E2TableEditorLayout.E2TableEditorPane)))
        {
            getNativeComponent().setVisible(true);
        }
        else
        {
            getNativeComponent().setVisible(false);
        }
    }

    /**
     * Retourne l’url de l'image presque transparente utilisée pour l'état
     * disabled.
     * 
     * @return url de l'image presque transparente utilisée pour l'état
     *         désactivé.
     */
    public String getDisabledPicture()
    {
        return disabledResourceFile;
    }

    /**
     * Change la source de l’image pour répondre à l’état désactivé (disabled).
     * L’image est presque toujours transparente.
     * 
     * @param image
     *            url de l'image.
     */
    public void setDisabledPicture(String image)
    {
        // The disabled picture is not part of the visibility test, so visibility is not recomputed
        // here; otherwise the steps match setPicture.
        disabledResourceFile = image;

        if (image != null && !PvResource.isImageExist(image))
        {
            logger.error("Picture does not exist: '" + image + "'");
            getNativeComponent().setDisabledIcon(null);
        }
        else
        {
            if (PvTransparencySettable.isTransparent(this))
            {
                getNativeComponent().setDisabledIcon(E2Tools.getTransparentImage(image, transparencyType, transparencyColor, transparencyCorner));
            }
            else
            {
                getNativeComponent().setDisabledIcon(E2AppInstance.getE2AppInstance().getImageReference(image));
            }
        }
    }

    /**
     * Change la valeur de la propriété NoFocusOnPointer.
     * 
     * @param noFocusOnPointer
     *            valeur de la propriété NoFocusOnPointer
     */
    public void setNoFocusOnPointer(final boolean noFocusOnPointer)
    {
        this.noFocusOnPointer = noFocusOnPointer;
        getNativeComponent().setNoFocusOnPointer(noFocusOnPointer);
    }

    /**
     * Retourne la valeur de la propriété NoFocusOnPointer.
     * 
     * @return valeur de la propriété NoFocusOnPointer
     */
    public boolean isNoFocusOnPointer()
    {
        return noFocusOnPointer;
    }

    /** {@inheritDoc} */
    public void setTransparencyMode(INsTransparencySettable.TransparencyType type)
    {
        // Null is normalised to Default; the new mode applies from the next picture set.
        transparencyType = (type == null) ? INsTransparencySettable.TransparencyType.Default : type;
    }

    /** {@inheritDoc} */
    @Override
    public INsTransparencySettable.TransparencyType getTransparencyMode()
    {
        return transparencyType;
    }

    /** {@inheritDoc} */
    public void setTransparencyPixelCorner(NsCorner corner)
    {
        // Null becomes NsCorner.Default, which differs from the TopLeft value used at
        // construction.
        transparencyCorner = (corner == null) ? NsCorner.Default : corner;
    }

    /** {@inheritDoc} */
    @Override
    public NsCorner getTransparencyPixelCorner()
    {
        return transparencyCorner;
    }

    /** {@inheritDoc} */
    public void setTransparencyFixedColor(NsColor color)
    {
        // Null falls back to BLACK, the same as the initial value.
        transparencyColor = (color == null) ? NsColor.BLACK : color;
    }

    /** {@inheritDoc} */
    @Override
    public NsColor getTransparencyFixedColor()
    {
        return transparencyColor;
    }

    /** {@inheritDoc} */
    public void setTransition(String transition)
    {
        // All transition state lives in the PvWorkFlowable created by the constructor.
        workflowable.setTransition(transition);
    }

    /** {@inheritDoc} */
    public String getTransition()
    {
        return workflowable.getTransition();
    }

    /** {@inheritDoc} */
    public void setTransitionType(INsWorkFlowable.TransitionType type)
    {
        workflowable.setTransitionType(type);
    }

    /** {@inheritDoc} */
    public INsWorkFlowable.TransitionType getTransitionType()
    {
        return workflowable.getTransitionType();
    }

    //**************************************************************************
    // Gestion de l'état
    //**************************************************************************

    /**
     * Fournit l’état de l'objet.
     * 
     * @return Valeur de l'état : chaine (picture)
     */
    public Object getStateValue()
    {
        // State is the resource name, so a picture set from a stream saves as null.
        return getPicture();
    }

    /**
     * Fixe l’état de l'objet.
     * 
     * @param stateValue
     *            Valeur de l'état : chaine (picture)
     */
    public void setStateValue(Object stateValue)
    {
        // Only a String or null is applied, and null goes through setPicture, which skips the
        // existence check; other types leave the picture unchanged.
        if (stateValue instanceof String || stateValue == null)
        {
            setPicture((String) stateValue);
        }
    }
}
