/*
 * Checks button-like controls built through ControlForm's static helpers on a shared session. Each
 * test makes a control from property name and value pairs and listens for its events. It then
 * sends the request a browser would, such as a press, a typed value or an action addressed to a
 * native child, and reads values back with the application active. Several values are often read
 * in one call as a list, so a single assertion compares them together.
 */
package fr.veldafen.natjetinternal.echo2impl;

import static fr.veldafen.natjetinternal.echo2impl.ControlForm.*;
import static org.junit.Assert.*;

import fr.veldafen.natjet.behavior.INsMenuElementModel;
import fr.veldafen.natjet.control.*;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsMenuEventContext;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjetinternal.behavior.PvMenuParent;
import fr.veldafen.natjetinternal.echo2control.E2MenuBar;
import fr.veldafen.natjetinternal.window.IPvMenuContainer;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Push and toggle buttons, check box, radio buttons with their group, menu button, toolbar, menu extra and item. */
public class ButtonControlsTest
{
	@Test
	public void pushButtonPressed() throws Exception
	{
		// Properties go as name and value pairs; the type given as the string Link is read back as
		// the enum constant.
		INsPushButton button = make("PushButton", "Name", "ok", "Caption", "OK", "PushButtonType", "Link");
		assertEquals(INsPushButton.PushButtonType.Link, call(button::getPushButtonType));
		List<NsExecutedEvent> executed = listen(button, NsExecutedEvent.class);
		session.run(() -> button.setCaption("Go"));
		// The press answers the outline, whose line for the button carries its render id and the
		// caption set before the press, so the change reached the rendered component.
		assertTrue(session.press(button).contains("NSPushButton " + nativeOf(button).getRenderId() + " \"Go\""));
		assertEquals(1, executed.size());
		assertSame(button, executed.get(0).getSource());
	}

	@Test
	public void readOnlyPushButtonIgnoresThePress() throws Exception
	{
		// A read-only button receives the same press request, but no NsExecutedEvent reaches the
		// listener.
		INsPushButton button = make("PushButton", "Caption", "OK", "ReadOnly", true);
		List<NsExecutedEvent> executed = listen(button, NsExecutedEvent.class);
		session.press(button);
		assertEquals(0, executed.size());
	}

	@Test
	public void toggleButtonPressedTwice() throws Exception
	{
		// Checked is true and CheckedValue is B, so the value starts as B. One press unchecks the
		// button, which gives false, N and one event, and setValue("B") checks it again.
		INsToggleButton toggle = make("ToggleButton", "Caption", "Bold", "CheckedValue", "B", "UncheckedValue", "N", "Checked", true);
		assertEquals("B", call(toggle::getValue));
		List<NsExecutedEvent> executed = listen(toggle, NsExecutedEvent.class);
		session.press(toggle);
		assertEquals(Arrays.asList(false, "N", 1), call(() -> Arrays.asList(toggle.isChecked(), toggle.getValue(), executed.size())));
		session.run(() -> toggle.setValue("B"));
		assertTrue(call(toggle::isChecked));
	}

	@Test
	public void checkBoxTickedByTheUser() throws Exception
	{
		INsCheckBox box = make("CheckBox", "Caption", "Agree", "CheckedValue", "yes", "UncheckedValue", "no");
		List<NsExecutedEvent> executed = listen(box, NsExecutedEvent.class);
		// Pressing an unticked check box ticks it: the outline shows it selected, and the value
		// becomes the CheckedValue yes.
		assertTrue(session.press(box).contains("\"Agree\" selected"));
		assertEquals(Arrays.asList(true, "yes", 1), call(() -> Arrays.asList(box.isChecked(), box.getValue(), executed.size())));
		// Typing false unticks the box, so the value becomes the UncheckedValue no.
		session.type(box, "false");
		assertEquals("no", call(box::getValue));
	}

	@Test
	public void radioButtonsOfAGroupKeepOneSelected() throws Exception
	{
		INsRadioButton red = make("RadioButton", "Name", "red", "Caption", "Red", "Group", "colour", "Selected", true);
		INsRadioButton blue = add(null, "RadioButton", "Name", "blue", "Caption", "Blue", "Group", "colour", "AssociatedValue", "B");
		// Any button of the group answers the group's value, here red's Name, because red has no
		// AssociatedValue; getAllowedValues below shows the same.
		assertEquals(Arrays.asList("red", "colour"), call(() -> Arrays.asList(blue.getValue(), blue.getGroup())));
		List<NsExecutedEvent> executed = listen(blue, NsExecutedEvent.class);
		session.press(blue);
		// Pressing blue deselects red, and red now answers blue's value B and text Blue, so value
		// and text follow the selected button of the group.
		assertEquals(Arrays.asList(false, true, "B", "Blue", 1),
				call(() -> Arrays.asList(red.isSelected(), blue.isSelected(), red.getValue(), red.getText(), executed.size())));
		// Setting the group value through any button selects the button with that value, so red
		// comes back and blue is deselected.
		session.run(() -> red.setValue("red"));
		assertEquals(Arrays.asList(true, false), call(() -> Arrays.asList(red.isSelected(), blue.isSelected())));
		assertArrayEquals(new String[] { "red", "B" }, call(red::getAllowedValues));
	}

	@Test
	public void menuButtonItemChosen() throws Exception
	{
		INsMenuButton button = make("MenuButton", "Caption", "File", "MenuType", "Execute", "MenuColumns", 2);
		assertEquals(Arrays.asList(INsMenuButton.MenuType.Execute, 2), call(() -> Arrays.asList(button.getMenuType(), button.getMenuColumns())));
		session.run(() -> button.setMenuContent(Arrays.<INsMenuElementModel> asList(new PvMenuParent.MenuItemModel("open", "Open"),
				new PvMenuParent.MenuItemModel("save", "Save"))));
		List<NsExecutedEvent> executed = listen(button, NsExecutedEvent.class);
		// An item is chosen through the native button's first child, with the action carrying the
		// item id save. The event's menu context gives back the model with caption Save.
		session.request("id", nativeOf(button).getComponent(0).getRenderId(), "action", "save");
		assertEquals(1, executed.size());
		assertEquals("Save", ((NsMenuEventContext) executed.get(0).getContextInfo()).getMenuItem().getCaption());
	}

	@Test
	public void toolbarItemPressed() throws Exception
	{
		INsToolbar toolbar = make("Toolbar", "PreferredHeight", 30);
		session.run(() -> toolbar.setItemsList(Arrays.<INsToolbarItemModel> asList(new NsDefaultToolbarItemModel("cut", "Cut"),
				new NsDefaultToolbarItemModel("paste", "Paste"))));
		assertEquals(30, (int) call(toolbar::getPreferredHeight));
		List<NsSelectedEvent> selected = listen(toolbar, NsSelectedEvent.class);
		// Child 1 of the native toolbar is the second item, so the selected object is the id paste
		// and one NsSelectedEvent fires.
		session.request("id", nativeOf(toolbar).getComponent(1).getRenderId(), "action", "1");
		assertEquals(Arrays.asList("paste", 1), call(() -> Arrays.asList(toolbar.getSelectedObject(), selected.size())));
	}

	@Test
	public void menuExtraItemChosenInTheFormMenuBar() throws Exception
	{
		INsMenuExtra menu = make("MenuExtra", "Caption", "Tools", "Checked", true);
		INsMenuItemExtra item = add(menu, "MenuItemExtra", "Id", "opt", "Caption", "Options");
		assertEquals(Arrays.asList("Tools", true, "opt", "Options"), call(() -> Arrays.asList(menu.getCaption(), menu.isChecked(), item.getId(), item.getCaption())));
		List<NsExecutedEvent> executed = listen(item, NsExecutedEvent.class);
		// Shows the form's menu bar; the extra item is then reached through that bar's extra menu
		// bar.
		session.run(() -> form.setMenuVisible(true));
		Component bar = call(() -> ((E2MenuBar) ((IPvMenuContainer) form.getFactoryForm()).getMenuBar()).getExtraMenuBar());
		// The request targets the extra menu bar's render id, and the action names the native
		// item's id; the item's own listener gets one event.
		session.request("id", bar.getRenderId(), "action", ((E2MenuItemExtra) item).getNativeComponent().getId());
		assertEquals(1, executed.size());
	}
}
