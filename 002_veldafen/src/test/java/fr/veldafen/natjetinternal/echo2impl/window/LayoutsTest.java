/*
 * Shows forms in each kind of layout and checks the outline text a session request returns. It
 * then moves a split separator and moves a form from a tabbed pane into a template. Also holds the
 * static helpers the other window tests import: props builds property maps, main installs the main
 * layout, record collects events, and assertOutline and renderId match outline lines by regular
 * expression. Outline lines are indented by spaces and start with a type name followed by a render
 * id such as C.1, then an optional quoted caption.
 */
package fr.veldafen.natjetinternal.echo2impl.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsFormSelector;
import fr.veldafen.natjet.control.INsTemplate;
import fr.veldafen.natjet.event.NsClosedFormEvent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjet.window.NsBorderLayout;
import fr.veldafen.natjet.window.NsContentPane;
import fr.veldafen.natjet.window.NsEmptyLayout;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsMainLayout;
import fr.veldafen.natjet.window.NsMdiLayout;
import fr.veldafen.natjet.window.NsRootLayout;
import fr.veldafen.natjet.window.NsSplitLayout;
import fr.veldafen.natjetinternal.echo2impl.E2Form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Test;

/** Layouts: a form shown in each kind, moved from one to another. Holds the helpers of the window tests. */
public class LayoutsTest
{
	/** A pane showing its data in a label named "text". */
	public static class Text extends NsContentPane
	{
		private static final long serialVersionUID = 1L;

		@Override
		protected void build()
		{
			// String.valueOf turns null user data into the caption "null", which the template test
			// looks for.
			createComponent("Label", props("Name", "text", "Caption", String.valueOf(getUserData())));
		}
	}

	static Map<String, Object> props(Object... keyValues)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// Reads the arguments as key/value pairs. An odd trailing key is dropped by the i + 1
		// bound, a later duplicate key overwrites the earlier one, and a key that is not a String
		// fails the cast.
		for (int i = 0; i + 1 < keyValues.length; i += 2)
			map.put((String) keyValues[i], keyValues[i + 1]);
		return map;
	}

	/** The main layout given to the application. */
	static NsMainLayout main(NsTestSession.TestApp app)
	{
		// The layout is installed first and then read back, so callers get the one the application
		// holds.
		app.setMainWindow(new NsMainLayout());
		return app.getMainWindow();
	}

	/** Records the events of a class that a form receives. */
	static <E extends NsEvent> List<E> record(NsForm form, Class<E> eventClass)
	{
		// The listener fills the list as events fire; tests read it after later requests.
		List<E> events = new ArrayList<E>();
		form.addListener(eventClass, events::add);
		return events;
	}

	/** Records the events of a class that a control receives. */
	static <E extends NsEvent> List<E> record(INsComponent component, Class<E> eventClass)
	{
		List<E> events = new ArrayList<E>();
		component.addListener(eventClass, events::add);
		return events;
	}

	/** Asserts that the outline shows, in this order, lines starting (after indentation) with these regular expressions. */
	static void assertOutline(String outline, String... lines)
	{
		// (?s) lets .* cross newlines. Each expected line is preceded by ".*\n *", and lookingAt
		// anchors at the start, so the lines must appear in the given order, each at a line start
		// after spaces, with any lines in between. For "A", "B" the pattern is (?s).*\n *A.*\n *B.
		StringBuilder regex = new StringBuilder("(?s)");
		for (String line : lines)
			regex.append(".*\\n *").append(line);
		// The outline is the failure message, so a failed match prints it whole.
		assertTrue(outline, Pattern.compile(regex.toString()).matcher(outline).lookingAt());
	}

	/** The render id on the first outline line starting (after indentation) with the regular expression. */
	static String renderId(String outline, String line)
	{
		// The lookahead checks the given expression at a line start without consuming it; \S+ then
		// consumes the type name and group 1 takes the render id. For the line "  NSLabel C.5
		// \"hello\"" and the expression NSLabel, the result is C.5, taken from the first matching
		// line.
		java.util.regex.Matcher matcher = Pattern.compile("\\n *(?=" + line + ")\\S+ (C\\.\\d+)").matcher(outline);
		assertTrue(outline, matcher.find());
		return matcher.group(1);
	}

	@Test
	public void rootAndMainLayoutShowAForm() throws Exception
	{
		NsTestSession session = NsTestSession.start(app -> {
			NsRootLayout.getRootWindow().setCaption("My app");
			main(app).getLayoutContainer().display(null, Text.class, "hello");
		});
		String outline = session.request();
		// The root window comes first in the outline with render id C.1 and its caption.
		assertTrue(outline, outline.startsWith("Window C.1 \"My app\""));
		assertOutline(outline, "NSContentPane", "E2ExtendContentPane", "NSLabel \\S+ \"hello\"");
	}

	@Test
	public void splitBorderEmptyAndMdiLayoutsShowFormsInTheirContainers() throws Exception
	{
		NsSplitLayout[] split = new NsSplitLayout[1];
		NsTestSession session = NsTestSession.start(app -> {
			split[0] = (NsSplitLayout) main(app).getLayoutContainer().display(null, NsSplitLayout.class, null);
			split[0].getFirst().display(null, Text.class, "first");
			NsBorderLayout border = (NsBorderLayout) split[0].getSecond().display(null, NsBorderLayout.class, null);
			border.getLeft().display(null, Text.class, "left");
			// The left area is set to 120 so the test can check later that moving the split
			// separator leaves it unchanged.
			border.setAreaSize(NsBorderLayout.NsBorderArea.Left, 120);
			NsEmptyLayout empty = (NsEmptyLayout) border.getCenter().display(null, NsEmptyLayout.class, null);
			empty.getContent().display(null, Text.class, "center");
			NsMdiLayout mdi = (NsMdiLayout) border.getRight().display(null, NsMdiLayout.class, null);
			mdi.getLayoutContainer().display(null, WindowsTest.Editor.class, "w");
		});
		String outline = session.request();
		assertOutline(outline, "NSSplitLayout", "NSLabel \\S+ \"first\"", "NSBorderLayout", "NSLabel \\S+ \"left\"",
				"E2ExtendWindowPane \\S+ \"Editor w\"", "NSTextField", "NSLabel \\S+ \"center\"");

		// The user moves the separator of the split
		String separator = session.call(() -> ((E2Form) split[0].getFactoryForm()).getNativeForm().getRenderId());
		// The separator position is sent to the render id of the split layout's native form.
		session.request("id", separator, "input", "separatorPosition", "value", "250");
		assertEquals(Integer.valueOf(250), session.call(() -> split[0].getSeparatorPosition()));
		// The border layout is found again as the first child form shown in the split's second
		// container.
		assertEquals(Integer.valueOf(120), session.call(() -> ((NsBorderLayout) split[0].getSecond().getChildForms().get(0))
				.getAreaSize(NsBorderLayout.NsBorderArea.Left)));
	}

	/** A pane with a tabbed pane and a template. */
	public static class Selectors extends NsContentPane
	{
		private static final long serialVersionUID = 1L;

		@Override
		protected void build()
		{
			createComponent("TabbedPane", props("Name", "tabs"));
			createComponent("Template", props("Name", "template"));
		}
	}

	@Test
	public void tabbedAndTemplateLayoutsShowFormsAndAFormMovesFromOneToAnother() throws Exception
	{
		Selectors[] pane = new Selectors[1];
		NsTestSession session = NsTestSession.start(app -> {
			pane[0] = (Selectors) main(app).getLayoutContainer().display(null, Selectors.class, null);
			((INsFormSelector) pane[0].getComponent("tabs")).insertAtEnd("Tab", Text.class, "in tab");
			((INsTemplate) pane[0].getComponent("template")).setTemplateForm(Text.class);
		});
		String outline = session.request();
		// The template has no data yet, so its Text form shows "null".
		assertOutline(outline, "NSTabbedPane", "NSLabel \\S+ \"in tab\"", "NSTemplate", "NSLabel \\S+ \"null\"");

		// The form of the tab moves into the template: the form it replaces closes, the moved one does not
		NsForm[] forms = session.call(() -> {
			INsTemplate template = (INsTemplate) pane[0].getComponent("template");
			NsForm moved = ((INsFormSelector) pane[0].getComponent("tabs")).getTab(0);
			// The form the template shows now, the "null" one, which the move should close.
			NsForm replaced = template.getForm();
			List<NsClosedFormEvent> closed = record(moved, NsClosedFormEvent.class);
			// The template is emptied before the moved form is set; the recorded list shows that
			// the moved form gets no closed event along the way.
			template.setForm(null);
			template.setForm(moved);
			assertTrue(closed.isEmpty());
			return new NsForm[] { moved, replaced };
		});
		outline = session.request();
		assertFalse(outline, outline.contains("\"null\""));
		assertOutline(outline, "NSTemplate", "NSLabel \\S+ \"in tab\"");
		assertTrue(forms[1].isClosed());
		assertSame(forms[0], session.call(() -> ((INsTemplate) pane[0].getComponent("template")).getForm()));
		// After the move, the moved form's container is the template's layout container.
		assertSame(session.call(() -> ((INsTemplate) pane[0].getComponent("template")).getLayoutContainer()), forms[0].getContainer());
	}
}
