// Stand-in for the web component framework (renderer not rebuilt): UploadListener, the listener of the files uploaded by the browser.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the files uploaded by the browser.
 */
public interface UploadListener extends EventListener, Serializable {

    /** Called when a file was received. */
    void uploadComplete(UploadEvent e);
}
