// Stand-in for the web component framework (renderer not rebuilt): ResourceImageReference, an image
// read from the class path.
package fr.veldafen.natjet.echo.app;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class ResourceImageReference extends StreamImageReference {

    private static final long serialVersionUID = 1L;

    private final String resource;
    private final String contentType;
    private final Extent width;
    private final Extent height;

    public ResourceImageReference(String resource) {
        this(resource, null, null);
    }

    public ResourceImageReference(String resource, Extent width, Extent height) {
        this(resource, null, width, height);
    }

    /** @param contentType MIME type, or null to take it from the file extension */
    public ResourceImageReference(String resource, String contentType, Extent width, Extent height) {
        if (resource == null) {
            throw new IllegalArgumentException("Resource name may not be null");
        }
        this.resource = resource;
        this.contentType = contentType != null ? contentType : contentTypeOf(this.resource);
        this.width = width;
        this.height = height;
    }

    private static String contentTypeOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".svg")) {
            return "image/svg+xml";
        } else if (lower.endsWith(".bmp")) {
            return "image/bmp";
        } else if (lower.endsWith(".ico")) {
            return "image/x-icon";
        }
        return "application/octet-stream";
    }

    /** The class path name of the image, as given. */
    public String getResource() {
        return resource;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public Extent getWidth() {
        return width;
    }

    @Override
    public Extent getHeight() {
        return height;
    }

    /** Copies the resource to the stream; a missing resource is an IOException. */
    @Override
    public void render(OutputStream out) throws IOException {
        String name = resource.startsWith("/") ? resource.substring(1) : resource;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(name);
        if (in == null) {
            in = ResourceImageReference.class.getClassLoader().getResourceAsStream(name);
        }
        if (in == null) {
            throw new IOException("Resource not found: " + resource);
        }
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceImageReference && resource.equals(((ResourceImageReference) o).resource);
    }

    @Override
    public int hashCode() {
        return resource.hashCode();
    }

    @Override
    public String toString() {
        return resource;
    }
}
