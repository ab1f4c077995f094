/*
 * Serializable holder for one view change. It stores the old view state and flow execution key,
 * the new main layout, view state and business data, the user tag, the transition and its type, a
 * ForceStates callback and the main layout form. A progress flag and a nesting level track
 * completion: resumeProgress ends progress and sets the level to -1, and restartProgress reopens
 * it.
 */
package fr.veldafen.natjetinternal.application;

import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjet.window.NsMainLayout;

import java.io.Serializable;

/** 
 * Cette classe est une classe interne de gestion des données <i>view</i>.
 */
public class PvViewData implements Serializable {

	/*=== Variable d'instance ===*/
	
	private boolean inProgress = true;
	private String oldViewState = null;
	private String oldFlowExecutionKey = null;
	private String newMainLayout = null;
	private String newViewState = null;
	private Object newBusinessData = null;
	private Integer userTag = null;
	private String transition = null;
	private INsWorkFlowable.TransitionType transitionType = null;
	private ForceStates forceStates = null;
	private NsMainLayout mainLayoutForm = null;
	/**
	 * Nesting depth, starting at 0 (ground level). incrementLevel and decrementLevel are expected
	 * in pairs, and -1 marks a resumed state.
	 */
	private int level = 0;
	
	/**
	 * Callback for pushing a view state and an execution key back out. It extends Serializable so
	 * that an implementation can be kept in this serializable object.
	 */
	public static interface ForceStates extends Serializable {
		public void forceViewState (String newView);
		public void forceFlowExecutionKey (String execution);
	}
	
	public void resumeProgress () {
		inProgress = false;
		// Because the level is -1, isGroundLevel returns false until restartProgress runs.
		level = -1;
	}
	public boolean isInProgress () {
		return inProgress;
	}
	public void restartProgress () {
		inProgress = true;
		// Only the -1 left by resumeProgress is reset to 0; any other level is kept, so a level of
		// 2 stays 2.
		if (level == -1) level = 0;
	}
	
	public String getOldViewState () {
		return oldViewState;
	}
	public void setOldViewState (String pOldViewState) {
		oldViewState = pOldViewState;
	}
	
	public String getOldFlowExecutionKey () {
		return oldFlowExecutionKey;
	}
	public void setOldFlowExecutionKey (String pFlowExecutionKey) {
		oldFlowExecutionKey = pFlowExecutionKey;
	}
	
	public String getNewMainLayout () {
		return newMainLayout;
	}
	public void setNewMainLayout (String pMainLayout) {
		newMainLayout = pMainLayout;
	}
	
	public String getNewViewState () {
		return newViewState;
	}
	public void setNewViewState (String pViewState) {
		newViewState = pViewState;
	}
	
	public Object getNewBusinessData () {
		return newBusinessData;
	}
	public void setNewBusinessData (Object pNewBusinessData) {
		newBusinessData = pNewBusinessData;
	}
	
	public Integer getUserTag () {
		return userTag;
	}
	public void setUserTag (Integer pUserTag) {
		userTag = pUserTag;
	}
	
	public String getTransition () {
		return transition;
	}
	public void setTransition (String pTransition) {
		transition = pTransition;
	}
	
	public INsWorkFlowable.TransitionType getTransitionType () {
		return transitionType;
	}
	public void setTransitionType (INsWorkFlowable.TransitionType pTransitionType) {
		transitionType = pTransitionType;
	}
	
	public NsMainLayout getMainLayoutForm () {
		return mainLayoutForm;
	}
	public void setMainLayoutForm (NsMainLayout pMainLayoutForm) {
		mainLayoutForm = pMainLayoutForm;
	}
	
	public void setForceStates (ForceStates pForce) {
		forceStates = pForce;
	}
	public ForceStates getForceStates () {
		return forceStates;
	}
	
	public void incrementLevel () {
		level++;
	}
	public boolean decrementLevel () {
		// Returns true only when this decrement lands on 0. For example, two increments followed
		// by two decrements return false and then true. Decrementing from 0 gives -1 and returns
		// false.
		--level;
		return isGroundLevel();
	}
	public boolean isGroundLevel () {
		return level == 0;
	}
}
