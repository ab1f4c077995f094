package fr.veldafen.natjet.event;

import java.io.InputStream;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.util.NsUploadFileDetails;

/**
 * Event fired when a file has been uploaded (by a file uploader control, or by an upload asked by
 * the application). When the user chose no file, the name and the stream are null and the size 0.
 */
@NsCopyright
public class NsUploadEvent extends NsEvent {

	private final String fileName;
	private final String contentType;
	/**
	 * A long, since a file may exceed the 2^31 - 1 bytes an int can count; 0 when no file was
	 * chosen.
	 */
	private final long size;
	private final InputStream inputStream;
	private final NsUploadFileDetails details;

	/**
	 * @param source File uploader that fires the event, null for an upload asked by the application
	 * @param fileName Name of the file (without directory)
	 * @param contentType Content type given by the browser
	 * @param size Size of the file in bytes
	 * @param inputStream Content of the file
	 */
	public NsUploadEvent(INsComponent source, String fileName, String contentType, long size, InputStream inputStream) {
		// Without details: the form for a file uploader control, where getDetails returns null.
		this(source, fileName, contentType, size, inputStream, null);
	}

	/**
	 * @param source File uploader that fires the event, null for an upload asked by the application
	 * @param fileName Name of the file (without directory)
	 * @param contentType Content type given by the browser
	 * @param size Size of the file in bytes
	 * @param inputStream Content of the file
	 * @param details Details of the upload asked by the application
	 */
	public NsUploadEvent(INsComponent source, String fileName, String contentType, long size, InputStream inputStream,
			NsUploadFileDetails details) {
		super(source);
		this.fileName = fileName;
		this.contentType = contentType;
		this.size = size;
		// This class neither reads nor closes the stream; null when the user chose no file.
		this.inputStream = inputStream;
		this.details = details;
	}

	/**
	 * Name without directory; null when the user chose no file.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * As given by the browser, so it may not match the file's content.
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * 0 when the user chose no file.
	 */
	public long getSize() {
		return size;
	}

	/**
	 * @return The content of the file, null when no file was chosen
	 */
	public InputStream getInputStream() {
		return inputStream;
	}

	/**
	 * @return The details of the upload asked by the application, null for a file uploader
	 */
	public NsUploadFileDetails getDetails() {
		return details;
	}
}
