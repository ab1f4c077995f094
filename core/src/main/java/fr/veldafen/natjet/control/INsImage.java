package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Image: a picture (a resource or data), with an alternate text; a click may run a transition.
 */
@NsCopyright
public interface INsImage extends INsComponent, INsTransparencySettable, INsWorkFlowable
{
	/**
	 * Property keys of the image.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Picture holds a resource name only. Picture data has no key, and getPictureData gives
		 * null, so a property map can restore only a resource picture.
		 */
		Picture, DisabledPicture, Alternate, NoFocusOnPointer, TransparencyMode, TransparencyPixelCorner,
		/**
		 * The three Transparency keys are spelled as in INsPushButton.properties. Transition and
		 * TransitionType are the same two keys as in every INsWorkFlowable control here.
		 */
		TransparencyFixedColor, Transition, TransitionType
	}

	/** @return the resource of the picture, null when none or when shown from data. */
	String getPicture();

	/** @param image resource of the picture. */
	void setPicture(String image);

	/** @return the data of the picture (not kept: always null). */
	Object getPictureData();

	/** @param data data of the picture (bytes, stream, blob), null for none. */
	void setPictureData(Object data);

	/** @return the resource of the picture shown while disabled. */
	String getDisabledPicture();

	/** @param image resource of the picture shown while disabled. */
	void setDisabledPicture(String image);

	/** @return the text shown in place of the picture. */
	String getAlternate();

	/** @param alternate text shown in place of the picture. */
	void setAlternate(String alternate);

	/** @return true when a click does not give the focus to the image. */
	boolean isNoFocusOnPointer();

	/** @param noFocusOnPointer true to keep a click from giving the focus to the image. */
	void setNoFocusOnPointer(boolean noFocusOnPointer);
}
