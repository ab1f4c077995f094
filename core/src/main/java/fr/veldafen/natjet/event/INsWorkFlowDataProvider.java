package fr.veldafen.natjet.event;

import java.util.Map;

import fr.veldafen.copyright.NsCopyright;

/**
 * Gives the data of the current workflow.
 */
@NsCopyright
public interface INsWorkFlowDataProvider {

	/**
	 * @return The data of the current workflow, by name
	 */
	Map<String, ?> getFlowData();
}
