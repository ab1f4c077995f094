package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.NsForm;

/**
 * Event fired when the client size of a form has changed; the form already has its new size.
 */
@NsCopyright
public class NsResizedFormEvent extends NsFormEvent {

	private final int width;
	private final int height;
	private final int oldWidth;
	private final int oldHeight;

	/**
	 * New size comes before the old one; going from 800x600 to 1024x768 gives getWidth 1024 and
	 * getOldWidth 800.
	 */
	public NsResizedFormEvent(NsForm form, int width, int height, int oldWidth, int oldHeight) {
		// Fired after the change, so the form already reports the new size.
		super(form);
		this.width = width;
		this.height = height;
		this.oldWidth = oldWidth;
		this.oldHeight = oldHeight;
	}

	/**
	 * @return The new client width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @return The new client height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @return The client width before the change
	 */
	public int getOldWidth() {
		return oldWidth;
	}

	/**
	 * @return The client height before the change
	 */
	public int getOldHeight() {
		return oldHeight;
	}
}
