// Stand-in for the web component framework (renderer not rebuilt): Document, the text model of a
// TextComponent.
package fr.veldafen.natjet.echo.app.text;

import java.io.Serializable;

public interface Document extends Serializable {

    String getText();

    void setText(String text);
}
