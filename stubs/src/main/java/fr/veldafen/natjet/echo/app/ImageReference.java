// Stand-in for the web component framework (renderer not rebuilt): ImageReference, the base of the
// references to images that the browser fetches by render id.
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;

public abstract class ImageReference implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String renderId = ApplicationInstance.generateSystemId();

    /** Identifier under which the image is served. */
    public String getRenderId() {
        return renderId;
    }

    /** Width of the image, or null when unknown. */
    public Extent getWidth() {
        return null;
    }

    /** Height of the image, or null when unknown. */
    public Extent getHeight() {
        return null;
    }
}
