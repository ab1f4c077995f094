package fr.veldafen.natjetinternal.util;

import fr.veldafen.copyright.NsCopyright;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p><b>This is an internal class that you shouldn't use in your application.</b></p>
 * Locates the application's resources (images, style sheets, classes) by name: on the class path
 * of the application, as a URL or a file path, or in the web content of the deployed application
 * (the folder holding WEB-INF).
 */
@NsCopyright
public class PvResource {

	private static final Log logger = LogFactory.getLog(PvResource.class);

	/**
	 * Suffix of a class path root that marks an unpacked web application. It is compared after
	 * backslashes are turned into slashes.
	 */
	private static final String WEB_INF_CLASSES = "/WEB-INF/classes/";

	/**
	 * @return the class loader of the application's classes and resources: the context class loader
	 * of the current thread, or the one of the framework when there is none
	 */
	public static ClassLoader getResourceClassLoader() {
		// The context class loader comes first so that the application's resources are found even
		// when the framework is loaded by another loader. It is null on threads where none was
		// set.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : PvResource.class.getClassLoader();
	}

	/**
	 * Locates a resource by name, in this order: a URL ("http:", "file:"...), an existing file
	 * path, a resource of the class path (with or without leading '/'), a file of the web content.
	 * @param path the resource name, e.g. "fr/veldafen/resources/pics/dialog/error.png"
	 * @return its URL, or null if it is found nowhere
	 */
	public static URL getResource(String path) {
		// Null, empty and blank names find nothing, rather than the root of the class path.
		if (path == null || path.trim().isEmpty()) {
			return null;
		}
		// A URL with a scheme of at least two letters (so that "C:/..." stays a file path)
		if (path.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:.*")) {
			// Text that matches the scheme pattern but is not a valid URL, such as an unknown
			// scheme, falls through to the file and class path lookups.
			try {
				return new URL(path);
			} catch (MalformedURLException e) {
				// not a URL: try the other forms
			}
		}
		File file = new File(path);
		// Only absolute paths are tried as files, so a relative name never depends on the working
		// directory.
		if (file.isAbsolute() && file.exists()) {
			return toURL(file);
		}
		// Class loader names take no leading '/', so "/images/a.png" and "images/a.png" find the
		// same resource.
		String name = path.startsWith("/") ? path.substring(1) : path;
		URL url = getResourceClassLoader().getResource(name);
		if (url != null) {
			return url;
		}
		// Last lookup: the name relative to the parent of WEB-INF, e.g. "images/logo.png" next to
		// WEB-INF.
		File root = getWebContentRoot();
		if (root != null) {
			File webFile = new File(root, name);
			if (webFile.exists()) {
				return toURL(webFile);
			}
		}
		return null;
	}

	/**
	 * @param url a resource URL, as given by {@link #getResource(String)}
	 * @return true if it is a file of the web content of the deployed application (outside WEB-INF),
	 * served by the web server rather than read from the class path
	 */
	public static boolean isWebContentResource(URL url) {
		// Only file URLs can lie in the web content, so jar and http resources always give false.
		if (url == null || !"file".equals(url.getProtocol())) {
			return false;
		}
		File root = getWebContentRoot();
		if (root == null) {
			return false;
		}
		try {
			// The trailing separator keeps a sibling such as ".../app2" from matching the root
			// ".../app". Canonical paths resolve ".." before the comparison.
			String rootPath = root.getCanonicalPath() + File.separator;
			String filePath = new File(url.toURI()).getCanonicalPath();
			return filePath.startsWith(rootPath)
					&& !filePath.startsWith(rootPath + "WEB-INF" + File.separator);
		} catch (Exception e) {
			// A URL that does not map to a file, or an I/O error while resolving it, counts as
			// outside the web content.
			return false;
		}
	}

	/**
	 * @param image an image name, e.g. "images/logo.png"
	 * @return true if the image is found by {@link #getResource(String)}
	 */
	public static boolean isImageExist(String image) {
		return getResource(image) != null;
	}

	/**
	 * @return the web content folder of the deployed application (the parent of WEB-INF, found from
	 * the WEB-INF/classes folder on the class path), or null outside an unpacked web application
	 */
	private static File getWebContentRoot() {
		try {
			// The empty name gives a root of the class path, which is .../WEB-INF/classes/ in an
			// unpacked web application.
			URL classes = getResourceClassLoader().getResource("");
			if (classes == null || !"file".equals(classes.getProtocol())) {
				return null;
			}
			String path = classes.getPath().replace('\\', '/');
			if (!path.endsWith("/")) {
				path = path + "/";
			}
			if (!path.endsWith(WEB_INF_CLASSES)) {
				return null;
			}
			// .../WEB-INF/classes -> ...
			return new File(classes.toURI()).getParentFile().getParentFile();
		} catch (URISyntaxException | RuntimeException e) {
			logger.debug("No web content folder: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Null when the file URI cannot form a URL, so the resource is then reported as not found.
	 */
	private static URL toURL(File file) {
		try {
			return file.toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
