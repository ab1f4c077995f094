package fr.veldafen.natjet.util;

import fr.veldafen.copyright.NsCopyright;

import java.io.Serializable;

/**
 * What an application asks for when it opens the browser's file chooser to upload a file
 * (NsAppInstance upload): the file types offered. The same details come back in the upload event.
 */
@NsCopyright
public class NsUploadFileDetails implements Serializable {

	/**
	 * Serializable so the details can come back in the upload event.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * File types offered by the chooser, as the HTML "accept" attribute: extensions and/or MIME
	 * types separated by commas, e.g. ".pdf,.txt" or "image/*"; null for any file.
	 */
	private String filters;

	/**
	 * Details offering any file.
	 */
	public NsUploadFileDetails() {
	}

	/**
	 * @param filters file types offered, e.g. ".pdf,.txt" or "image/*"; null for any file
	 */
	public NsUploadFileDetails(String filters) {
		// Stored unchecked, in the syntax of the HTML accept attribute; null offers any file.
		this.filters = filters;
	}

	/**
	 * @return file types offered, e.g. ".pdf,.txt"; null for any file
	 */
	public String getFilters() {
		return filters;
	}
}
