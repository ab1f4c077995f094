/*
 * Flow session whose public forceFlow passes through to setFlow, so the owning execution can point
 * it at another flow.
 */
package org.springframework.webflow.engine.impl;

import org.springframework.webflow.engine.Flow;

public class PvOldFashionFlowSessionImpl extends FlowSessionImpl {

	public PvOldFashionFlowSessionImpl() {
	}

	public PvOldFashionFlowSessionImpl(Flow flow, FlowSessionImpl parent) {
		super(flow, parent);
	}

	public void forceFlow(Flow flow) {
		super.setFlow(flow);
	}
}
