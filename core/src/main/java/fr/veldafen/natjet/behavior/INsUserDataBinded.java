package fr.veldafen.natjet.behavior;

import fr.veldafen.copyright.NsCopyright;

/**
 * Marks a component whose binding to a data object goes through its user data
 * ({@link INsComponent#getUserData()} / {@link INsComponent#setUserData(Object)}) rather than
 * through its displayed value.
 */
@NsCopyright
public interface INsUserDataBinded extends INsComponent
{
}
