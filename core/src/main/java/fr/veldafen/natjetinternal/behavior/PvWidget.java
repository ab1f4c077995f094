package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsFocusIndexable;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.event.PvFireable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjetinternal.window.IPvBackgroundable;
import fr.veldafen.natjetinternal.window.IPvForm;
import fr.veldafen.natjetinternal.window.IPvPane;
import fr.veldafen.tools.cursors.NsCursor;
import fr.veldafen.tools.org.w3c.aria.Attribute;
import fr.veldafen.tools.org.w3c.aria.Role;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of the peers of the GUI implementation: the part of a component that does not depend on
 * the graphic library. It keeps the values of the component (name, type, parents, position, size,
 * anchors, colours, font, style, visibility, user data, ...), the values given by the style
 * sheet, and the listeners of its events. The implementation reads the protected fields and
 * shows the values in its native component (overriding the setters and
 * {@link #updateSizePosition()}).
 */
@NsCopyright
public abstract class PvWidget implements IPvComponent, INsFocusIndexable, Serializable
{
	private static final long serialVersionUID = 1L;

	private static final Log logger = LogFactory.getLog(PvWidget.class);

	// ---------------------------------------------------------------------------------------------
	// Identity and parents
	// ---------------------------------------------------------------------------------------------

	private final INsComponentType.Type type;
	private String name = null;
	private IPvHierarchicalComponent parentComponent;
	private IPvForm parentFactoryForm = null;
	/**
	 * Fixed for the life of the peer. containsNative compares against it by identity.
	 */
	private final Object nativeComponent;
	/**
	 * Null means the component is not adapted, and getAdaptedComponentInstance then returns this.
	 */
	private IPvComponent adaptedComponent = null;
	/**
	 * Stays false until endBuild, so focus-chain rebuilds wait for the built form. nowDeleted sets
	 * it back to false.
	 */
	private boolean nowInitialized = false;

	// ---------------------------------------------------------------------------------------------
	// Position and size
	// ---------------------------------------------------------------------------------------------

	/** Distance from the begin sides (left, top) of the parent. */
	protected int xPos = 0;
	protected int yPos = 0;
	/** Distance from the end sides (right, bottom) of the parent. */
	protected int xEnd = 0;
	/**
	 * Used only when the anchor places the end side.
	 */
	protected int yEnd = 0;
	/** Size asked. */
	protected int width = 0;
	protected int height = 0;
	/** Size measured by the GUI, -1 when unknown. */
	protected int trueWidth = -1;
	protected int trueHeight = -1;
	/** True for the components whose height is given by their content only. */
	protected boolean unheightable = false;
	/** Size following the content: both ways, or one way. */
	protected boolean autoSize = false;
	protected boolean autoSizeX = false;
	protected boolean autoSizeY = false;
	/** Size given by the style sheet, recorded when asked. */
	protected boolean askStyleWidth = false;
	/**
	 * -1 means the style gave no width. A negative style width is never returned by getWidth.
	 */
	protected int styleWidthValue = -1;
	protected boolean askStyleHeight = false;
	protected int styleHeightValue = -1;

	/**
	 * True once a non-negative width is set. Setting a negative width brings the style width back.
	 */
	private boolean userWidth = false;
	private boolean userHeight = false;
	/**
	 * Never null: the setters turn null into BeginFixed.
	 */
	private INsComponent.EnhancedAnchorType horizontalAnchor = INsComponent.EnhancedAnchorType.BeginFixed;
	private INsComponent.EnhancedAnchorType verticalAnchor = INsComponent.EnhancedAnchorType.BeginFixed;

	// ---------------------------------------------------------------------------------------------
	// Look and state
	// ---------------------------------------------------------------------------------------------

	private boolean enabled = true;
	private boolean visible = true;
	private NsColor background = null;
	private NsColor foreground = null;
	private NsFont font = null;
	private NsColor styleBackground = null;
	private NsColor styleForeground = null;
	private NsFont styleFont = null;
	private String styleName = null;
	private String toolTipText = null;
	private NsCursor cursor = null;
	private String cursorImage = null;
	private boolean formatWhiteSpace = false;
	private String icon = null;
	private String styleIcon = null;
	private int styleIconWidth = 0;
	private int styleIconHeight = 0;
	private String shortCut = null;
	/**
	 * -1 keeps the component out of the focus chain.
	 */
	private int focusIndex = -1;
	private Object userData = null;
	private int borderSize = 0;
	private NsColor borderColor = null;
	private int borderStyle = 0;
	private Role accessibilityRole = null;
	/**
	 * Holds only non-null values, because setting null removes the attribute.
	 */
	private final Map<Attribute, Object> accessibilityAttributes = new HashMap<Attribute, Object>();

	/** Listeners of the events of the component. */
	private final PvFireable fireable;

	/**
	 * @param type type of the component.
	 * @param parentComp hierarchical component holding this one, null when placed in the form.
	 * @param parent form peer holding the component (null for elements not placed in a form).
	 * @param nativeComponent native component (or native item) of the GUI implementation.
	 */
	public PvWidget(INsComponentType.Type type, IPvHierarchicalComponent parentComp, IPvForm parent, Object nativeComponent)
	{
		// The listener holder is made before the overridable setParentFactoryForm runs, so an
		// override finds it. A null parent leaves the component outside any form.
		this.type = type;
		this.parentComponent = parentComp;
		this.nativeComponent = nativeComponent;
		this.fireable = new PvFireable(this);
		if (parent != null)
			setParentFactoryForm(parent);
	}

	// ---------------------------------------------------------------------------------------------
	// Identity
	// ---------------------------------------------------------------------------------------------

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public INsComponentType.Type getComponentType()
	{
		return type;
	}

	public IPvComponent getBaseComponent()
	{
		return this;
	}

	public Object getNativeComponent()
	{
		return nativeComponent;
	}

	public boolean containsNative(Object nativ)
	{
		// A null native never matches, even when this peer has no native component.
		return nativ != null && nativ == nativeComponent;
	}

	public NsForm getParentForm()
	{
		return parentFactoryForm == null ? null : parentFactoryForm.getDelegateForm();
	}

	public IPvHierarchicalComponent getParentComponent()
	{
		return parentComponent;
	}

	public void setParentComponent(IPvHierarchicalComponent parentComp)
	{
		this.parentComponent = parentComp;
	}

	public void setParentFactoryForm(IPvForm parent)
	{
		this.parentFactoryForm = parent;
	}

	public IPvForm getParentFactoryForm()
	{
		return parentFactoryForm;
	}

	public IPvPane getParentFactoryPane()
	{
		// Only a pane form gives a pane. Any other form gives null.
		return (parentFactoryForm instanceof IPvPane) ? (IPvPane) parentFactoryForm : null;
	}

	public boolean isAdapted()
	{
		// An adapted component that is this one does not count.
		return adaptedComponent != null && adaptedComponent != this;
	}

	public IPvComponent getAdaptedComponentInstance()
	{
		return adaptedComponent == null ? this : adaptedComponent;
	}

	public void endBuild()
	{
		// The flag is set before placing, so updateSizePosition sees the component built. Setters
		// called earlier place with the flag still false.
		nowInitialized = true;
		updateSizePosition();
	}

	public boolean isNowInitialized()
	{
		return nowInitialized;
	}

	/**
	 * Removes the component from the GUI; the implementation removes its native component (and
	 * overrides this). Here the component is told it is deleted.
	 */
	public void deleteComponent(INsHierarchicalComponent parentComp)
	{
		nowDeleted();
	}

	/**
	 * The component has been deleted from its form: its listeners are removed (the native ones
	 * disconnected), it leaves its hierarchical parent and is no more placed.
	 */
	public void nowDeleted()
	{
		// Every event class that had listeners is deactivated, so the implementation disconnects
		// the native listener of each one.
		for (Class<? extends NsEvent> eventClass : fireable.removeAllListeners())
			manageEventActivation(eventClass, false);
		// The contains test means a component that is not listed, or is deleted twice, never calls
		// removeCtrl.
		if (parentComponent != null && parentComponent.getCtrls().contains(this))
			parentComponent.removeCtrl(this);
		// Until endBuild runs again, setVisible and setFocusIndex stop rebuilding the focus chain.
		nowInitialized = false;
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "[" + name + "]";
	}

	// ---------------------------------------------------------------------------------------------
	// Position and size
	// ---------------------------------------------------------------------------------------------

	/**
	 * Places and sizes the native component from the values of the component, once the form is
	 * built. The elements that are not placed (menu items) have nothing to do here.
	 */
	protected void updateSizePosition()
	{
		// The base only traces; elements that are not placed keep this.
		if (logger.isTraceEnabled())
			logger.trace("No placement for " + this);
	}

	public void layout()
	{
		updateSizePosition();
	}

	public int getX()
	{
		return xPos;
	}

	public void setX(int x)
	{
		// Each setter places again at once. setPosition sets both values and places only once.
		xPos = x;
		updateSizePosition();
	}

	public int getY()
	{
		return yPos;
	}

	public void setY(int y)
	{
		yPos = y;
		updateSizePosition();
	}

	public void setXEnd(int xEnd)
	{
		this.xEnd = xEnd;
		updateSizePosition();
	}

	public void setYEnd(int yEnd)
	{
		this.yEnd = yEnd;
		updateSizePosition();
	}

	public void setPosition(int x, int y)
	{
		xPos = x;
		yPos = y;
		updateSizePosition();
	}

	/**
	 * @return the width set, or the width of the style while none is set.
	 */
	public int getWidth()
	{
		// The style width applies only while no width was set. Example: style 120 gives 120;
		// setWidth(80) gives 80; setWidth(-1) gives 120 again.
		if (!userWidth && askStyleWidth && styleWidthValue >= 0)
			return styleWidthValue;
		return width;
	}

	public void setWidth(int w)
	{
		width = w;
		// A negative width is stored but counts as not set.
		userWidth = w >= 0;
		updateSizePosition();
	}

	/**
	 * @return the height set, or the height of the style while none is set.
	 */
	public int getHeight()
	{
		// Same rule as getWidth, for the height.
		if (!userHeight && askStyleHeight && styleHeightValue >= 0)
			return styleHeightValue;
		return height;
	}

	public void setHeight(int h)
	{
		height = h;
		userHeight = h >= 0;
		updateSizePosition();
	}

	public void setSize(int w, int h)
	{
		width = w;
		userWidth = w >= 0;
		height = h;
		userHeight = h >= 0;
		updateSizePosition();
	}

	/**
	 * @return true when the width was set (by the application or the properties), not only by the
	 *         style.
	 */
	public boolean isUserWidth()
	{
		return userWidth;
	}

	/**
	 * @return true when the height was set, not only by the style.
	 */
	public boolean isUserHeight()
	{
		return userHeight;
	}

	public int getTrueWidth()
	{
		// An unmeasured width (-1) falls back to the asked or style width.
		return trueWidth >= 0 ? trueWidth : getWidth();
	}

	/**
	 * The size really displayed is the one measured: the component takes it as its width.
	 */
	public void setTrueWidth(int w)
	{
		// The width is written but userWidth is not set. A style width can therefore still win in
		// getWidth, while getTrueWidth returns the measure.
		trueWidth = w;
		width = w;
		updateSizePosition();
	}

	public int getTrueHeight()
	{
		return trueHeight >= 0 ? trueHeight : getHeight();
	}

	public void setTrueHeight(int h)
	{
		trueHeight = h;
		height = h;
		updateSizePosition();
	}

	public void setStyleWidth(int w)
	{
		// Only recorded, with no placement here. The value shows at the next placement.
		askStyleWidth = true;
		styleWidthValue = w;
	}

	public void setStyleHeight(int h)
	{
		askStyleHeight = true;
		styleHeightValue = h;
	}

	public INsComponent.EnhancedAnchorType getHorizontalAnchor()
	{
		return horizontalAnchor;
	}

	public void setHorizontalAnchor(INsComponent.EnhancedAnchorType anchor)
	{
		// Null becomes BeginFixed, so the anchor is never null.
		horizontalAnchor = anchor == null ? INsComponent.EnhancedAnchorType.BeginFixed : anchor;
		updateSizePosition();
	}

	public INsComponent.EnhancedAnchorType getVerticalAnchor()
	{
		return verticalAnchor;
	}

	public void setVerticalAnchor(INsComponent.EnhancedAnchorType anchor)
	{
		verticalAnchor = anchor == null ? INsComponent.EnhancedAnchorType.BeginFixed : anchor;
		updateSizePosition();
	}

	public boolean getAutoSize()
	{
		return autoSize;
	}

	public void setAutoSize(boolean autoSize)
	{
		this.autoSize = autoSize;
		updateSizePosition();
	}

	public void setXAutoSize(boolean autoSize)
	{
		autoSizeX = autoSize;
		updateSizePosition();
	}

	public boolean isYAutoSize()
	{
		return autoSizeY;
	}

	public void setYAutoSize(boolean autoSize)
	{
		autoSizeY = autoSize;
		updateSizePosition();
	}

	/**
	 * @return true when the width follows the content: auto size asked and the anchor lets the
	 *         size be significant.
	 */
	public boolean internalIsXAutoSize()
	{
		// Auto size is ignored when both sides are anchored. Example: autoSize true with an anchor
		// that has both begin and end gives false.
		return (autoSize || autoSizeX) && isSizePropertySignificant(horizontalAnchor);
	}

	/**
	 * @return true when the height follows the content.
	 */
	public boolean internalIsYAutoSize()
	{
		return (autoSize || autoSizeY) && isSizePropertySignificant(verticalAnchor);
	}

	// ---------------------------------------------------------------------------------------------
	// Rules of the anchors
	// ---------------------------------------------------------------------------------------------

	/**
	 * @return false when both sides are anchored: the size then follows the parent.
	 */
	public static boolean isSizePropertySignificant(INsComponent.EnhancedAnchorType anchor)
	{
		// A null anchor behaves as BeginFixed: size significant, begin placed and fixed, end not
		// placed.
		return anchor == null || !(anchor.hasBegin() && anchor.hasEnd());
	}

	/**
	 * @return true when the begin side (left, top) is placed: begin anchored or centred.
	 */
	public static boolean isBeginPositionPropertySignificant(INsComponent.EnhancedAnchorType anchor)
	{
		return anchor == null || anchor.hasBegin();
	}

	/**
	 * @return true when the end side (right, bottom) is placed.
	 */
	public static boolean isEndPositionPropertySignificant(INsComponent.EnhancedAnchorType anchor)
	{
		return anchor != null && anchor.hasEnd();
	}

	/**
	 * @return true when the begin side keeps a fixed distance (false: in proportion).
	 */
	public static boolean isBeginFixed(INsComponent.EnhancedAnchorType anchor)
	{
		return anchor == null || anchor.isBeginFixed();
	}

	/**
	 * @return true when the end side keeps a fixed distance (false: in proportion).
	 */
	public static boolean isEndFixed(INsComponent.EnhancedAnchorType anchor)
	{
		return anchor != null && anchor.isEndFixed();
	}

	/**
	 * @return true when the centre of the component is kept in proportion.
	 */
	public static boolean isCenteredAnchor(INsComponent.EnhancedAnchorType anchor)
	{
		// Enum constants are unique, so comparing by identity is enough.
		return anchor == INsComponent.EnhancedAnchorType.Center;
	}

	/**
	 * @return the width of the client area the component is placed in: the width of its
	 *         hierarchical parent, or the client width of its form; 0 when unknown.
	 */
	public static int getParentOriginalClientWidth(IPvComponent comp)
	{
		IPvHierarchicalComponent parent = comp.getParentComponent();
		// The hierarchical parent wins over the form. Negative sizes are raised to 0.
		if (parent != null)
			return Math.max(parent.getWidth(), 0);
		NsForm form = comp.getParentForm();
		return form == null ? 0 : Math.max(form.getClientWidth(), 0);
	}

	/**
	 * @return the height of the client area the component is placed in: the height of its
	 *         hierarchical parent, or the client height of its form; 0 when unknown.
	 */
	public static int getParentOriginalClientHeight(IPvComponent comp)
	{
		IPvHierarchicalComponent parent = comp.getParentComponent();
		if (parent != null)
			return Math.max(parent.getHeight(), 0);
		NsForm form = comp.getParentForm();
		return form == null ? 0 : Math.max(form.getClientHeight(), 0);
	}

	// ---------------------------------------------------------------------------------------------
	// Look
	// ---------------------------------------------------------------------------------------------

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean newvalue)
	{
		// Unlike setVisible, this does not rebuild the focus chain.
		enabled = newvalue;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean newvalue)
	{
		// The change is computed before the write, so setting the same value does not rebuild the
		// chain.
		boolean changed = visible != newvalue;
		visible = newvalue;
		// A hidden component leaves the focus chain, a shown one comes back into it.
		if (changed && focusIndex >= 0 && nowInitialized && getParentForm() != null)
			PvFocusIndexable.rebuildFocusChain(getParentForm());
	}

	/**
	 * @return the background set, or the one of the style while none is set.
	 */
	public NsColor getBackground()
	{
		// Setting the background back to null brings back the style background.
		return background != null ? background : styleBackground;
	}

	public void setBackground(NsColor color)
	{
		background = color;
	}

	public void setStyleBackground(NsColor color)
	{
		styleBackground = color;
	}

	/**
	 * @return the foreground set, or the one of the style while none is set.
	 */
	public NsColor getForeground()
	{
		return foreground != null ? foreground : styleForeground;
	}

	public void setForeground(NsColor color)
	{
		foreground = color;
	}

	public void setStyleForeground(NsColor color)
	{
		styleForeground = color;
	}

	/**
	 * @return the font set, or the one of the style while none is set.
	 */
	public NsFont getFont()
	{
		return font != null ? font : styleFont;
	}

	public void setFont(NsFont font)
	{
		this.font = font;
	}

	public void setStyleFont(NsFont font)
	{
		styleFont = font;
	}

	public String getStyleName()
	{
		return styleName;
	}

	public void setStyleName(String styleName)
	{
		this.styleName = styleName;
	}

	public String getToolTipText()
	{
		return toolTipText;
	}

	public void setToolTipText(String tooltip)
	{
		toolTipText = tooltip;
	}

	public void setCursor(NsCursor cursor)
	{
		this.cursor = cursor;
	}

	public void setCursorImage(String cursor)
	{
		cursorImage = cursor;
	}

	public void setFormatWhiteSpace(boolean enable)
	{
		formatWhiteSpace = enable;
	}

	/**
	 * @return the icon set, or the icon of the style while none is set.
	 */
	public String getIcon()
	{
		return icon != null ? icon : styleIcon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public void setStyleIcon(String icon)
	{
		styleIcon = icon;
	}

	public void setStyleIconWidth(int width)
	{
		styleIconWidth = width;
	}

	public void setStyleIconHeight(int height)
	{
		styleIconHeight = height;
	}

	/**
	 * Records the border of the style; the implementation draws it.
	 */
	public void setBorder(int size, NsColor color, int style)
	{
		// Only recorded here; the implementation draws the border.
		borderSize = size;
		borderColor = color;
		borderStyle = style;
	}


	// Helpers of the style sheet: each implementation tells which it has
	// (see IPvComponentBackgroundable).

	/** @return the background helper, null when the component has none. */
	public abstract IPvBackgroundable getBackgroundable();

	/** Shows the background set in the helper. */
	public abstract void updateBackgroundable();

	/** @return the border helper, null when the component has none. */
	public abstract IPvBorderRadiusable getBorderRadius();

	/** Shows the border set in the helper. */
	public abstract void updateBorderRadius();

	/** @return the insets helper, null when the component has none. */
	public abstract IPvInsetable getInsets();

	/** Shows the insets set in the helper. */
	public abstract void updateInsets();

	// ---------------------------------------------------------------------------------------------
	// Shortcut and focus
	// ---------------------------------------------------------------------------------------------

	public String getShortCut()
	{
		return shortCut;
	}

	/**
	 * Records the shortcut; the implementation installs it on its native component.
	 */
	public void setShortCut(String shortCut)
	{
		this.shortCut = shortCut;
	}

	public int getFocusIndex()
	{
		return focusIndex;
	}

	/**
	 * Places the component in the focus chain of its form (-1 takes it out), then rebuilds the
	 * chain once the form is built.
	 */
	public void setFocusIndex(int index)
	{
		// Any negative index becomes -1. The chain is rebuilt even when the index is unchanged.
		focusIndex = index < 0 ? -1 : index;
		if (nowInitialized && getParentForm() != null)
			PvFocusIndexable.rebuildFocusChain(getParentForm());
	}

	/**
	 * @return the component following this one in the focus chain of its form, null when none.
	 */
	public INsFocusIndexable getNextFocusIndexable()
	{
		List<INsFocusIndexable> chain = PvFocusIndexable.getFocusChain(getParentForm());
		// The adapted instance is looked up first, because the chain may hold it instead of this
		// peer.
		int index = chain.indexOf(getAdaptedComponentInstance());
		if (index < 0)
			index = chain.indexOf(this);
		// The chain does not wrap: the last component has no next one.
		return (index < 0 || index + 1 >= chain.size()) ? null : chain.get(index + 1);
	}

	/**
	 * @return the next component of the focus chain able to take the focus (visible and enabled),
	 *         going round the chain; null when none.
	 */
	public INsFocusIndexable getTrueNextFocusIndexable()
	{
		List<INsFocusIndexable> chain = PvFocusIndexable.getFocusChain(getParentForm());
		int index = chain.indexOf(getAdaptedComponentInstance());
		if (index < 0)
			index = chain.indexOf(this);
		if (index < 0)
			return null;
		// The search wraps and never returns this component itself. Example: with 4 entries at
		// index 3, it tries 0, 1 and then 2.
		for (int step = 1; step < chain.size(); step++)
		{
			INsFocusIndexable next = chain.get((index + step) % chain.size());
			if (next.isVisible() && next.isEnabled())
				return next;
		}
		return null;
	}

	/**
	 * Asks the focus for the component; the implementation gives it to its native component.
	 */
	public void forceFocus()
	{
		if (logger.isDebugEnabled())
			logger.debug("Focus asked for " + this);
	}

	/**
	 * Records the next component of the native focus chain; the implementation links its native
	 * component to it.
	 */
	public void chainComponentNativeForward(INsComponent next)
	{
		// Only recorded here; the fields are declared below.
		nextInChain = next;
	}

	/**
	 * Records the previous component of the native focus chain; the implementation links its
	 * native component to it.
	 */
	public void chainComponentNativeBackward(INsComponent previous)
	{
		previousInChain = previous;
	}

	private INsComponent nextInChain = null;
	private INsComponent previousInChain = null;

	// ---------------------------------------------------------------------------------------------
	// Data and state
	// ---------------------------------------------------------------------------------------------

	public Object getUserData()
	{
		return userData;
	}

	public void setUserData(Object data)
	{
		userData = data;
	}

	/**
	 * The elements without a value shown to the user (menus, containers) keep no state: null.
	 * The controls with a value override this.
	 */
	public Object getStateValue()
	{
		// Controls with a value override this.
		return null;
	}

	/**
	 * The elements without a value shown to the user keep no state: the value is ignored. The
	 * controls with a value override this.
	 */
	public void setStateValue(Object stateValue)
	{
		// Only a non-null value is worth logging as lost.
		if (stateValue != null && logger.isDebugEnabled())
			logger.debug("No state to give back to " + this);
	}

	// ---------------------------------------------------------------------------------------------
	// Accessibility
	// ---------------------------------------------------------------------------------------------

	public void setAccessibilityRole(Role role)
	{
		accessibilityRole = role;
	}

	public Role getAccessibilityRole()
	{
		return accessibilityRole;
	}

	public void setAccessibilityAttribute(Attribute attr, Object value)
	{
		// Null removes the attribute instead of storing null.
		if (value == null)
			accessibilityAttributes.remove(attr);
		else
			accessibilityAttributes.put(attr, value);
	}

	public Object getAccessibilityAttribute(Attribute attr)
	{
		return accessibilityAttributes.get(attr);
	}

	// ---------------------------------------------------------------------------------------------
	// Events
	// ---------------------------------------------------------------------------------------------

	public <E extends NsEvent> void addListener(Class<E> eventClass, INsFireableListener<? super E> listener)
	{
		// The native listener is connected only when the holder reports a change.
		if (fireable.addListener(eventClass, listener))
			manageEventActivation(eventClass, true);
	}

	public <E extends NsEvent> void removeListener(Class<E> eventClass, INsFireableListener<? super E> listener)
	{
		// The native listener is disconnected only when the holder reports a change.
		if (fireable.removeListener(eventClass, listener))
			manageEventActivation(eventClass, false);
	}

	public boolean isActivatedEvent(Class<? extends NsEvent> eventClass)
	{
		return fireable.isActivatedEvent(eventClass);
	}

	/**
	 * Called when a class of events gets its first listener or loses its last one: the
	 * implementation connects or disconnects its native listener.
	 */
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate)
	{
		if (logger.isDebugEnabled())
			logger.debug((activate ? "Listening to " : "No more listening to ") + event.getSimpleName() + " on " + this);
	}

	public void generateEvent(NsEvent event)
	{
		fireable.generateEvent(event);
	}

	public void generateEvent(NsEvent event, boolean fromGui)
	{
		// The event is marked as coming from the GUI before it is fired, so listeners see the
		// mark.
		if (fromGui && event != null)
			event.internalSetFromGui();
		generateEvent(event);
	}

	public void generateEvent(Class<? extends NsEvent> eventClass, Object context, boolean fromGui)
	{
		fireable.generateEvent(eventClass, context, fromGui);
	}

	// ---------------------------------------------------------------------------------------------
	// Properties shared by every component
	// ---------------------------------------------------------------------------------------------

	/**
	 * Applies the component-wide properties ({@link INsComponent.properties}) present in the map.
	 * The style goes first, so that the colours and font given explicitly win; the position and
	 * the size come after the anchors.
	 */
	public static void setLoadProperties(IPvComponent ctrl, Map<String, Object> loadProperties)
	{
		// A null map changes nothing. Each property is applied only when its key is present.
		if (loadProperties == null)
			return;

		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.Name))
			ctrl.setName(PvPropertiesMapFactory.getTextProperty(loadProperties, INsComponent.properties.Name));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.StyleName))
			ctrl.setStyleName(PvPropertiesMapFactory.getTextProperty(loadProperties, INsComponent.properties.StyleName));

		// The anchors and auto size come before the position and size. Each setter places again at
		// once, so every placement already uses the final anchors.
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.HorizontalAnchor))
			ctrl.setHorizontalAnchor(PvPropertiesMapFactory.getEnumProperty(loadProperties,
					INsComponent.properties.HorizontalAnchor, INsComponent.EnhancedAnchorType.class));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.VerticalAnchor))
			ctrl.setVerticalAnchor(PvPropertiesMapFactory.getEnumProperty(loadProperties,
					INsComponent.properties.VerticalAnchor, INsComponent.EnhancedAnchorType.class));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.AutoSize))
			ctrl.setAutoSize(PvPropertiesMapFactory.getBooleanProperty(loadProperties, INsComponent.properties.AutoSize));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.XAutoSize))
			ctrl.setXAutoSize(PvPropertiesMapFactory.getBooleanProperty(loadProperties, INsComponent.properties.XAutoSize));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.YAutoSize))
			ctrl.setYAutoSize(PvPropertiesMapFactory.getBooleanProperty(loadProperties, INsComponent.properties.YAutoSize));

		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.X))
			ctrl.setX(PvPropertiesMapFactory.getIntProperty(loadProperties, INsComponent.properties.X));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.Y))
			ctrl.setY(PvPropertiesMapFactory.getIntProperty(loadProperties, INsComponent.properties.Y));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.XEnd))
			ctrl.setXEnd(PvPropertiesMapFactory.getIntProperty(loadProperties, INsComponent.properties.XEnd));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.YEnd))
			ctrl.setYEnd(PvPropertiesMapFactory.getIntProperty(loadProperties, INsComponent.properties.YEnd));
		// A width from the properties goes through setWidth, so it counts as set and overrides the
		// style width.
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.Width))
			ctrl.setWidth(PvPropertiesMapFactory.getIntProperty(loadProperties, INsComponent.properties.Width));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.Height))
			ctrl.setHeight(PvPropertiesMapFactory.getIntProperty(loadProperties, INsComponent.properties.Height));

		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.Background))
			ctrl.setBackground(PvPropertiesMapFactory.getColorProperty(loadProperties, INsComponent.properties.Background));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.Foreground))
			ctrl.setForeground(PvPropertiesMapFactory.getColorProperty(loadProperties, INsComponent.properties.Foreground));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.Font))
			ctrl.setFont(PvPropertiesMapFactory.getFontProperty(loadProperties, INsComponent.properties.Font));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.ToolTip))
			ctrl.setToolTipText(PvPropertiesMapFactory.getTextProperty(loadProperties, INsComponent.properties.ToolTip));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.Cursor))
			ctrl.setCursor(PvPropertiesMapFactory.getEnumProperty(loadProperties, INsComponent.properties.Cursor, NsCursor.class));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.CursorImage))
			ctrl.setCursorImage(PvPropertiesMapFactory.getTextProperty(loadProperties, INsComponent.properties.CursorImage));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.FormatWhiteSpace))
			ctrl.setFormatWhiteSpace(PvPropertiesMapFactory.getBooleanProperty(loadProperties, INsComponent.properties.FormatWhiteSpace));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.UserData))
			ctrl.setUserData(PvPropertiesMapFactory.getObjectProperty(loadProperties, INsComponent.properties.UserData));

		// Visibility and the enabled state come last, after the component is fully described.
		// setVisible may rebuild the focus chain of a built form.
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.Visible))
			ctrl.setVisible(PvPropertiesMapFactory.getBooleanProperty(loadProperties, INsComponent.properties.Visible));
		if (PvPropertiesMapFactory.propertyExist(loadProperties, INsComponent.properties.Enabled))
			ctrl.setEnabled(PvPropertiesMapFactory.getBooleanProperty(loadProperties, INsComponent.properties.Enabled));
	}

	/**
	 * Gives the component-wide values of a new component: visible, enabled, placed at 0,0 with
	 * fixed begin anchors, no size following the content.
	 */
	public static void setDefaultProperties(IPvComponent ctrl)
	{
		// Size, colours, font and focus index are left as they are.
		ctrl.setHorizontalAnchor(INsComponent.EnhancedAnchorType.BeginFixed);
		ctrl.setVerticalAnchor(INsComponent.EnhancedAnchorType.BeginFixed);
		ctrl.setAutoSize(false);
		ctrl.setPosition(0, 0);
		ctrl.setVisible(true);
		ctrl.setEnabled(true);
	}
}
