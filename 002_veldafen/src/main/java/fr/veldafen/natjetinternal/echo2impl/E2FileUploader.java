/*
 * Wraps an NSFileUploader widget as a component of type NSCFileUploader and turns its native
 * upload-complete callbacks into NsUploadEvent events. The listener is registered lazily:
 * manageEventActivation attaches one inner listener when upload events are switched on and
 * detaches it when they are switched off, and the uploadListener field records whether one is
 * attached. When an upload completes, the listener checks activation again and builds the event
 * from the upload's file name, content type, size and input stream. The remaining methods forward
 * reset, caption and placeholder to the native widget.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.natjet.component.NSFileUploader;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.event.UploadEvent;
import fr.veldafen.natjet.echo.app.event.UploadListener;
import fr.veldafen.natjet.echo.app.model.Upload;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsUploadEvent;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvFileUploader;
import fr.veldafen.natjetinternal.control.PvFileUploader;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.TooManyListenersException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Peinture Echo
 */
public class E2FileUploader extends E2Component implements IPvFileUploader {
	
    private static final long serialVersionUID = 1L;

    private static final Log logger = LogFactory.getLog(E2FileUploader.class);

    /**
     * Null while no listener is attached to the native widget, so repeated activation requests
     * never add a second listener.
     */
    private E2UploadListener uploadListener = null;

	/** 
     * Constructeur
     * @param parentComp     conteneur parent
     * @param parent         composant parent
     */
    public E2FileUploader(IPvHierarchicalComponent parentComp, E2Pane parent) {
        super(INsComponentType.Type.NSCFileUploader, parentComp, parent, new NSFileUploader());
    }

    /**
     * Runs the two-argument constructor first, so the native widget exists before any property is
     * applied.
     */
    public E2FileUploader(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
    	this(parentComp, parent);
    	setLoadProperties(properties);
    }
    
	@Override
	public final void setLoadProperties(Map<String, Object> loadProperties){
    	// Defaults are reset before the map is applied, so a key missing from the map gets its
    	// default value instead of an earlier one.
    	PvFileUploader.setDefaultProperties(this);
    	PvFileUploader.setLoadProperties(this, loadProperties);
	}
    
	@Override
	public final NSFileUploader getNativeComponent() {
		return (NSFileUploader)super.getNativeComponent();
	}

    @SuppressWarnings("unchecked")
	@Override
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate){
		super.manageEventActivation(event, activate);

		// The else binds to the innermost if, so removal is attempted only when the request is not
		// an activation while no listener is attached.
		if (NsUploadEvent.class.isAssignableFrom(event))
			if (getNativeComponent() != null)
				if (activate && (uploadListener == null)) {
					// Activation événements
                    uploadListener = new E2UploadListener();
                        
                    getNativeComponent().addUploadListener(uploadListener);
                    
                }
				else
					if (!activate && (uploadListener != null)) {
						// Arrêt événements
						try {
							getNativeComponent().removeUploadListener(uploadListener);
						} catch (TooManyListenersException e) {
							// A TooManyListenersException raised during removal is reported
							// through ENsRuntimeException.throwENs as an internal error.
							ENsRuntimeException.throwENs(new ENsInternalError("E2FileUploader.setUploadEvent TooManyListenersException", e));
						}
						uploadListener = null;
					}
	}
	
    /**
     * Gère la fin du téléchargement d'un fichier
     */
	private class E2UploadListener implements UploadListener, Serializable {

		@Override
		public void uploadComplete(UploadEvent e) {
            logger.debug("E2UploadListener.uploadComplete");
            
            // Activation is checked again at callback time, so no event is generated while upload
            // events are inactive.
            if (isActivatedEvent(NsUploadEvent.class)) {
                Upload up = e.getUpload();
                
                // Wrapping the name in a File and calling getName keeps only its last path
                // element, e.g. "dir/sub/report.pdf" gives "report.pdf".
                File file = new File(up.getFileName());
                try {
                    NsUploadEvent event = new NsUploadEvent(E2FileUploader.this, file.getName(), up.getContentType(),
							up.getSize(), up.getInputStream());
                    event.internalSetFromGui();
					generateEvent(event);
				} catch (IOException ioe) {
					// If the input stream cannot be obtained, the failure is logged and no event
					// is generated for this upload.
					logger.error("An exception was encountered while handling the upload event", ioe);
				}
            }
		}

	}
	
	public final void resetFile() {
		getNativeComponent().resetFile();
	}
	
	public final void setCaption(String value) {
        getNativeComponent().setText(value);
    }

    public final void setPlaceHolder(String placeHolder) {
        getNativeComponent().setPlaceHolder(placeHolder);
    }
	
	public String getCaption(){
		return getNativeComponent().getText();
	}

    public String getPlaceHolder() {
        return getNativeComponent().getPlaceHolder();
    }
}
