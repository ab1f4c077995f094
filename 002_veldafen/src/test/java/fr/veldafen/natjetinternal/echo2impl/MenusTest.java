/*
 * Tests menus in a running program through sessions opened by TablesTest.open. Each control and
 * menu is built inside the form's build step. Listeners are added afterwards with session.run and
 * write into the per-test events list. Client input is posted as requests to the render id of the
 * native menu: an action carries an item id, a right click carries a control's render id with
 * coordinates, and a close carries nothing. The render id is read from the outline with
 * TablesTest.renderId. The helper child relies on the static TablesTest.form that open stores.
 */
package fr.veldafen.natjetinternal.echo2impl;

import static org.junit.Assert.*;

import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.control.INsMenuButton;
import fr.veldafen.natjet.control.INsMenuExtra;
import fr.veldafen.natjet.control.INsMenuItemExtra;
import fr.veldafen.natjet.event.NsContextMenuFormEvent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsMenuEventContext;
import fr.veldafen.natjet.event.NsOpenCloseMenuEvent;
import fr.veldafen.natjet.echo.app.MenuNS;
import fr.veldafen.natjet.echo.app.MenuSeparator;
import fr.veldafen.natjet.echo.app.menu.ItemModel;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjetinternal.behavior.PvMenuParent;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Menu bars, context menus and menu buttons in a form of the running program. */
public class MenusTest
{
	/**
	 * JUnit makes a new instance for each test method, so the list starts empty in every test; it
	 * is filled by listeners running in the session.
	 */
	private final List<NsEvent> events = new ArrayList<NsEvent>();

	/**
	 * Builds the property map the same way TestForm.add does, but asks TablesTest.form for a child
	 * of the given parent; a parent that is not an INsHierarchicalComponent fails with a
	 * ClassCastException.
	 */
	private static INsComponent child(INsComponent parent, String type, Object... properties)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// The bound i + 1 < length drops a trailing key that has no value: with five arguments
		// only the pairs 0-1 and 2-3 are used.
		for (int i = 0; i + 1 < properties.length; i += 2)
			map.put((String) properties[i], properties[i + 1]);
		return TablesTest.form.createComponent((fr.veldafen.natjet.behavior.INsHierarchicalComponent) parent, type, map);
	}

	/**
	 * The item model's id is the value that the menu bar's action input carries to pick an item.
	 */
	private static String nativeId(INsComponent item)
	{
		return ((ItemModel) ((PvWidget) item.getBaseComponent()).getNativeComponent()).getId();
	}

	@Test
	public void menuBarItemActionReachesTheApplication() throws Exception
	{
		// One-element arrays let the build lambda hand the created controls back to the test,
		// since a lambda cannot assign local variables.
		INsMenuItemExtra[] items = new INsMenuItemExtra[2];
		INsMenuExtra[] menu = new INsMenuExtra[1];
		NsTestSession session = TablesTest.open(f -> {
			f.setMenuVisible(true);
			INsMenuExtra file = menu[0] = (INsMenuExtra) f.add("MenuExtra", "Name", "file", "Caption", "File");
			items[0] = (INsMenuItemExtra) child(file, "MenuItemExtra", "Name", "open", "Caption", "Open");
			// The separator is a menu item with AsSeparator set, so it is counted among the three
			// items and shows up natively at index 1.
			child(file, "MenuItemExtra", "Name", "sep", "AsSeparator", true);
			items[1] = (INsMenuItemExtra) child(file, "MenuItemExtra", "Name", "quit", "Caption", "Quit");
		});
		session.run(() -> {
			items[0].addListener(NsExecutedEvent.class, events::add);
			items[1].addListener(NsExecutedEvent.class, events::add);
			// The quit item is disabled, so its action sent below must not reach the listener.
			items[1].setEnabled(false);
		});
		MenuNS file = session.call(() -> (MenuNS) ((PvWidget) menu[0].getBaseComponent()).getNativeComponent());
		assertEquals("File", file.getText());
		assertTrue(file.getParent() instanceof MenuNS);
		assertEquals(3, file.getItemCount());
		assertTrue(file.getItem(1) instanceof MenuSeparator);
		// the menu bar of the form is the one shown
		String bar = TablesTest.renderId(session.request(), "NSMenuBar(?= \\S+\\n)");
		// Both actions go to the same bar; only the one for the enabled open item produces an
		// event, which is why the count is one.
		session.request("id", bar, "input", "action", "value", session.call(() -> nativeId(items[0])));
		session.request("id", bar, "input", "action", "value", session.call(() -> nativeId(items[1])));
		assertEquals(1, events.size());
		assertSame(items[0], events.get(0).getSource());
	}

	@Test
	public void formContextMenuOpensOnAControlAndItsItemReachesTheForm() throws Exception
	{
		INsComponent[] label = new INsComponent[1];
		NsTestSession session = TablesTest.open(f -> {
			label[0] = f.add("Label", "Name", "label", "Caption", "L");
			// The context menu holds copy, a separator and a submenu more that contains paste; the
			// action below selects the nested paste item by its id.
			f.getContextMenu().attachMenuElement(new PvMenuParent.MenuItemModel("copy", "Copy"));
			f.getContextMenu().attachMenuElement(new PvMenuParent.MenuSeparatorModel("sep"));
			PvMenuParent.MenuModel more = new PvMenuParent.MenuModel("more", "More");
			more.getMenuContent().add(new PvMenuParent.MenuItemModel("paste", "Paste"));
			f.getContextMenu().attachMenuElement(more);
			f.addListener(NsContextMenuFormEvent.class, events::add);
			f.addListener(NsExecutedEvent.class, events::add);
		});
		String menu = TablesTest.renderId(session.request(), "NSContextMenu");
		// The rightClick value is the clicked control's render id followed by coordinates, here 10
		// and 20; the form's context event then names that label as its component.
		session.request("id", menu, "input", "rightClick", "value", NsTestSession.renderId(label[0]) + ",10,20");
		assertSame(label[0], ((NsContextMenuFormEvent) events.get(0)).getComponent());
		session.request("id", menu, "input", "action", "value", "paste");
		// The executed event comes second in the list, after the context menu event, and its
		// context names the item that was picked.
		assertEquals("paste", ((NsMenuEventContext) events.get(1).getContextInfo()).getMenuItem().getId());
	}

	@Test
	public void menuButtonItemActionReachesTheButton() throws Exception
	{
		INsMenuButton[] button = new INsMenuButton[1];
		NsTestSession session = TablesTest.open(f -> {
			button[0] = (INsMenuButton) f.add("MenuButton", "Name", "button", "Caption", "Actions");
			button[0].attachMenuElement(new PvMenuParent.MenuItemModel("print", "Print"));
		});
		session.run(() -> button[0].addListener(NsExecutedEvent.class, events::add));
		// Pressing the button returns the outline in which the drop-down menu appears, and the
		// drop-down's render id is taken from it.
		String menu = TablesTest.renderId(session.press(button[0]), "DropDownMenu");
		session.request("id", menu, "input", "action", "value", "print");
		assertEquals("print", ((NsMenuEventContext) events.get(0).getContextInfo()).getMenuItem().getId());
	}

	@Test
	public void menuButtonSelectsOneItemAndKeepsItsItemsWhenACloseIsRefused() throws Exception
	{
		INsMenuButton[] button = new INsMenuButton[1];
		PvMenuParent.MenuItemModel print = new PvMenuParent.MenuItemModel("print", "Print");
		PvMenuParent.MenuItemModel save = new PvMenuParent.MenuItemModel("save", "Save");
		NsTestSession session = TablesTest.open(f -> {
			button[0] = (INsMenuButton) f.add("MenuButton", "Name", "button", "Caption", "Actions");
			button[0].attachMenuElement(print);
			button[0].attachMenuElement(save);
		});
		// Selecting print leaves save unselected, so the pair read back is true, false.
		session.run(() -> button[0].setSelected(print));
		assertEquals(Arrays.asList(true, false), session.call(() -> Arrays.asList(button[0].isSelected(print), button[0].isSelected(save))));
		// the first close is refused by the listener, the second one goes through
		session.run(() -> button[0].addListener(NsOpenCloseMenuEvent.class, e -> {
			// Only close events are recorded, and events.add always returns true. The first close
			// makes the size 1 and is interrupted; the second close makes it 2 and goes through.
			if (!e.isOpen() && events.add(e) && events.size() == 1)
				e.interrupt();
		}));
		String menu = TablesTest.renderId(session.press(button[0]), "DropDownMenu");
		session.request("id", menu, "input", "close");
		session.request("id", menu, "input", "close");
		assertEquals(2, events.size());
		// Refusing a close and then accepting one both leave the two attached items in place.
		assertEquals(2, (int) session.call(() -> button[0].getMenuContent().size()));
	}
}
