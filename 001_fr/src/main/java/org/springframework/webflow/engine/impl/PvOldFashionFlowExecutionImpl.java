/*
 * Lets a running execution be switched to a different flow definition. Because createFlowSession
 * builds PvOldFashionFlowSessionImpl instances, forceFlow can also reach the active session and
 * point it at the new flow.
 */
package org.springframework.webflow.engine.impl;

import org.springframework.webflow.definition.FlowDefinition;
import org.springframework.webflow.engine.Flow;
import org.springframework.webflow.execution.FlowSession;

public class PvOldFashionFlowExecutionImpl extends FlowExecutionImpl {

	public PvOldFashionFlowExecutionImpl() {
	}

	public PvOldFashionFlowExecutionImpl(Flow flow) {
		super(flow);
	}

	/**
	 * Replaces the flow of this execution and, once started, of its active session.
	 */
	public void forceFlow(FlowDefinition flowDefinition) {
		// A definition that is not a Flow is ignored, with no change and no error.
		if (flowDefinition instanceof Flow) {
			Flow flow = (Flow) flowDefinition;
			super.setFlow(flow);
			if (this.hasStarted()) {
				FlowSession sess = super.getActiveSession();
				// Sessions of any other type keep their old flow.
				if (sess instanceof PvOldFashionFlowSessionImpl) {
					((PvOldFashionFlowSessionImpl) sess).forceFlow(flow);
				}
			}
		}
	}

	@Override
	protected FlowSessionImpl createFlowSession(Flow flow, FlowSessionImpl parent) {
		return new PvOldFashionFlowSessionImpl(flow, parent);
	}
}
