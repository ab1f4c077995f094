package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsInternalOnly;

/**
 * Base class of all the events of the framework.<br>
 * An event has a source (the control or the form that fires it), may carry context info (an
 * index, a node, a menu item... see the Ns*EventContext classes), knows whether it comes from the
 * user interface or from the program, and may be interrupted by a listener: the following
 * listeners do not receive it, and the control that fired it cancels the action when it can
 * (opening of a menu, sort of a column...).
 */
@NsCopyright
public abstract class NsEvent {

	/**
	 * Set once and may be null.
	 */
	private final Object source;
	private Object contextInfo = null;
	/**
	 * Starts false; only internalSetFromGui sets it, and nothing sets it back.
	 */
	private boolean fromGui = false;
	/**
	 * Once set it stays set, because no method clears it.
	 */
	private boolean interrupted = false;

	/**
	 * @param source Control or form that fires the event (may be null)
	 */
	protected NsEvent(Object source) {
		this.source = source;
	}

	/**
	 * @return The control or the form that fires the event
	 */
	public Object getSource() {
		return source;
	}

	/**
	 * @return The context info of the event (see the Ns*EventContext classes), null if none
	 */
	public Object getContextInfo() {
		return contextInfo;
	}

	/**
	 * @param contextInfo Context info of the event
	 */
	public void setContextInfo(Object contextInfo) {
		this.contextInfo = contextInfo;
	}

	/**
	 * @return true when the event comes from an action of the user in the interface, false when
	 *         the program caused it
	 */
	public boolean isFromGui() {
		return fromGui;
	}

	/**
	 * Marks the event as coming from the user interface.
	 */
	@NsInternalOnly
	public void internalSetFromGui() {
		fromGui = true;
	}

	/**
	 * Interrupts the event: the following listeners do not receive it, and the control that fired
	 * it cancels its action when it can.
	 */
	public void interrupt() {
		// Calling it again changes nothing.
		interrupted = true;
	}

	/**
	 * @return true when a listener has interrupted the event
	 */
	public boolean isInterrupted() {
		return interrupted;
	}

	@Override
	public String toString() {
		// For example, a source X from the interface with no context gives
		// NsChangedEvent[source=X, fromGui].
		return getClass().getSimpleName() + "[source=" + source + (fromGui ? ", fromGui" : "")
				+ (contextInfo != null ? ", context=" + contextInfo : "") + (interrupted ? ", interrupted" : "") + "]";
	}
}
