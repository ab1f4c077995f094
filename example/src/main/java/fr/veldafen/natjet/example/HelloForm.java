/*
 * Builds the form when the framework calls build: each control is created from its type name and a
 * two-entry property map, and the button's listener ties the other two together.
 */
package fr.veldafen.natjet.example;

import fr.veldafen.natjet.control.INsLabel;
import fr.veldafen.natjet.control.INsPushButton;
import fr.veldafen.natjet.control.INsTextField;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.window.NsContentPane;

import java.util.HashMap;
import java.util.Map;

/**
 * A label, a text field and a push button whose action copies the field's text into the label.
 */
public class HelloForm extends NsContentPane
{
	private static final long serialVersionUID = 1L;

	@Override
	protected void build()
	{
		final INsLabel label = (INsLabel) createComponent("Label", properties("greeting", "Caption", "Hello"));
		final INsTextField field = (INsTextField) createComponent("TextField", properties("name", "Text", ""));
		INsPushButton button = (INsPushButton) createComponent("PushButton", properties("copy", "Caption", "Copy"));
		// The lambda reads the field only when the event fires, so the label gets whatever text is
		// in the field at the time of the click, not the empty text it had at build time.
		button.addListener(NsExecutedEvent.class, event -> label.setCaption(field.getText()));
	}

	/**
	 * Every map holds "Name" plus one other key; ("copy", "Caption", "Copy") gives {Name=copy,
	 * Caption=Copy}.
	 */
	private static Map<String, Object> properties(String name, String key, Object value)
	{
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("Name", name);
		properties.put(key, value);
		return properties;
	}
}
