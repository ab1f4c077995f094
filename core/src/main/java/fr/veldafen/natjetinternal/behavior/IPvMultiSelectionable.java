package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMultiSelectionable;

import java.util.SortedSet;

/**
 * Implementation side of a multi-selection component.
 *
 * @param <O> type of the objects shown.
 * @param <S> type of the keys designating the elements.
 */
@NsCopyright
public interface IPvMultiSelectionable<O, S> extends INsMultiSelectionable<O, S>, IPvComponent
{
	/**
	 * @return the keys selected in the native component, in decreasing order.
	 */
	SortedSet<S> internalGetSelectedNative();
}
