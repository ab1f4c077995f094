package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;

/**
 * Item of a toolbar holding what it is given.
 */
@NsCopyright
public class NsDefaultToolbarItemModel extends NsDefaultItemModel implements INsToolbarItemModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Item without identifier nor caption.
	 */
	public NsDefaultToolbarItemModel()
	{
	}

	/**
	 * @param id identifier of the item.
	 * @param caption caption of the item.
	 */
	public NsDefaultToolbarItemModel(String id, String caption)
	{
		// The item carries no data.
		super(id, caption);
	}
}
