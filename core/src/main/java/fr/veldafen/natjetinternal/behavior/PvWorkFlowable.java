package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsItemExecutedEventContext;
import fr.veldafen.natjet.event.NsMenuEventContext;
import fr.veldafen.natjetinternal.application.IPvWorkFlow;
import fr.veldafen.natjetinternal.application.PvAppInstance;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Transition of the workflow started by an executable component. Made with its component, it
 * listens to the executed events of the component: once the listeners of the application have
 * run (and unless one of them interrupted the event), the transition of the component goes on
 * in the workflow of the application. The item executed in a list or a menu starts its own
 * transition when it is {@link INsWorkFlowable}.
 */
@NsCopyright
public class PvWorkFlowable implements INsWorkFlowable, INsFireableListener<NsExecutedEvent>, Serializable
{
	private static final long serialVersionUID = 1L;

	private static final Log logger = LogFactory.getLog(PvWorkFlowable.class);

	private final IPvComponent component;
	private String transition = null;
	private INsWorkFlowable.TransitionType transitionType = INsWorkFlowable.TransitionType.Next;

	/**
	 * @param component the component whose executions start the transition.
	 */
	public PvWorkFlowable(IPvComponent component)
	{
		this.component = component;
		// The component keeps this listener from construction on, so each instance made adds one
		// more transition run on every execution.
		component.addListener(NsExecutedEvent.class, this);
	}

	/** @return the component whose executions start the transition. */
	public IPvComponent getComponent()
	{
		return component;
	}

	public String getTransition()
	{
		return transition;
	}

	public void setTransition(String transition)
	{
		// An empty name is kept as null, so it counts as no transition when the component is
		// executed.
		this.transition = (transition == null || transition.isEmpty()) ? null : transition;
	}

	public INsWorkFlowable.TransitionType getTransitionType()
	{
		return transitionType;
	}

	public void setTransitionType(INsWorkFlowable.TransitionType type)
	{
		// Null means Next, so the type passed on is never null for this component's own
		// transition.
		transitionType = type == null ? INsWorkFlowable.TransitionType.Next : type;
	}

	/**
	 * Execution of the component: its transition (or the one of the item executed) goes on.
	 */
	@Override
	public void triggerEvent(NsExecutedEvent event)
	{
		if (event.isInterrupted())
			return;

		String next = transition;
		INsWorkFlowable.TransitionType type = transitionType;
		Object context = event.getContextInfo();
		Object item = null;
		if (context instanceof NsItemExecutedEventContext)
			item = ((NsItemExecutedEventContext) context).getItem();
		else if (context instanceof NsMenuEventContext)
			item = ((NsMenuEventContext) context).getMenuItem();
		// The item overrides the component only when it names a transition; otherwise the
		// component's transition and type stay.
		if (item instanceof INsWorkFlowable && ((INsWorkFlowable) item).getTransition() != null)
		{
			next = ((INsWorkFlowable) item).getTransition();
			type = ((INsWorkFlowable) item).getTransitionType();
		}
		// Neither the component nor the item names a transition: the execution starts nothing.
		if (next == null)
			return;

		IPvWorkFlow workFlow = (IPvWorkFlow) PvAppInstance.getObject(IPvWorkFlow.class, false);
		if (workFlow == null)
		{
			// A missing workflow is only logged, so the execution itself still succeeds.
			logger.warn("Transition '" + next + "' of " + component + " ignored: the application has no workflow");
			return;
		}
		// An item's type is not normalized here, so a null one falls back to Next.
		workFlow.internalNext(next, null, null, null, type == null ? INsWorkFlowable.TransitionType.Next : type);
	}
}
