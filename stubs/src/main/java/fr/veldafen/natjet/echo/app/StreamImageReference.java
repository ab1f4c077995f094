// Stand-in for the web component framework (renderer not rebuilt): StreamImageReference, an image
// whose bytes are written by the application when the browser asks for it.
package fr.veldafen.natjet.echo.app;

import java.io.IOException;
import java.io.OutputStream;

public abstract class StreamImageReference extends ImageReference {

    private static final long serialVersionUID = 1L;

    /** MIME type of the image, e.g. "image/png". */
    public abstract String getContentType();

    /** Writes the image bytes. */
    public abstract void render(OutputStream out) throws IOException;
}
