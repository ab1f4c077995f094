package fr.veldafen.natjetinternal.control;

import static fr.veldafen.natjetinternal.util.PvPropertiesMapFactory.*;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.control.INsFlowContainer;
import fr.veldafen.natjet.control.INsTemplate;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout of a flow container (direction, gaps) and the rows showing forms: such a row is a
 * template, sized on its form.
 */
@NsCopyright
public class PvFlowContainer implements Serializable
{
	/**
	 * Holds the layout values for one flow container, which it keeps as its owner.
	 */
	private static final long serialVersionUID = 1L;

	private final IPvFlowContainer owner;
	private INsFlowContainer.FlowType flowType = INsFlowContainer.FlowType.Horizontal;
	private int horizontalGap = 0;
	private int verticalGap = 0;
	/**
	 * Used only to name templates. It only grows, so a name is never given twice, even after rows
	 * are removed.
	 */
	private int templateCount = 0;

	/**
	 * @param owner the flow container.
	 */
	public PvFlowContainer(IPvFlowContainer owner)
	{
		this.owner = owner;
	}

	/**
	 * Horizontal flow without gaps.
	 */
	public static void setDefaultProperties(IPvFlowContainer ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		// These defaults match the initial values of the fields.
		ctrl.setFlowType(INsFlowContainer.FlowType.Horizontal);
		ctrl.setHorizontalGap(0);
		ctrl.setVerticalGap(0);
	}

	/**
	 * Applies the properties present in the map.
	 */
	public static void setLoadProperties(IPvFlowContainer ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		if (propertyExist(loadProperties, INsFlowContainer.properties.FlowType))
			ctrl.setFlowType(getEnumProperty(loadProperties, INsFlowContainer.properties.FlowType, INsFlowContainer.FlowType.class));
		if (propertyExist(loadProperties, INsFlowContainer.properties.HorizontalGap))
			ctrl.setHorizontalGap(getIntProperty(loadProperties, INsFlowContainer.properties.HorizontalGap));
		if (propertyExist(loadProperties, INsFlowContainer.properties.VerticalGap))
			ctrl.setVerticalGap(getIntProperty(loadProperties, INsFlowContainer.properties.VerticalGap));
	}

	public INsFlowContainer.FlowType getFlowType()
	{
		return flowType;
	}

	/** @param flowType direction of the flow, null for horizontal. */
	public void setFlowType(INsFlowContainer.FlowType flowType)
	{
		this.flowType = flowType == null ? INsFlowContainer.FlowType.Horizontal : flowType;
	}

	public int getHorizontalGap()
	{
		return horizontalGap;
	}

	public void setHorizontalGap(int horizontalGap)
	{
		this.horizontalGap = horizontalGap;
	}

	public int getVerticalGap()
	{
		return verticalGap;
	}

	public void setVerticalGap(int verticalGap)
	{
		this.verticalGap = verticalGap;
	}

	/**
	 * Inserts a row showing a new form of the given class, in a template sized on the form.
	 * @param posRow index of the row, out of bounds for the end.
	 * @param windowClass class of the form.
	 * @param parserData data given to the form.
	 * @return the template showing the form.
	 */
	public INsComponent insert(int posRow, Class<? extends NsForm> windowClass, Object parserData)
	{
		// The template is always created at the end first, and moved only afterwards.
		INsComponent template = insertAtEnd(windowClass, parserData);
		// Only posRow in 0..size()-2 moves the template. Any other value, negative ones included,
		// leaves it at the end.
		if (posRow >= 0 && posRow < owner.getCtrls().size() - 1)
			owner.addCtrl(posRow, template);
		return template;
	}

	/**
	 * Appends a row showing a new form of the given class, in a template sized on the form.
	 * @return the template showing the form.
	 */
	public INsComponent insertAtEnd(Class<? extends NsForm> windowClass, Object parserData)
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		// The name is the owner's name, '#' and the count, so the third template of "list" is
		// "list#3".
		properties.put(INsComponent.properties.Name.name(), owner.getName() + "#" + (++templateCount));
		// AutoSize lets the template take the size of its form.
		properties.put(INsComponent.properties.AutoSize.name(), Boolean.TRUE);
		properties.put(INsTemplate.properties.TemplateDataObject.name(), parserData);
		properties.put(INsTemplate.properties.TemplateForm.name(), windowClass);
		return owner.getParentForm().createComponent(owner, "Template", properties);
	}
}
