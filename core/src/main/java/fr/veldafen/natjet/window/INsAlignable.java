package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Objects placed in their container by an alignment on each direction.
 */
@NsCopyright
public interface INsAlignable {

	/** Property keys of the alignment */
	enum properties implements PvPropertiesMapFactory.PropertyKey {
		/**
		 * Constant names serve as property map keys, so renaming one changes the key. Alignment
		 * sets both directions at once.
		 */
		Alignment, HorizontalAlignment, VerticalAlignment
	}

	/**
	 * Alignments: at the position given (X, Y), at the begin, the center or the end of the
	 * container, filling it (with scroll bars when the content is larger, or without).
	 */
	enum AlignmentValues {
		/**
		 * Position places the object at its X, Y. Fill shows scroll bars when the content is
		 * larger than the container, FillNoScroll does not.
		 */
		Position, Begin, Center, End, Fill, FillNoScroll
	}

	/** @return Alignment of both directions, null when they differ */
	AlignmentValues getAlignment();

	/** @param alignment Alignment of both directions */
	void setAlignment(AlignmentValues alignment);

	AlignmentValues getHorizontalAlignment();

	void setHorizontalAlignment(AlignmentValues alignment);

	AlignmentValues getVerticalAlignment();

	void setVerticalAlignment(AlignmentValues alignment);
}
