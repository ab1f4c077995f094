package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsFocusIndexable;
import fr.veldafen.natjet.event.INsFireableListener;

import java.io.Serializable;

/**
 * Objects that show message boxes and progress boxes. The answer of the user comes back to the
 * form given in the details (its listeners of NsMsgBoxFormEvent) and to the listener given with
 * the message box, with the tag and the data of the message box.
 */
@NsCopyright
public interface INsMsgBoxCapable {

	/** Buttons of a message box */
	enum MsgBoxType {
		OKOnly, OKCancel, AbortRetryIgnore, YesNoCancel, YesNo, RetryCancel
	}

	/** Icons of a message box */
	enum MsgBoxIcon {
		None, Working, Error, Info, Question, Warning
	}

	/** Answers of the user */
	enum MsgBoxAnswer {
		OK, Cancel, Abort, Retry, Ignore, Yes, No
	}

	/**
	 * What a message box shows and where its answer goes.
	 */
	class MsgBoxDetails implements Serializable {

		/**
		 * Serializing the details also serializes the form, the listener and userData. userData is
		 * any Object, so a value that is not serializable makes serialization fail.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * OKOnly by default. A null icon means the icon that goes with the buttons.
		 */
		private MsgBoxType type = MsgBoxType.OKOnly;
		private MsgBoxIcon icon = null;
		private String title = null;
		private String message = null;
		/**
		 * Null keeps the default captions of the buttons.
		 */
		private String[] captions = null;
		/**
		 * Null lets msgBox(details) send the answer to the form showing the box.
		 */
		private NsForm form = null;
		/**
		 * The tag comes back with the answer so one listener can tell several boxes apart; 0 by
		 * default.
		 */
		private int userTag = 0;
		private Object userData = null;
		/**
		 * The answer goes to this listener as well as to the form's NsMsgBoxFormEvent listeners.
		 */
		private INsFireableListener<?> listener = null;
		private INsFocusIndexable focusComponent = null;

		public MsgBoxDetails() {
		}

		/**
		 * @param type Buttons
		 * @param icon Icon, null for the one of the buttons
		 * @param title Title
		 * @param message Message
		 */
		public MsgBoxDetails(MsgBoxType type, MsgBoxIcon icon, String title, String message) {
			// No null check: a null type passed here replaces the OKOnly default.
			this.type = type;
			this.icon = icon;
			this.title = title;
			this.message = message;
		}

		public MsgBoxType getType() { return type; }
		public void setType(MsgBoxType type) { this.type = type; }
		public MsgBoxIcon getIcon() { return icon; }
		public void setIcon(MsgBoxIcon icon) { this.icon = icon; }
		public String getTitle() { return title; }
		public void setTitle(String title) { this.title = title; }
		public String getMessage() { return message; }
		public void setMessage(String message) { this.message = message; }
		/** @return Captions of the buttons in their order, null for the default ones */
		public String[] getCaptions() { return captions; }
		/**
		 * The array is stored as given, not copied, so later changes to it by the caller show
		 * through.
		 */
		public void setCaptions(String[] captions) { this.captions = captions; }
		/** @return Form getting the answer */
		public NsForm getForm() { return form; }
		public void setForm(NsForm form) { this.form = form; }
		/** @return Tag identifying the message box in the answer */
		public int getUserTag() { return userTag; }
		public void setUserTag(int userTag) { this.userTag = userTag; }
		/** @return Data given back with the answer */
		public Object getUserData() { return userData; }
		public void setUserData(Object userData) { this.userData = userData; }
		/** @return Listener getting the answer */
		public INsFireableListener<?> getListener() { return listener; }
		public void setListener(INsFireableListener<?> listener) { this.listener = listener; }
		/** @return Component getting the focus back after the answer */
		public INsFocusIndexable getFocusComponent() { return focusComponent; }
		public void setFocusComponent(INsFocusIndexable focusComponent) { this.focusComponent = focusComponent; }
	}

	/**
	 * What a progress box shows and where the action of the user on it goes (answer Cancel).
	 */
	class ProgressBarDetails implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title = null;
		private String message = null;
		/**
		 * A progress box shows Working by default, unlike a message box, whose icon defaults to
		 * null.
		 */
		private MsgBoxIcon icon = MsgBoxIcon.Working;
		private NsForm form = null;
		private int userTag = 0;
		private Object userData = null;
		private INsFireableListener<?> listener = null;

		public ProgressBarDetails() {
		}

		/**
		 * A null icon passed here replaces the Working default.
		 */
		public ProgressBarDetails(String title, String message, MsgBoxIcon icon) {
			this.title = title;
			this.message = message;
			this.icon = icon;
		}

		public String getTitle() { return title; }
		public void setTitle(String title) { this.title = title; }
		public String getMessage() { return message; }
		public void setMessage(String message) { this.message = message; }
		public MsgBoxIcon getIcon() { return icon; }
		public void setIcon(MsgBoxIcon icon) { this.icon = icon; }
		public NsForm getForm() { return form; }
		public void setForm(NsForm form) { this.form = form; }
		public int getUserTag() { return userTag; }
		public void setUserTag(int userTag) { this.userTag = userTag; }
		public Object getUserData() { return userData; }
		public void setUserData(Object userData) { this.userData = userData; }
		public INsFireableListener<?> getListener() { return listener; }
		public void setListener(INsFireableListener<?> listener) { this.listener = listener; }
	}

	/**
	 * Shows a message box with an OK button.
	 * @param message Message
	 */
	void msgBox(String message);

	/**
	 * Shows a message box.
	 * @param message Message
	 * @param title Title
	 * @param type Buttons
	 * @param icon Icon, null for the one of the buttons
	 * @param userTag Tag given back with the answer
	 * @param userData Data given back with the answer
	 */
	void msgBox(String message, String title, MsgBoxType type, MsgBoxIcon icon, int userTag, Object userData);

	/**
	 * Shows a message box.
	 * @param details What the box shows and where its answer goes (the form is this one when
	 *            none is given)
	 */
	void msgBox(MsgBoxDetails details);

	/**
	 * Shows a progress box, replacing the one shown.
	 * @param title Title
	 * @param message Message
	 * @param userTag Tag given back when the user cancels
	 * @param userData Data given back when the user cancels
	 */
	void progressBar(String title, String message, int userTag, Object userData);

	/**
	 * Updates the progress box shown.
	 * @param icon Icon, null to keep it
	 * @param message Message
	 * @param value Progress
	 */
	void progressBarValue(MsgBoxIcon icon, String message, int value);
}
