// Stand-in for the web component framework (renderer not rebuilt): SerialError, an error found in a line of a
// serialized resource (a style sheet line that could not be read, and was skipped).
package fr.veldafen.natjet.echo.app.serial;

import java.io.Serializable;

/**
 * An error in a line of a resource; the line was skipped.
 */
public class SerialError implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String resource;
    private final int line;
    private final String message;

    /**
     * @param resource the resource's name
     * @param line the line number (from 1)
     * @param message what is wrong
     */
    public SerialError(String resource, int line, String message) {
        this.resource = resource;
        this.line = line;
        this.message = message;
    }

    public String getResource() {
        return resource;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return resource + ":" + line + ": " + message;
    }
}
