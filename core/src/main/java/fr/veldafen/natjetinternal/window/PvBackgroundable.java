package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsColor;

import java.io.Serializable;

/**
 * Values of a background: colour, image, repetition, size, alignment and offsets of the image.
 * The changes made while a setting is in progress are applied together when it ends.
 */
@NsCopyright
public class PvBackgroundable implements IPvBackgroundable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null background and image mean none was given. Repeat and resize fall back to their defaults
	 * when set to null, so their getters never return null.
	 */
	private NsColor background = null;
	private String backgroundImage = null;
	private RepeatBackgroundImageValues repeat = RepeatBackgroundImageValues.None;
	private ResizeBackgroundImageValues resize = ResizeBackgroundImageValues.Original;
	private AlignBackgroundImageValues horizontalAlign = AlignBackgroundImageValues.AsStyle;
	private AlignBackgroundImageValues verticalAlign = AlignBackgroundImageValues.AsStyle;
	/**
	 * An offset of -1 means none, and the image is then placed by its alignment. The percent flag
	 * says whether the offset is read as a percent or in pixels.
	 */
	private int xAlign = -1;
	private boolean xAlignPercent = false;
	private int yAlign = -1;
	private boolean yAlignPercent = false;
	/**
	 * A counter, not a flag: nested settings each add one and the setting ends only when it is
	 * back at zero.
	 */
	private int settingInProgress = 0;

	public NsColor getBackground() {
		return background;
	}

	public void setBackground(NsColor color) {
		this.background = color;
	}

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(String image) {
		this.backgroundImage = image;
	}

	public RepeatBackgroundImageValues getRepeatBackgroundImage() {
		return repeat;
	}

	public void setRepeatBackgroundImage(RepeatBackgroundImageValues repeat) {
		this.repeat = repeat == null ? RepeatBackgroundImageValues.None : repeat;
	}

	public void setRepeatBackgroundImage(boolean mode) {
		this.repeat = mode ? RepeatBackgroundImageValues.Both : RepeatBackgroundImageValues.None;
	}

	public ResizeBackgroundImageValues getResizeBackgroundImage() {
		return resize;
	}

	public void setResizeBackgroundImage(ResizeBackgroundImageValues size) {
		this.resize = size == null ? ResizeBackgroundImageValues.Original : size;
	}

	public AlignBackgroundImageValues getAlignBackgroundImage() {
		// Null when the two directions differ, or when both were set to null. The alignment
		// setters keep null as given, unlike repeat and resize.
		return horizontalAlign == verticalAlign ? horizontalAlign : null;
	}

	public void setAlignBackgroundImage(AlignBackgroundImageValues align) {
		this.horizontalAlign = align;
		this.verticalAlign = align;
	}

	public AlignBackgroundImageValues getHorizontalAlignBackgroundImage() {
		return horizontalAlign;
	}

	public void setHorizontalAlignBackgroundImage(AlignBackgroundImageValues align) {
		this.horizontalAlign = align;
	}

	public AlignBackgroundImageValues getVerticalAlignBackgroundImage() {
		return verticalAlign;
	}

	public void setVerticalAlignBackgroundImage(AlignBackgroundImageValues align) {
		this.verticalAlign = align;
	}

	/**
	 * An offset given places the image by it: the horizontal alignment becomes AsStyle.
	 */
	public void setXAlignBackgroundImage(int x, boolean percent) {
		this.xAlign = x;
		this.xAlignPercent = percent;
		// Only -1 leaves the alignment as it is. Any other value, negative ones included, switches
		// it to AsStyle. For example x = 10 sets AsStyle, while x = -1 clears the offset and keeps
		// the alignment.
		if (x != -1)
			this.horizontalAlign = AlignBackgroundImageValues.AsStyle;
	}

	/**
	 * An offset given places the image by it: the vertical alignment becomes AsStyle.
	 */
	public void setYAlignBackgroundImage(int y, boolean percent) {
		this.yAlign = y;
		this.yAlignPercent = percent;
		if (y != -1)
			this.verticalAlign = AlignBackgroundImageValues.AsStyle;
	}

	/** @return Horizontal offset of the image, -1 for none */
	public int getXAlignBackgroundImage() {
		return xAlign;
	}

	/** @return true when the horizontal offset is a percent */
	public boolean getXAlignPercentBackgroundImage() {
		return xAlignPercent;
	}

	/** @return Vertical offset of the image, -1 for none */
	public int getYAlignBackgroundImage() {
		return yAlign;
	}

	/** @return true when the vertical offset is a percent */
	public boolean getYAlignPercentBackgroundImage() {
		return yAlignPercent;
	}

	/**
	 * Settings nest: the setting ends when each start has its end.
	 */
	public void backgroundSettingInProgress(boolean inProgress) {
		// Two starts and one end leave the setting in progress. An end without a start is ignored,
		// so the counter never goes below zero.
		if (inProgress)
			settingInProgress++;
		else if (settingInProgress > 0)
			settingInProgress--;
	}

	/** @return true while a setting of the background is in progress */
	public boolean isBackgroundSettingInProgress() {
		return settingInProgress > 0;
	}
}
