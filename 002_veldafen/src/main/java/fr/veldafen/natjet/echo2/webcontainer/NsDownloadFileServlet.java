package fr.veldafen.natjet.echo2.webcontainer;

import fr.veldafen.natjet.echo.webcontainer.AbstractDownloadServlet;
import fr.veldafen.tools.validators.INsDownloadFileValidator;

import java.io.File;

/**
 * Servlet used to download a file from a temporary directory.
 */
public class NsDownloadFileServlet extends AbstractDownloadServlet
{

	/**
	 * Static, so one validator is shared by every instance of this servlet in the class loader.
	 */
	private static INsDownloadFileValidator validator = null;

	/**
	 * Delegates the validation to the active validator. Without validator the download
	 * is refused.
	 *
	 * @param file
	 * @param del
	 * @return true if download should be done unless false
	 */
	protected boolean validateFile(File file, boolean del)
	{
		// With no validator set, every download is refused rather than allowed.
		if (validator != null)
			return validator.validateFile(file, del);

		return false;
	}

	/**
	 * Set the validator used to validate the file during download.
	 *
	 * @param validator INsDownloadFileValidator to be set
	 */
	public static void setValidator(INsDownloadFileValidator validator)
	{
		NsDownloadFileServlet.validator = validator;
	}

	/**
	 * Returns the active validator.
	 *
	 * @return the INsDownloadFileValidator
	 */
	public static INsDownloadFileValidator getValidator()
	{
		return validator;
	}

}
