/*
 * Bridges a framework widget to a native Echo Component. Setters store the value through the
 * superclass and then copy it onto the native component. Colour and font getters fall back to
 * render properties inherited up the native parent chain. Layout runs through updateSizePosition,
 * which turns anchors and coordinates into left/right/top/bottom extents and then calls updateSize
 * for width, height and auto-size flags. Focus-chain neighbours are stored at once but only
 * written to the native component as render ids after its first "lifeCycleValidate" property
 * change. Got-focus and lost-focus native listeners are created on activation and dropped on
 * deactivation.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsFocusIndexable;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsTemplate;
import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Border;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.DecimalExtent;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.Font;
import fr.veldafen.natjet.echo.app.InfoBox;
import fr.veldafen.natjet.echo.app.Label;
import fr.veldafen.natjet.echo.app.UploadSelect;
import fr.veldafen.natjet.echo.app.able.AutoSizeAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.ToolTipAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;
import fr.veldafen.natjet.echo.app.button.AbstractButton;
import fr.veldafen.natjet.echo.app.event.BlurListener;
import fr.veldafen.natjet.echo.app.event.FocusListener;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsGotFocusEvent;
import fr.veldafen.natjet.event.NsLostFocusEvent;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjet.util.NsGBRuntimeOnly;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsTemplateLayout;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.natjetinternal.util.E2Styles;
import fr.veldafen.natjetinternal.window.IPvForm;
import fr.veldafen.tools.cursors.NsCursor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@NsCopyright
public abstract class E2Component extends E2Widget implements IPvComponent
{
	/**
	 * Used only for the CHAINFOCUS debug traces in the two chain methods.
	 */
	private static final Log logger = LogFactory.getLog(E2Component.class);

	/**
	 * The listener registered here does the post-initialisation work (focus ids, label target) and
	 * removes itself after the first event, so that work runs once per component.
	 */
	public E2Component(INsComponentType.Type type, IPvHierarchicalComponent parentComp, E2Pane parent, Component component) 
	{
		super(type, parentComp, parent, component);
		
		getNativeComponent().addPropertyChangeListener("lifeCycleValidate", new InitComponentListener()); //$NON-NLS-1$
	}

	/**
	 * Narrows the superclass's native object to Component; every native call in this class goes
	 * through this accessor.
	 */
	public Component getNativeComponent() 
	{
		return (Component)super.getNativeComponent();
	}

	/**
	 * The parentComp argument is not used; removal always goes through the factory pane.
	 */
	public void deleteComponent(INsHierarchicalComponent parentComp)
	{
		getParentFactoryPane().removeComponent(this);
	}

	/**
	 * The pane is looked up after the superclass has stored the form; when it is null the
	 * component is not added to any pane.
	 */
	public void setParentFactoryForm(IPvForm parent)
	{
		super.setParentFactoryForm(parent);
	
		if(getParentFactoryPane() != null)
			getParentFactoryPane().addComponent(this);
	}
	
	public E2Pane getParentFactoryPane() 
	{
		return (E2Pane)super.getParentFactoryPane();
	}

	/**
	 * Subclasses apply the property map read when the component is loaded.
	 */
	public abstract void setLoadProperties(Map<String, Object> loadProperties); 

	/**
	 * A colour set on this wrapper wins; otherwise the nearest native render value, from this
	 * component or an ancestor, is converted to an NsColor.
	 */
	public NsColor getBackground() 
	{
		NsColor color = super.getBackground();
		if(color == null)
		{
			Color col = (Color)getInheritedProperty(getNativeComponent(), "background");
			color = E2Tools.E2ColorEcho22Ns(col);
		}
		return color;
	}
	
	public NsColor getForeground() 
	{
		NsColor color = super.getForeground();
		if(color == null)
		{
			Color col = (Color)getInheritedProperty(getNativeComponent(), "foreground");
			color = E2Tools.E2ColorEcho22Ns(col);
		}
		return color;
	}
	
	public NsFont getFont() 
	{
		NsFont font = super.getFont();
		if(font == null)
		{
			Font f = (Font)getInheritedProperty(getNativeComponent(), "font");
			font = E2Tools.E2FontEcho22Ns(f);
		}
		return font;
	}
	
	/**
	 * Recursive walk up the native parents. For example, a label with no background inside a pane
	 * that has one returns the pane's value. The result is null when no component up to the root
	 * defines the property.
	 */
	protected static Object getInheritedProperty(Component comp, String prop)
	{
		Object property = comp.getRenderProperty(prop);
		
		if(property == null && comp.getParent() != null)
			property = getInheritedProperty(comp.getParent(), prop);
		
		return property;
	}
	
	/**
	 * A negative measured width means none is known, so the stored width field is returned
	 * instead.
	 */
	public int getTrueWidth() 
	{
		int trueWidth = E2Tools.getTrueWidth(this);
		return trueWidth >= 0 ? trueWidth : width;
	}
	
	/**
	 * With no measured height, an unheightable component or one without a positive height gets an
	 * estimate of font size times the application line height. For example, size 10 with line
	 * height 1.2 gives 12. The font is searched on the native component, then in its render
	 * property, then in the style sheet. If none is found, the stored height is returned.
	 */
	public int getTrueHeight() 
	{
		int trueHeight = E2Tools.getTrueHeight(this);
		if(trueHeight >= 0) return trueHeight;
		
		if(unheightable || height <= 0)
		{
			Font font = getNativeComponent().getFont();
			if(font == null) font = getPropertyFont();
			if(font == null) font = getStylePropertyFont();
			if(font != null) return (int)(E2Tools.getExtentValue(font.getSize()) * NsAppInstance.getActiveFactoryAppInstance().getLineHeight());
		}
		return height;
	}
	
	protected Font getPropertyFont()
	{
		return (Font)getNativeComponent().getRenderProperty("font");
	}
	
	protected Font getStylePropertyFont()
	{
		return (Font)E2Styles.getProperty(getNativeComponent().getClass(), getStyleName(), "font");
	}
	
	public void setBackground(NsColor color)
	{
		super.setBackground(color);
		getNativeComponent().setBackground(E2Tools.E2ColorNs2Echo2(color));
	}

		/**
		 * Ignored without error when the native component is not BorderAble.
		 */
		public void setBorder(int width, NsColor color, int style)
	{
		if(getNativeComponent() instanceof BorderAble)
		{
			((BorderAble)getNativeComponent()).setBorder(new Border(new Extent(width), E2Tools.E2ColorNs2Echo2(color), style));
		}
	}
	
	/**
	 * Unlike the other setters here, the native component is updated before the superclass state.
	 */
	public void setEnabled(boolean newvalue)
	{
		getNativeComponent().setEnabled(newvalue);
		
		super.setEnabled(newvalue);
	}
		
	public void setFont(NsFont font)
	{
		super.setFont(font);
		// A null font is recorded in the superclass but leaves the native font in place, so
		// getFont will then report the old native font through the inherited lookup.
		if(font == null) return;
		getNativeComponent().setFont(E2Tools.E2FontNs2Echo2(font));
	}	
	
	public void setForeground(NsColor color)
	{
		super.setForeground(color);
		
		getNativeComponent().setForeground(E2Tools.E2ColorNs2Echo2(color));
	}
	
	public void setVisible(boolean newvalue)
	{
		super.setVisible(newvalue);
		
		getNativeComponent().setVisible(newvalue);
	}	

	public void setStyleName(String styleName)
	{
		super.setStyleName(styleName);
		
		getNativeComponent().setStyleName(styleName);
	}	
	
	public void setCursor(NsCursor cursor)
	{
		super.setCursor(cursor);
		
		getNativeComponent().setCursor(cursor);
	}	
	
	public void setCursorImage(String cursor)
	{
		super.setCursorImage(cursor);
		
		getNativeComponent().setCursorImage(E2AppInstance.getE2AppInstance().getImageReference(cursor));
	}	

	/**
	 * For each axis there are three cases. An anchor that makes size meaningless forces
	 * E2Tools.e100. Auto-size clears the width so the native side sizes itself. A user-given size
	 * is fixed and turns auto-size off for that axis. Height is left alone for unheightable
	 * components. The resulting flags reach only AutoSizeAble natives.
	 */
	protected void updateSize()
	{
		// Start from the global or per-axis flag; the branches below clear it whenever a size is
		// imposed.
		boolean autosizeHorizontal = autoSize || autoSizeX;
		boolean autosizeVertical = autoSize || autoSizeY;
		if(!PvWidget.isSizePropertySignificant(getHorizontalAnchor()))
		{
			// Cas spécial de la propriété anchor
			setWidth(E2Tools.e100);
			autosizeHorizontal = false;
		}
		else
		// Pas de largeur imposée dans le cas de l'autosize
			if(internalIsXAutoSize())
				setWidth(null);
		// Sinon raz de l'autosize
			else if(isUserWidth())
			{
				setWidth(new Extent(getWidth())); 
				autosizeHorizontal = false;
			}
		
		if(!unheightable)
		{
			if(!PvWidget.isSizePropertySignificant(getVerticalAnchor()))
			{
				setHeight(E2Tools.e100);
				autosizeVertical = false;
			}
			else
			if(internalIsYAutoSize())
				setHeight(null);
			else if(isUserHeight())
			{
				setHeight(new Extent(getHeight())); 
				autosizeVertical = false;
			}
		}

		if(getNativeComponent() instanceof AutoSizeAble)
		{
			((AutoSizeAble)getNativeComponent()).setAutoSizeHorizontal(autosizeHorizontal);
			((AutoSizeAble)getNativeComponent()).setAutoSizeVertical(autosizeVertical);
		}
	}

	/**
	 * After clearing, any width still present as a render property (for example from a style) is
	 * applied again. Natives without WidthAble raise an internal error.
	 */
	public void setWidth(Extent extent)
	{
		if(getNativeComponent() instanceof WidthAble)
		{
			((WidthAble)getNativeComponent()).setWidth(extent);
			if(extent == null)
			{
				Extent e = (Extent)getNativeComponent().getRenderProperty("width");
				if(e != null) ((WidthAble)getNativeComponent()).setWidth(e);
			}
		}
		else ENsRuntimeException.throwENs(new ENsInternalError("Unmanaged Width in:"+this));
	}

	/**
	 * Same scheme as setWidth. InfoBox and UploadSelect natives have no settable height and are
	 * skipped without error.
	 */
	public void setHeight(Extent extent)
	{
		if(getNativeComponent() instanceof HeightAble)
		{
			((HeightAble)getNativeComponent()).setHeight(extent);
			if(extent == null)
			{
				Extent e = (Extent)getNativeComponent().getRenderProperty("height");
				if(e != null) ((HeightAble)getNativeComponent()).setHeight(e);
			}
		}
		else if(!(getNativeComponent() instanceof InfoBox
				|| getNativeComponent() instanceof UploadSelect)) ENsRuntimeException.throwENs(new ENsInternalError("Unmanaged Height in:"+this));
	}

	/**
	 * Does nothing before initialisation. Components of a table-editor pane only get sizes, never
	 * positions. All other natives are assumed to be PositionAble, and the cast fails otherwise.
	 */
	protected void updateSizePosition()
	{
		if(!isNowInitialized()) return;

		if(getParentFactoryForm() instanceof E2TableEditorLayout.E2TableEditorPane)
		{
			updateSize();
			return;
		}

		PositionAble pos = (PositionAble)getNativeComponent();
		int wParentOrig = PvWidget.getParentOriginalClientWidth(this);
		int hParentOrig = PvWidget.getParentOriginalClientHeight(this);

		// Propriété left et right
		if(PvWidget.isBeginPositionPropertySignificant(getHorizontalAnchor()))
		{
			// A non-fixed start edge becomes a percentage of the parent's original client width,
			// rounded to 2 decimals. A zero parent width falls back to an absolute extent,
			// avoiding division by zero.
			if(!PvWidget.isBeginFixed(getHorizontalAnchor()) && wParentOrig != 0)
			{
				int w = 0;
				// For a centred anchor, half the width is added so the percentage marks the
				// centre. For example, xPos 100, width 50 and parent 500 give (100+25)*100/500 =
				// 25%. The centred flag is set only when that width is non-zero.
				if(PvWidget.isCenteredAnchor(getHorizontalAnchor()))
				{
					if(internalIsXAutoSize())
						w = getOffsetTrueWidth();
					else
						w = getOffsetWidth();
				}
				pos.setLeft(new DecimalExtent(((xPos + w / 2) * 100.0f / wParentOrig), 2));
				pos.setHorizontalPositionAnchorCentered(w != 0);
			}
			else
			{
				pos.setLeft(new Extent(xPos));
				pos.setHorizontalPositionAnchorCentered(false);
			}
		}
		else
			if(pos.getLeft() != null)
				pos.setLeft(null);

		// The right edge uses the same percentage-or-absolute rule on xEnd. Using it always clears
		// the centred flag, even if the left branch had set it.
		if(PvWidget.isEndPositionPropertySignificant(getHorizontalAnchor()))
		{
			if(!PvWidget.isEndFixed(getHorizontalAnchor()) && wParentOrig != 0)
				pos.setRight(new DecimalExtent((xEnd * 100.0f / wParentOrig), 2));
			else
				pos.setRight(new Extent(xEnd));
			pos.setHorizontalPositionAnchorCentered(false);
		}
		else
			if(pos.getRight() != null)
				pos.setRight(null);

		// Propriété top et bottom
		if(PvWidget.isBeginPositionPropertySignificant(getVerticalAnchor()))
		{
			// Vertical counterpart of the left-edge logic, using yPos, the height and the parent's
			// original client height.
			if(!PvWidget.isBeginFixed(getVerticalAnchor()) && hParentOrig != 0)
			{
				int h = 0;
				if(PvWidget.isCenteredAnchor(getVerticalAnchor()))
				{
					if(internalIsYAutoSize())
						h = getOffsetTrueHeight();
					else
						h = getOffsetHeight();
				}
				pos.setTop(new DecimalExtent(((yPos + h / 2) * 100.0f / hParentOrig), 2));
				pos.setVerticalPositionAnchorCentered(h != 0);
			}
			else
			{
				pos.setTop(new Extent(yPos));
				pos.setVerticalPositionAnchorCentered(false);
			}
		}
		else if(pos.getTop() != null)
			pos.setTop(null);

		if(PvWidget.isEndPositionPropertySignificant(getVerticalAnchor()))
		{
			if(!PvWidget.isEndFixed(getVerticalAnchor()) && hParentOrig != 0)
				pos.setBottom(new DecimalExtent((yEnd * 100.0f / hParentOrig), 2));
			else
				pos.setBottom(new Extent(yEnd));
			pos.setVerticalPositionAnchorCentered(false);
		}
		else if(pos.getBottom() != null)
			pos.setBottom(null);

		// Sizes and auto-size flags are applied only after all four edges are set.
		updateSize();
	}
	
	/**
	 * Native focus is requested only when the application instance accepts the request and the
	 * native component is FocusAble.
	 */
	public void forceFocus()
	{
		if(E2AppInstance.getE2AppInstance().forceFocus(this))
			if(getNativeComponent() instanceof FocusAble)
				((FocusAble)getNativeComponent()).doFocus();
	}

	/**
	 * At most one listener of each kind exists; null means none is registered.
	 */
	private FocusListener gotFocusListener = null;
	private BlurListener lostFocusListener = null;

	/**
	 * Repeated activation does not add a second listener, and deactivation without a listener does
	 * nothing. The field is set even when the native component is not FocusAble, so the activation
	 * state is still tracked.
	 */
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate)
	{
		super.manageEventActivation(event, activate);
		if(NsGotFocusEvent.class.isAssignableFrom(event))
		{
			if(activate && gotFocusListener == null)
			{
				gotFocusListener = new E2EventListener(event);
				if(getNativeComponent() instanceof FocusAble)
					((FocusAble)getNativeComponent()).addFocusListener(gotFocusListener);
			}
			else  if(!activate && gotFocusListener != null)
			{
				if(getNativeComponent() instanceof FocusAble)
					((FocusAble)getNativeComponent()).removeFocusListener(gotFocusListener);
				gotFocusListener = null;
			}
		}
		else if(NsLostFocusEvent.class.isAssignableFrom(event))
		{
			if(activate && lostFocusListener == null)
			{
				lostFocusListener = new E2EventListener(event);
				if(getNativeComponent() instanceof FocusAble)
					((FocusAble)getNativeComponent()).addBlurListener(lostFocusListener);
			}
			else  if(!activate && lostFocusListener != null)
			{
				if(getNativeComponent() instanceof FocusAble)
					((FocusAble)getNativeComponent()).removeBlurListener(lostFocusListener);
				lostFocusListener = null;
			}
		}
	}

	/**
	 * The superclass keeps the tooltip even when the native component cannot show it and an
	 * internal error is raised.
	 */
	public void setToolTipText(String tooltip)
	{
		super.setToolTipText(tooltip);
		
		if(!setToolTipText(getNativeComponent(), tooltip))
			ENsRuntimeException.throwENs(new ENsInternalError("Unmanaged ToolTipText in:"+this));
	}
	
	/**
	 * Static helper that reports whether the component accepted the tooltip, instead of throwing.
	 */
	public static boolean setToolTipText(Component comp, String tooltip)
	{
		if(comp instanceof ToolTipAble)
		{
			((ToolTipAble)comp).setToolTipText(tooltip);
			return true;
		}
		else return false;
	}
	
 	/**
	 * Spécifie si les espaces blancs sont à prendre en compte.
	 * @param enable <code>true</code> pour activer la prise en compte des espaces blancs.
	 */
	@NsGBRuntimeOnly
	public void setFormatWhiteSpace(boolean enable) 
	{
		super.setFormatWhiteSpace(enable);
		// Enabling delegates to E2Tools; disabling removes the "white-space-pre" HTML class
		// directly.
		if (enable)
			E2Tools.setWhiteSpacePre(getNativeComponent());
		else
			getNativeComponent().getHtmlClass().remove("white-space-pre");
	}

	/**
	 * Buttons get the overall alignment and labels get text alignment; other component types are
	 * left unchanged.
	 */
	public static boolean setAlignment(Component comp, Alignment alignment)
	{
		if(comp instanceof AbstractButton)
			((AbstractButton)comp).setAlignment(alignment);
		else
			if(comp instanceof Label)
				((Label)comp).setTextAlignment(alignment);
		return true;
	}
	
	/**
	 * Before initialisation the neighbour is only stored, and InitComponentListener applies it
	 * later. Afterwards both native focus ids are recomputed at once.
	 */
	public void chainComponentNativeBackward(INsComponent previous)
	{
		previousComponent = previous;

		if(initDone)
			doChainNextComponent();
		
		if(logger.isDebugEnabled())
		{
			// The trace names components as form/template/name, using the form that owns the
			// enclosing template when there is one.
			INsTemplate srcTemp = NsTemplateLayout.getParentComponent(getParentForm());
			NsForm srcForm = srcTemp != null ? srcTemp.getParentForm() : getParentForm();

			INsTemplate prevTemp = previousComponent == null ? null : NsTemplateLayout.getParentComponent(previousComponent.getParentForm());
			NsForm prevForm = prevTemp != null ? prevTemp.getParentForm() : previousComponent == null ? null : previousComponent.getParentForm();
			
			logger.debug("CHAINFOCUS Backward "+(srcForm == null ? "" : srcForm.getName()+"/")+(srcTemp == null ? "" : srcTemp.getName()+"/")+ getName()+ 
					" <- "+(prevForm == null ? "" : prevForm.getName()+"/")+(prevTemp == null ? "" : prevTemp.getName()+"/")+ (previousComponent == null ? "(null)" : previousComponent.getName()));
		}
	}

	/**
	 * Mirror of the backward chaining, for the next neighbour.
	 */
	public void chainComponentNativeForward(INsComponent next)
	{
		nextComponent = next;

		if(initDone)
			doChainNextComponent();
		
		if(logger.isDebugEnabled())
		{
			INsTemplate srcTemp = NsTemplateLayout.getParentComponent(getParentForm());
			NsForm srcForm = srcTemp != null ? srcTemp.getParentForm() : getParentForm();

			INsTemplate nextTemp = nextComponent == null ? null : NsTemplateLayout.getParentComponent(nextComponent.getParentForm());
			NsForm nextForm = nextTemp != null ? nextTemp.getParentForm() : nextComponent == null ? null : nextComponent.getParentForm();
			
			logger.debug("CHAINFOCUS Forward "+(srcForm == null ? "" : srcForm.getName()+"/")+(srcTemp == null ? "" : srcTemp.getName()+"/")+ getName()+ 
					" -> "+(nextForm == null ? "" : nextForm.getName()+"/")+(nextTemp == null ? "" : nextTemp.getName()+"/")+ (nextComponent == null ? "(null)" : nextComponent.getName()));
		}
	}

	/**
	 * Neighbours in the focus chain. initDone becomes true once, at the end of the first
	 * lifeCycleValidate event.
	 */
	private INsComponent nextComponent = null;
	private INsComponent previousComponent = null;
	private boolean initDone = false;

	private class InitComponentListener implements PropertyChangeListener
	{
		InitComponentListener()
		{
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) 
		{
			// Focus ids are applied first, because chain calls made before this point only stored
			// their neighbours.
			doChainNextComponent();
			
			if(E2Component.this instanceof E2Label)
			{
				E2Label label = (E2Label)E2Component.this;
				// The label's target is found by name in the pane's delegate form; targets that
				// are not E2Component are ignored.
				INsComponent target = getParentFactoryPane().getDelegateForm().getComponent(label.getLabelFor());
				if(target != null)
					if(target instanceof E2Component)
						label.getNativeComponent().setLabelFor(((E2Component)target).getNativeComponent().getRenderId());
			}

			// Removing itself keeps this work from running again on later validations.
			getNativeComponent().removePropertyChangeListener("lifeCycleValidate", this);

			initDone = true;
		}
	}
	
	/**
	 * A native focus id is set only when this component and the neighbour are both visible;
	 * otherwise it is cleared. The id comes from the neighbour's base component's native widget.
	 */
	private void doChainNextComponent()
	{
		if(isVisible() && nextComponent != null && nextComponent.isVisible())
			getNativeComponent().setFocusNextId(((Component)nextComponent.getBaseComponent().getNativeComponent()).getRenderId());
		else
			getNativeComponent().setFocusNextId(null);
		if(isVisible() && previousComponent != null && previousComponent.isVisible())
			getNativeComponent().setFocusPreviousId(((Component)previousComponent.getBaseComponent().getNativeComponent()).getRenderId());
		else
			getNativeComponent().setFocusPreviousId(null);
	}
	
	public INsFocusIndexable getTrueNextFocusIndexable()
	{
		// The superclass answer takes precedence; the chained next component is used only when it
		// is INsFocusIndexable.
		INsFocusIndexable next = super.getTrueNextFocusIndexable();
		if(next == null && nextComponent instanceof INsFocusIndexable)
			next = (INsFocusIndexable)nextComponent;
		
		return next;
	}

	@Override
	public boolean containsNative(Object nativ)
	{
		if(getNativeComponent() == null) return false;
		if(nativ == null) return false;
		// Only native Components can be contained; anything else yields false.
		if(nativ instanceof Component)
			return getNativeComponent().isAncestorOf((Component)nativ);
		else
			return false;
	}
}
