package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.INsMsgBoxCapable;
import fr.veldafen.natjet.window.NsForm;

/**
 * Event fired when the user answers a message box shown by a form: it carries the answer, and the
 * tag and data given when the message box was shown.
 */
@NsCopyright
public class NsMsgBoxFormEvent extends NsFormEvent {

	private final INsMsgBoxCapable.MsgBoxAnswer answer;
	/**
	 * Lets one form tell apart several message boxes whose answers reach the same listener.
	 */
	private final int userTag;
	private final Object userData;

	/**
	 * @param form Form that showed the message box
	 * @param answer Answer of the user
	 * @param userTag Tag given when the message box was shown
	 * @param userData Data given when the message box was shown
	 */
	public NsMsgBoxFormEvent(NsForm form, INsMsgBoxCapable.MsgBoxAnswer answer, int userTag, Object userData) {
		super(form);
		this.answer = answer;
		this.userTag = userTag;
		// Stored as the same reference given when the box was shown; any changes made to it since
		// are visible here.
		this.userData = userData;
	}

	/**
	 * @return The answer of the user
	 */
	public INsMsgBoxCapable.MsgBoxAnswer getAnswer() {
		return answer;
	}

	/**
	 * @return The tag given when the message box was shown
	 */
	public int getUserTag() {
		return userTag;
	}

	/**
	 * @return The data given when the message box was shown
	 */
	public Object getUserData() {
		return userData;
	}
}
