/*
 * Base for widgets backed by a native component or a menu item model. Generic widget calls are
 * forwarded to the native side when the native object implements the matching capability interface
 * (ShortcutAble, AriaAble, ReadOnlyAble, DisableAble); otherwise they fall back to the parent
 * class or do nothing. The inner E2EventListener receives native callbacks and builds framework
 * events with a context chosen by the widget's concrete kind. A counting semaphore can mute it.
 * Shortcut text is parsed and encoded into one int of modifier flags plus a key code before it
 * reaches the native component. Offset sizes convert between outer size and content size using
 * per-style offsets from E2Styles.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsHeaderTable;
import fr.veldafen.natjet.behavior.INsMenuItemModel;
import fr.veldafen.natjet.behavior.INsMultiIndexSelectionable;
import fr.veldafen.natjet.control.INsCheckBox;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsImage;
import fr.veldafen.natjet.control.INsMenuButton;
import fr.veldafen.natjet.control.INsTreeNode;
import fr.veldafen.natjet.control.INsTreeView;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.DisableAble;
import fr.veldafen.natjet.echo.app.able.ReadOnlyAble;
import fr.veldafen.natjet.echo.app.able.ShortcutAble;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.natjet.echo.app.event.ActionListener;
import fr.veldafen.natjet.echo.app.event.BlurListener;
import fr.veldafen.natjet.echo.app.event.ChangeEvent;
import fr.veldafen.natjet.echo.app.event.ChangeListener;
import fr.veldafen.natjet.echo.app.event.ColumnSortEvent;
import fr.veldafen.natjet.echo.app.event.ColumnSortListener;
import fr.veldafen.natjet.echo.app.event.ExecuteEvent;
import fr.veldafen.natjet.echo.app.event.ExecuteListener;
import fr.veldafen.natjet.echo.app.event.FocusEvent;
import fr.veldafen.natjet.echo.app.event.FocusListener;
import fr.veldafen.natjet.echo.app.event.SelectionEvent;
import fr.veldafen.natjet.echo.app.event.SelectionListener;
import fr.veldafen.natjet.echo.app.event.SelectionRangeEvent;
import fr.veldafen.natjet.echo.app.event.SelectionRangeListener;
import fr.veldafen.natjet.echo.app.menu.ItemModel;
import fr.veldafen.natjet.event.NsCellsRangeEventContext;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsIndexEventContext;
import fr.veldafen.natjet.event.NsMenuEventContext;
import fr.veldafen.natjet.event.NsNodeEventContext;
import fr.veldafen.natjet.event.NsTableSortRequestEvent;
import fr.veldafen.natjet.event.NsUserActionEventContext;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;
import fr.veldafen.natjetinternal.behavior.IPvBorderRadiusable;
import fr.veldafen.natjetinternal.behavior.IPvExecutable;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.IPvInsetable;
import fr.veldafen.natjetinternal.behavior.PvExecutable;
import fr.veldafen.natjetinternal.behavior.PvWidget;
import fr.veldafen.natjetinternal.util.E2Styles;
import fr.veldafen.natjetinternal.window.IPvBackgroundable;
import fr.veldafen.tools.cells.NsCellsRange;
import fr.veldafen.tools.org.w3c.aria.Attribute;
import fr.veldafen.tools.org.w3c.aria.Role;

/**
 * E2Widget is the super class of each graphical component instanciated in Echo2. 
 */
@NsCopyright

public abstract class E2Widget extends PvWidget
{

	/**
	 * Construction of a component for Echo2 implementation
	 * @param type Component type
	 * @param parentComp Optional Hierarchical parent element (may be null)
	 * @param parent Parent where the component will be added
	 * @param component Component to integrate
	 */
	public E2Widget(INsComponentType.Type type, IPvHierarchicalComponent parentComp, E2Form parent, Component component)
	{
		// parentComp may be null and is passed on unchanged.
		super (type, parentComp, parent, component);
	}
	
	/**
	 * Construction of a component for Echo2 implementation, without hierarchical parent
	 * @param type Component type
	 * @param parent Parent where the component will be added
	 * @param item Menu item to integrate
	 */
	public E2Widget(INsComponentType.Type type, E2Form parent, ItemModel item)
	{
		// A menu item widget has no hierarchical parent, so null is passed in its place.
		super (type, null, parent, item);
	}
	
	public Class<?> getStyleSheetClass()
	{
		// Null by default: no stylesheet class unless a subclass overrides this.
		return null ;
	}
	
	public boolean containsNative(Object nativ)
	{
		// The base widget claims no native object, so this is false for any argument.
		return false;
	}
	
	@Override
	public void setName(String name)
	{
		super.setName(name);
		
		// Only a real component gets the name as its HTML class identifier; a menu item native
		// keeps just the name stored by the parent class.
		if (getNativeComponent() instanceof Component)
			E2Tools.setHtmlClassIdentifier((Component)getNativeComponent(), name);
	}

	// ---------------------------------------------------------------------------------------------
	// HANDLE COMPONENT EVENT
	// ---------------------------------------------------------------------------------------------
	public class E2EventListener implements ActionListener, ChangeListener, ExecuteListener, SelectionListener,
											SelectionRangeListener, FocusListener, BlurListener, ColumnSortListener
	{
		/**
		 * The framework event class fired for each native callback this listener handles.
		 */
		protected Class<? extends NsEvent> event ;
		/**
		 * A counter, not a flag: events are muted while it is non-zero.
		 */
		private int semaphore = 0 ;

		public E2EventListener(Class<? extends NsEvent> event)
		{
			this.event = event ;
		}
		
		public void setSemaphore(boolean activate)
		{
			// Activations stack: two true calls and one false call leave 1, so events stay muted
			// until the second false. Extra false calls go below zero, which also mutes;
			// resetSemaphore brings it back to 0.
			semaphore = activate ? semaphore + 1 : semaphore - 1 ;
		}
		
		public void resetSemaphore()
		{
			semaphore = 0 ;
		}
		
		public boolean isSemaphore()
		{
			return semaphore != 0 ;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			if (! isSemaphore())
			{
				// Image and checkbox clicks carry a user-action context built with false, while
				// executePerformed builds it with true, so handlers can tell the two native
				// callbacks apart.
				if (E2Widget.this instanceof INsImage)
					generateEvent(event, new NsUserActionEventContext(false), true);
				else if (E2Widget.this instanceof INsCheckBox)
					generateEvent(event, new NsUserActionEventContext(false), true);
				else if (E2Widget.this instanceof INsMenuButton)
				{
					// A menu button notifies only for executed-event classes and ignores any other
					// event class. The local variable declared below hides the field event.
					if (NsExecutedEvent.class.isAssignableFrom(event))
					{
						INsMenuButton menuButton = (INsMenuButton)E2Widget.this ;
						INsMenuItemModel menuItem = menuButton.getSelected() ;

						// The item id is null when nothing is selected, and then no menu context
						// is attached.
						NsExecutedEvent event = new NsExecutedEvent(E2Widget.this, menuItem == null ? null : menuItem.getId()) ;
						event.internalSetFromGui();

						// ContextInfo
						if (menuItem != null)
							event.setContextInfo(new NsMenuEventContext(menuItem)) ;

						// Notify
						generateEvent(event) ;
					}
				}
					
				else
					generateEvent(event, null, true);
			}
		}

		public void stateChanged(ChangeEvent e)
		{
			if (! isSemaphore())
				generateEvent(event, null, true);
		}

		public void focusPerformed(FocusEvent e)
		{
			if (! isSemaphore())
				generateEvent(event, null, true);
		}
		
		public void blurPerformed(FocusEvent e)
		{
			if (! isSemaphore())
				generateEvent(event, null, true);
		}
		
		public void executePerformed(ExecuteEvent e)
		{
			if (! isSemaphore())
			{
				// Index-selectable widgets get the executed index. Tree views turn that index into
				// a row path and then a node, so the index is read as a row of the native tree.
				if (E2Widget.this instanceof INsMultiIndexSelectionable)
					generateEvent(event, new NsIndexEventContext(e.getExecutedIndex()), true);
				else if (E2Widget.this instanceof INsTreeView)
				{
					INsTreeNode node = E2TreeView.nodeFromPath(((E2TreeView)E2Widget.this).getNativeComponent().getPathForRow(e.getExecutedIndex()));
					generateEvent(event, new NsNodeEventContext(node), true);
				}
				else if (E2Widget.this instanceof INsImage)
					generateEvent(event, new NsUserActionEventContext(true), true);
				else if (E2Widget.this instanceof INsCheckBox)
					generateEvent(event, new NsUserActionEventContext(true), true);
				else
					generateEvent(event, null, true);
			}
		}

		public void selectionPerformed(SelectionEvent e)
		{
			if (! isSemaphore())
			{
				if (E2Widget.this instanceof INsMultiIndexSelectionable)
					generateEvent(event, new NsIndexEventContext(e.getSelectedIndex()), true);
				else if (E2Widget.this instanceof INsTreeView)
				{
					INsTreeNode node = E2TreeView.nodeFromPath(((E2TreeView)E2Widget.this).getNativeComponent().getPathForRow(e.getSelectedIndex()));
					generateEvent(event, new NsNodeEventContext(node), true);
				}
				else
					generateEvent(event, null, true);
			}
		}

		public void selectionRangePerformed(SelectionRangeEvent e)
		{
			// A range that is not an NsCellsRange produces no event.
			if (! isSemaphore() && e.getRange() instanceof NsCellsRange)
				generateEvent(event, new NsCellsRangeEventContext((NsCellsRange)e.getRange()), true);
		}
		
		public void sortRequestPerformed(ColumnSortEvent e)
		{
			if (! isSemaphore())
			{
				INsHeaderTable.SortingValues sortingValue ;
				
				// Direction: -1 descending, 1 ascending, 0 unsorted
				switch (e.getDirection())
				{
					case ColumnSortEvent.DESCENDING : sortingValue = INsHeaderTable.SortingValues.Descending ; break ;
					case ColumnSortEvent.ASCENDING : sortingValue = INsHeaderTable.SortingValues.Ascending ; break ;
					default : sortingValue = INsHeaderTable.SortingValues.Unsorted ; break ;
				}
				
				// Listeners receive this event and may change the requested column and order on
				// it.
				NsTableSortRequestEvent event = new NsTableSortRequestEvent (E2Widget.this, e.getColumn(), sortingValue);
				event.internalSetFromGui();
				
				generateEvent(event);
				
				// Interrupting the framework event cancels the native sort's default handling.
				if (event.isInterrupted())
					e.preventDefault();
				
				// Whatever order and column the listeners leave as the request is written back
				// into the native event, so they can redirect the sort. For example, an Ascending
				// request on column 2 can leave as Descending on column 0.
				switch (event.getSortedOrderRequest())
				{
					case Ascending : e.setDirection(ColumnSortEvent.ASCENDING) ; break ;
					case Descending : e.setDirection(ColumnSortEvent.DESCENDING) ; break ;
					default : e.setDirection(ColumnSortEvent.UNSORTED) ; break ;
				}
				
				e.setColumn(event.getSortedColumnRequest());
			}
		}
	}
	
	// ---------------------------------------------------------------------------------------------
	// PROPERTIES MANAGED IN DEFAULT
	// ---------------------------------------------------------------------------------------------
	@Override
	public void setBorder(int size, NsColor color, int style)
	{
		// Unused
	}
	
	/**
	 * This and the border-radius, insets, state-margin and background members around it return
	 * null or 0, or do nothing, so these properties have no effect unless a subclass overrides
	 * them.
	 */
	@Override
	public IPvBorderRadiusable getBorderRadius()
	{
		return null ;
	}

	@Override
	public void updateBorderRadius()
	{
		// Unused
	}
	
	@Override
	public IPvInsetable getInsets()
	{
		return null ;
	}

	@Override
	public void updateInsets()
	{
		// Unused
	}
	
	public int getStateMargin()
	{
		return 0 ;
	}
	
	public void setStateMargin(int stateMargin)
	{
		// Unused
	}
	
	@Override
	public IPvBackgroundable getBackgroundable()
	{
		return null ;
	}
	
	@Override
	public void updateBackgroundable()
	{
		// Unused
	}
	
	@Override
	public void setShortCut(String shortCut)
	{
		super.setShortCut(shortCut);
		
		// The parent stores the text first; an empty or unparsable text removes the native shortcut.
		int keyCode = computeKeyCode(shortCut);
		// Zero means the text did not parse, so the native shortcut is removed and
		// activateShortCut then returns at once.
		if (keyCode == 0)
			removeShortCuts();
		activateShortCut(keyCode);
	}

	protected void activateShortCut(int keyCode)
	{
		if (keyCode == 0)
			return ;

		if (getNativeComponent() instanceof ShortcutAble)
			((ShortcutAble)getNativeComponent()).setShortCut(keyCode);
	}

	protected void removeShortCuts()
	{
		// A native that is not ShortcutAble ignores all shortcut changes.
		if (getNativeComponent() instanceof ShortcutAble)
			((ShortcutAble)getNativeComponent()).removeShortCut();
	}

	/**
	 * Returns 0 when the text does not parse; otherwise the modifier flags plus a key code.
	 * Examples: Ctrl+Shift+A gives 8192 + 16384 + 65 = 24641, and Ctrl+Enter gives 8192 + 13 =
	 * 8205.
	 */
	public static int computeKeyCode(String shortCut)
	{
		IPvExecutable.NsShortCut nsShortCut = PvExecutable.parseShortCut(shortCut) ;
		if (nsShortCut == null)
			return 0 ;

		// Modifier flags: Ctrl 8192, Shift 16384, Alt 4096, Meta 32768
		int e2shortCut = 0 ;
		if (nsShortCut.modifierCtrl)
			e2shortCut += 8192 ;
		if (nsShortCut.modifierShift)
			e2shortCut += 16384 ;
		if (nsShortCut.modifierAlt)
			e2shortCut += 4096 ;
		if (nsShortCut.modifierMeta)
			e2shortCut += 32768 ;

		if (nsShortCut.special == null)
		{
			// 48 + (c - '0') equals the character's own value, so '7' gives 55 and 'A' gives 65.
			e2shortCut += 48 + (nsShortCut.character - '0');
		}
		else
		{
			// A special key not listed below adds nothing, which leaves only the modifier flags.
			switch (nsShortCut.special)
			{
				case BackSpace :
					e2shortCut += 8 ;
					break ;
				// Enter and Return both add 13, so they produce the same shortcut.
				case Enter :
					e2shortCut += 13 ;
					break ;
				case Escape :
					e2shortCut += 27 ;
					break ;
				case Return :
					e2shortCut += 13 ;
					break ;
				case Space :
					e2shortCut += 32 ;
					break ;
				case Tab :
					e2shortCut += 9 ;
					break ;
				case Insert :
					e2shortCut += 45 ;
					break ;
				case Delete :
					e2shortCut += 46 ;
					break ;
				case Home :
					e2shortCut += 36 ;
					break ;
				case End :
					e2shortCut += 35 ;
					break ;
				case PageDown :
					e2shortCut += 34 ;
					break ;
				case PageUp :
					e2shortCut += 33 ;
					break ;
				case Right :
					e2shortCut += 39 ;
					break ;
				case Up :
					e2shortCut += 38 ;
					break ;
				case Left :
					e2shortCut += 37 ;
					break ;
				case Down :
					e2shortCut += 40 ;
					break ;
					
				case F1 : e2shortCut += 112 ; break ;
				case F2 : e2shortCut += 113 ; break ;
				case F3 : e2shortCut += 114 ; break ;
				case F4 : e2shortCut += 115 ; break ;
				case F5 : e2shortCut += 116 ; break ;
				case F6 : e2shortCut += 117 ; break ;
				case F7 : e2shortCut += 118 ; break ;
				case F8 : e2shortCut += 119 ; break ;
				case F9 : e2shortCut += 120 ; break ;
				case F10 : e2shortCut += 121 ; break ;
				case F11 : e2shortCut += 122 ; break ;
				case F12 : e2shortCut += 123 ; break ;
				case F13 : e2shortCut += 124 ; break ;
				case F14 : e2shortCut += 125 ; break ;
				case F15 : e2shortCut += 126 ; break ;
				case F16 : e2shortCut += 127 ; break ;
				case F17 : e2shortCut += 128 ; break ;
				case F18 : e2shortCut += 129 ; break ;
				case F19 : e2shortCut += 130 ; break ;
				case F20 : e2shortCut += 131 ; break ;
				case F21 : e2shortCut += 132 ; break ;
				case F22 : e2shortCut += 133 ; break ;
				case F23 : e2shortCut += 134 ; break ;
				case F24 : e2shortCut += 135 ; break ;
					
				case Numpad0 : e2shortCut += 96 ; break ;
				case Numpad1 : e2shortCut += 97 ; break ;
				case Numpad2 : e2shortCut += 98 ; break ;
				case Numpad3 : e2shortCut += 99 ; break ;
				case Numpad4 : e2shortCut += 100 ; break ;
				case Numpad5 : e2shortCut += 101 ; break ;
				case Numpad6 : e2shortCut += 102 ; break ;
				case Numpad7 : e2shortCut += 103 ; break ;
				case Numpad8 : e2shortCut += 104 ; break ;
				case Numpad9 : e2shortCut += 105 ; break ;
			}
		}

		return e2shortCut ;
	}

	// ---------------------------------------------------------------------------------------------
	// Methods for Echo2
	// ---------------------------------------------------------------------------------------------
	public String getRenderId()
	{
		// A widget made from an ItemModel has no render id.
		if (getNativeComponent() instanceof Component)
			return ((Component)getNativeComponent()).getRenderId();
		
		return null ;
	}
	
	@Override
	public void setAccessibilityRole(Role role)
	{
		// An AriaAble native holds role and attributes through its aria manager; otherwise the
		// parent class stores them. The getters use the same test, so reads match writes.
		if (getNativeComponent() instanceof AriaAble)
			((AriaAble)getNativeComponent()).getAriaManager().setRole(role);
		else 
			super.setAccessibilityRole(role) ;
	}
	
	@Override
	public Role getAccessibilityRole()
	{
		if (getNativeComponent() instanceof AriaAble)
			return ((AriaAble)getNativeComponent()).getAriaManager().getRole();
		
		return super.getAccessibilityRole() ;
	}
	
	@Override
	public void setAccessibilityAttribute(Attribute attr, Object value)
	{
		if (getNativeComponent() instanceof AriaAble)
			((AriaAble)getNativeComponent()).getAriaManager().setAttribute(attr, value);
		else 
			super.setAccessibilityAttribute(attr, value) ;
	}
	
	@Override
	public Object getAccessibilityAttribute(Attribute attr)
	{
		if (getNativeComponent() instanceof AriaAble)
			return ((AriaAble)getNativeComponent()).getAriaManager().getAttribute(attr);

		return super.getAccessibilityAttribute(attr) ;
	}
	
	public int getOffsetHeight()
	{
		// Outer height is the content height plus the offset E2Styles gives for this style name
		// and native class.
		return getHeight() + E2Styles.getOffsetHeight(getStyleName(), getNativeComponent().getClass());
	}

	public int getOffsetWidth()
	{
		return getWidth() + E2Styles.getOffsetWidth(getStyleName(), getNativeComponent().getClass());
	}

	public void setOffsetHeight(int h)
	{
		// Inverse of getOffsetHeight. Non-positive input passes through unchanged, and a positive
		// outer size no larger than the offset is clamped to 1. With an offset of 4, h = 10 gives
		// 6 and h = 3 gives 1.
		int height = h - E2Styles.getOffsetHeight(getStyleName(), getNativeComponent().getClass());
		
		if (h <= 0)
			height = h ;
		else if (height <= 0)
			height = 1 ;
		
		setHeight(height);
	}

	public void setOffsetWidth(int w)
	{
		// Same rule as setOffsetHeight, applied to width.
		int width = w - E2Styles.getOffsetWidth(getStyleName(), getNativeComponent().getClass());
		
		if (w <= 0)
			width = w ;
		else if (width <= 0)
			width = 1 ;
		
		setWidth(width);
	}
	
	public int getOffsetTrueHeight()
	{
		// Like getOffsetHeight, but starts from the true height instead of the height.
		return getTrueHeight() + E2Styles.getOffsetHeight(getStyleName(), getNativeComponent().getClass());
	}

	public int getOffsetTrueWidth()
	{
		return getTrueWidth() + E2Styles.getOffsetWidth(getStyleName(), getNativeComponent().getClass());
	}

	public void setOffsetTrueHeight(int h)
	{
		// Same clamping as setOffsetHeight, stored through setTrueHeight.
		int height = h - E2Styles.getOffsetHeight(getStyleName(), getNativeComponent().getClass());
		
		if (h <= 0)
			height = h ;
		else if (height <= 0)
			height = 1 ;
		
		setTrueHeight(height);
	}

	public void setOffsetTrueWidth(int w)
	{
		// Same clamping as setOffsetWidth, stored through setTrueWidth.
		int width = w - E2Styles.getOffsetWidth(getStyleName(), getNativeComponent().getClass());
		
		if (w <= 0)
			width = w ;
		else if (width <= 0)
			width = 1 ;
		
		setTrueWidth(width);
	}
	
	public void setStyleSize(int w, int h)
	{
		// Only records both sizes in the inherited style fields and raises their request flags;
		// nothing is sent to the native component here.
		askStyleWidth = true ;
		styleWidthValue = w ;
		askStyleHeight = true ;
		styleHeightValue = h ;
	}
	
	@Override
	public void setStyleWidth(int w)
	{
		// Leaves any height request untouched, unlike setStyleSize.
		askStyleWidth = true ;
		styleWidthValue = w ;
	}
	
	@Override
	public void setStyleHeight(int h)
	{
		askStyleHeight = true ;
		styleHeightValue = h ;
	}

	/**
	 * Set desired color for background when component is read-only.
	 * @param color desired color as NsColor.
	 */
	public void setReadOnlyBackground(NsColor color)
	{
		// The color is converted to the native color type; a native that is not ReadOnlyAble
		// ignores the call.
		if (getNativeComponent() instanceof ReadOnlyAble)
			((ReadOnlyAble)getNativeComponent()).setReadonlyBackground(E2Tools.E2ColorNs2Echo2(color));
	}

	/**
	 * Set desired color for foreground when component is read-only.
	 * @param color desired color as NsColor.
	 */
	public void setReadOnlyForeground(NsColor color)
	{
		if (getNativeComponent() instanceof ReadOnlyAble)
			((ReadOnlyAble)getNativeComponent()).setReadonlyForeground(E2Tools.E2ColorNs2Echo2(color));
	}

	/**
	 * Set desired NsFont when component is read-only.
	 * @param font desired NsFont.
	 */
	public void setReadOnlyFont(NsFont font)
	{
		if (getNativeComponent() instanceof ReadOnlyAble)
			((ReadOnlyAble)getNativeComponent()).setReadonlyFont(E2Tools.E2FontNs2Echo2(font));
	}
	
	/**
	 * Set desired color for background when component is disabled.
	 * @param color desired color as NsColor.
	 */
	public void setDisabledBackground(NsColor color)
	{
		// Ignored unless the native implements DisableAble; the color is converted before it is
		// passed on.
		if (getNativeComponent() instanceof DisableAble)
			((DisableAble)getNativeComponent()).setDisabledBackground(E2Tools.E2ColorNs2Echo2(color));
	}

	/**
	 * Set desired color for foreground when component is disabled.
	 * @param color desired color as NsColor.
	 */
	public void setDisabledForeground(NsColor color)
	{
		if (getNativeComponent() instanceof DisableAble)
			((DisableAble)getNativeComponent()).setDisabledForeground(E2Tools.E2ColorNs2Echo2(color));
	}

	/**
	 * Set desired NsFont when component is disabled.
	 * @param font desired NsFont.
	 */
	public void setDisableFont(NsFont font)
	{
		if (getNativeComponent() instanceof DisableAble)
			((DisableAble)getNativeComponent()).setDisabledFont(E2Tools.E2FontNs2Echo2(font));			
	}
}
