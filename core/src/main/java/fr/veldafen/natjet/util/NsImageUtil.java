package fr.veldafen.natjet.util;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.util.PvResource;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Image helpers: loading an image file and turning an image (BMP, GIF, PNG, JPEG) into a PNG where
 * one colour becomes transparent.
 */
@NsCopyright
public class NsImageUtil {

	private static final Log logger = LogFactory.getLog(NsImageUtil.class);

	/**
	 * Loads an image from a file path, or failing that from a resource of the class path.
	 * @param path file path (e.g. "C:/images/logo.bmp") or resource path
	 * @return the image, or null if it cannot be found or read
	 */
	public static BufferedImage loadFileImage(String path) {
		if (path == null || path.trim().isEmpty()) {
			return null;
		}
		try {
			File file = new File(path);
			// The file system is tried first, so a file on disk hides a class path resource with
			// the same path.
			if (file.isFile()) {
				// ImageIO.read returns null for a format it cannot decode, so that case also ends
				// in null.
				return ImageIO.read(file);
			}
			URL url = PvResource.getResource(path);
			if (url != null) {
				return ImageIO.read(url);
			}
		} catch (IOException e) {
			logger.warn("Unable to read image " + path + ": " + e.getMessage());
		}
		return null;
	}

	/**
	 * Converts an image into a PNG where the colour of one pixel becomes transparent.
	 * @param path file or resource path of the image
	 * @param x column of the pixel giving the colour; negative counts from the right (-1 is the last column)
	 * @param y row of the pixel giving the colour; negative counts from the bottom (-1 is the last row)
	 * @return the PNG bytes, or null if the image cannot be read
	 */
	public static InputStream FromBmpToPngWithTransparency(String path, int x, int y) {
		BufferedImage image = loadFileImage(path);
		if (image == null) {
			return null;
		}
		// Negative coordinates count from the end, and both ends are clamped. On an image 100
		// wide, x = -1 gives 99, x = -150 gives 0 and x = 150 gives 99.
		int px = x < 0 ? Math.max(0, image.getWidth() + x) : Math.min(x, image.getWidth() - 1);
		int py = y < 0 ? Math.max(0, image.getHeight() + y) : Math.min(y, image.getHeight() - 1);
		// The alpha is dropped so pixels are matched on their RGB value only.
		return toPngWithTransparency(image, image.getRGB(px, py) & 0xFFFFFF, path);
	}

	/**
	 * Converts an image into a PNG where one colour becomes transparent.
	 * @param path file or resource path of the image
	 * @param color the colour made transparent (its alpha is ignored)
	 * @return the PNG bytes, or null if the image cannot be read
	 */
	public static InputStream FromBmpToPngWithTransparency(String path, Color color) {
		BufferedImage image = loadFileImage(path);
		if (image == null || color == null) {
			return null;
		}
		return toPngWithTransparency(image, color.getRGB() & 0xFFFFFF, path);
	}

	/**
	 * Copies the image into an ARGB image where pixels of the given RGB become fully transparent,
	 * and writes it as PNG.
	 */
	private static InputStream toPngWithTransparency(BufferedImage image, int rgb, String path) {
		int width = image.getWidth();
		int height = image.getHeight();
		// An ARGB copy is made because the source (a BMP or JPEG, for instance) may have no alpha
		// channel to clear.
		BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int argb = image.getRGB(i, j);
				// Matching ignores alpha. Matching pixels become 0 (transparent black); the others
				// keep their own alpha.
				result.setRGB(i, j, (argb & 0xFFFFFF) == rgb ? 0 : argb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(result, "png", out);
		} catch (IOException e) {
			logger.warn("Unable to convert image " + path + " to PNG: " + e.getMessage());
			return null;
		}
		return new ByteArrayInputStream(out.toByteArray());
	}
}
