/*
 * Serializable holder of a pane's text colour and font, both null until set. Its getters and
 * setters only read and write the two fields, with no defaults or checks.
 */
package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.util.NsFont;

import java.io.Serializable;

/**
 * Colour of the texts and font given to a pane.
 */
@NsCopyright
public class PvForegroundable implements Serializable {

	private static final long serialVersionUID = 1L;

	private NsColor foreground = null;
	private NsFont font = null;

	public NsColor getForeground() {
		return foreground;
	}

	public void setForeground(NsColor color) {
		this.foreground = color;
	}

	public NsFont getFont() {
		return font;
	}

	public void setFont(NsFont font) {
		this.font = font;
	}
}
