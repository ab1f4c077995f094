// Stand-in for the web component framework (renderer not rebuilt): SerialException, the failure to read a
// serialized resource (a style sheet that cannot be found or read).
package fr.veldafen.natjet.echo.app.serial;

/**
 * A serialized resource (a style sheet) could not be read.
 */
public class SerialException extends Exception {

    private static final long serialVersionUID = 1L;

    public SerialException(String message) {
        super(message);
    }

    public SerialException(String message, Throwable cause) {
        super(message, cause);
    }
}
