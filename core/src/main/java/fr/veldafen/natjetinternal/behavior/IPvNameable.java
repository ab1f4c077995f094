package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Element designated by a name.
 */
@NsCopyright
public interface IPvNameable
{
	/** @return the name. */
	String getName();

	/** @param name the name. */
	void setName(String name);
}
