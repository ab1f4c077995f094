/*
 * Adapts an ActionButton native component into a framework button that carries icon placement,
 * text alignment, per-state icons, icon transparency and a workflow transition. Setters store the
 * value in a field, then push derived settings to the native component: icon position and
 * alignment go through updateTextPosition, and transparency and main-icon changes go through
 * updateIcon. Transition accessors delegate to a PvWorkFlowable helper created in the constructor.
 * The button's state value is its caption.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.FillImage;
import fr.veldafen.natjet.echo.app.button.ActionButton;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjetinternal.behavior.IPvExecutableButton;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvTransparencySettable;
import fr.veldafen.natjetinternal.behavior.PvWorkFlowable;
import fr.veldafen.natjetinternal.util.PvResource;
import fr.veldafen.natjetinternal.util.PvTools;
import fr.veldafen.tools.layout.Position;
import fr.veldafen.tools.types.NsCorner;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@NsCopyright
public abstract class E2ExecutableButton extends E2Button implements IPvExecutableButton {

   private static final Log logger = LogFactory.getLog(E2ExecutableButton.class);

   /**
    * Read by updateTextPosition to place the text on the side opposite the icon.
    */
   private INsIconPositionable.IconPosition        iconPosition        = INsIconPositionable.IconPosition.Left;

   private INsTextAlignable.TextAlignment          alignment           = INsTextAlignable.TextAlignment.Default;
   /** Icon for rollover state. */
   private String                      rolloverIcon        = null;
   /** Icon for pressed state. */
   private String                      pressedIcon         = null;
   /** Icon for disabled state. */
   private String                      disabledIcon        = null;

   /**
    * These three transparency fields are read by updateIcon when it builds a transparent image;
    * their setters replace null with a default, so updateIcon never receives null here.
    */
   private INsTransparencySettable.TransparencyType transparencyType    = INsTransparencySettable.TransparencyType.Default;
   private NsCorner                    transparencyCorner  = NsCorner.TopLeft;
   private NsColor                     transparencyColor   = NsColor.BLACK;

   private PvWorkFlowable              workflowable        = null;

   public E2ExecutableButton(INsComponentType.Type type, IPvHierarchicalComponent parentComp, E2Pane parent,
                                  ActionButton component) {
      super(type, parentComp, parent, component);
      // Created after the super constructor returns; the four transition accessors below all
      // delegate to this helper.
      workflowable = new PvWorkFlowable(this);
   }

   public ActionButton getNativeComponent() {
      // The cast holds because the constructor passes an ActionButton to the super constructor.
      return (ActionButton) super.getNativeComponent();
   }
   
   public INsIconPositionable.IconPosition getIconPosition() {
      return iconPosition;
   }

   /**
    * Sets the position of icon relative to label.
    */
   public void setIconPosition(INsIconPositionable.IconPosition position) {
      iconPosition = position;
      // Text position and alignment both depend on the icon position, so both are pushed again.
      updateTextPosition();
   }

   public void setTransparencyMode(INsTransparencySettable.TransparencyType type) {
      // Null means Default; the icon is rebuilt because the transparent image depends on this
      // mode.
      transparencyType = type == null ? INsTransparencySettable.TransparencyType.Default : type;
      updateIcon();
   }

   public INsTransparencySettable.TransparencyType getTransparencyMode() {
      return this.transparencyType;
   }

   public void setTransparencyPixelCorner(NsCorner corner) {
      transparencyCorner = corner == null ? NsCorner.Default : corner;
      updateIcon();
   }

   public NsCorner getTransparencyPixelCorner() {
      return this.transparencyCorner;
   }

   public void setTransparencyFixedColor(NsColor color) {
      transparencyColor = color == null ? NsColor.BLACK : color;
      updateIcon();
   }

   public NsColor getTransparencyFixedColor() {
      return this.transparencyColor;
   }

   public void setAlignment(INsTextAlignable.TextAlignment alignment) {
      // Stored before updateTextPosition, which reads this field rather than the argument.
      this.alignment = alignment;
      super.setAlignment(alignment);
      updateTextPosition();
   }

   public INsTextAlignable.TextAlignment getAlignment() {
      return alignment;
   }

   private void updateTextPosition() {
      // Passing null as the fallback makes a null iconPosition resolve to Left.
      getNativeComponent().setTextPosition(getTextPosition(iconPosition, null));
      getNativeComponent().setTextAlignment(getTextAlignment(iconPosition, null, alignment));
   }

   /**
    * Returns the side the text takes, opposite the icon: for example, icon Right gives text Left
    * and icon Top gives text Bottom. A null position falls back to def, then to Left, which gives
    * Right.
    */
   public static Position getTextPosition(INsIconPositionable.IconPosition position, INsIconPositionable.IconPosition def){
      if (position == null) {
         position = def;
      }
      if (position == null) {
         position = INsIconPositionable.IconPosition.Left;
      }
      switch (position) {
         case Right:
            return Position.Left;
         case Bottom:
            return Position.Top;
         case Top:
            return Position.Bottom;
         default: //Left
            return Position.Right;
      }
   }

   /**
    * For an icon above or below, the text's horizontal alignment follows the given alignment:
    * Right or Left map directly, any other value centres, and null returns null. For an icon on
    * the left or right, the text is centred vertically with default horizontal alignment.
    */
   public static Alignment getTextAlignment(INsIconPositionable.IconPosition position, INsIconPositionable.IconPosition def, INsTextAlignable.TextAlignment alignment){
      if (position == null) {
         position = def;
      }
      if (position == null) {
         position = INsIconPositionable.IconPosition.Left;
      }
      switch (position) {
         case Bottom:
         case Top:
            if (alignment == null) {
               return null;
            } else {
               switch (alignment) {
                  case Right:
                     return Alignment.ALIGN_RIGHT;
                  case Left:
                     return Alignment.ALIGN_LEFT;
                  default:
                     return Alignment.ALIGN_CENTER;
               }
            }
         default: // Left or Right
            // A new Alignment object is built on every call.
            return new Alignment(Alignment.DEFAULT, Alignment.CENTER);
      }
   }

   @Override
   public void setIcon(String icon){
      super.setIcon(icon);
      // Runs after super.setIcon so that getIcon already returns the new name.
      updateIcon();
   }
   /**
    * Updates the native component's icon.
    */
   private void updateIcon() {
      // A named icon whose image is missing is logged and cleared on the native component. A null
      // icon skips this check and reaches one of the later branches.
      if ((getIcon() != null) && !PvResource.isImageExist(getIcon())) {
         logger.error("Picture does not exist: '" + getIcon() + "'");
         getNativeComponent().setIcon(null);
      } else if (PvTransparencySettable.isTransparent(this)) {
         getNativeComponent().setIcon(E2Tools.getTransparentImage(getIcon(), transparencyType, transparencyColor, transparencyCorner));
      } else {
         // The plain path, used when no transparency applies.
         getNativeComponent().setIcon(E2AppInstance.getE2AppInstance().getImageReference(getIcon()));
      }
   }

   /**
    * Returns icon for disabled state.
    */
   public String getDisabledIcon() {
      return disabledIcon;
   }

   /**
    * Returns icon for pressed state.
    */
   public String getPressedIcon() {
      return pressedIcon;
   }

   /**
    * Returns icon for rollover state.
    */
   public String getRolloverIcon() {
      return rolloverIcon;
   }


   /**
    * Sets icon for disabled state.
    */
   public void setDisabledIcon(String icon) {

      disabledIcon = icon;

      // State icons go straight to an image reference, without the existence check or transparency
      // that updateIcon applies to the main icon.
      getNativeComponent().setDisabledIcon(E2AppInstance.getE2AppInstance().getImageReference(icon));
   }

   public void setPressedIcon(String icon) {

      pressedIcon = icon;

      getNativeComponent().setPressedIcon(E2AppInstance.getE2AppInstance().getImageReference(icon));
   }

   public void setRolloverIcon(String icon) {

      rolloverIcon = icon;

      getNativeComponent().setRolloverIcon(E2AppInstance.getE2AppInstance().getImageReference(icon));
   }

   public boolean isReadOnly() {
      // The read-only flag is held only by the native component, not in a field here.
      return getNativeComponent().isReadOnly();
   }

   public void setReadOnly(boolean readOnly) {
      getNativeComponent().setReadOnly(readOnly);
   }

   public void setNoFocusOnPointer(boolean noFocusOnPointer) {

      // The inherited handling runs first, then the native component gets the same flag.
      super.setNoFocusOnPointer(noFocusOnPointer);

      getNativeComponent().setNoFocusOnPointer(noFocusOnPointer);
   }

   public void setBackground(NsColor color) {

      super.setBackground(color);

      // Only when the application data "ProductID" equals that exact string does a colour set a
      // blank fill image as background; a null colour removes the background image.
      if (PvTools.equals(NsAppInstance.getData("ProductID"), "NatXtend")) {
         getNativeComponent().setBackgroundImage(color == null ? null : new FillImage(E2AppInstance.getE2AppInstance().getBlankImageReference()));
      }
   }

   public void setTransition(String transition) {
      workflowable.setTransition(transition);
   }

   public String getTransition() {
      return workflowable.getTransition();
   }

   public void setTransitionType(INsWorkFlowable.TransitionType type) {
      workflowable.setTransitionType(type);
   }

   public INsWorkFlowable.TransitionType getTransitionType() {
      return workflowable.getTransitionType();
   }

   public Object getStateValue() {
      // The caption serves as the state that is saved and restored.
      return getCaption();
   }

   public void setStateValue(Object stateValue) {
      // Non-String values are ignored without any message; null is passed on, so setCaption
      // receives null.
      if (stateValue instanceof String || stateValue == null) {
         setCaption((String)stateValue);
      }
   }

}
