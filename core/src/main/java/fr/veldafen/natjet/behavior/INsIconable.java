package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Component showing an icon, given by the path of its image.
 */
@NsCopyright
public interface INsIconable
{
	/**
	 * Property keys.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * A type implementing both this interface and INsComponent inherits two enums named
		 * properties. Each must be written with its interface name.
		 */
		Icon
	}

	/**
	 * @return path of the icon, null when none.
	 */
	String getIcon();

	/**
	 * @param icon path of the icon, null for none.
	 */
	void setIcon(String icon);
}
