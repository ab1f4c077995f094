package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;

/**
 * Implementation of a layout ({@link fr.veldafen.natjet.window.NsCompositeLayout}): it gives the
 * layout its containers when it is made.
 */
@NsCopyright
public interface IPvCompositeLayout extends IPvForm {
}
