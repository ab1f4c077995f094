// Stand-in for the web component framework (renderer not rebuilt): HttpImageReference, an image the
// browser fetches directly from a URI.
package fr.veldafen.natjet.echo.app;

public class HttpImageReference extends ImageReference {

    private static final long serialVersionUID = 1L;

    private final String uri;
    private final Extent width;
    private final Extent height;

    public HttpImageReference(String uri) {
        this(uri, null, null);
    }

    public HttpImageReference(String uri, Extent width, Extent height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public Extent getWidth() {
        return width;
    }

    @Override
    public Extent getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HttpImageReference && String.valueOf(uri).equals(String.valueOf(((HttpImageReference) o).uri));
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
