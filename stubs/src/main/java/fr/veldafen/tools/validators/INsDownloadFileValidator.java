// Stand-in for the maker's tools library: the check made before a file is downloaded.
package fr.veldafen.tools.validators;

import java.io.File;

/**
 * Decides whether a file may be downloaded.
 */
public interface INsDownloadFileValidator {

	/**
	 * @param file File asked for
	 * @param del true when the file is to be deleted once sent
	 * @return true when the download may be done
	 */
	boolean validateFile(File file, boolean del);
}
