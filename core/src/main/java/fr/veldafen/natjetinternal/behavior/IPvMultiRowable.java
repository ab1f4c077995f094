package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMultiRowable;

/**
 * Implementation side of a component made of rows.
 *
 * @param <T> type of a row.
 */
@NsCopyright
public interface IPvMultiRowable<T> extends INsMultiRowable<T>, IPvComponent
{
}
