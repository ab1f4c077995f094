package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.tools.cursors.NsCursor;

/**
 * Base of every control placed in a form: name, type, position and size with their anchors,
 * colours, font, style, visibility, user data and the listeners of its events.
 */
@NsCopyright
public interface INsComponent extends INsGuiElement
{
	/**
	 * Property keys shared by every component.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * These keys follow the setters below, one per property: XEnd and YEnd match setXEnd and
		 * setYEnd, XAutoSize and YAutoSize match the per-axis auto size, and CursorImage sits
		 * beside Cursor because the cursor can also be an image.
		 */
		Name, Visible, Enabled, X, Y, XEnd, YEnd, Width, Height, HorizontalAnchor, VerticalAnchor,
		AutoSize, XAutoSize, YAutoSize, Background, Foreground, Font, ToolTip, StyleName, Cursor,
		CursorImage, FormatWhiteSpace, UserData
	}

	/**
	 * How a side of the component follows its parent when the parent is resized. A "Fixed" side
	 * keeps its distance in pixels; a plain side keeps its distance in proportion of the parent's
	 * original client size. When both sides are anchored, the size follows the parent.
	 */
	enum EnhancedAnchorType
	{
		/** Begin side (left / top) kept in proportion. */
		Begin,
		/** Begin side kept at a fixed distance (default). */
		BeginFixed,
		/** End side (right / bottom) kept in proportion. */
		End,
		/** End side kept at a fixed distance. */
		EndFixed,
		/** Centre of the component kept in proportion. */
		Center,
		/** Both sides kept in proportion. */
		BeginAndEnd,
		/** Begin fixed, end in proportion. */
		BeginFixedAndEnd,
		/** Begin in proportion, end fixed. */
		BeginAndEndFixed,
		/** Both sides fixed. */
		BeginFixedAndEndFixed;

		/** @return true when the begin side is anchored (or the component is centred). */
		public boolean hasBegin()
		{
			// Defined by exclusion: every constant except End and EndFixed counts as having a
			// begin side, Center included. A constant added later is treated as begin-anchored
			// unless it is also excluded here.
			return this != End && this != EndFixed;
		}

		/** @return true when the end side is anchored. */
		public boolean hasEnd()
		{
			// Defined by listing, unlike hasBegin: Begin, BeginFixed and Center return false. A
			// constant added later has no end side until it is listed here. For example,
			// Center.hasBegin() is true and Center.hasEnd() is false.
			return this == End || this == EndFixed || this == BeginAndEnd || this == BeginFixedAndEnd
					|| this == BeginAndEndFixed || this == BeginFixedAndEndFixed;
		}

		/** @return true when the begin side keeps a fixed distance. */
		public boolean isBeginFixed()
		{
			// Only constants that also pass hasBegin are listed, so isBeginFixed implies hasBegin.
			// Begin and Center keep their begin side in proportion, not in pixels.
			return this == BeginFixed || this == BeginFixedAndEnd || this == BeginFixedAndEndFixed;
		}

		/** @return true when the end side keeps a fixed distance. */
		public boolean isEndFixed()
		{
			// isEndFixed implies hasEnd. Each side is fixed or proportional on its own:
			// BeginAndEndFixed gives hasBegin true, isBeginFixed false, hasEnd true and isEndFixed
			// true.
			return this == EndFixed || this == BeginAndEndFixed || this == BeginFixedAndEndFixed;
		}
	}

	// ----------------------------------------------------------------------------------------
	// Identity
	// ----------------------------------------------------------------------------------------

	/** @return the name of the component, unique in its form. */
	String getName();

	/** @param name new name of the component. */
	void setName(String name);

	/** @return the type of the component. */
	INsComponentType.Type getComponentType();

	/** @return the implementation of the component. */
	IPvComponent getBaseComponent();

	/** @return the form holding the component. */
	NsForm getParentForm();

	/** @return the hierarchical component holding this one, null when placed in the form itself. */
	INsHierarchicalComponent getParentComponent();

	// ----------------------------------------------------------------------------------------
	// Position and size
	// ----------------------------------------------------------------------------------------

	/** @return the distance from the left side of the parent. */
	int getX();

	/** @param x distance from the left side of the parent. */
	void setX(int x);

	/** @return the distance from the top side of the parent. */
	int getY();

	/** @param y distance from the top side of the parent. */
	void setY(int y);

	/** @param xEnd distance from the right side of the parent. */
	void setXEnd(int xEnd);

	/** @param yEnd distance from the bottom side of the parent. */
	void setYEnd(int yEnd);

	/** Moves the component. */
	void setPosition(int x, int y);

	/** @return the width asked for the component. */
	int getWidth();

	/** @param width width of the component. */
	void setWidth(int width);

	/** @return the height asked for the component. */
	int getHeight();

	/** @param height height of the component. */
	void setHeight(int height);

	/** Resizes the component. */
	void setSize(int width, int height);

	/** @return the width really displayed (the asked width when it cannot be measured). */
	int getTrueWidth();

	/** @return the height really displayed (the asked height when it cannot be measured). */
	int getTrueHeight();

	/** @return the horizontal anchor. */
	EnhancedAnchorType getHorizontalAnchor();

	/** @param anchor horizontal anchor. */
	void setHorizontalAnchor(EnhancedAnchorType anchor);

	/** @return the vertical anchor. */
	EnhancedAnchorType getVerticalAnchor();

	/** @param anchor vertical anchor. */
	void setVerticalAnchor(EnhancedAnchorType anchor);

	/** @return true when the component takes the size of its content. */
	boolean getAutoSize();

	/** @param autoSize true to size the component to its content. */
	void setAutoSize(boolean autoSize);

	/** @param autoSize true to make the width follow the content. */
	void setXAutoSize(boolean autoSize);

	/** @return true when the height follows the content. */
	boolean isYAutoSize();

	/** @param autoSize true to make the height follow the content. */
	void setYAutoSize(boolean autoSize);

	// ----------------------------------------------------------------------------------------
	// Look
	// ----------------------------------------------------------------------------------------

	/** @return the background colour. */
	NsColor getBackground();

	/** @param color background colour, null for the style's one. */
	void setBackground(NsColor color);

	/** @return the foreground colour. */
	NsColor getForeground();

	/** @param color foreground colour, null for the style's one. */
	void setForeground(NsColor color);

	/** @return the font. */
	NsFont getFont();

	/** @param font font, null for the style's one. */
	void setFont(NsFont font);

	/** @return the name of the style. */
	String getStyleName();

	/** @param styleName name of the style. */
	void setStyleName(String styleName);

	/** @return the tool tip. */
	String getToolTipText();

	/** @param tooltip tool tip. */
	void setToolTipText(String tooltip);

	/** @param cursor mouse cursor. */
	void setCursor(NsCursor cursor);

	/** @param cursor image used as mouse cursor. */
	void setCursorImage(String cursor);

	/** @param enable true to keep white spaces of the text. */
	void setFormatWhiteSpace(boolean enable);

	// ----------------------------------------------------------------------------------------
	// Data, focus and events
	// ----------------------------------------------------------------------------------------

	/** @return the data attached by the application. */
	Object getUserData();

	/** @param data data attached by the application. */
	void setUserData(Object data);

	/** Gives the focus to the component. */
	void forceFocus();

	/**
	 * Registers a listener of the events of the given class.
	 * @param eventClass class of the events.
	 * @param listener listener called for each event of this class (or a sub-class).
	 */
	<E extends NsEvent> void addListener(Class<E> eventClass, INsFireableListener<? super E> listener);

	/**
	 * Removes a listener.
	 * @param eventClass class of the events.
	 * @param listener listener to remove.
	 */
	<E extends NsEvent> void removeListener(Class<E> eventClass, INsFireableListener<? super E> listener);

	/**
	 * @param eventClass class of the events.
	 * @return true when at least one listener is registered for this class of events.
	 */
	boolean isActivatedEvent(Class<? extends NsEvent> eventClass);
}
