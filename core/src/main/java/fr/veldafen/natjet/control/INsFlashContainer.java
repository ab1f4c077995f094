package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.Map;

/**
 * Flash container: plays a Flash animation.
 */
@NsCopyright
public interface INsFlashContainer extends INsComponent
{
	/**
	 * Property keys of the Flash container.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Each key carries the value of the accessor of the same name: Data a String address,
		 * FlashVars one String of variables, Params a String-to-String map for the player.
		 */
		Data, FlashVars, Params
	}

	/** @return the address of the animation. */
	String getData();

	/** @param data address of the animation. */
	void setData(String data);

	/** @return the class identifier of the player. */
	String getClassId();

	/** @param classId class identifier of the player. */
	void setClassId(String classId);

	/** @return the MIME type of the animation. */
	String getType();

	/** @param type MIME type of the animation. */
	void setType(String type);

	/** @return the parameters given to the player. */
	Map<String, String> getParams();

	/** @param params parameters given to the player. */
	void setParams(Map<String, String> params);

	/** @return the variables given to the animation. */
	String getFlashVars();

	/** @param vars variables given to the animation. */
	void setFlashVars(String vars);
}
