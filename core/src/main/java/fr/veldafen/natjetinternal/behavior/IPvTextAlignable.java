package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsTextAlignable;

/**
 * Component whose text alignment the style sheet can give
 * ({@link INsTextAlignable#setStyleAlignment}).
 */
@NsCopyright
public interface IPvTextAlignable extends INsTextAlignable
{
}
