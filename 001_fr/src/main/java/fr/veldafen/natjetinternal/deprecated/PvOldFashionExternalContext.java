/*
 * Handles external redirect requests by letting the mock parent record them, then logging the URI
 * and handing it to the application instance to open.
 */
package fr.veldafen.natjetinternal.deprecated;

import fr.veldafen.natjet.application.NsAppInstance;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.webflow.test.MockExternalContext;

/**
 * @deprecated
 * Do not use me
 *
 */
public class PvOldFashionExternalContext extends MockExternalContext implements Serializable {
	
    private static final Log logger = LogFactory.getLog(PvOldFashionExternalContext.class);

	public void requestExternalRedirect(String uri) throws IllegalStateException {
		// The parent records the redirect before the URI is opened, so the context still reports
		// it even if opening throws.
		super.requestExternalRedirect(uri);
		logger.info("NsAppInstance open URI: " + uri);
		NsAppInstance.openUri(uri, false, true);
	}

}
