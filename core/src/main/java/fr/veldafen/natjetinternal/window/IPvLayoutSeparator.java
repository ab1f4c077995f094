package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.util.NsColor;

/**
 * Implementation of a separator between containers of a layout.
 */
@NsCopyright
public interface IPvLayoutSeparator {

	NsColor getColor();

	void setColor(NsColor color);

	/** @return Position: size of the container on the side of the anchor */
	int getPosition();

	/**
	 * The position is the size of the container on the anchor side; getSize, the thickness, is
	 * separate from it.
	 */
	void setPosition(int position);

	/** @return Thickness */
	int getSize();

	void setSize(int size);

	boolean isMovable();

	void setMovable(boolean movable);

	boolean isVisible();

	void setVisible(boolean visible);
}
