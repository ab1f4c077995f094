/*
 * Exercises forms through a test session. Each test shows a Fields pane in the main layout through
 * start. It then sends request parameters standing for browser input (client size, timer polls,
 * right clicks, menu actions, shortcut key codes) and checks the events recorded on the form or
 * its controls. A one-element Fields array lets the start lambda hand the created pane back to the
 * test. The LayoutsTest helpers build property maps, record events and pull render ids out of the
 * outline a request returns, while container and nativeOf reach the native components so their
 * state can be compared with the form's.
 */
package fr.veldafen.natjetinternal.echo2impl.window;

import static fr.veldafen.natjetinternal.echo2impl.window.LayoutsTest.main;
import static fr.veldafen.natjetinternal.echo2impl.window.LayoutsTest.props;
import static fr.veldafen.natjetinternal.echo2impl.window.LayoutsTest.record;
import static fr.veldafen.natjetinternal.echo2impl.window.LayoutsTest.renderId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsFocusIndexable;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.echo.app.Color;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.menu.ItemModel;
import fr.veldafen.natjet.event.NsContextMenuFormEvent;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsHelpFormEvent;
import fr.veldafen.natjet.event.NsResizedFormEvent;
import fr.veldafen.natjet.event.NsShortCutFormEvent;
import fr.veldafen.natjet.event.NsTimerFormEvent;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.window.NsContentPane;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.behavior.PvMenuParent;
import fr.veldafen.natjetinternal.echo2impl.E2Pane;
import fr.veldafen.natjetinternal.echo2impl.E2Widget;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Forms: background, resize, timer, context menu, menu bar, focus order, shortcuts, help. */
public class FormsTest
{
	/** A pane with a label "label", text fields "a" and "b" and a button "button"; the data gives the form properties. */
	public static class Fields extends NsContentPane
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The user data given to display doubles as the form's property map; null keeps the
		 * inherited properties. Any non-null user data is cast to Map<String, Object> unchecked,
		 * so a value of another type fails here.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> getFormProperties()
		{
			return getUserData() == null ? super.getFormProperties() : (Map<String, Object>) getUserData();
		}

		@Override
		protected void build()
		{
			// The names given here are what the tests pass to getComponent.
			createComponent("Label", props("Name", "label", "Caption", "Label"));
			createComponent("TextField", props("Name", "a"));
			createComponent("TextField", props("Name", "b"));
			createComponent("PushButton", props("Name", "button", "Caption", "Go"));
		}
	}

	static NsTestSession start(Fields[] form, Object properties) throws Exception
	{
		// The lambda cannot assign a local variable, so the created pane is stored in form[0];
		// properties becomes the pane's user data and so its form properties.
		return NsTestSession.start(app -> form[0] = (Fields) main(app).getLayoutContainer().display(null, Fields.class, properties));
	}

	/** The native controls container of a pane. */
	static Component container(NsForm form)
	{
		return ((E2Pane) form.getFactoryForm()).getContainer();
	}

	static Component nativeOf(INsComponent component)
	{
		return (Component) component.getBaseComponent().getNativeComponent();
	}

	@Test
	public void backgroundGivenByThePropertiesAndChangedByTheApplication() throws Exception
	{
		Fields[] form = new Fields[1];
		// "#336699" is expected to come out as the components 0x33, 0x66, 0x99 on both the form
		// and its native container.
		NsTestSession session = start(form, props("Background", "#336699", "BackgroundImage", "fr/veldafen/natjet/echo/webcontainer/resource/image/blank.png"));
		assertEquals(new NsColor(0x33, 0x66, 0x99), form[0].getBackground());
		assertEquals(new Color(0x33, 0x66, 0x99), container(form[0]).getBackground());
		assertNotNull(container(form[0]).get("backgroundImage"));
		session.run(() -> form[0].setBackground(NsColor.RED));
		assertEquals(Color.RED, container(form[0]).getBackground());
	}

	@Test
	public void resizeOfTheBrowserReachesTheForm() throws Exception
	{
		Fields[] form = new Fields[1];
		NsTestSession session = start(form, null);
		List<NsResizedFormEvent> resized = session.call(() -> record(form[0], NsResizedFormEvent.class));
		String id = container(form[0]).getRenderId();
		// The same size is sent twice and only one resize event is expected, so an unchanged size
		// must not fire again.
		session.request("id", id, "input", "clientSize", "value", "640x480");
		session.request("id", id, "input", "clientSize", "value", "640x480");
		assertEquals(1, resized.size());
		assertEquals(640, resized.get(0).getWidth());
		assertEquals(480, resized.get(0).getHeight());
		assertEquals(640, form[0].getClientWidth());
	}

	@Test
	public void timerTicksUntilItsEventIsInterrupted() throws Exception
	{
		Fields[] form = new Fields[1];
		NsTestSession session = start(form, null);
		List<NsTimerFormEvent> ticks = session.call(() -> {
			List<NsTimerFormEvent> list = record(form[0], NsTimerFormEvent.class);
			// record's listener was added first, so on the second tick the list already holds 2
			// when this one interrupts. Three polls then yield exactly two ticks.
			form[0].addListener(NsTimerFormEvent.class, e -> {
				if (list.size() == 2)
					e.interrupt();
			});
			// Timer id 7 and data "data" come back on each tick event, as the assertions below
			// check.
			form[0].startTimer(0, 7, "data");
			return list;
		});
		for (int i = 0; i < 3; i++)
			session.request();
		assertEquals(2, ticks.size());
		assertEquals(7, ticks.get(0).getId());
		assertEquals("data", ticks.get(0).getData());
	}

	@Test
	public void contextMenuOpensOnAControlAndItsItemReachesTheForm() throws Exception
	{
		Fields[] form = new Fields[1];
		NsTestSession session = start(form, null);
		List<NsContextMenuFormEvent> opened = session.call(() -> {
			form[0].getContextMenu().attachMenuElement(new PvMenuParent.MenuItemModel("save", "Save"));
			// The attached item is refreshed in before the outline is requested, so it is part of
			// the rendered menu.
			form[0].getContextMenu().refreshMenu();
			return record(form[0], NsContextMenuFormEvent.class);
		});
		List<NsExecutedEvent> executed = session.call(() -> record(form[0], NsExecutedEvent.class));
		String outline = session.request();
		String menu = renderId(outline, "NSContextMenu");
		// The value is the render id of the clicked control followed by two coordinates; the test
		// expects the second one, 20, as the event's top.
		session.request("id", menu, "input", "rightClick", "value", nativeOf(form[0].getComponent("label")).getRenderId() + ",10,20");
		assertEquals(1, opened.size());
		assertSame(form[0].getComponent("label"), opened.get(0).getComponent());
		assertEquals(20, opened.get(0).getTop());
		// The action value is the item name given to MenuItemModel.
		session.request("id", menu, "input", "action", "value", "save");
		assertEquals(1, executed.size());
	}

	@Test
	public void menuBarShowsItsItemsAndTheChosenOneIsExecuted() throws Exception
	{
		Fields[] form = new Fields[1];
		NsTestSession session = start(form, props("MenuVisible", true));
		INsComponent item = session.call(() -> {
			INsComponent file = form[0].createComponent("MenuExtra", props("Name", "file", "Caption", "File"));
			// The item is created under the "file" menu, so it sits in the bar's hierarchy rather
			// than directly on the form.
			return form[0].createComponent((INsHierarchicalComponent) file, "MenuItemExtra", props("Name", "open", "Caption", "Open"));
		});
		List<NsExecutedEvent> executed = session.call(() -> record(item, NsExecutedEvent.class));
		// The trailing \n requires the line to end right after the render id.
		String bar = renderId(session.request(), "NSMenuBar \\S+\n");
		// The native ItemModel's id is what the bar expects as the action value.
		String itemId = session.call(() -> ((ItemModel) item.getBaseComponent().getNativeComponent()).getId());
		session.request("id", bar, "input", "action", "value", itemId);
		assertEquals(1, executed.size());
	}

	@Test
	public void focusFollowsTheFocusIndexes() throws Exception
	{
		Fields[] form = new Fields[1];
		NsTestSession session = start(form, null);
		INsFocusIndexable a = (INsFocusIndexable) form[0].getComponent("a");
		INsFocusIndexable b = (INsFocusIndexable) form[0].getComponent("b");
		session.run(() -> {
			// Indexes 1 and 2 put b before a; -1 leaves the button out, so the chain is [b, a] and
			// forceFocus lands on b.
			a.setFocusIndex(2);
			b.setFocusIndex(1);
			((INsFocusIndexable) form[0].getComponent("button")).setFocusIndex(-1);
			form[0].forceFocus();
		});
		assertEquals(Arrays.asList(b, a), form[0].getFocusChain());
		assertSame(a, b.getNextFocusIndexable());
		// On the native side b's next focus target is a's render id.
		assertEquals(nativeOf(a).getRenderId(), nativeOf(b).getFocusNextId());
		assertSame(nativeOf(b), session.getApplicationInstance().getFocusedComponent());
	}

	@Test
	public void shortcutsReachTheFormAndExecuteTheirButton() throws Exception
	{
		Fields[] form = new Fields[1];
		NsTestSession session = start(form, null);
		List<NsShortCutFormEvent> shortcuts = session.call(() -> {
			// Control a takes the focus before the shortcuts are sent. F2 has no component, so its
			// event carries null, while Ctrl+S names the button.
			form[0].getComponent("a").forceFocus();
			form[0].addShortCut("F2", null);
			form[0].addShortCut("Ctrl+S", form[0].getComponent("button"));
			return record(form[0], NsShortCutFormEvent.class);
		});
		List<NsExecutedEvent> pressed = session.call(() -> record(form[0].getComponent("button"), NsExecutedEvent.class));
		// computeKeyCode turns a key name into the numeric value the shortcut input carries.
		session.request("input", "shortcut", "value", String.valueOf(E2Widget.computeKeyCode("F2")));
		session.request("input", "shortcut", "value", String.valueOf(E2Widget.computeKeyCode("Ctrl+S")));
		assertEquals(2, shortcuts.size());
		assertEquals("F2", shortcuts.get(0).getShortCut());
		assertNull(shortcuts.get(0).getComponent());
		assertSame(form[0].getComponent("button"), shortcuts.get(1).getComponent());
		// Only Ctrl+S is tied to the button, so it is pressed once in all.
		assertEquals(1, pressed.size());
	}

	@Test
	public void helpKeyAsksHelpOnTheFocusedControl() throws Exception
	{
		Fields[] form = new Fields[1];
		NsTestSession session = start(form, null);
		List<NsHelpFormEvent> help = session.call(() -> {
			// F1 is sent with b focused, and the help event names b.
			form[0].getComponent("b").forceFocus();
			return record(form[0], NsHelpFormEvent.class);
		});
		session.request("input", "shortcut", "value", String.valueOf(E2Widget.computeKeyCode("F1")));
		assertEquals(1, help.size());
		assertSame(form[0].getComponent("b"), help.get(0).getComponent());
	}
}
