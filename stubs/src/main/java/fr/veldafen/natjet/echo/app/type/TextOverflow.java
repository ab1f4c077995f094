// Stand-in for the web component framework (renderer not rebuilt): TextOverflow, how text overflowing its box
// is shown: clipped, with an ellipsis, or ended by a given string (as CSS text-overflow).
package fr.veldafen.natjet.echo.app.type;

import java.io.Serializable;

import fr.veldafen.tools.text.TextOverflowType;

/**
 * How overflowing text is shown: a {@link TextOverflowType} (clip, ellipsis) or a string put at the cut.
 */
public class TextOverflow implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TextOverflowType type;
    private final String string;

    public TextOverflow(TextOverflowType type) {
        this.type = type;
        this.string = null;
    }

    /** Text cut and ended by this string. */
    public TextOverflow(String string) {
        this.type = null;
        this.string = string;
    }

    /** The kind, or null when a string is given. */
    public TextOverflowType getType() {
        return type;
    }

    /** The string put at the cut, or null. */
    public String getString() {
        return string;
    }

    /** The CSS value: "clip", "ellipsis" or the quoted string. */
    @Override
    public String toString() {
        return type != null ? type.name() : "\"" + string + "\"";
    }
}
