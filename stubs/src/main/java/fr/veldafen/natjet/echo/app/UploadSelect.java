// Stand-in for the web component framework (renderer not rebuilt): UploadSelect, the field where the
// user picks a file to upload; the UploadListeners receive the uploaded file.
package fr.veldafen.natjet.echo.app;

import java.util.TooManyListenersException;

import fr.veldafen.natjet.echo.app.able.WidthAble;
import fr.veldafen.natjet.echo.app.event.UploadEvent;
import fr.veldafen.natjet.echo.app.event.UploadListener;
import fr.veldafen.natjet.echo.app.model.Upload;

public class UploadSelect extends Component implements WidthAble {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_ACCEPT = "accept";

    private Upload upload;

    /** MIME types or extensions the chooser offers (e.g. "image/*,.pdf"), or null for any file. */
    public String getAccept() {
        return (String) get(PROPERTY_ACCEPT);
    }

    public void setAccept(String accept) {
        set(PROPERTY_ACCEPT, accept);
    }

    public void addUploadListener(UploadListener l) {
        addListener(UploadListener.class, l);
    }

    /** @throws TooManyListenersException never here; declared as the upload components declare it */
    public void removeUploadListener(UploadListener l) throws TooManyListenersException {
        removeListener(UploadListener.class, l);
    }

    public boolean hasUploadListeners() {
        return hasListeners(UploadListener.class);
    }

    /** The last file uploaded, or null. */
    public Upload getUpload() {
        return upload;
    }

    /** Forgets the uploaded file. */
    public void resetFile() {
        upload = null;
    }

    /** A file arrived from the browser: it is kept and the listeners receive it. */
    public void processUpload(Upload upload) {
        this.upload = upload;
        UploadEvent e = new UploadEvent(this, upload);
        for (UploadListener l : getListeners(UploadListener.class)) {
            l.uploadComplete(e);
        }
    }

    /** Input "upload" (an Upload made by the web container from the request). */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("upload".equals(inputName) && inputValue instanceof Upload) {
            processUpload((Upload) inputValue);
            return true;
        }
        return super.processInput(inputName, inputValue);
    }
}
