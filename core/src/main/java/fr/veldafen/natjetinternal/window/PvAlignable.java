/*
 * Holds a horizontal and a vertical alignment, both starting at Position. setAlignment writes both
 * at once, the per-direction setters write one, and getAlignment reads them as one value only
 * while they match.
 */
package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.INsAlignable;

import java.io.Serializable;

/**
 * Alignment of a layout in its container, on each direction.
 */
@NsCopyright
public class PvAlignable implements INsAlignable, Serializable {

	private static final long serialVersionUID = 1L;

	private AlignmentValues horizontalAlignment = AlignmentValues.Position;
	private AlignmentValues verticalAlignment = AlignmentValues.Position;

	public AlignmentValues getAlignment() {
		// Null here means the two directions differ (for example, horizontal changed while
		// vertical stays Position), or both were set to null.
		return horizontalAlignment == verticalAlignment ? horizontalAlignment : null;
	}

	public void setAlignment(AlignmentValues alignment) {
		this.horizontalAlignment = alignment;
		this.verticalAlignment = alignment;
	}

	public AlignmentValues getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(AlignmentValues alignment) {
		this.horizontalAlignment = alignment;
	}

	public AlignmentValues getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(AlignmentValues alignment) {
		this.verticalAlignment = alignment;
	}
}
