package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsMediaObject;
import fr.veldafen.natjetinternal.behavior.IPvComponent;

/**
 * Implementation side of the media object.
 */
@NsCopyright
public interface IPvMediaObject extends INsMediaObject, IPvComponent
{
	/**
	 * @param data address of the resource.
	 * @param waitResource true to make the player wait for the whole resource.
	 */
	void setData(String data, boolean waitResource);
}
