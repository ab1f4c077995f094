package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Map;

/**
 * Media object: a resource (video, sound, plug-in) played in the page.
 */
@NsCopyright
public interface INsMediaObject extends INsComponent
{
	/**
	 * Property keys of the media object.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * ClassId and Type are Strings. Params and Attributes hold String-to-String maps, matching
		 * getParams and getAttributes.
		 */
		Data, ClassId, Type, Params, Attributes
	}

	/** @return the address of the resource. */
	String getData();

	/** @param data address of the resource. */
	void setData(String data);

	/** @return the class identifier of the player. */
	String getClassId();

	/** @param classId class identifier of the player. */
	void setClassId(String classId);

	/** @return the MIME type of the resource. */
	String getType();

	/** @param type MIME type of the resource. */
	void setType(String type);

	/** @return the parameters given to the player. */
	Map<String, String> getParams();

	/** @param params parameters given to the player. */
	void setParams(Map<String, String> params);

	/** @return the attributes of the object. */
	Map<String, String> getAttributes();

	/** @param attributes attributes of the object. */
	void setAttributes(Map<String, String> attributes);
}
