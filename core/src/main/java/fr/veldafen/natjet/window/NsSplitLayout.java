package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjet.util.NsInternalOnly;
import fr.veldafen.natjetinternal.window.IPvLayoutSeparator;
import fr.veldafen.natjetinternal.window.IPvSplitLayout;

/**
 * Layout of two containers separated by a movable separator. Container 0 ({@link #getFirst()})
 * is on the side of the anchor of the separator: its size is the position of the separator.
 */
@NsCopyright
public class NsSplitLayout extends NsCompositeLayout {

	private static final long serialVersionUID = 1L;

	/** Property keys of the split layouts */
	public static enum properties implements PvPropertiesMapFactory.PropertyKey {
		/**
		 * Keys of the separator properties of a split layout.
		 */
		SeparatorPosition, SeparatorSize, SeparatorColor, SeparatorMovable, SeparatorVisible
	}

	/** Direction of the split: side by side (horizontal) or one above the other (vertical) */
	public static enum NsSplitDirection {
		Horizontal, Vertical
	}

	/** Side of the container whose size the separator gives */
	public static enum NsSplitAnchorType {
		Begin, End
	}

	private final NsSplitDirection direction;
	private final NsSplitAnchorType separatorAnchor;
	private IPvLayoutSeparator layoutSeparator = null;

	/** A horizontal split anchored at the begin */
	public NsSplitLayout() {
		this(NsSplitDirection.Horizontal, NsSplitAnchorType.Begin);
	}

	/**
	 * @param direction Direction of the split
	 * @param separatorAnchor Side of the container sized by the separator
	 */
	public NsSplitLayout(NsSplitDirection direction, NsSplitAnchorType separatorAnchor) {
		// Null arguments fall back to the defaults of the no-argument constructor: Horizontal and
		// Begin.
		this.direction = direction == null ? NsSplitDirection.Horizontal : direction;
		this.separatorAnchor = separatorAnchor == null ? NsSplitAnchorType.Begin : separatorAnchor;
	}

	@Override
	public IPvSplitLayout getFactoryForm() {
		return (IPvSplitLayout) super.getFactoryForm();
	}

	public NsSplitDirection getDirection() {
		return direction;
	}

	public NsSplitAnchorType getSeparatorAnchor() {
		return separatorAnchor;
	}

	/** @return The separator (the implementation is made if needed) */
	public IPvLayoutSeparator getLayoutSeparator() {
		// The separator is handed over by the implementation through setLayoutSeparator, so the
		// implementation is made first. The field stays null until the implementation sets it.
		getFactoryForm();
		return layoutSeparator;
	}

	/** Gives the layout its separator (called by its implementation) */
	@NsInternalOnly
	public void setLayoutSeparator(IPvLayoutSeparator separator) {
		this.layoutSeparator = separator;
	}

	/** @return Container on the side of the anchor */
	public NsLayoutContainer getFirst() {
		// Index 0 is always the anchor side. With an End anchor, the first container is the one at
		// the end.
		return getLayoutContainer(0);
	}

	/** @return The other container */
	public NsLayoutContainer getSecond() {
		return getLayoutContainer(1);
	}

	/** @return Position of the separator */
	public int getSeparatorPosition() {
		// Needs a separator from the implementation; with none, getLayoutSeparator returns null
		// and this call throws NullPointerException.
		return getLayoutSeparator().getPosition();
	}

	public void setSeparatorPosition(int position) {
		getLayoutSeparator().setPosition(position);
	}
}
