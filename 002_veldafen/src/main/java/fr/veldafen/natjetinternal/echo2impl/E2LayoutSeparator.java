/*
 * Adapts an NSSplitLayout's separator to the IPvLayoutSeparator interface, with no state of its
 * own beyond the two references. Every getter and setter forwards to the matching separator
 * property, converting colours through E2Tools and positions through Echo2 Extent values.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSSplitLayout;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjetinternal.window.IPvLayoutSeparator;

import java.io.Serializable;

/**
 * Layout separator implementation for Echo2.
 * 
 */
@NsCopyright
public class E2LayoutSeparator implements IPvLayoutSeparator, Serializable {

    private NSSplitLayout separator;

    /**
     * Kept only so that getLayout can return it; none of the separator methods use it.
     */
    private E2CompositeLayout layout;

    public E2LayoutSeparator(NSSplitLayout separator, E2CompositeLayout layout) {
        super();
        this.separator = separator;
        this.layout = layout;
    }

    protected E2CompositeLayout getLayout() {
        return layout;
    }

    public NsColor getColor() {
        // Colours are converted in both directions by E2Tools, so getColor returns a new NsColor
        // built from the Echo2 value.
        return E2Tools.E2ColorEcho22Ns(separator.getSeparatorColor());
    }

    public boolean isMovable() {
        return separator.isSeparatorMovable();
    }

    public boolean isVisible() {
        return separator.isSeparatorVisible();
    }

    public int getPosition() {
        // The position is stored as an Extent; setPosition wraps the int in a new Extent, and
        // getPosition converts it back through E2Tools.
        return E2Tools.getExtentValue(separator.getSeparatorPosition());
    }

    public int getSize() {
        return separator.getSeparatorSize();
    }

    public void setColor(NsColor color) {
        separator.setSeparatorColor(E2Tools.E2ColorNs2Echo2(color));
    }

    public void setMovable(boolean movable) {
        separator.setSeparatorMovable(movable);
    }

    public void setVisible(boolean visible) {
        separator.setSeparatorVisible(visible);
    }

    public void setPosition(int position) {
        separator.setSeparatorPosition(new Extent(position));
    }

    public void setSize(int size) {
        separator.setSeparatorSize(size);
    }

}
