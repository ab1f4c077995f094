package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;

/**
 * Item of a bullet list holding what it is given.
 */
@NsCopyright
public class NsDefaultBulletItemModel extends NsDefaultItemModel implements INsBulletItemModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * 0 is the first level; the constructor without arguments keeps it there.
	 */
	private int level = 0;

	/**
	 * Item of the first level, without identifier nor caption.
	 */
	public NsDefaultBulletItemModel()
	{
	}

	/**
	 * @param id identifier of the item.
	 * @param caption caption of the item.
	 * @param level nesting level, 0 for the first level.
	 */
	public NsDefaultBulletItemModel(String id, String caption, int level)
	{
		super(id, caption);
		// Any value is kept as it is, without a range check.
		this.level = level;
	}

	public int getLevel()
	{
		return level;
	}

	/** @param level nesting level, 0 for the first level. */
	public void setLevel(int level)
	{
		this.level = level;
	}
}
