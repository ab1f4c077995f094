// Stand-in for the web component framework (renderer not rebuilt): Label, a text and/or icon shown
// as is.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.able.IconAble;

public class Label extends Component implements IconAble {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_TEXT = "text";
    public static final String PROPERTY_TEXT_ALIGNMENT = "textAlignment";
    public static final String PROPERTY_LINE_WRAP = "lineWrap";

    public Label() {
    }

    public Label(String text) {
        setText(text);
    }

    public Label(ImageReference icon) {
        setIcon(icon);
    }

    public Label(String text, ImageReference icon) {
        setText(text);
        setIcon(icon);
    }

    public String getText() {
        return (String) get(PROPERTY_TEXT);
    }

    public void setText(String text) {
        set(PROPERTY_TEXT, text);
    }

    /** Alignment of the text relative to the icon. */
    public Alignment getTextAlignment() {
        return (Alignment) get(PROPERTY_TEXT_ALIGNMENT);
    }

    public void setTextAlignment(Alignment alignment) {
        set(PROPERTY_TEXT_ALIGNMENT, alignment);
    }

    /** Whether a long text wraps onto several lines (true by default). */
    public boolean isLineWrap() {
        return !Boolean.FALSE.equals(get(PROPERTY_LINE_WRAP));
    }

    public void setLineWrap(boolean lineWrap) {
        set(PROPERTY_LINE_WRAP, lineWrap);
    }
}
