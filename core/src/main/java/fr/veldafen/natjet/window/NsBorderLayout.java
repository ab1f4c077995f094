package fr.veldafen.natjet.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;
import fr.veldafen.natjet.util.NsInternalOnly;
import fr.veldafen.natjetinternal.window.IPvBorderLayout;
import fr.veldafen.natjetinternal.window.IPvLayoutSeparator;

/**
 * Layout of five containers: top, bottom, left, right and center, the four borders separated
 * from the center by movable separators (all closed at first: position 0).
 */
@NsCopyright
public class NsBorderLayout extends NsCompositeLayout {

	private static final long serialVersionUID = 1L;

	/** Property keys of the border layouts: sizes of the border areas, look of the separators */
	public static enum properties implements PvPropertiesMapFactory.PropertyKey {
		TopSize, BottomSize, LeftSize, RightSize, SeparatorSize, SeparatorColor, SeparatorMovable, SeparatorVisible
	}

	/** Areas of the layout, in the order of the index of their container */
	public static enum NsBorderArea {
		Top, Bottom, Left, Right, Center
	}

	/**
	 * Empty until the implementation gives the separators, so every lookup returns null before
	 * that.
	 */
	private IPvLayoutSeparator[] layoutSeparators = new IPvLayoutSeparator[0];

	public NsBorderLayout() {
	}

	@Override
	public IPvBorderLayout getFactoryForm() {
		return (IPvBorderLayout) super.getFactoryForm();
	}

	/** Gives the layout its separators: top, bottom, left, right (called by its implementation) */
	@NsInternalOnly
	public void setLayoutSeparators(IPvLayoutSeparator[] separators) {
		// Null becomes no separators. The array is cloned, so later changes to the caller's array
		// do not reach the layout.
		this.layoutSeparators = separators == null ? new IPvLayoutSeparator[0] : separators.clone();
	}

	/**
	 * @param area A border area (not Center)
	 * @return The separator of that area, null for the center
	 */
	public IPvLayoutSeparator getLayoutSeparator(NsBorderArea area) {
		// Makes the implementation if needed, because that is what gives the separators, before
		// the array is read.
		getFactoryForm();
		// The ordinal is the separator index, so the separators must come in NsBorderArea order.
		// Center (ordinal 4) is past the four separators and gives null.
		int index = area == null ? -1 : area.ordinal();
		return index >= 0 && index < layoutSeparators.length ? layoutSeparators[index] : null;
	}

	/**
	 * @param area An area
	 * @return Its container
	 */
	public NsLayoutContainer getContainer(NsBorderArea area) {
		return area == null ? null : getLayoutContainer(area.ordinal());
	}

	public NsLayoutContainer getTop() {
		return getContainer(NsBorderArea.Top);
	}

	public NsLayoutContainer getBottom() {
		return getContainer(NsBorderArea.Bottom);
	}

	public NsLayoutContainer getLeft() {
		return getContainer(NsBorderArea.Left);
	}

	public NsLayoutContainer getRight() {
		return getContainer(NsBorderArea.Right);
	}

	public NsLayoutContainer getCenter() {
		return getContainer(NsBorderArea.Center);
	}

	/**
	 * Opens or closes a border area.
	 * @param area A border area
	 * @param size Size of the area (position of its separator), 0 to close it
	 */
	public void setAreaSize(NsBorderArea area, int size) {
		IPvLayoutSeparator separator = getLayoutSeparator(area);
		// No separator (center, null area, none given yet): the size is silently ignored.
		if (separator != null)
			separator.setPosition(size);
	}

	/** @return Size of a border area, 0 for the center */
	public int getAreaSize(NsBorderArea area) {
		IPvLayoutSeparator separator = getLayoutSeparator(area);
		return separator == null ? 0 : separator.getPosition();
	}
}
