/*
 * Opens Editor windows in an MDI layout and plays user actions on them: position, size, close,
 * raise and typing. It checks the window's coordinates, its close handling, modal input capture
 * and activation events. Editor takes its caption from its user data and starts at X 10, Y 20; mdi
 * and open build the layout and the windows. The LayoutsTest helpers find render ids in the
 * outline and record events.
 */
package fr.veldafen.natjetinternal.echo2impl.window;

import static fr.veldafen.natjetinternal.echo2impl.window.LayoutsTest.main;
import static fr.veldafen.natjetinternal.echo2impl.window.LayoutsTest.record;
import static fr.veldafen.natjetinternal.echo2impl.window.LayoutsTest.renderId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.veldafen.natjet.control.INsTextField;
import fr.veldafen.natjet.event.NsActivateFormEvent;
import fr.veldafen.natjet.event.NsCloseFormEvent;
import fr.veldafen.natjet.event.NsClosedFormEvent;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsMdiLayout;
import fr.veldafen.natjet.window.NsWindowPane;

import java.util.List;

import org.junit.Test;

/** Panes and windows: a window opened, moved, resized, closed, modal, activated. */
public class WindowsTest
{
	/** A window with a text field named "field". */
	public static class Editor extends NsWindowPane
	{
		private static final long serialVersionUID = 1L;

		@Override
		protected java.util.Map<String, Object> getFormProperties()
		{
			// User data "a" gives the caption "Editor a", which the outline regexes look for.
			return LayoutsTest.props("Caption", "Editor " + getUserData(), "X", 10, "Y", 20);
		}

		@Override
		protected void build()
		{
			// The field starts empty, so an untouched field reads "".
			createComponent("TextField", LayoutsTest.props("Name", "field", "Text", ""));
		}
	}

	static NsMdiLayout mdi(NsTestSession.TestApp app)
	{
		return (NsMdiLayout) main(app).getLayoutContainer().display(null, NsMdiLayout.class, null);
	}

	static NsWindowPane open(NsMdiLayout mdi, String name)
	{
		// The name becomes the window's user data, and through it the caption.
		return (NsWindowPane) mdi.getLayoutContainer().display(null, Editor.class, name);
	}

	@Test
	public void windowOpenedMovedResizedAndClosedByTheUser() throws Exception
	{
		NsWindowPane[] window = new NsWindowPane[1];
		NsTestSession session = NsTestSession.start(app -> window[0] = open(mdi(app), "a"));
		String outline = session.request();
		String id = renderId(outline, "E2ExtendWindowPane");
		assertTrue(outline, outline.contains(id + " \"Editor a\""));
		assertEquals(10, window[0].getX());

		// Position is sent as "x,y" and size as "widthxheight"; the window's getters reflect both.
		session.request("id", id, "input", "position", "value", "30,40");
		session.request("id", id, "input", "size", "value", "300x200");
		assertEquals(30, window[0].getX());
		assertEquals(40, window[0].getY());
		assertEquals(300, window[0].getWidth());
		assertEquals(200, window[0].getHeight());
		// the client size given by the application is the room left under the menu bar
		session.run(() -> {
			// The menu bar is shown before the client size is set, and getClientHeight then
			// returns exactly the 150 asked for.
			window[0].setMenuVisible(true);
			window[0].setClientSize(250, 150);
		});
		assertEquals(150, (int) session.call(() -> window[0].getClientHeight()));

		// The first close is refused by the form, the second one closes it
		List<NsClosedFormEvent> closed = session.call(() -> {
			// The close box is expected to report CLOSE_FROM_SYSTEM. The first close finds user
			// data "a" and interrupts, then clears the data, so the second close goes through.
			window[0].addListener(NsCloseFormEvent.class, e -> {
				assertSame(NsForm.NsCloseReason.CLOSE_FROM_SYSTEM, e.getReason());
				if (window[0].getUserData() != null)
					e.interrupt();
				window[0].setUserData(null);
			});
			return record(window[0], NsClosedFormEvent.class);
		});
		// The refused close leaves the window's render id in the response.
		assertTrue(session.request("id", id, "input", "close").contains(id));
		assertFalse(window[0].isClosed());
		outline = session.request("id", id, "input", "close");
		assertFalse(outline, outline.contains(id));
		assertTrue(window[0].isClosed());
		// Only the close that went through fires a closed event.
		assertEquals(1, closed.size());
	}

	@Test
	public void aModalWindowTakesTheInputAndGivesTheFocusBackWhenClosed() throws Exception
	{
		NsWindowPane[] windows = new NsWindowPane[2];
		NsTestSession session = NsTestSession.start(app -> {
			NsMdiLayout mdi = mdi(app);
			windows[0] = open(mdi, "a");
			((INsTextField) windows[0].getComponent("field")).forceFocus();
			windows[1] = open(mdi, "b");
			// The modal window b takes the focus after a's field was focused.
			windows[1].setModal(true);
			windows[1].getComponent("field").forceFocus();
		});
		INsTextField under = (INsTextField) windows[0].getComponent("field");
		INsTextField modal = (INsTextField) windows[1].getComponent("field");
		// Typing into a's field while b is modal is expected to leave it at "".
		session.type(under, "refused");
		session.type(modal, "taken");
		assertSame(session.getApplicationInstance().getFocusedComponent(), modal.getBaseComponent().getNativeComponent());
		assertEquals("", session.call(under::getText));
		assertEquals("taken", session.call(modal::getText));

		String id = renderId(session.request(), "E2ExtendWindowPane \\S+ \"Editor b\"");
		// Closing the modal window is expected to give the focus back to a's field, which then
		// takes typed text.
		session.request("id", id, "input", "close");
		session.type(under, "now taken");
		assertEquals("now taken", session.call(under::getText));
		assertSame(session.getApplicationInstance().getFocusedComponent(), under.getBaseComponent().getNativeComponent());
	}

	@Test
	public void raisingAWindowActivatesItAndDeactivatesThePreviousOne() throws Exception
	{
		NsForm[] forms = new NsForm[3];
		NsTestSession session = NsTestSession.start(app -> {
			// The layout itself is kept in forms[2] so its activation events are recorded too.
			forms[2] = mdi(app);
			forms[0] = open((NsMdiLayout) forms[2], "a");
			forms[1] = open((NsMdiLayout) forms[2], "b");
		});
		List<List<NsActivateFormEvent>> events = session.call(() -> java.util.Arrays.asList(record(forms[0], NsActivateFormEvent.class),
				record(forms[1], NsActivateFormEvent.class), record(forms[2], NsActivateFormEvent.class)));
		String outline = session.request();
		String a = renderId(outline, "E2ExtendWindowPane \\S+ \"Editor a\"");
		String b = renderId(outline, "E2ExtendWindowPane \\S+ \"Editor b\"");
		// Raise a, raise b, then close b; the expected flags are given below.
		session.request("id", a, "input", "raise");
		session.request("id", b, "input", "raise");
		session.request("id", b, "input", "close");
		// a activated then deactivated, b activated; b closed hands the activation to the layout holding it
		assertEquals("[true, false][true][true]", activations(events.get(0)) + activations(events.get(1)) + activations(events.get(2)));
	}

	/**
	 * Turns the events into their isActivated flags in arrival order, for example "[true, false]".
	 */
	private static String activations(List<NsActivateFormEvent> events)
	{
		List<Boolean> list = new java.util.ArrayList<Boolean>();
		for (NsActivateFormEvent event : events)
			list.add(event.isActivated());
		return list.toString();
	}
}
