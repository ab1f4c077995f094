// Stand-in for the web component framework (renderer not rebuilt): Uploader, the file chooser of an
// application instance: run() asks the browser to choose a file, and the file it sends is handed to the
// listeners.
package fr.veldafen.natjet.echo.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;

import fr.veldafen.natjet.echo.app.event.UploadEvent;
import fr.veldafen.natjet.echo.app.event.UploadListener;

/**
 * The file chooser of an application instance. {@link #run()} marks it as waiting for a file; the web
 * container hands the file the browser sends to {@link #uploadComplete(Upload)}, which notifies the listeners.
 */
public class Uploader implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<UploadListener> listeners = new ArrayList<UploadListener>();
    private String accept;
    private boolean running;

    /** Sets the file types the chooser offers (e.g. ".pdf,image/*"); null for all. */
    public void setAccept(String accept) {
        this.accept = accept;
    }

    public String getAccept() {
        return accept;
    }

    public void addUploadListener(UploadListener l) {
        listeners.add(l);
    }

    /**
     * Removes a listener.
     * @throws TooManyListenersException declared by the framework's API; this stand-in does not throw it
     */
    public void removeUploadListener(UploadListener l) throws TooManyListenersException {
        listeners.remove(l);
    }

    public boolean hasUploadListeners() {
        return !listeners.isEmpty();
    }

    /** Asks the browser to open its file chooser: the uploader waits for a file. */
    public void run() {
        running = true;
    }

    /** A file arrived from the browser: the uploader stops waiting and notifies its listeners. */
    public void uploadComplete(Upload upload) {
        running = false;
        UploadEvent e = new UploadEvent(this, upload);
        for (UploadListener l : new ArrayList<UploadListener>(listeners)) {
            l.uploadComplete(e);
        }
    }
}
