// Stand-in for the web component framework (renderer not rebuilt): AwtImageReference, an image held
// in memory and served as PNG.
package fr.veldafen.natjet.echo.app;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Wraps a transient AWT image; sizes are null when unknown, and render writes PNG, first drawing
 * an image that is not a RenderedImage into an ARGB buffer.
 */
public class AwtImageReference extends StreamImageReference {

    private static final long serialVersionUID = 1L;

    private transient java.awt.Image image;

    public AwtImageReference(java.awt.Image image) {
        this.image = image;
    }

    public java.awt.Image getImage() {
        return image;
    }

    @Override
    public Extent getWidth() {
        int w = image == null ? -1 : image.getWidth(null);
        return w < 0 ? null : new Extent(w);
    }

    @Override
    public Extent getHeight() {
        int h = image == null ? -1 : image.getHeight(null);
        return h < 0 ? null : new Extent(h);
    }

    @Override
    public String getContentType() {
        return "image/png";
    }

    /** Writes the image as PNG. */
    @Override
    public void render(OutputStream out) throws IOException {
        if (image == null) {
            throw new IOException("No image");
        }
        RenderedImage rendered;
        if (image instanceof RenderedImage) {
            rendered = (RenderedImage) image;
        } else {
            BufferedImage buffered = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
            buffered.getGraphics().drawImage(image, 0, 0, null);
            rendered = buffered;
        }
        ImageIO.write(rendered, "png", out);
    }
}
