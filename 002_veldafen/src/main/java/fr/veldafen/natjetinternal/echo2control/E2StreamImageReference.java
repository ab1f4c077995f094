/*
 * Holds one image as an in-memory byte array so the Echo framework can stream it to the client,
 * and caches such references per application instance. setStream accepts an InputStream, a byte
 * array or a JDBC Blob and copies its bytes. It decodes them once with ImageIO to record the pixel
 * size and a MIME type, and assigns a fresh render id. render later writes the stored bytes
 * unchanged, and getWidth and getHeight report the decoded size unless the matching enlarge flag
 * is set. The static loadImage and saveImage methods share one map kept in application data under
 * a fixed key.
 */
package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.echo.app.ApplicationInstance;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.StreamImageReference;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjet.exception.ENsRuntimeException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@NsCopyright
public class E2StreamImageReference extends StreamImageReference {
	private static final Log logger = LogFactory.getLog(E2StreamImageReference.class);
	
	private static final long serialVersionUID = 1086571119483693483L;
	/**
	 * Render id, regenerated by every setStream call and the only input to equals and hashCode.
	 */
	private String _id;
	private byte[] _bytes = null;
	/**
	 * -1 means no decodable image; getWidthPX and getHeightPX turn it into 0.
	 */
	private int imageWidth = -1;
	private int imageHeight = -1;
	private String imageType = null;
	/**
	 * When set, getWidth (enlargeX) or getHeight (enlargeY) returns null instead of a fixed
	 * extent.
	 */
	private boolean enlargeX = false;
	private boolean enlargeY = false;
	private static final String TransformedImagesId = "NsImageUtil.TransformedImages";

	/**
	 * Falls back to image/jpeg both when nothing was decoded and when the decoded pixel type had
	 * no mapping in setStream.
	 */
	public String getContentType() {
		if (imageType != null) {
			return imageType;
		} 
		return "image/jpeg";
	}
	
	/**
	 * Writes the whole byte array, then flushes and closes the caller's stream; with no stored
	 * bytes it only logs and returns, leaving the stream open and unwritten.
	 */
	public void render(OutputStream out) throws IOException {  
		logger.debug("Begin render !");
		// Uses the same monitor as setStream, so a render sees either the old or the new byte
		// array, never a switch halfway through.
		synchronized (this) {
			if (_bytes == null) {
				logger.error("No image stored !");
				return;
			}
			if (_bytes != null) {
				out.write(_bytes, 0, _bytes.length);
			}
			out.flush();
			out.close();
		}
		logger.debug("End render !");
	}

	public String getRenderId() {
		return _id;

	}
	
	public E2StreamImageReference(){
		this(false, false);
	}
	
	public E2StreamImageReference(boolean enlargeX, boolean enlargeY){
		super();
		this.enlargeX=enlargeX;
		this.enlargeY=enlargeY;
	}
	
	
	public void setStream(Object inputObject)  throws SQLException, IOException{
		// Reset first, so a rejected input leaves no size or type from the previous image behind.
		imageWidth = -1;
		imageHeight = -1;
		imageType = null;
		if (inputObject==null){
			logger.error("The input stream is null");
			ENsRuntimeException.throwENs(new ENsDataControlException("Image input stream is null"));
			return;
		}
		logger.debug("Setting stream from "+inputObject.getClass().getName());
		synchronized (this) {
			// A new id on each call changes equals and hashCode, so the object should not be given
			// a new stream while it is a key in a hashed collection.
			_id = ApplicationInstance.generateSystemId();
			InputStream _stream=null;
			if (inputObject instanceof InputStream){
				_stream=(InputStream)inputObject;
				// The stream is read to its end once into _bytes, then re-wrapped so ImageIO
				// decodes the stored copy.
				_bytes = IOUtils.toByteArray(_stream);
				_stream = new ByteArrayInputStream(_bytes);
			} else if (inputObject instanceof byte[]){
				_bytes = (byte[])inputObject;
				_stream = new ByteArrayInputStream(_bytes);				
			} else if (inputObject instanceof Blob){
				Blob _blob = (Blob)inputObject;
				// Blob positions start at 1, so this reads the whole Blob; decoding then uses the
				// Blob's own binary stream.
				_bytes = _blob.getBytes(1, (int) _blob.length());
				_stream = _blob.getBinaryStream();
			} else {
				logger.error("Error of cast : use only InputStream, byte[] or Blob");
				ENsRuntimeException.throwENs(new ENsDataControlException("Error of cast : use only InputStream, byte[] or Blob "+inputObject.getClass().getSimpleName()));
				return;				
			}
			BufferedImage _image = null;
			if (_stream!=null){
				// ImageIO.read returns null when no registered reader recognises the data, which
				// leads to the -1 size and null type branch below.
				_image = ImageIO.read(_stream);
				_stream.close();
			}
			if (_image != null) {
				// Only three pixel layouts map to a MIME type: a TYPE_3BYTE_BGR image gives
				// image/jpeg, while any other type, such as TYPE_INT_ARGB, leaves imageType null.
				switch (_image.getType()) {
				case BufferedImage.TYPE_3BYTE_BGR:
					imageType = "image/jpeg";
					break;
				case BufferedImage.TYPE_BYTE_BINARY:
					imageType = "image/png";
					break;
				case BufferedImage.TYPE_BYTE_INDEXED:
					imageType = "image/gif";
					break;
				default:
					break;
				}
				imageHeight = _image.getHeight();
				imageWidth = _image.getWidth();
			} else {
				imageType = null;
				imageHeight = -1;
				imageWidth = -1;
			}
		}
		if (logger.isDebugEnabled()){
			logger.debug("Image resolution : ["+getWidthPX()+"*"+getHeightPX()+"]");			
		}
	}

	private Integer getHeightPX() {
		if (imageHeight != -1) {
			return imageHeight;
		} else {
			logger.debug("No Buffered image assigned");
			return 0;
		}
	}

	private Integer getWidthPX() {
		if (imageWidth != -1) {
			return imageWidth;
		} else {
			logger.debug("No Buffered image assigned");
			return 0;
		}
	}

	@Override
	public Extent getHeight() {
		// Example: a decoded 120x80 image gives Extent(80), a failed decode gives Extent(0), and
		// with enlargeY the result is null.
		return enlargeY?null:new Extent(getHeightPX());
	}

	@Override
	public Extent getWidth() {
		return enlargeX?null:new Extent(getWidthPX());
	}
	
	@Override
	public boolean equals(Object obj) {
    	if (obj == null) {
    		return false;
    	}
    	if (obj.getClass() != getClass()) {
    		return false;
    	}
		// Two references are equal only when their render ids match, whatever bytes they hold.
		return java.util.Objects.equals(((E2StreamImageReference)obj).getRenderId(), _id);
	}
	
	@Override		
	public int hashCode(){
        int hash = 7;
        hash = 31 * hash + (null == _id ? 0 : _id.hashCode());
		return hash;
	}
	
	public static E2StreamImageReference loadImage(String image){
		return loadImage(image, null);
	}

	/**
	 * The cache key is a plain concatenation: image "logo" with options "w=32" gives "logow=32",
	 * and null options give just "logo".
	 */
	private static String getSirIdentifier(String image, String options){
		return image+ (options == null ? "" : options);
	}
	
	/**
	 * Returns null both when nothing has been cached yet in this application instance and when the
	 * key is absent.
	 */
	public static E2StreamImageReference loadImage(String image, String options){
		@SuppressWarnings("unchecked")
		Map<String,E2StreamImageReference> transformedImages = (HashMap<String, E2StreamImageReference>) NsAppInstance.getData(TransformedImagesId);	
		if(transformedImages == null){
			return null;
		} else {
			return transformedImages.get(getSirIdentifier(image,options));
		}
	}
	
	public static E2StreamImageReference saveImage(String image, E2StreamImageReference sir){
		return saveImage(image, null, sir);
	}
	/**
	 * Creates and registers the map on the first save; a later save with the same image and
	 * options replaces the earlier entry. Returns sir unchanged.
	 */
	public static E2StreamImageReference saveImage(String image, String options, E2StreamImageReference sir){
		@SuppressWarnings("unchecked")
		Map<String,E2StreamImageReference> transformedImages = (HashMap<String, E2StreamImageReference>) NsAppInstance.getData(TransformedImagesId);
		if (transformedImages == null){
			transformedImages = new HashMap<String,E2StreamImageReference>();
			NsAppInstance.setData(TransformedImagesId, transformedImages);
		}	
		transformedImages.put(getSirIdentifier(image,options), sir);
		return sir;
	}
	
	
}
