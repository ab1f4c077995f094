/*
 * Checks container controls built through ControlForm's helpers. It covers nesting and hiding of
 * children, the group box caption, and a flow container whose row events can be relayed to its own
 * listeners. It also covers a template with its form and data, and the tab and accordion panes
 * through one shared check. formSelector fills a pane with two content panes, picks the second
 * through a browser input and checks the event and the selection.
 */
package fr.veldafen.natjetinternal.echo2impl;

import static fr.veldafen.natjetinternal.echo2impl.ControlForm.*;
import static org.junit.Assert.*;

import fr.veldafen.natjet.behavior.INsFormSelector;
import fr.veldafen.natjet.control.*;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjet.window.NsContentPane;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Container, group box, flow container, template, tabbed pane, accordion pane. */
public class ContainerControlsTest
{
	@Test
	public void containerHoldsAndHidesItsControls() throws Exception
	{
		INsContainer container = make("Container", "Name", "box", "Width", 300);
		INsLabel label = add(container, "Label", "Name", "in", "Caption", "Inside");
		// A control added to a container has the container's native component as its native
		// parent.
		assertSame(nativeOf(container), nativeOf(label).getParent());
		// The form still finds the label by its name although it sits inside the container.
		assertEquals(Arrays.asList(300, Arrays.asList(label), label), call(() -> Arrays.asList(container.getWidth(), container.getCtrls(), form.getComponent("in"))));
		session.run(() -> container.setVisible(false));
		// Hiding the container hides its child when rendered, without changing the child's own
		// property.
		assertFalse(call(() -> nativeOf(label).isRenderVisible()));
	}

	@Test
	public void groupBox() throws Exception
	{
		INsGroupBox group = make("GroupBox", "Caption", "Address", "BorderAreaType", "Thin");
		INsTextField field = add(group, "TextField", "Name", "street");
		assertEquals(Arrays.asList("Address", INsGroupBox.BorderAreaType.Thin, Arrays.asList(field)),
				call(() -> Arrays.asList(group.getCaption(), group.getBorderAreaType(), group.getCtrls())));
		session.run(() -> group.setCaption("Home"));
		assertEquals("Home", call(group::getCaption));
	}

	@Test
	public void flowContainerRelaysTheEventsOfARow() throws Exception
	{
		INsFlowContainer flow = make("FlowContainer", "FlowType", "Vertical", "VerticalGap", 4);
		// insertAtEnd adds button A, then insert(0) puts B before it, so B is at index 0 and A at
		// index 1.
		INsPushButton first = call(() -> (INsPushButton) flow.insertAtEnd("PushButton", props("Caption", "A")));
		INsPushButton second = call(() -> (INsPushButton) flow.insert(0, "PushButton", props("Caption", "B")));
		assertEquals(Arrays.asList(INsFlowContainer.FlowType.Vertical, 4, 2, 0), call(() -> Arrays.asList(flow.getFlowType(),
				flow.getVerticalGap(), flow.getRowCount(), flow.indexOf(second))));
		// Relays NsExecutedEvent of row 1, button A, to the flow's listeners, so pressing A
		// reaches the listener registered on the flow with A as source.
		session.run(() -> flow.addListener(1, NsExecutedEvent.class));
		List<NsExecutedEvent> executed = listen(flow, NsExecutedEvent.class);
		session.press(first);
		assertEquals(1, executed.size());
		assertSame(first, executed.get(0).getSource());
		// Deleting row 0 removes B, leaving A as the only row.
		session.run(() -> flow.deleteAt(0));
		assertEquals(Arrays.asList(first), call(flow::getRows));
	}

	@Test
	public void templateShowsItsForm() throws Exception
	{
		// TemplateForm is a class, and the template's form is an instance of it; the data object
		// is answered as given.
		INsTemplate template = make("Template", "TemplateDataObject", "data", "TemplateForm", NsContentPane.class);
		assertEquals(Arrays.asList(NsContentPane.class, "data"), call(() -> Arrays.asList(template.getForm().getClass(), template.getTemplateDataObject())));
		List<NsExecutedEvent> executed = listen(template, NsExecutedEvent.class);
		// The argument of triggerTemplateEvent becomes the event's context info.
		session.run(() -> template.triggerTemplateEvent("user"));
		assertEquals("user", executed.get(0).getContextInfo());
		// a template without a form has no form class
		INsTemplate empty = add(null, "Template");
		assertNull(call(empty::getTemplateForm));
	}

	@Test
	public void tabbedPaneTabPickedByTheUser() throws Exception
	{
		formSelector(make("TabbedPane", "TabCloseIcon", true));
		assertTrue(call(((INsTabbedPane) made)::isTabCloseIcon));
	}

	@Test
	public void accordionPaneSectionOpenedByTheUser() throws Exception
	{
		formSelector(make("AccordionPane", "ActiveIcon", BLANK));
		assertEquals(BLANK, call(((INsAccordionPane) made)::getActiveIcon));
	}

	/**
	 * Adds two content panes, gives the second the id two, then selects tab 1 through the
	 * browser's tab input. The pane then has two tabs with the second selected, captioned Two and
	 * reported once, and the event carries its id.
	 */
	private static void formSelector(INsFormSelector selector) throws Exception
	{
		session.run(() -> {
			selector.insertAtEnd("One", NsContentPane.class, null);
			selector.insertAtEnd("Two", NsContentPane.class, null);
			selector.setId(1, "two");
		});
		List<NsSelectedEvent> selected = listen(selector, NsSelectedEvent.class);
		session.input(selector, "tab", "1");
		assertEquals(Arrays.asList(2, true, "Two", 1), call(() -> Arrays.asList(selector.getTabCount(), selector.isSelected(1),
				selector.getCaption(1), selected.size())));
		assertEquals("two", selected.get(0).getId());
	}
}
