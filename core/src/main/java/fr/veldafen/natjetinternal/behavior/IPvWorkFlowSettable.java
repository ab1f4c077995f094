package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

import java.util.Map;

/**
 * Component told of the state of the workflow when a view is shown.
 */
@NsCopyright
public interface IPvWorkFlowSettable
{
	/**
	 * @param userTag the tag passed to the transition.
	 * @param oldView the view left.
	 * @param newView the view shown.
	 * @param transition the transition followed.
	 * @param flowData the data of the flow.
	 */
	void setWorkFlowState(Integer userTag, String oldView, String newView, String transition,
			Map<String, ?> flowData);
}
