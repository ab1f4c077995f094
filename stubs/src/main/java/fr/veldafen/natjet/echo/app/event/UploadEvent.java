// Stand-in for the web component framework (renderer not rebuilt): UploadEvent, the event of a file received from the browser.
package fr.veldafen.natjet.echo.app.event;

import fr.veldafen.natjet.echo.app.model.Upload;
import java.util.EventObject;

/**
 * The event of a file received from the browser.
 */
public class UploadEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final Upload upload;

    /**
     * @param source the component that fires the event
     * @param upload the received file
     */
    public UploadEvent(Object source, Upload upload) {
        super(source);
        this.upload = upload;
    }

    /** Returns the received file. */
    public Upload getUpload() {
        return upload;
    }
}
