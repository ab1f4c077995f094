package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjet.window.NsContentPane;
import fr.veldafen.natjet.window.NsMainLayout;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Form of the running program that makes, in its build step, one control of a type from a property map:
 * {@link #make(String, Object...)} starts a session showing it, the other helpers act in that session.
 */
public class ControlForm extends NsContentPane
{
	private static final long serialVersionUID = 1L;
	/**
	 * These are static because the session builds the form itself. make sets them before the
	 * session starts, and build reads them.
	 */
	static String type;
	static Map<String, Object> properties;
	static INsComponent made;
	static ControlForm form;
	static NsTestSession session;
	/** A picture of the class path. */
	static final String BLANK = "fr/veldafen/natjet/echo/webcontainer/resource/image/blank.png";

	@Override
	protected void build()
	{
		// Kept so that add can make more controls in this form from inside the session.
		form = this;
		made = createComponent(type, properties);
	}

	/** Starts a session whose form makes a control of the type with properties given as key, value... */
	@SuppressWarnings("unchecked")
	static <T extends INsComponent> T make(String type, Object... keyValues) throws Exception
	{
		ControlForm.type = type;
		properties = props(keyValues);
		session = NsTestSession.start(app -> {
			app.setMainWindow(new NsMainLayout());
			app.getMainWindow().getLayoutContainer().display(null, ControlForm.class, null);
		});
		// A start that fails shows as a response other than 200, and its body becomes the failure
		// message.
		if (session.getLastResponse().getStatus() != 200)
			throw new AssertionError(session.getLastResponse().getContentAsString());
		return (T) made;
	}

	static Map<String, Object> props(Object... keyValues)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// Reads the arguments as key, value pairs. A last key with no value is dropped, so ("a",
		// 1, "b") gives {a=1}.
		for (int i = 0; i + 1 < keyValues.length; i += 2)
			map.put((String) keyValues[i], keyValues[i + 1]);
		return map;
	}

	/** Makes another control in the form (parent null) or in a hierarchical control of it, as a listener would. */
	@SuppressWarnings("unchecked")
	static <T extends INsComponent> T add(INsHierarchicalComponent parent, String type, Object... keyValues) throws Exception
	{
		return (T) session.call(() -> form.createComponent(parent, type, props(keyValues)));
	}

	/** The events of a class that the control fires to a listener added as the application adds it. */
	static <E extends NsEvent> List<E> listen(INsComponent control, Class<E> eventClass) throws Exception
	{
		List<E> events = new ArrayList<E>();
		// Added inside the session, as the application would add it. The list fills as later
		// requests fire events.
		session.run(() -> control.addListener(eventClass, events::add));
		return events;
	}

	static <T> T call(Callable<T> code) throws Exception
	{
		return session.call(code);
	}

	static Component nativeOf(INsComponent control)
	{
		return (Component) ((PvWidget) control.getBaseComponent()).getNativeComponent();
	}

	/** The outline line of a native component (its type, render id, text or value). */
	static String line(Component component) throws Exception
	{
		String outline = session.request();
		for (String line : outline.split("\n"))
			if (line.contains(" " + component.getRenderId() + " ") || line.endsWith(" " + component.getRenderId()))
				return line.trim();
		throw new AssertionError(component.getRenderId() + " not in " + outline);
	}
}
