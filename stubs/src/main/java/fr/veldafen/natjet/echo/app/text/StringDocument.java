// Stand-in for the web component framework (renderer not rebuilt): StringDocument, a Document
// holding its text as a String (never null).
package fr.veldafen.natjet.echo.app.text;

public class StringDocument implements Document {

    private static final long serialVersionUID = 1L;

    private String text = "";

    public String getText() {
        return text;
    }

    /** Sets the text (null is kept as the empty text). */
    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public String toString() {
        return text;
    }
}
