package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsFileUploader;
import fr.veldafen.natjetinternal.behavior.IPvComponent;

/**
 * Implementation side of the file uploader.
 */
@NsCopyright
public interface IPvFileUploader extends INsFileUploader, IPvComponent
{
}
