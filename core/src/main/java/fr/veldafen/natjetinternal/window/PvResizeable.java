package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;

import java.io.Serializable;

/**
 * Position and sizes of a form: outer size, client size (its content), and the first client
 * size given, which the anchors of the controls refer to.
 */
@NsCopyright
public class PvResizeable implements Serializable {

	private static final long serialVersionUID = 1L;

	private int x = 0;
	private int y = 0;
	private int width = 0;
	private int height = 0;
	private int clientWidth = 0;
	private int clientHeight = 0;
	/**
	 * -1 means no client size has been given yet; 0 is a valid original.
	 */
	private int originalClientWidth = -1;
	private int originalClientHeight = -1;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int w) {
		this.width = w;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int h) {
		this.height = h;
	}

	public void setSize(int w, int h) {
		setWidth(w);
		setHeight(h);
	}

	public int getClientWidth() {
		return clientWidth;
	}

	/** The first client width given is kept as the original one */
	public void setClientWidth(int w) {
		this.clientWidth = w;
		// Only the first non-negative width is kept as the original. For example,
		// setClientWidth(-5), then 300, then 400 gives original 300 and current 400. A negative
		// value neither becomes the original nor blocks a later one.
		if (originalClientWidth < 0 && w >= 0)
			originalClientWidth = w;
	}

	public int getClientHeight() {
		return clientHeight;
	}

	/** The first client height given is kept as the original one */
	public void setClientHeight(int h) {
		this.clientHeight = h;
		// Same rule as the width.
		if (originalClientHeight < 0 && h >= 0)
			originalClientHeight = h;
	}

	public void setClientSize(int w, int h) {
		setClientWidth(w);
		setClientHeight(h);
	}

	/** @return The first client width given, the current one if none was given */
	public int getOriginalClientWidth() {
		// Before any non-negative width is given, the current one stands in, so this never returns
		// -1 once the client width is 0 or more.
		return originalClientWidth < 0 ? clientWidth : originalClientWidth;
	}

	/** @return The first client height given, the current one if none was given */
	public int getOriginalClientHeight() {
		return originalClientHeight < 0 ? clientHeight : originalClientHeight;
	}
}
