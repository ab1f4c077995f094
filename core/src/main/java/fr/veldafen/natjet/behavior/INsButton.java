package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Base of the buttons (push, toggle, menu, check box, radio button): a caption, an alignment,
 * a shortcut and a read-only state.
 */
@NsCopyright
public interface INsButton extends INsExecutable, INsCaptionable, INsTextAlignable, INsWriteable
{
}
