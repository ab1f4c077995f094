package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.tools.cells.NsCellsRange;

/**
 * Context info of an event fired on a range of cells of a grid.
 */
@NsCopyright
public class NsCellsRangeEventContext {

	/**
	 * Kept as given; a null range prints as null in toString.
	 */
	private final NsCellsRange cellsRange;

	/**
	 * @param cellsRange Range of cells selected
	 */
	public NsCellsRangeEventContext(NsCellsRange cellsRange) {
		this.cellsRange = cellsRange;
	}

	/**
	 * @return Range of cells selected
	 */
	public NsCellsRange getCellsRange() {
		return cellsRange;
	}

	@Override
	public String toString() {
		return "NsCellsRangeEventContext[" + cellsRange + "]";
	}
}
