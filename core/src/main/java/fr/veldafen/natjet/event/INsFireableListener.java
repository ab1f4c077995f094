package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;

/**
 * Listener of the events of the framework, registered by the application on a control, a form or
 * a workflow.
 * @param <E> Class of the events received
 */
@NsCopyright
public interface INsFireableListener<E extends NsEvent> {

	/**
	 * Called for each event received.
	 * @param event The event
	 */
	void triggerEvent(E event);
}
