// Stand-in for the web component framework (renderer not rebuilt): Upload, a file received from the browser
// (its name, content type and bytes).
package fr.veldafen.natjet.echo.app.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A file received from the browser, kept in memory.
 */
public class Upload implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String fileName;
    private final String contentType;
    private final byte[] data;

    /**
     * @param fileName the name the browser gave (may hold the client's folders)
     * @param contentType the MIME type the browser gave (may be null)
     * @param data the file's bytes
     */
    public Upload(String fileName, String contentType, byte[] data) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.data = data == null ? new byte[0] : data.clone();
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

    /** Returns the size of the file in bytes. */
    public long getSize() {
        return data.length;
    }

    /** Returns a new stream over the file's bytes. */
    public InputStream getInputStream() throws IOException {
        return new ByteArrayInputStream(data);
    }

    @Override
    public String toString() {
        return "Upload[" + fileName + ", " + data.length + " bytes]";
    }
}
