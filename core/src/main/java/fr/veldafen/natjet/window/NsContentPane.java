package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;

/**
 * Pane filling its container. An application form subclasses it with a public constructor
 * without argument and makes its controls in {@link #build()}.
 */
@NsCopyright
public class NsContentPane extends NsPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Public and without argument, like the constructors its subclasses need.
	 */
	public NsContentPane() {
	}
}
