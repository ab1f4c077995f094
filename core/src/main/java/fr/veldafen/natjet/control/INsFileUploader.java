package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * File uploader: the user chooses a file, sent to the application as an NsUploadEvent.
 */
@NsCopyright
public interface INsFileUploader extends INsComponent, INsCaptionable
{
	/**
	 * Property keys of the file uploader.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * PlaceHolder is the text shown while no file is chosen, including after resetFile forgets
		 * the file. Caption comes from INsCaptionable.
		 */
		Caption, PlaceHolder
	}

	/** Forgets the file chosen. */
	void resetFile();

	/** @return the text shown while no file is chosen. */
	String getPlaceHolder();

	/** @param placeHolder text shown while no file is chosen. */
	void setPlaceHolder(String placeHolder);
}
