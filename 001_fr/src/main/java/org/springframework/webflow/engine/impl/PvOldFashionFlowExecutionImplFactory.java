package org.springframework.webflow.engine.impl;

import org.springframework.webflow.definition.FlowDefinition;
import org.springframework.webflow.engine.Flow;
import org.springframework.webflow.execution.FlowExecution;

/**
 * Flow execution factory of the old-fashion engine: creates {@link PvOldFashionFlowExecutionImpl}
 * executions (whose flow can be forced) instead of plain FlowExecutionImpl ones, configured with
 * the execution attributes, listeners and key factory of this factory. Restoring is inherited: a
 * restored execution keeps its class.
 */
public class PvOldFashionFlowExecutionImplFactory extends FlowExecutionImplFactory {

	@Override
	public FlowExecution createFlowExecution(FlowDefinition flowDefinition) {
		// The parent checks the definition type and builds an execution holding the configuration
		// of this factory (its fields are private); the configuration is copied from it.
		FlowExecutionImpl configured = (FlowExecutionImpl) super.createFlowExecution(flowDefinition);
		// The parent call above has already checked that the definition is a Flow, so this cast
		// holds.
		PvOldFashionFlowExecutionImpl execution = new PvOldFashionFlowExecutionImpl((Flow) flowDefinition);
		// The execution built by the parent is used only as a source of configuration. It is
		// neither returned nor started, so each setting must be copied here.
		execution.setAttributes(configured.getAttributes());
		execution.setListeners(configured.getListeners());
		execution.setKeyFactory(configured.getKeyFactory());
		return execution;
	}
}
