package fr.veldafen.natjetinternal.util;

import fr.veldafen.copyright.NsCopyright;

import java.io.Serializable;

/**
 * <p><b>This is an internal class that you shouldn't use in your application.</b></p>
 * A timer of a form, created by the form's peer (which makes it tick): every interval, the form
 * receives a timer event carrying the id and data given at creation.
 */
@NsCopyright
public abstract class PvTimer implements Serializable {

	/**
	 * The data object is held in a serializable field, so serializing a timer fails when its data
	 * is not serializable.
	 */
	private static final long serialVersionUID = 1L;

	/** Identifier given by the application, passed in each timer event. */
	protected int id;

	/** Data given by the application, passed in each timer event. */
	protected Object data;

	/**
	 * @param interval delay between two ticks, in milliseconds (the peer makes the timer tick)
	 * @param id identifier passed in each timer event
	 * @param data data passed in each timer event
	 */
	protected PvTimer(int interval, int id, Object data) {
		// The id and data are kept as given and come back unchanged in every timer event of this
		// timer.
		this.id = id;
		this.data = data;
	}

	/**
	 * @return identifier passed in each timer event
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return data passed in each timer event
	 */
	public Object getData() {
		return data;
	}
}
