/*
 * Connects an NsWindowPane delegate to a native E2ExtendWindowPane that holds an NSContentPane and
 * a menu bar wrapped in a PvMenuContainer, and adds itself to the parent's E2LayoutContainer when
 * a parent is given. Geometry setters record the value through the superclass, then push it to the
 * native window. Client height is stored on the native side with the menu bar height added, and
 * that height is subtracted again when read. A raise listener records the active window in
 * E2AppInstance and in the shared RaiseAfterModalManagement object. Hiding or closing the active
 * pane uses those records to pick a form to raise, then fires an activation event on it.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.component.NSContentPane;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.ContentPane;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.WindowPane;
import fr.veldafen.natjet.echo.app.able.RaiseAble;
import fr.veldafen.natjet.echo.app.able.ResizeListenAble;
import fr.veldafen.natjet.echo.app.event.RaiseEvent;
import fr.veldafen.natjet.echo.app.event.RaiseListener;
import fr.veldafen.natjet.event.NsActivateFormEvent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsMdiLayout;
import fr.veldafen.natjet.window.NsWindowPane;
import fr.veldafen.natjetinternal.application.PvAppInstance;
import fr.veldafen.natjetinternal.echo2control.E2ExtendWindowPane;
import fr.veldafen.natjetinternal.echo2control.E2MenuBar;
import fr.veldafen.natjetinternal.window.IPvMenuBar;
import fr.veldafen.natjetinternal.window.IPvWindowPane;
import fr.veldafen.natjetinternal.window.PvMenuContainer;
import fr.veldafen.natjetinternal.window.PvWindowPane;

import java.util.Map;

@NsCopyright
public class E2WindowPane extends E2Pane implements IPvWindowPane {
	
	/**
	 * Kept here so getCaption returns the last value set; setCaption also copies it to the native
	 * title.
	 */
	private String caption = null;
	
	private String icon = null;
	
	private PvMenuContainer menuContainer = null;
	
	/**
	 * True after setClientHeight or setClientSize, and false again after setHeight with a
	 * non-negative height; setMenuVisible reads it to decide whether to keep the client height
	 * when the menu bar appears or disappears.
	 */
	private boolean clientHeightSet = false;
	
	public E2WindowPane(NsWindowPane delegate, NsLayoutContainer parentDelegate){
		super(delegate, parentDelegate);
		
		// The native window must exist before the steps below, since each of them, and the menu
		// bar built later, reads getNativeForm().
		setNativeForm(new E2ExtendWindowPane(this));
		getNativeForm().getHtmlClass().add("debug-E2WindowPane");
		
		getNativeForm().setDefaultCloseOperation(WindowPane.DISPOSE_ON_CLOSE);
		
		setContainer(new NSContentPane());
		
		getContainer().getHtmlClass().add("debug-E2WindowPane-ControlsContainer");
		
		// Needs both the native window and the content pane set above, so it must stay after
		// setContainer.
		menuContainer = new PvMenuContainer(new E2MenuBar(getNativeForm(), this.getContainer()));
		
		// With a null parent the pane is built but not added to any layout container.
		if (parentDelegate != null){
			E2LayoutContainer parentContainer = (E2LayoutContainer)parentDelegate.getFactoryContainer();
			parentContainer.addContent(this);
		}
	}
	
	@Override
	public NsWindowPane getDelegateForm(){
		return (NsWindowPane)super.getDelegateForm();
	}
	
	@Override
	public void initForm(Map<String, Object> properties){		
		// Load properties are applied to the delegate before the native window is made visible.
		PvWindowPane.setLoadProperties(getDelegateForm(), properties);
		getNativeForm().setVisible(true);
	}
	
	public void debugSize(){
		System.out.println("E2WindowPane.debugSize");
		
		if (getNativeForm().getInsets() != null)
			System.out.println("E2WindowPane.debugSize Insets " + getNativeForm().getInsets().getLeft().toPoint() + " <--> " + getNativeForm().getInsets().getRight().toPoint());
		else
			System.out.println("E2WindowPane.debugSize Insets null");
		
		if (getNativeForm().getBorder() != null)
			System.out.println("E2WindowPane.debugSize Border " + getNativeForm().getBorder());
		else
			System.out.println("E2WindowPane.debugSize Border null");
		
		System.out.println("E2WindowPane.debugSize border=" + getNativeForm().getBorder());
		System.out.println("E2WindowPane.debugSize insets=" + getNativeForm().getInsets());
		System.out.println("E2WindowPane.debugSize style=" + getNativeForm().getStyle());
		System.out.println("E2WindowPane.debugSize titleInsets=" + getNativeForm().getTitleInsets());
		
		((E2MenuBar)menuContainer.getFactoryComponent()).debugSize();
		
		getNativeForm().debugSize();
		
		System.out.println("E2WindowPane.debugSize getRenderProperty(content-insets)=" + getNativeForm().getRenderProperty("content-insets"));
	}
	
	@Override
	public E2ExtendWindowPane getNativeForm() {
		return (E2ExtendWindowPane)super.getNativeForm();
	}

	@Override
	protected ResizeListenAble getResizeListenAble() {
		return getContainer();
	}

	@Override
	public void showForm(boolean visibility) {
		// The menu is shown or hidden before the pane itself.
		menuContainer.showForm(visibility);
		
		super.showForm(visibility);
		
		// Hiding hands activation to another form, just like closing does.
		if (! visibility){
			manageActivateWindowAfterCloseOrHide(isModal());
		}
	}
	
	@Override
	public void closeForm(NsForm.NsCloseReason reason){
		menuContainer.closeForm(reason);
		
		// For CLOSE_FROM_SYSTEM only the menu is closed: the native window is not closed, the
		// superclass is not called and no form gets activated.
		if (reason != NsForm.NsCloseReason.CLOSE_FROM_SYSTEM && getNativeForm() != null){
			// Read before closeWindow so the handoff uses the modality the window had while it was
			// open.
			boolean wasModal = isModal();
			
			getNativeForm().closeWindow();
			
			super.closeForm(reason);

			manageActivateWindowAfterCloseOrHide(wasModal);
		}
	}

	/**
	 * Gestion du NsActivateFormEvent.
	 * 
	 * Remarque: Mémorisation de la dernière fenêtre active pour le basculement de l'activation.
	 */
	private void manageActivateWindowAfterCloseOrHide(boolean wasModal){
		// Does nothing unless this pane is the window E2AppInstance holds as active; the record is
		// cleared first so no stale reference stays.
		if (((E2AppInstance)NsAppInstance.getActiveFactoryAppInstance()).getCurrentActivateWindow() == this){
				
				((E2AppInstance)NsAppInstance.getActiveFactoryAppInstance()).setCurrentActivateWindow(null);
				
		
				PvWindowPane.RaiseAfterModalManagement ramm = 
						(PvWindowPane.RaiseAfterModalManagement)PvAppInstance.getObject(PvWindowPane.RaiseAfterModalManagement.class, true);
	
				// Drops the last non-modal record if it points at this pane, so this pane cannot
				// be chosen again below.
				if (! wasModal && ramm.getLastNoModalActivated() == this.getDelegateForm())
					ramm.setLastNoModalActivated(null);
				
				{
					//Gestion de l'activation de la NsForm "suivante".
					NsForm nextActivatedForm = null;
					
					// -------------------------------------------------------------------------------------------------------------------------
					// Détermination de la NsForm qui prendra le focus.
					// -------------------------------------------------------------------------------------------------------------------------
					if (! wasModal){
						//Recherche d'une fenêtre parent non modal.
						NsForm parent = this.getDelegateForm();
						// Walks up the parent forms and takes the first NsWindowPane or
						// NsMdiLayout; e.g. for a pane whose parent is a plain form inside a
						// window, that window is chosen. If none is found, nothing is activated.
						while ((parent = parent.getParentForm()) != null){
							if (parent instanceof NsWindowPane || parent instanceof NsMdiLayout){
								nextActivatedForm = parent;
								break;
							}
						}
		
					}
					else if (ramm.getFirstModalActivated() == this.getDelegateForm()){
						ramm.resetFirstModalActivated();
						nextActivatedForm = ramm.getLastNoModalActivated();
					}
					
					// -------------------------------------------------------------------------------------------------------------------------
					// Forçage du raise() de la NsForm pour qui prendra le focus.
					// -------------------------------------------------------------------------------------------------------------------------
					if (nextActivatedForm != null && nextActivatedForm.isLoaded()){
						
						// -------------------------------------------------------------------------------------------------------------------------
						// Recherche de la fenêtre raisée dans le container de la NsForm suivante.
						// -------------------------------------------------------------------------------------------------------------------------
						NsLayoutContainer container = nextActivatedForm.getContainer();
						// Each lookup below may end in null, and a null stops the chain, leaving
						// raiseable null.
						E2LayoutContainer e2container = null;
						Component nativeContainer = null;
						RaiseAble raiseable = null;
						NsForm activatedForm = null;
						
						if (container != null)
							e2container = (E2LayoutContainer)container.getFactoryContainer();
						if (e2container != null)
							nativeContainer = e2container.getNativeContainer();
						if (nativeContainer instanceof ContentPane)
							raiseable = ((ContentPane)nativeContainer).getRaisedChild();
						
						// If the container's raised child is another window than the chosen form's
						// own native window, that child's NsWindowPane is activated instead; if
						// nothing is raised, or the form itself is raised, the chosen form is
						// used.
						if (raiseable != null && raiseable != ((E2Form)nextActivatedForm.getFactoryForm()).getNativeForm()){
							for (NsForm form : container.getChildForms()){
								if (form instanceof NsWindowPane && form.getFactoryForm() instanceof E2WindowPane && ((E2WindowPane)form.getFactoryForm()).getNativeForm() == raiseable){
									activatedForm = form;
									break;
								}
							}
						} else {
							activatedForm = nextActivatedForm;
						}
						
						//Si activatedForm == null, c'est que l'ancien raise() dans le container a été perdu.
						if (activatedForm != null){
							// Only window panes are brought forward; another form, such as an MDI
							// layout, just gets the event.
							if (activatedForm instanceof NsWindowPane) //Remet la fenêtre au premier plan.
								((NsWindowPane)activatedForm).forceRaise();
							
							NsActivateFormEvent afe = new NsActivateFormEvent(activatedForm, true);
							// Marks the event as coming from the GUI, like the events sent by the
							// raise listener.
							afe.internalSetFromGui();
							activatedForm.generateEvent(afe);
						}
					}
				}
		}
	}

	@Override
	public int getX() {
		// The native position is an Extent and is converted to an int by E2Tools.
		return E2Tools.getExtentValue(getNativeForm().getPositionX());
	}

	@Override
	public int getY() {
		return E2Tools.getExtentValue(getNativeForm().getPositionY());
	}

	@Override
	public int getWidth() {
		// Sizes are read from the native window's real values, not the values stored by the
		// setters.
		return getNativeForm().getRealWidth();
	}

	@Override
	public int getHeight() {
		return getNativeForm().getRealHeight();
	}

	@Override
	public void setX(int x) {
		// The superclass keeps the delegate's value and the native window gets the same position.
		super.setX(x);
		getNativeForm().setPositionX(new Extent(x));
	}

	@Override
	public void setY(int y) {
		super.setY(y);
		getNativeForm().setPositionY(new Extent(y));		
	}

	@Override
	public void setClientHeight(int h) {
		clientHeightSet = true;
		super.setClientHeight(h);
		// The native client height includes the menu bar: a client height of 300 with a 25-pixel
		// menu bar gives the native window 325.
		getNativeForm().setClientHeight(h + ((E2MenuBar)menuContainer.getFactoryComponent()).getHeight());
	}

	@Override
	public void setClientWidth(int w) {
		super.setClientWidth(w);
		getNativeForm().setClientWidth(w);
	}

	@Override
	public void setClientSize(int w, int h) {
		clientHeightSet = true;
		super.setClientSize(w, h);
		
		//1: état maximisé
		if (getNativeForm().getWindowState() != WindowPane.WINDOW_STATE_MAXIMIZED){
			getNativeForm().setClientWidth(w);
			// As in setClientHeight, the native client height includes the menu bar.
			getNativeForm().setClientHeight(h + ((E2MenuBar)menuContainer.getFactoryComponent()).getHeight());
		}
	}

	@Override
	public int getClientWidth() {
		return getNativeForm().getRealContentWidth();
	}

	@Override
	public int getClientHeight() {
		// Inverse of setClientHeight: a native content height of 325 with a 25-pixel menu bar
		// reads back as 300.
		return getNativeForm().getRealContentHeight() - ((E2MenuBar)menuContainer.getFactoryComponent()).getHeight();
	}
	
	@Override
	public void setHeight(int h) {
		
		// A negative height is stored as 0 in the superclass, but the native window still receives
		// the raw value, and clientHeightSet is left as it was.
		if (h >= 0){
			//Pour le calcul du "clientHeight".
			clientHeightSet = false;
			super.setHeight(h);
		}
		else
			super.setHeight(0);
		
		getNativeForm().setHeight(h);
	}

	@Override
	public void setWidth(int w) {
		// Same clamping as setHeight: the superclass gets 0 for a negative width and the native
		// window gets the raw value.
		if (w >= 0)
			super.setWidth(w);
		else
			super.setWidth(0);
		
		getNativeForm().setWidth(w);
	}

	@Override
	public void setSize(int w, int h) {
		// Width is set before height, each through the clamping setters above.
		setWidth(w);
		setHeight(h);
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	
		getNativeForm().setTitle(caption);
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
		
		// The icon name is resolved to an image reference through E2AppInstance before it reaches
		// the native window.
		getNativeForm().setIcon(E2AppInstance.getE2AppInstance().getImageReference(icon));
	}
	
	public boolean isMenuEnabled() {
		return menuContainer.isMenuEnabled();
	}

	public void setMenuEnabled(boolean enable) {
		menuContainer.setMenuEnabled(enable);
	}
	
	public boolean isMenuVisible() {
		return menuContainer.isMenuVisible();
	}

	public void setMenuVisible(boolean visible){
		// When a client height was set, it is read before the menu bar changes and set again
		// afterwards, so the native height is recomputed with the menu bar's new height. Otherwise
		// the window height stays the same and the client area changes.
		int oldClientHeight = 0;
		
		if (clientHeightSet)
			oldClientHeight = getClientHeight();
		
		menuContainer.setMenuVisible(visible);
		
		if (clientHeightSet)
			//Conserve la hauteur cliente précédente.
			setClientHeight(oldClientHeight);
	}

	public IPvMenuBar getMenuBar() {
		return menuContainer.getFactoryComponent();
	}

	public boolean isModal() {
		return getNativeForm().isModal();
	}
	
	public void setModal(boolean modal) {
		getNativeForm().setModal(modal);
		// The mask is turned on and off together with modality.
		getNativeForm().setMask(modal); // pour la modalité avec masque
	}

	public boolean isMaximizable() {
		return getNativeForm().isMaximizeEnabled();
	}

	public void setMaximizable(boolean maximizable) {
		getNativeForm().setMaximizeEnabled(maximizable);
	}

	public boolean isMinimizable() {
		return getNativeForm().isMinimizeEnabled();
	}

	public void setMinimizable(boolean minimizable) {
		getNativeForm().setMinimizeEnabled(minimizable);
	}

	public void forceSizeState(NsWindowPane.SizeStateType sizeState){
		// Kept to tell whether the switch below changed the native state.
		int oldState = getNativeForm().getWindowState();
		
		//États natifs: 0 normal, 2 restauré, 1 maximisé, -1 minimisé.
		switch (sizeState){
			case Original: getNativeForm().setWindowState(WindowPane.WINDOW_STATE_NORMAL); break;
			case Restore: getNativeForm().setWindowState(WindowPane.WINDOW_STATE_RESTORE); break;
			case Maximized: getNativeForm().setWindowState(WindowPane.WINDOW_STATE_MAXIMIZED); break;
			case Minimized: getNativeForm().setWindowState(WindowPane.WINDOW_STATE_MINIMIZED); break;
			default: break;
		}
		
		// When the state changed or the window is maximized, the current real client size is
		// stored through the superclass only, so clientHeightSet and the native size stay
		// unchanged.
		if (oldState != getNativeForm().getWindowState() || getNativeForm().getWindowState() == WindowPane.WINDOW_STATE_MAXIMIZED)
			//Envoie du clientSize à garder si nécessaire
			super.setClientSize(getClientWidth(), getClientHeight());
	}

	public boolean isCloseable() {
		return getNativeForm().isClosable();
	}

	public void setCloseable(boolean closeable) {
		getNativeForm().setClosable(closeable);
	}

	public boolean isResizeable() {
		return getNativeForm().isResizable();
	}

	public void setResizeable(boolean resizeable) {
		getNativeForm().setResizable(resizeable);
	}

	@Override
	public void setBackgroundColor(Color color) {
		getNativeForm().setBackground(color);
	}
	
	@Override
	protected void updateBackgroundImage(){
		getNativeForm().setBackgroundImage(E2Tools.getBackgroundImage(getBackgroundable()));
	}

	@Override
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate){
		super.manageEventActivation(event, activate);
		// Only NsActivateFormEvent and its subclasses manage the raise listener, and the null
		// checks add it at most once and remove it at most once.
		if (NsActivateFormEvent.class.isAssignableFrom(event)){
			if (activate && activateWindowListener == null){
				activateWindowListener = new E2ActivateWindowListener();
				getNativeForm().addRaiseListener(activateWindowListener);
			}
			else if (! activate && activateWindowListener != null){
				getNativeForm().removeRaiseListener(activateWindowListener);
				activateWindowListener = null;
			}
		}
	}
	
	/**
	 * Shared by manageEventActivation and the add and remove methods; null means no listener is
	 * registered on the native window.
	 */
	private E2ActivateWindowListener activateWindowListener = null;
	
	//Ajoute l'écouteur d'activation hors de manageEventActivation().
	public void addActivateWindowListener(){
		if (activateWindowListener == null){
			activateWindowListener = new E2ActivateWindowListener();
			getNativeForm().addRaiseListener(activateWindowListener);
		}
	}
	
	public void removeActivateWindowListener(){
		if (activateWindowListener != null){
			// Guards against a pane whose native window is already gone.
			if (getNativeForm() != null)
				getNativeForm().removeRaiseListener(activateWindowListener);
			activateWindowListener = null;
		}
	}
	
	/**
	 * On each raise, sends a deactivation event to the window recorded before, records this pane
	 * as modal or non-modal in RaiseAfterModalManagement, makes it the active window and sends it
	 * an activation event.
	 */
	private class E2ActivateWindowListener implements RaiseListener{

		@Override
		public void raisePerformed(RaiseEvent event) {
			
			// The previous active window is told first, so its deactivation comes before this
			// pane's activation.
			E2WindowPane old = E2AppInstance.getE2AppInstance().getCurrentActivateWindow();
			if (old != null){
				NsActivateFormEvent afe = new NsActivateFormEvent(old.getDelegateForm(), false);
				afe.internalSetFromGui();
				old.getDelegateForm().generateEvent(afe);
			}
			
			PvWindowPane.RaiseAfterModalManagement ramm = 
					(PvWindowPane.RaiseAfterModalManagement)PvAppInstance.getObject(PvWindowPane.RaiseAfterModalManagement.class, true);

			//Mémorise cette fenêtre dans l'objet singleton "RaiseAfterModalManagement".
			if (! E2WindowPane.this.isModal())
				ramm.setLastNoModalActivated(E2WindowPane.this.getDelegateForm());
			else 
				ramm.setFirstModalActivated(E2WindowPane.this.getDelegateForm());
				
				
			// Set before the activation event fires, so handlers of that event already see this
			// pane as active.
			E2AppInstance.getE2AppInstance().setCurrentActivateWindow(E2WindowPane.this);
			
			NsActivateFormEvent afe = new NsActivateFormEvent(E2WindowPane.this.getDelegateForm(), true);
			afe.internalSetFromGui();
			E2WindowPane.this.getDelegateForm().generateEvent(afe);
		}
		
	}

	public int getZIndex() {
		return getNativeForm().getZIndex();
	}

	public void forceRaise() {
		getNativeForm().doRaise();
	}

	public boolean isRaised() {
		return getNativeForm().isRaised();
	}

	public boolean isTitleVisible() {
		return getNativeForm().isTitleVisible();
	}
	
	public void setTitleVisible(boolean visible) {
		getNativeForm().setTitleVisible(visible);
	}

	public int calculateDecorationWidth() {
		// The decoration size array holds width at index 0 and height at index 1.
		return getNativeForm().calculateDecorationSize()[0];
	}

	public int calculateDecorationHeight() {
		return getNativeForm().calculateDecorationSize()[1];
	}
	
	public boolean isMaximized(){
		return getNativeForm().getWindowState() == WindowPane.WINDOW_STATE_MAXIMIZED;
	}

	public boolean isMinimized() {
		return getNativeForm().getWindowState() == WindowPane.WINDOW_STATE_MINIMIZED;
	}

	public boolean isCloseOnEscape() {
		return getNativeForm().isListenEscape();
	}
	
	public void setCloseOnEscape(boolean closeOnEscape){
		getNativeForm().setListenEscape(closeOnEscape);
	}


	
}
