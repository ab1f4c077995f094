package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsWorkFlow;
import fr.veldafen.natjet.util.NsInternalOnly;
import fr.veldafen.natjet.window.NsForm;

import java.util.Map;

/** 
 * Cette classe Représente l'événement d'une nouvelle view d'un workFlow.
 * Elle encapsule un NsForm.
 */
@NsCopyright
public class NsWorkFlowFormEvent extends NsFormEvent  implements INsWorkFlowDataProvider, INsSynchroneEvent {

	/**
	 * Identifier of the user who issued the request; it may be null, and it is returned unchanged
	 * by both getUserTag and the deprecated getUserId.
	 */
	private Integer 	userTag = null;
	private String 		oldView = null;
	private String 		newView = null;
	private String 		transition = null;

	@NsInternalOnly
	public NsWorkFlowFormEvent (NsForm pForm, Integer pUserId, String pOldView, String pNewView, String pTransition) {
		// The form is handed to NsFormEvent. The other values are only kept so the listener can
		// see which view it came from, which view it is going to, and which transition it took.
		super(pForm);
		userTag = pUserId;
		oldView = pOldView;
		newView = pNewView;
		transition = pTransition;
	}
	/**
	 * Retourne l'ancien view du workflow
	 * @return L'ancien view
	 */
	public String getOldView () { return oldView; }

	/**
	 * Retourne le nouveau view du workflow
	 * @return Le nouveau view
	 */
	public String getNewView () { return newView; }

	/**
	 * 
	 * @return Retourne le descripteur de l'utilisateur auteur de la requête;
	 * @deprecated utiliser getUserTag ()
	 * @see {@link #getUserTag()}
	 */
	public @Deprecated Integer getUserId () {
		// This delegates, so both accessors always return the same value.
		return getUserTag();
	}
	
	/**
	 * 
	 * @return Retourne le descripteur de l'utilisateur auteur de la requête;
	 */
	public Integer getUserTag () {
		return userTag;
	}

	/**
	 * Retourne la transition
	 * @return La transition
	 */
	public String getTransition () { return transition; }

	// Implémentation du WorkFlowDataProvider

	/**
	 * @deprecated Objet workFlow fourni automatiquement par le frameWork
	 * @see {@link fr.veldafen.natjet.event.INsWorkFlowDataProvider#getFlowData()}
	 * @see {@link #getFlowData()}
	 */
	public @Deprecated Map<String, ?> getModel() { return getFlowData(); }

	/**
	 * {@inheritDoc}
	 */
	public Map<String, ?> getFlowData() {
		// The data is not stored in the event; it is read from the current workflow each time the
		// method is called, so the result reflects the workflow state at call time.
		return NsWorkFlow.getWorkFlow().getFlowData();
	}

}
