package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsOrientable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Ruler: a horizontal or vertical line.
 */
@NsCopyright
public interface INsRuler extends INsComponent, INsOrientable
{
	/**
	 * Property keys of the ruler.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Orientation is the key of INsOrientable. RulerType holds a value of the enum of the same
		 * name below.
		 */
		Orientation, RulerType
	}

	/**
	 * How the line is drawn.
	 */
	enum RulerType
	{
		/**
		 * This enum and the property key share the name RulerType, so qualify them where both are
		 * in scope.
		 */
		Solid, Dotted, Double, Dashed
	}

	/** @return how the line is drawn. */
	RulerType getRulerType();

	/** @param type how the line is drawn. */
	void setRulerType(RulerType type);
}
