package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Objects with a background: a colour and an image, repeated, resized and aligned.
 */
@NsCopyright
public interface INsBackgroundable {

	/** Property keys of the background */
	enum properties implements PvPropertiesMapFactory.PropertyKey {
		/**
		 * Constant names serve as property map keys, so renaming one changes the key that controls
		 * are made with.
		 */
		Background, BackgroundImage, RepeatBackgroundImage, ResizeBackgroundImage,
		HorizontalAlignBackgroundImage, VerticalAlignBackgroundImage, XAlignBackgroundImage, YAlignBackgroundImage
	}

	/** Repetition of the background image */
	enum RepeatBackgroundImageValues {
		/**
		 * setRepeatBackgroundImage(boolean) selects Both for true and None for false.
		 */
		None, Horizontal, Vertical, Both
	}

	/** Size of the background image */
	enum ResizeBackgroundImageValues {
		Original, Contain, Cover, Extend
	}

	/** Alignment of the background image; AsStyle uses the offset given in pixels or percent */
	enum AlignBackgroundImageValues {
		/**
		 * AsStyle is the alignment that uses the X and Y offsets, given in pixels or percent.
		 */
		AsStyle, Start, Center, End
	}

	NsColor getBackground();

	void setBackground(NsColor color);

	String getBackgroundImage();

	/** @param image Resource of the image, null for none */
	void setBackgroundImage(String image);

	RepeatBackgroundImageValues getRepeatBackgroundImage();

	void setRepeatBackgroundImage(RepeatBackgroundImageValues repeat);

	/** @param mode true to repeat the image both ways, false not to repeat it */
	void setRepeatBackgroundImage(boolean mode);

	ResizeBackgroundImageValues getResizeBackgroundImage();

	void setResizeBackgroundImage(ResizeBackgroundImageValues size);

	/** @return Alignment of both directions, null when they differ */
	AlignBackgroundImageValues getAlignBackgroundImage();

	/** @param align Alignment of both directions */
	void setAlignBackgroundImage(AlignBackgroundImageValues align);

	/**
	 * Per direction; the combined getter returns null when the two directions differ.
	 */
	AlignBackgroundImageValues getHorizontalAlignBackgroundImage();

	void setHorizontalAlignBackgroundImage(AlignBackgroundImageValues align);

	AlignBackgroundImageValues getVerticalAlignBackgroundImage();

	void setVerticalAlignBackgroundImage(AlignBackgroundImageValues align);

	/**
	 * @param x Horizontal offset of the image (-1 for none)
	 * @param percent true for a percent, false for pixels
	 */
	void setXAlignBackgroundImage(int x, boolean percent);

	/**
	 * @param y Vertical offset of the image (-1 for none)
	 * @param percent true for a percent, false for pixels
	 */
	void setYAlignBackgroundImage(int y, boolean percent);
}
