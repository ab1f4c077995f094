package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Embedded object (HTML object element): the URI of its data, its class id and MIME type, the
 * parameters passed to it and the attributes of the element.
 */
@NsCopyright
public class NSMediaObject extends Component implements SizeAble, PositionAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_DATA = "data";
	public static final String PROPERTY_WAIT_RESOURCE = "waitResource";
	public static final String PROPERTY_CLASS_ID = "classId";
	public static final String PROPERTY_TYPE = "type";
	public static final String PROPERTY_PARAMS = "params";

	/**
	 * Held in a field rather than the property store; insertion order is kept, and the map itself
	 * is never replaced.
	 */
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public String getData()
	{
		return (String) get(PROPERTY_DATA);
	}

	/**
	 * @param data
	 *            URI of the object's data.
	 * @param waitResource
	 *            true: the browser shows the object once the resource is loaded.
	 */
	public void setData(String data, boolean waitResource)
	{
		set(PROPERTY_WAIT_RESOURCE, waitResource);
		set(PROPERTY_DATA, data);
	}

	public String getClassId()
	{
		return (String) get(PROPERTY_CLASS_ID);
	}

	public void setClassId(String classId)
	{
		set(PROPERTY_CLASS_ID, classId);
	}

	/** MIME type of the data. */
	public String getType()
	{
		return (String) get(PROPERTY_TYPE);
	}

	public void setType(String type)
	{
		set(PROPERTY_TYPE, type);
	}

	/** Parameters passed to the object (name to value); null when none were given. */
	@SuppressWarnings("unchecked")
	public Map<String, String> getParams()
	{
		// The map returned is the copy stored by setParams, not the caller's map.
		return (Map<String, String>) get(PROPERTY_PARAMS);
	}

	/**
	 * Copied so that later changes to the caller's map do not reach this object; null stores null.
	 */
	public void setParams(Map<String, String> params)
	{
		set(PROPERTY_PARAMS, params == null ? null : new LinkedHashMap<String, String>(params));
	}

	/** Attributes of the object element; callers add to and remove from the returned map. */
	public Map<String, String> getAttributes()
	{
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes)
	{
		// Cleared before copying, so a null argument leaves no attribute at all.
		this.attributes.clear();
		if (attributes != null)
			this.attributes.putAll(attributes);
	}
}
