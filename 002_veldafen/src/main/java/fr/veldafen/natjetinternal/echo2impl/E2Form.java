/*
 * Renders an abstract NsForm on an Echo component tree and turns native events back into form
 * events. It keeps the delegate form, which receives events through generateEvent, and the native
 * component, which a subclass supplies through setNativeForm. Background values go to a
 * PvBackgroundable and geometry values to a PvResizeable; background setters then call the
 * abstract updateBackgroundImage so the subclass can repaint. A lazily built E2Menu holds the
 * form's context menu, and OpenCloseContextMenuListener, E2Timer and ResizedListener build
 * NsContextMenuFormEvent, NsTimerFormEvent and NsResizedFormEvent and send them to the delegate.
 * Many methods dereference getNativeForm without a null check, so the native component must be set
 * before they run.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsEditableTable;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.behavior.INsMenuElementModel;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.ContentPane;
import fr.veldafen.natjet.echo.app.ContextMenu;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.WindowPane;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.ResizeListenAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;
import fr.veldafen.natjet.echo.app.event.OpenCloseEvent;
import fr.veldafen.natjet.echo.app.event.OpenCloseListener;
import fr.veldafen.natjet.echo.app.event.ResizeEvent;
import fr.veldafen.natjet.echo.app.event.ResizeListener;
import fr.veldafen.natjet.echo.app.event.TimerEvent;
import fr.veldafen.natjet.echo.app.event.TimerListener;
import fr.veldafen.natjet.echo.app.event.UpdateTask;
import fr.veldafen.natjet.event.NsContextMenuFormEvent;
import fr.veldafen.natjet.event.NsResizedFormEvent;
import fr.veldafen.natjet.event.NsTimerFormEvent;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.window.INsBackgroundable;
import fr.veldafen.natjet.window.INsComponentContainer;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjetinternal.application.PvLocaleBundle;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.behavior.IPvEditableTable;
import fr.veldafen.natjetinternal.behavior.IPvMenuCarrying;
import fr.veldafen.natjetinternal.behavior.PvEditableTable;
import fr.veldafen.natjetinternal.behavior.PvMenuParent;
import fr.veldafen.natjetinternal.behavior.PvTableEditor;
import fr.veldafen.natjetinternal.util.PvTimer;
import fr.veldafen.natjetinternal.window.IPvForm;
import fr.veldafen.natjetinternal.window.IPvMenuContainer;
import fr.veldafen.natjetinternal.window.PvBackgroundable;
import fr.veldafen.natjetinternal.window.PvForm;
import fr.veldafen.natjetinternal.window.PvFormElement;
import fr.veldafen.natjetinternal.window.PvResizeable;
import fr.veldafen.tools.cursors.NsCursor;
import fr.veldafen.tools.org.w3c.aria.Attribute;
import fr.veldafen.tools.org.w3c.aria.Role;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must supply createComponent, deleteComponent and updateBackgroundImage, and may
 * override getResizeListenAble to give a resize source other than the native form.
 */
@NsCopyright
public abstract class E2Form extends PvFormElement 
implements IPvForm, Serializable
{
	private NsForm                          delegateForm             = null;
	/**
	 * Null until a subclass calls setNativeForm; closeForm sets it back to null for every close
	 * reason except CLOSE_FROM_SYSTEM.
	 */
	private Component                       nativeForm               = null;
	private PvBackgroundable                backgroundable           = null;
	private PvResizeable                    resizeable               = null;
	/**
	 * Created on first use by getNativeContextMenu, so every context-menu method creates it if
	 * needed.
	 */
	private E2Menu                          nativeContextMenu        = null;
	/**
	 * Changed only by setListenContextMenuActivate, and only when this object implements
	 * IPvMenuContainer.
	 */
	private boolean                         listenContextMenuActivated = false;
	/**
	 * Non-null while right-click opens of the native menu are reported to the form; cleared when
	 * listening is turned off.
	 */
	private OpenCloseContextMenuListener    contextMenuListener = null;
	/**
	 * Null while no resize source holds it; addResizedListener sets it back to null when it finds
	 * no source.
	 */
	private ResizedListener                 resizedListener = null;

	
	/**
	 * Builds no native component; callers must still call setNativeForm before using the
	 * native-backed methods.
	 */
	public E2Form (NsForm delegate)
	{
		setDelegateForm (delegate);
		backgroundable = new PvBackgroundable ();
		resizeable = new PvResizeable();
	}

	/**
	 * Pour la gestion du changement de parent, on délègue au conteneur la
	 * gestion de l'insertion du form.
	 */
	@Override
	public boolean changeParent (NsLayoutContainer parentDelegate)
	{
		// The cast needs the parent's factory container to be an E2LayoutContainer, or a
		// ClassCastException is thrown before the flag is entered.
		E2LayoutContainer parentContainer = (E2LayoutContainer)parentDelegate.getFactoryContainer();
		try {
			E2AppInstance.getE2AppInstance().enterChangeParentInProgress();
			parentContainer.addContent(this);
		} finally {
			E2AppInstance.getE2AppInstance().terminateChangeParentInProgress();
		}
		return true;
	}
	
	@Override
	public boolean isChangeParentInProgress ()
	{
		// The flag is held by the application instance, so it is shared by all forms and not kept
		// per form.
		return E2AppInstance.getE2AppInstance().isChangeParentInProgress();
	}

	
	public void setDelegateForm (NsForm form)
	{
		delegateForm = form;
	}

	public NsForm getDelegateForm ()
	{
		return this.delegateForm;
	}
	

	protected void setNativeForm (Component form)
	{
		this.nativeForm = form;
	}
	public Component getNativeForm ()
	{
		return this.nativeForm;
	}

	/**
	 * The properties map is ignored; the native form is only made visible, and a missing native
	 * form throws a NullPointerException.
	 */
	public void initForm (Map<String, Object> properties)
	{
		getNativeForm ().setVisible (true);
	}
	
	public void endBuild ()
	{
	}

	public void showForm (boolean visibility)
	{
		// Unlike initForm and setEnabled, this tolerates a missing native form and does nothing.
		if (getNativeForm () != null) {
			getNativeForm ().setVisible (visibility);
		}
	}

	public boolean isShown ()
	{
		if (getNativeForm () == null) {
			return false;
		}
		return getNativeForm ().isVisible ();
	}

	public void setEnabled (boolean enabled)
	{
		getNativeForm ().setEnabled (enabled);
	}

	/**
	 * Context-menu content is cleared only when the delegate is also an INsComponentContainer.
	 */
	public void closeForm (NsForm.NsCloseReason reason)
	{
		if (getDelegateForm () instanceof INsComponentContainer) {
			getDelegateForm ().getContextMenu ().deleteMenuContent ();
			deleteContextMenu ();
		}
		// On a system close the native component is neither detached nor dropped; for other
		// reasons it is removed from its parent, after which showForm does nothing and isShown
		// returns false.
		if (reason != NsForm.NsCloseReason.CLOSE_FROM_SYSTEM) {
			if (getNativeForm ()!= null &&
					getNativeForm ().getParent () != null) {
				getNativeForm ().getParent ().remove (getNativeForm ());
			}
			setNativeForm (null);
		}
	}
	
	public abstract IPvComponent  createComponent (INsHierarchicalComponent  parent, String type, Map<String, Object> properties);
	public abstract void          deleteComponent (INsHierarchicalComponent  parent, INsComponent component);
	
	public void reloadComponent (INsComponent comp, Map<String, Object> loadProperties)
	{
		// Assumes the component's base is an E2Component; the cast fails otherwise.
		if (comp != null) {
			((E2Component)comp.getBaseComponent()).setLoadProperties (loadProperties);
		}
	}
	
	public void endComponent (INsComponent comp, Map<String, Object> loadProperties)
	{
	}
	
	protected PvBackgroundable getBackgroundable ()
	{
		return this.backgroundable;
	}

	/**
	 * Records the color in the backgroundable before converting it, so getBackground returns it;
	 * setBackgroundColor alone changes only the native component and not what getBackground
	 * reports.
	 */
	public void setBackground (NsColor color)
	{
		backgroundable.setBackground (color);
		setBackgroundColor (E2Tools.E2ColorNs2Echo2(color));
	}
	public void setBackgroundColor (Color color)
	{
		getNativeForm ().setBackground (color);
	}
	public void setBackgroundImage (String image)   
	{
		// Each image setter stores the value first and then calls updateBackgroundImage, so the
		// subclass repaints from the stored state.
		backgroundable.setBackgroundImage (image);
		updateBackgroundImage ();
	}

	public void setRepeatBackgroundImage (INsBackgroundable.RepeatBackgroundImageValues repeat)
	{
		backgroundable.setRepeatBackgroundImage (repeat);
		updateBackgroundImage ();
	}

	public void setRepeatBackgroundImage (boolean mode)
	{
		backgroundable.setRepeatBackgroundImage (mode);
		updateBackgroundImage ();
	}

	public void setResizeBackgroundImage (INsBackgroundable.ResizeBackgroundImageValues size)
	{
		backgroundable.setResizeBackgroundImage (size);
		updateBackgroundImage ();
	}

	public void setAlignBackgroundImage (INsBackgroundable.AlignBackgroundImageValues align)
	{
		backgroundable.setAlignBackgroundImage (align);
		updateBackgroundImage ();
	}

	public void setHorizontalAlignBackgroundImage (INsBackgroundable.AlignBackgroundImageValues align)
	{
		backgroundable.setHorizontalAlignBackgroundImage (align);
		updateBackgroundImage ();
	}

	public void setVerticalAlignBackgroundImage (INsBackgroundable.AlignBackgroundImageValues align)
	{
		backgroundable.setVerticalAlignBackgroundImage (align);
		updateBackgroundImage ();		
	}

	public void setXAlignBackgroundImage (int x, boolean percent)
	{
		backgroundable.setXAlignBackgroundImage (x, percent);
		updateBackgroundImage ();
	}

	public void setYAlignBackgroundImage (int y, boolean percent)
	{
		backgroundable.setYAlignBackgroundImage (y, percent);
		updateBackgroundImage ();
	}

	public NsColor getBackground ()				 
	{
		return backgroundable.getBackground (); 
	}
	
	public String getBackgroundImage  ()				 { return backgroundable.getBackgroundImage (); }
	public INsBackgroundable.RepeatBackgroundImageValues getRepeatBackgroundImage ()
	{
		return backgroundable.getRepeatBackgroundImage ();
	}
	public INsBackgroundable.ResizeBackgroundImageValues getResizeBackgroundImage ()
	{
		return backgroundable.getResizeBackgroundImage ();
	}

	public INsBackgroundable.AlignBackgroundImageValues getAlignBackgroundImage ()
	{
		return backgroundable.getAlignBackgroundImage (); 
	}

	public INsBackgroundable.AlignBackgroundImageValues getHorizontalAlignBackgroundImage ()
	{
		return backgroundable.getHorizontalAlignBackgroundImage (); 
	}

	public INsBackgroundable.AlignBackgroundImageValues getVerticalAlignBackgroundImage ()
	{
		return backgroundable.getVerticalAlignBackgroundImage (); 
	}

	public void backgroundSettingInProgress (boolean inProgress)
	{
		// The repaint runs only when the backgroundable reports that no setting is in progress, so
		// ending a batch with false applies the final stored values once.
		backgroundable.backgroundSettingInProgress (inProgress);
        if (!backgroundable.isBackgroundSettingInProgress ()) {
                updateBackgroundImage ();
        }
	}

	protected abstract void updateBackgroundImage ();

	public Class<?> getStyleSheetClass ()
	{
		// Returns null here, so no stylesheet class is given unless a subclass overrides this.
		return null;
	}

	public void setStyleName (String style)
	{
		getNativeForm ().setStyleName (style);
	}
	
	public void setX (int x)
	{
		// Geometry setters only store values in the resizeable; nothing is pushed to the native
		// component here.
		resizeable.setX (x);
	}

	public void setY (int y)
	{
		resizeable.setY (y);
	}

	public int getHeight() {
		return resizeable.getHeight();
	}

	public int getX ()
	{
		return resizeable.getX ();
	}

	public int getY ()
	{
		return resizeable.getY ();
	}

	public int getWidth ()
	{
		return resizeable.getWidth ();
	}
	
	public void setHeight (int h)
	{
		resizeable.setHeight (h);
	}

	public void setWidth (int w)
	{
		resizeable.setWidth (w);
	}

	public void setSize (int w, int h)
	{
		resizeable.setSize (w, h);
	}

	public int getClientHeight ()
	{
		return resizeable.getClientHeight ();
	}

	public int getClientWidth ()
	{
		return resizeable.getClientWidth ();
	}

	/**
	 * Same value as getClientWidth, but final, so a subclass override of getClientWidth does not
	 * change it.
	 */
	public final int getUserClientWidth ()
	{
		return resizeable.getClientWidth ();
	}

	public final int getUserClientHeight ()
	{
		return resizeable.getClientHeight ();
	}

	public final int getOriginalClientWidth ()
	{
		return resizeable.getOriginalClientWidth ();
	}

	public final int getOriginalClientHeight ()
	{
		return resizeable.getOriginalClientHeight ();
	}

	public void setClientHeight (int h)
	{
		resizeable.setClientHeight (h);
	}

	public void setClientWidth (int w)
	{
		resizeable.setClientWidth (w);
	}

	public void setClientSize (int w, int h)
	{
		resizeable.setClientSize (w, h);
	}

	public void buildFocusIndexChain (List<INsComponent> list)
	{
		// Chains focus in list order by setting each native component's next-focus id to the
		// render id of the following one; null entries are skipped without breaking the chain, so
		// [A, null, B] gives A to B. The last component's next id is not set, so the chain does
		// not wrap.
		if (!list.isEmpty()) {
			
			INsComponent nsComp = null;
			Component comp = null;
			Component prevComp = null;
			Iterator<INsComponent> iterator = list.iterator();
			
			while (iterator.hasNext()) {
				nsComp = iterator.next();
				if (nsComp != null) {
					// Assumes each non-null entry has an E2Component base.
					comp = ((E2Component)nsComp.getBaseComponent()).getNativeComponent();
					if (prevComp != null) {
						prevComp.setFocusNextId(comp.getRenderId());
					}
					prevComp = comp;
				}
			}
		}
	}

	public void deactivateFocusIndex (INsComponent component)
	{
	}

	private E2Menu getNativeContextMenu ()
	{
		if (this.nativeContextMenu == null) {
			// The item listener is tied to this form, so menu item actions are routed through it.
			this.nativeContextMenu = new E2Menu (this, new IPvMenuCarrying.FormMenuItemListener (this));
		}
		return this.nativeContextMenu;
	}
	
	protected void deleteContextMenu ()
	{
		// Deactivates the native menu but keeps the E2Menu instance for later reuse.
		this.getNativeContextMenu ().deactivateContextMenu ();
	}
	
	public void setContextMenuStyle (String styleName)
	{
		getNativeContextMenu ().setStyleName (styleName);
	}
	
	public String getContextMenuStyle ()
	{
		return this.getNativeContextMenu ().getStyleName ();
	}
	
	public void setListenContextMenuActivate (boolean activate)
	{
		// Forms that are not menu containers ignore the call, and a value equal to the current one
		// returns before any refresh.
		if (!(this instanceof IPvMenuContainer)) {
			return;
		}
		if (activate == this.listenContextMenuActivated) {
			return;
		}
		this.listenContextMenuActivated = activate;
		// Activation turns the native menu on before adding the listener, because the listener
		// attaches to its context menu.
		if (activate && contextMenuListener == null) {
			//activation
			contextMenuListener = new OpenCloseContextMenuListener (getDelegateForm ());
			getNativeContextMenu ().activateContextMenu ();
			getNativeContextMenu ().getContextMenu ().addOpenCloseListener (contextMenuListener);
		} else if (!activate && contextMenuListener != null) {
			//desactivation
			if (getNativeContextMenu ().isActivatedContextMenu ()) {
				getNativeContextMenu ().getContextMenu ().removeOpenCloseListener (contextMenuListener);
			}
			contextMenuListener = null;
		}
		// Refreshing afterwards keeps the menu active while listening, even when it has no items.
		refreshContextMenu ();
	}

	public boolean isListenContextMenuActivate ()
	{
		return this.listenContextMenuActivated;
	}

	/**
	 * Interdit le menu contextuel du formulaire sur le composant donne
	 * (ou sur le formulaire lui-meme si le composant est null).
	 * 
	 * @param comp
	 */
	public void disableContextMenuForComponent (INsComponent comp)
	{
		// Activates the native menu first so its context menu exists to receive the forbidden
		// component; a null comp forbids the native form itself.
		getNativeContextMenu ().activateContextMenu ();
		getNativeContextMenu ().getContextMenu ().addForbiddenComponent (
				comp == null ? getNativeForm () : ((E2Component)comp.getBaseComponent ()).getNativeComponent ());
	}

	/**
	 * Force une reconstruction des éléments du menu contextuel
	 */
	public void refreshContextMenu ()
	{
		// The delegate's context menu must be a PvMenuParent for this cast.
		PvMenuParent menuParent = (PvMenuParent)getDelegateForm ().getContextMenu ();
		// The menu is turned off only when it has no items and listening is off; an empty menu
		// with listening on stays active and is rebuilt empty, so right-clicks still raise the
		// open event.
		if (menuParent.getMenuContent ().size () == 0 && !isListenContextMenuActivate ()) {
			getNativeContextMenu ().deactivateContextMenu ();
		} else {
			getNativeContextMenu ().activateContextMenu ();
			// Rebuilds from the root menu with an empty prefix.
			getNativeContextMenu ().buildContextMenu (menuParent.getRootMenu (), "", null);
		}
	}
	
	public void refreshMenuBar ()
	{
	}

	/*
	 * Classes Internes
	 */

	protected static class OpenCloseContextMenuListener
		implements OpenCloseListener
	{
		
		/**
		 * The form that receives the context-menu event.
		 */
		NsForm form;
		/**
		 * Contenu du menu contextuel du formulaire, sauvegarde a la premiere
		 * ouverture puis restaure aux ouvertures suivantes.
		 */
		List<INsMenuElementModel>         saveMenucontent = null;
		
		public OpenCloseContextMenuListener (NsForm form)
		{
			this.form = form;
		}

		@Override
		public void closePerformed (OpenCloseEvent event)
		{
		}

		@Override
		public void openPerformed (OpenCloseEvent event)
		{			
			// Forms whose factory form is not a menu container get no event.
			if (!(form.getFactoryForm () instanceof IPvMenuContainer)) {
				return;
			}
			
			// A row and column of -1 mean the click was not resolved to a table cell.
			int 					row = -1;
			int 					column = -1;
			ContextMenu.RightClickEventContext context = (ContextMenu.RightClickEventContext)event.getContext ();
			// Maps the clicked native component back to its NatJet component, which becomes the
			// event's component.
			INsComponent underMouse = E2Form.findComponent (form, context.getClickedComponent());
			
			if (underMouse instanceof INsEditableTable) {
				// Cas d'un composant tableau
				PvTableEditor editor = E2Form.findCell ((IPvEditableTable)underMouse.getBaseComponent (), context.getClickedComponent());
				if (editor != null) {
					column = editor.getColumn ();
					row = editor.getRow ();
				}
			}
			
			// Sauvegarde des paramètres de réinitialisation du menu
			if (saveMenucontent == null) {
				// The first open takes a snapshot of the menu; later opens restore it before the
				// event, so items changed by a handler during one open are undone before the next.
				saveMenucontent = ((IPvMenuCarrying)form.getContextMenu ()).saveMenuContent (); 
			} else {
				((IPvMenuCarrying)form.getContextMenu ()).restoreMenuContent (saveMenucontent); 			
			}

			// The event carries the click position (left, top) and the cell found above.
			NsContextMenuFormEvent e = new NsContextMenuFormEvent (form, form.getContextMenu (), 
					underMouse, context.getLeft (), context.getTop (), 
					column, row);
			// Marks the event as coming from the GUI before it is sent.
			e.internalSetFromGui ();
		    form.generateEvent (e);
			// A handler that interrupts the event stops the menu from opening by cancelling the
			// native event; otherwise the menu is localized if that panel is on and then refreshed
			// at once so handler changes show.
			if (e.isInterrupted ()) {
				// On interdit le déclenchement du menu contextuel
				event.preventDefault ();
			} else {
				if (PvLocaleBundle.isLocalizePanelActivated()) {
					PvLocaleBundle.localizeMenuElement(form, null, ((PvMenuParent)form.getContextMenu()).getRootMenu ());
				}
				((IPvMenuCarrying)form.getContextMenu ()).refreshMenuImmediately ();
			}
		}
	}
		
	/**
		 * A partir d'un composant natif, recherche l'instance NatJet associe.
		 * 
		 * @param form
		 * @param component
		 */
		public static INsComponent findComponent (NsForm form, Component component)
		{
			return PvForm.NativeComponentSearchParser.searchComponentFromNative (form, component);
		}
		
		/**
	 * Recherche d'un editeur de cellule partir du composant parent et du composant Echo2.
	 * 
	 * @param table
	 * @param component
	 * @return PvTableEditor
	 */
	public static PvTableEditor findCell (IPvEditableTable table, Component component)
	{
		return PvEditableTable.searchCellFromNative (table, component);
	}

	public PvTimer createTimer (int interval, int id, Object data)
	{
		// The listener is added before start so that the first interval is not missed.
		E2Timer timer = new E2Timer (interval, id, data);
		timer.timerTask.addListener (timer);
		timer.timerTask.start ();
		return timer;
	}
	
	/**
	 * Assumes the timer came from createTimer; a null timer is ignored, and only its update task
	 * is stopped.
	 */
	public void deleteTimer (PvTimer timer)
	{
		if (timer != null) {
			((E2Timer)timer).timerTask.stop ();
		}
	}
	
	/**
	 * An inner class so that each tick can reach this form's delegate.
	 */
	private class E2Timer extends PvTimer 
	implements TimerListener
	{
		
		public UpdateTask	timerTask = null;

		public E2Timer (int interval, int id, Object data)
		{
			super (interval, id, data);
			timerTask = new UpdateTask (interval);
		}

		/**
		 * Each interval sends an NsTimerFormEvent with the timer's id and data; a handler that
		 * interrupts it stops the task, so no more ticks follow.
		 */
		public void intervalPerformed (TimerEvent ev)
		{
			NsTimerFormEvent    e = new NsTimerFormEvent (getDelegateForm (), id, data);
			e.internalSetFromGui ();
		    getDelegateForm ().generateEvent (e);
			if (e.isInterrupted ()) {
				this.timerTask.stop ();
			}
		}
	}

	/**
	 * When the native form wraps exactly one child, that child's render id is returned instead of
	 * the form's own; with zero or two or more children, the form's id is used.
	 */
	@Override
	public String getRenderId() {
		Component c = getNativeForm();
		if (c.getComponentCount () == 1) {
			c = c.getComponent (0);
		}
		return c.getRenderId ();
	}
	/**
	 * Also sets the HTML class identifier on the native form, so the native form must already be
	 * set.
	 */
	public void setName (String name)
	{
		super.setName (name);
		E2Tools.setHtmlClassIdentifier(getNativeForm(), name);
	}
	
	private static class ResizedListener implements ResizeListener {
		
		private E2Form form;
		
		public ResizedListener(E2Form form) {
			this.form = form;
		}

		@Override
		public void resizePerformed(ResizeEvent e) {
			// Both values start at -1, so a size that cannot be read sends no event.
			int width = -1;
			int height = -1;
			Object nativ = e.getSource();
			// A minimized window is skipped so that its reduced size is not recorded as the client
			// size.
			if (form.getNativeForm() instanceof WindowPane) {
				if (((WindowPane)form.getNativeForm()).getWindowState() == WindowPane.WINDOW_STATE_MINIMIZED) {
					return;
				}
			}
			// The size comes from the first match: an event source that is a ContentPane, then a
			// native form that is a ContentPane, then a SizeAble native form.
			if (nativ instanceof ContentPane) {
				width = ((ContentPane)nativ).getClientWidth();
				height = ((ContentPane)nativ).getClientHeight();
			} else if (form.getNativeForm() instanceof ContentPane) {
				width = ((ContentPane)form.getNativeForm()).getClientWidth();
				height = ((ContentPane)form.getNativeForm()).getClientHeight();
			} else if (form.getNativeForm() instanceof SizeAble) {
				Extent exWidth = ((SizeAble)form.getNativeForm()).getWidth();
				Extent exHeight = ((SizeAble)form.getNativeForm()).getHeight();
				// For a SizeAble form, both extents must be in pixels; if either is not, width
				// and height stay -1 and nothing is stored or sent.
				if (exWidth.getUnits() == Extent.PX && exHeight.getUnits() == Extent.PX) {
					width = E2Tools.getExtentValue(exWidth);
					height = E2Tools.getExtentValue(exHeight);
				} 
			}
			// An unchanged size returns with no event. For example, with a stored client size of
			// 800x600, another 800x600 does nothing, while 1024x600 stores the new size and sends
			// an event with old values 800 and 600.
			if (width >= 0 && height >= 0) {
				int oldWidth = form.resizeable.getClientWidth();
				int oldHeight = form.resizeable.getClientHeight();
				if (oldWidth == width && oldHeight == height) {
					return;
				}
				form.setClientSize(width, height);
				NsResizedFormEvent rfe = new NsResizedFormEvent(
						form.getDelegateForm(),
						width, height, oldWidth, oldHeight);
				rfe.internalSetFromGui();
				form.getDelegateForm().generateEvent(rfe);
			}
		}
	}

	public void addResizedListener() {
		// Adding twice does nothing. The source is the subclass hook if it gives one, otherwise
		// the native form if it can take resize listeners; with neither, the listener is dropped
		// so a later call can try again.
		if (resizedListener == null) {
			resizedListener = new ResizedListener(this);
			ResizeListenAble resizeListenAble = null;
			if ((resizeListenAble = getResizeListenAble()) != null) {
				resizeListenAble.addResizeListener(resizedListener);
			} else if (getNativeForm() instanceof ResizeListenAble) {
				((ResizeListenAble)getNativeForm()).addResizeListener(resizedListener);
			} else {
				resizedListener = null;
			}
		}
	}

	public void removeResizedListener() {
		if (resizedListener != null) {
			ResizeListenAble resizeListenAble = null;
			// Uses the same lookup order as addResizedListener, so it finds the same source as
			// long as the hook and native form have not changed.
			if ((resizeListenAble = getResizeListenAble()) != null) {
				resizeListenAble.removeResizeListener(resizedListener);
			} else if (getNativeForm() instanceof ResizeListenAble) {
				((ResizeListenAble)getNativeForm()).removeResizeListener(resizedListener);
			}
			resizedListener = null;
		}
	}
	
	/**
	 * Default hook with no separate source; addResizedListener then falls back to the native form.
	 */
	protected ResizeListenAble getResizeListenAble() {
		return null;
	}

	@Override
	public void setAccessibilityRole(Role role) {
		// With a native form, ARIA data goes to its ARIA manager, which needs the native form to
		// be AriaAble; without one, the superclass stores it.
		if (getNativeForm() != null) {
			((AriaAble)getNativeForm()).getAriaManager().setRole(role);
		} else {
			super.setAccessibilityRole(role);
		}
	}

	@Override
	public Role getAccessibilityRole() {
		if (getNativeForm() != null) {
			return ((AriaAble)getNativeForm()).getAriaManager().getRole();
		} else {
			return super.getAccessibilityRole();
		}
	}

	@Override
	public void setAccessibilityAttribute(Attribute attr, Object value) {
		if (getNativeForm() != null) {
			((AriaAble)getNativeForm()).getAriaManager().setAttribute(attr, value);
		} else {
			super.setAccessibilityAttribute(attr, value);
		}
	}

	@Override
	public Object getAccessibilityAttribute(Attribute attr) {
		if (getNativeForm() != null) {
			return ((AriaAble)getNativeForm()).getAriaManager().getAttribute(attr);
		} else {
			return super.getAccessibilityAttribute(attr);
		}
	}

	@Override
	public void setCursor(NsCursor cursor) {
		// Records the cursor in the superclass before applying it to the native form, which must
		// already exist.
		super.setCursor(cursor);
		getNativeForm().setCursor(cursor);
	}

	@Override
	public void setCursorImage(String cursor) {
		super.setCursorImage(cursor);
		// The image name is turned into an image reference by the application instance.
		getNativeForm().setCursorImage(E2AppInstance.getE2AppInstance().getImageReference(cursor));
	}

	public void addShortCut(String shortCut, INsComponent component) {
		// Shortcuts are kept in the application-wide shortcut listener, keyed by the delegate
		// form.
		E2AppInstance.getE2AppInstance().getShortcutListener().add(getDelegateForm(), shortCut, component);
	}
	public Map<String, INsComponent> getShortCuts() {
		return E2AppInstance.getE2AppInstance().getShortcutListener().get(getDelegateForm());
	}
	public void removeShortCuts() {
		// Drops every shortcut recorded for this form's delegate.
		E2AppInstance.getE2AppInstance().getShortcutListener().remove(getDelegateForm());
	}
	
	public void debug() {
		
	}

	@Override
	public void debugHierarchy() {
		// Walks the delegate's hierarchy starting at depth 0.
		E2Tools.debugHierarchyEcho2(0, getDelegateForm());
	}
}
