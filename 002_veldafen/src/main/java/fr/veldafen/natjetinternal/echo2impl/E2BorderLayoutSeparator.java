/*
 * Adapts one native GridPane separator to the IPvLayoutSeparator interface. Every getter and
 * setter forwards straight to the wrapped GridPaneSeparator, with colors translated between
 * NsColor and the Echo2 color type through E2Tools.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.GridPane;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.window.NsBorderLayout;
import fr.veldafen.natjetinternal.window.IPvLayoutSeparator;

import java.io.Serializable;

@NsCopyright
public class E2BorderLayoutSeparator implements IPvLayoutSeparator, Serializable {
	
	/**
	 * Native separator belonging to the NSBorderLayout; position, size, color, visibility and
	 * movability are all read from and written to it, so nothing is cached in this adapter.
	 */
	private GridPane.GridPaneSeparator separator = null;
	private E2BorderLayout layout = null;
	
	public E2BorderLayoutSeparator(GridPane.GridPaneSeparator separator, NsBorderLayout.NsBorderArea area, E2BorderLayout layout) {
		this.separator = separator;
		this.layout = layout;
	}
	
	/**
	 * Gives subclasses and classes in this package the owning border layout passed to the
	 * constructor.
	 */
	protected E2BorderLayout getLayout() {
		return this.layout;
	}

	@Override
	public NsColor getColor() {
		return E2Tools.E2ColorEcho22Ns(this.separator.getColor());
	}

	@Override
	public int getPosition() {
		return this.separator.getPosition();
	}

	@Override
	public int getSize() {
		return this.separator.getSize();
	}

	@Override
	public boolean isMovable() {
		return this.separator.isMovable();
	}

	@Override
	public boolean isVisible() {
		return this.separator.isVisible();
	}

	@Override
	public void setColor(NsColor color) {
		// The NsColor is converted to the Echo2 color before it reaches the native separator;
		// getColor applies the reverse conversion.
		this.separator.setColor(E2Tools.E2ColorNs2Echo2(color));
	}

	@Override
	public void setMovable(boolean movable) {
		this.separator.setMovable(movable);
	}

	@Override
	public void setVisible(boolean visible) {
		this.separator.setVisible(visible);
	}

	@Override
	public void setPosition(int position) {
		this.separator.setPosition(position);
	}

	@Override
	public void setSize(int width) {
		this.separator.setSize(width);
	}

}
