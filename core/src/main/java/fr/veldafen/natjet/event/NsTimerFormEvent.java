package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsForm;

/**
 * Event fired at each interval of a timer of a form. Interrupting it stops the timer.
 */
@NsCopyright
public class NsTimerFormEvent extends NsFormEvent {

	/**
	 * Identifier given when the timer was set, so one listener can serve several timers of a form.
	 */
	private final int id;
	/**
	 * The same reference given to the timer; interrupting the event stops the timer.
	 */
	private final Object data;

	/**
	 * @param form Form owning the timer
	 * @param id Identifier given to the timer
	 * @param data Data given to the timer
	 */
	public NsTimerFormEvent(NsForm form, int id, Object data) {
		super(form);
		this.id = id;
		this.data = data;
	}

	/**
	 * @return The identifier given to the timer
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return The data given to the timer
	 */
	public Object getData() {
		return data;
	}
}
