package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Group box: a container drawn with a border and a legend (the caption).
 */
@NsCopyright
public interface INsGroupBox extends INsHierarchicalComponent, INsCaptionable, INsTextAlignable
{
	/**
	 * Property keys of the group box.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * The BorderAreaType key shares its name with the nested enum of its value. Write
		 * properties.BorderAreaType for the key and BorderAreaType for the type.
		 */
		Caption, BorderAreaType
	}

	/**
	 * Space taken by the border: Wide keeps a margin around the content, Thin almost none.
	 */
	enum BorderAreaType
	{
		Wide, Thin
	}

	/** @return the space taken by the border. */
	BorderAreaType getBorderAreaType();

	/** @param borderType space taken by the border. */
	void setBorderAreaType(BorderAreaType borderType);
}
