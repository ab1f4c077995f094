package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsImage;
import fr.veldafen.natjetinternal.behavior.IPvComponent;

/**
 * Implementation side of the image.
 */
@NsCopyright
public interface IPvImage extends INsImage, IPvComponent
{
}
