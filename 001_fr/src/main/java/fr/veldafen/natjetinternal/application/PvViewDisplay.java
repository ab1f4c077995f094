package fr.veldafen.natjetinternal.application;

import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.application.NsWorkFlow;
import fr.veldafen.natjet.application.NsWorkFlowConfiguration;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.event.NsWorkFlowFormEvent;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.util.NsTools;
import fr.veldafen.natjet.window.NsCompositeLayout;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsMainLayout;
import fr.veldafen.natjet.window.NsPane;
import fr.veldafen.natjet.window.NsRootLayout;
import fr.veldafen.natjetinternal.behavior.IPvWorkFlowSettable;
import fr.veldafen.natjetinternal.util.PvTools;
import fr.veldafen.natjetinternal.window.PvForm;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tiles.Attribute;
import org.apache.tiles.Definition;

/**
 * Display a WorkFlow view on NatJet interface.
 */
public class PvViewDisplay {
	
	private static final Log logger = LogFactory.getLog(PvViewDisplay.class);

	/**
	 * to move on a workflow view
	 * @param viewData Data for display of new view
	 */
	static public boolean displayView(PvViewData viewData) {
		
		// Retrieve WorkFlow view definition
		Definition def = NsWorkFlowConfiguration.getDefDAO().getDefinition(viewData.getNewViewState(), null);
		if (def == null) {
			// Progress is resumed before the error is thrown so the workflow is not left marked as
			// in progress.
			viewData.resumeProgress();
			throw new ENsInternalError("No view definition for " + 
					viewData.getNewViewState() + " view.");
		}
		Attribute template = def.getTemplateAttribute();
		if (template == null) {
			viewData.resumeProgress();
			throw new ENsInternalError("No template defined for " +
					viewData.getNewViewState() + " view.");
		}
		viewData.setNewMainLayout(template.getValue().toString());
		
		// Change main layout if required
		boolean success = true;
		// The main layout is replaced through a close process only when a transition is present
		// and the template names a different main layout class.
		if (viewData.getTransition() != null && isMainLayoutChanged(viewData.getNewMainLayout())) {
			success = transitionChangeMainLayout(viewData);
			if (success) {
				viewData.restartProgress();
			}
		}
		
		// Modify main layout
		if (success) {
			viewData.setMainLayoutForm(getMainLayout(viewData.getNewMainLayout()));			
			// Process value 1 forces closing of the forms being replaced; 6 is the end bitfield, 2
			// for force display plus 4 for parent notification.
			success = transitionProcess(viewData, NsLayoutContainer.PROCESS_FORCE_CLOSE, 6, null);
		}
		
		// Force layout focus (there is none while the old main layout has not closed yet)
		if (viewData.getMainLayoutForm() != null) {
			viewData.getMainLayoutForm().forceFocus();
		}
		logger.debug("displayView success=" + success);
		return success;
	}
	
	/**
	 * Display workflow view panes.
	 * 
	 * @param processes Processes to run. Bitfield of values 1:force close 2:force display.
	 * @param processesAtEnd Processes to be run at end of process. Bitfield of values 1:force close 2:force display.
	 * @param restartContainer Container to start process, null to process all panes.
	 */	
	static public boolean transitionProcess(
			PvViewData viewData, int processes, int processesAtEnd, NsLayoutContainer restartContainer) {
		
		// Retrieve WorkFlow view definition
		Definition def = NsWorkFlowConfiguration.getDefDAO().getDefinition(viewData.getNewViewState(), null);
		if (def == null) {
			return false;
		}
		
		// Construct inherited list of views
		List<String> inheritedPanes = new ArrayList<String>();
		Definition inherited = null;
		if (def.isExtending()) {
			inherited = NsWorkFlowConfiguration.getDefDAO().getDefinition(def.getExtends(), null);
			// Only the direct parent definition is read, so panes inherited from grandparent
			// definitions are not included.
			Iterator<String> inheritedPanesIterator = inherited.getAttributeNames();
			while (inheritedPanesIterator.hasNext()) {
				String name = inheritedPanesIterator.next();
				Attribute value = inherited.getAttribute(name);
				inheritedPanes.add(value.toString());
			}
		}
		
		// When restartContainer is null every pane is processed; otherwise panes are skipped until
		// that container is reached, and processing resumes with the panes after it.
		boolean restartMode = restartContainer == null;
		Iterator<String> iter = def.getAttributeNames();
		while (iter.hasNext()) {
			
			// Retrieve WorkFlow view pane
			String name = iter.next();
			Attribute value = def.getAttribute(name);
			NsLayoutContainer layoutContainer = getContainer(viewData.getMainLayoutForm(), name);
			if (layoutContainer == null) {
				continue; // Pane not defined in main layout form
			}
			if (restartMode) {
				
				Class<? extends NsForm> formClass = NsTools.getProjectClass(value.toString(), NsForm.class);
				WorkFlowBeforeCloseProcessListener workFlowBeforeCloseProcessListener = null;
				if ((processes & NsLayoutContainer.PROCESS_FORCE_CLOSE) != 0) {
					workFlowBeforeCloseProcessListener = new WorkFlowBeforeCloseProcessListener(
							viewData,
							NsForm.NsCloseReason.REPLACED_BY_OTHER_FORM, layoutContainer,
							processesAtEnd, formClass);
				}
				if (formClass != null) {
					boolean alreadyCreated = false;
					for (NsForm form : layoutContainer.getChildForms()) {
						if (formClass.equals(form.getClass())) {
							// On a closing transition, only forms of inherited panes are reused
							if (viewData.getTransitionType() != INsWorkFlowable.TransitionType.NextWithClose ||
							    inheritedPanes.contains(form.getClass().getName())) { 
								// An existing form of the same class is passed to
								// internalDisplayBegin only if it is kept opened or shares its
								// container with other forms; otherwise it stays in place
								// untouched.
								if (form.isKeepOpened() || layoutContainer.getChildForms().size() > 1) {
									// Do not regenerate form
									if (!layoutContainer.internalDisplayBegin(
											viewData.getUserTag(), null, viewData.getNewBusinessData(), form, 
											processes, workFlowBeforeCloseProcessListener)) {
										return false;
									}
								}
								alreadyCreated = true;
								break;
							}
						}
					}
					if (!alreadyCreated) {
						if (!layoutContainer.internalDisplayBegin(
									viewData.getUserTag(), formClass, viewData.getNewBusinessData(), null, 
									processes, workFlowBeforeCloseProcessListener)) {
							return false;
						}
						if (restartMode && (processes & NsLayoutContainer.PROCESS_FORCE_CLOSE) != 0) {
							// With force close on, display is continued by
							// WorkFlowBeforeCloseProcessListener.followProcess once the old form
							// has closed, so this pass stops here instead of handling later panes.
							return true; // The close listener continues the process
						}
					}
				}
			}
			// This check comes after the pane's own processing, so the restart container itself is
			// not displayed again when the close listener resumes the pass.
			if (!restartMode && layoutContainer.equals(restartContainer)) {
				restartMode = true; // Begin to activate restart mode
			}
		}
		
		// Notify terminate process if process finished on close event
		if (restartMode && (processes & NsLayoutContainer.PROCESS_FORCE_CLOSE) != 0 && viewData.isGroundLevel() && viewData.isInProgress()) {
			terminate_next(viewData, processesAtEnd);
		}
		return true;
	}
	
	/**
	 * Change main layout.
	 * @param viewData Data for display of new view
	 * @return True if no error.
	 */
	static private boolean transitionChangeMainLayout(PvViewData viewData) {
		NsMainLayout layout = NsAppInstance.getActive().getMainWindow();
		NsLayoutContainer layoutContainer = layout.getContainer();
		WorkFlowBeforeCloseProcessListener workFlowBeforeCloseProcessListener = new WorkFlowBeforeCloseProcessListener(
				viewData,
				NsForm.NsCloseReason.REPLACED_BY_OTHER_FORM, layoutContainer, 
				NsLayoutContainer.PROCESS_FORCE_CLOSE, null); // Close old main layout
		if (!layoutContainer.internalDisplayBegin(
				viewData.getUserTag(), null, null, layout, NsLayoutContainer.PROCESS_FORCE_CLOSE, workFlowBeforeCloseProcessListener)) {
			return false;
		}
		return true;
	}

	/**
	 * Terminate transition by activate child forms and notify transition end flow operations.
	 * @param viewData Data for display of new view
	 * @param processes Processes to run. Bitfield of values 1:force close 2:force display 4:notify parent forms. 
	 */
	static private void terminate_transition(PvViewData viewData, int processes) {
		
		if (!viewData.isInProgress()) {
			return;
		}
		// Bit 1 is cleared so the end pass does not start another close cycle; for example, 7
		// becomes 6, which still displays and notifies.
		processes &= ~NsLayoutContainer.PROCESS_FORCE_CLOSE; // Do not force close
		if ((processes & 6) != 0) {
			transitionProcess(viewData, processes, 0, null);
		}
		terminate_next(viewData, processes);
	}	
	
	static private void terminate_next(PvViewData viewData, int processes) {
		
		if (!viewData.isInProgress()) {
			return;
		}
		
		// Notify WorkFlow transition state to children forms
		if ((processes & 4) != 0) {
			WorkFlowFormHierarchyListener listener = new WorkFlowFormHierarchyListener(
					viewData.getMainLayoutForm(), viewData.getUserTag(), 
					viewData.getOldViewState(), viewData.getNewViewState(),
					viewData.getTransition());
			listener.startProcess();
		}
		
		// Force WorkFlow view for page recreation
		PvViewData.ForceStates forceStates = viewData.getForceStates();
		// Forcing the new view state lets a recreated page show the view reached by this
		// transition.
		if (forceStates != null)
			forceStates.forceViewState(viewData.getNewViewState());
		
		viewData.resumeProgress();
		NsWorkFlow.getWorkFlow().internalTerminateNext();
	}
	
	static private void cancel_next(PvViewData viewData) {
		
		if (!viewData.isInProgress()) {
			return;
		}

		// Recover WorkFlow view for page recreation
		PvViewData.ForceStates forceStates = viewData.getForceStates();
		// The previous key and view state (null before the first view) are given back when a
		// force states object is set; the transition is cancelled either way.
		if (forceStates != null) {
			forceStates.forceFlowExecutionKey(viewData.getOldFlowExecutionKey());
			forceStates.forceViewState(viewData.getOldViewState());
		}
		viewData.resumeProgress();
		NsWorkFlow.getWorkFlow().internalTerminateNext();
	}
	
	static private class WorkFlowFormHierarchyListener extends PvForm.NsParseFormHierarchyListener {
		
		Integer userId = null;
		String oldView = null;
		String newView = null;
		String transition = null;
		
		public WorkFlowFormHierarchyListener(NsForm form, Integer userId, 
					String oldView, String newView, String transition) {
			super(form);
			this.userId = userId;
			this.oldView = oldView;
			this.newView = newView;
			this.transition = transition;
		}
		
		@Override
		public boolean parseCompositeLayout(NsCompositeLayout layout, boolean init, int level) {
			
			if (init) {
				layout.generateEvent(
						new NsWorkFlowFormEvent(
								layout, userId, oldView, newView, transition));
			}
			return super.parseCompositeLayout(layout, init, level);
		}
		
		@Override
		public boolean parsePane(NsPane pane, boolean init, int level) {
			if (init) {
				pane.generateEvent(
						new NsWorkFlowFormEvent(
								pane, userId, oldView, newView, transition));
			}
			return super.parsePane(pane, init, level);
		}
		
		@Override
		public boolean parseComponent(INsComponent component, boolean init, int level) {
			if (init && (component.getBaseComponent() instanceof IPvWorkFlowSettable)) {
				((IPvWorkFlowSettable) component.getBaseComponent()).setWorkFlowState(
						userId, oldView, newView, transition, NsWorkFlow.getWorkFlow().getFlowData());
			}
			return super.parseComponent(component, init, level);
		}
	}
	
	static private class WorkFlowBeforeCloseProcessListener extends PvForm.BeforeCloseProcessListener {
		
		private int processes = 0;
		private PvViewData viewData = null;
		
		public WorkFlowBeforeCloseProcessListener(PvViewData viewData,
						NsForm.NsCloseReason closeReason, NsLayoutContainer container, 
						int processes, Class<? extends NsForm> excludeFormClass) {
			super(viewData.getUserTag(), closeReason, container, excludeFormClass);
			this.processes = processes;
			this.viewData = viewData;
		}
		
		@Override
		public boolean followProcess(NsForm restart) {
			
			boolean success = false;
			try {
				if (restart != null && viewData.isGroundLevel()) {
					logger.debug("Resume next process ***********************************************************");
				}
				// The level is incremented before the call and decremented in finally, so only the
				// outermost nested call terminates or interrupts the transition.
				viewData.incrementLevel();
				if (restart != null && !viewData.isInProgress()) {
					ENsRuntimeException.throwENs(new ENsInternalError("Last workflow transition terminated. Cannot restart transition process."));
					return false;
				}
				
				success = super.followProcess(restart);
				if (success) {
					if (viewData.getMainLayoutForm() == null) {
						// No main layout form exists, so display bits 1 and 2 are cleared and only
						// notification (bit 4) may remain for terminate_transition.
						processes &= ~(NsLayoutContainer.PROCESS_FORCE_DISPLAY|NsLayoutContainer.PROCESS_FORCE_CLOSE); // Do not display forms
						if (restart != null) {
							// The old main layout closed later, once displayView had returned: the
							// new main layout is made here, then filled and notified by
							// terminate_transition.
							viewData.setMainLayoutForm(getMainLayout(viewData.getNewMainLayout()));
							processes |= NsLayoutContainer.PROCESS_FORCE_DISPLAY|4;
						}
					}
					else {
						// Display resumes after the container that has just closed its forms.
						success = transitionProcess(viewData, NsLayoutContainer.PROCESS_FORCE_CLOSE, processes, container);
					}
				}
				
			} finally {
				if (viewData.decrementLevel()) {
					if (success) {
						terminate_transition(viewData, processes);
					}
					else {
						logger.debug("Interrupt next process ************************************************************");
						// On failure at the outermost level, the workflow model is cleared to
						// abandon the transition.
						NsWorkFlow.getWorkFlow().internalSetModel(null);
					}
				}
			}
			return success;
		}
		
		@Override
		public void cancelProcess() {
			super.cancelProcess();
			cancel_next(viewData);
		}
	}
	
	static private NsLayoutContainer getContainer(NsCompositeLayout layout, String container) {
		
		// The pane name from the definition is mapped to a no-argument getter on the layout; for
		// example, "Center" calls getCenter().
		String methodName = "get" + container;
		Method method = PvTools.getMethodFromSuperClassParameters(layout.getClass(), methodName, new Class<?>[] {});
		if (method == null) {
			ENsRuntimeException.throwENs(new ENsInternalError(
					"Unknown method " + methodName + " in " + layout.getClass().getSimpleName() + " class."));
			return null;
		}
		try {
			// A getter that returns null makes the caller skip this pane.
			return (NsLayoutContainer) method.invoke(layout);
		}
		catch(IllegalArgumentException e) {
			ENsRuntimeException.throwENs(new ENsInternalError(
					"Unable to load " + container + " container.", e));
			return null;
		} catch (IllegalAccessException e) {
			ENsRuntimeException.throwENs(new ENsInternalError(
					"Unable to call " + methodName + " method.", e));
			return null;
		} catch (InvocationTargetException e) {
			// filterHaltErrorCause is called before the wrapped error is reported.
			NsTools.filterHaltErrorCause(e);
			ENsRuntimeException.throwENsError(new ENsInternalError(
					"Call to " + methodName + " thrown an error.", e));
			return null;
		}	
	}
	
	/**
	 * Test if current main layout must changed base on requested main layout.
	 * @param newMainLayout Class name of the main layout form.
	 */
	static private boolean isMainLayoutChanged(String newMainLayout) {
		NsMainLayout layout = NsAppInstance.getActive().getMainWindow();
		// A missing main window always counts as changed, so a first view creates its main layout.
		return layout == null || !layout.getClass().getName().equals(newMainLayout);
	}
	
	/**
	 * Retrieve current main layout or change it if required.
	 * @param mainLayout Class of the main layout form.
	 */
	static private NsMainLayout getMainLayout(String mainLayout) {
		if (!isMainLayoutChanged(mainLayout)) {
			return NsAppInstance.getActive().getMainWindow();
		}
		NsMainLayout layout = null;
		Class<? extends NsMainLayout> layoutClass = NsTools.getProjectClass(mainLayout, NsMainLayout.class);
		// The new main layout is displayed in the root window's container and registered as the
		// active main window.
		layout = (NsMainLayout) NsRootLayout.getRootWindow().getLayoutContainer().display(0, layoutClass, null);
		NsAppInstance.getActive().setMainWindow(layout);
		return layout;
	}
}
