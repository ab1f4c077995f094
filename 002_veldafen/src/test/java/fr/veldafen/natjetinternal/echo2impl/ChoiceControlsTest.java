/*
 * Checks choice controls built through ControlForm's helpers. Each test chooses through a browser
 * request, by index for combo and list boxes or by an ISO date input for the calendar and date
 * picker. It then checks the control's value, its events and, for the boxes, the selection shown
 * in the native component's line.
 */
package fr.veldafen.natjetinternal.echo2impl;

import static fr.veldafen.natjetinternal.echo2impl.ControlForm.*;
import static org.junit.Assert.*;

import fr.veldafen.natjet.control.*;
import fr.veldafen.natjet.event.NsChangedEvent;
import fr.veldafen.natjet.event.NsSelectedEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Combo box, list box, calendar, date picker. */
public class ChoiceControlsTest
{
	/**
	 * Each row gives the text shown first, then the data the control answers for it.
	 */
	static final String[][] OPTIONS = { { "Red", "R" }, { "Green", "G" }, { "Blue", "B" } };

	@Test
	public void comboBoxOptionChosen() throws Exception
	{
		INsComboBox combo = make("ComboBox", "Options", OPTIONS, "Required", true);
		// Before any choice, the native line shows an empty selection over the three rows.
		assertTrue(line(nativeOf(combo)).endsWith("selection=[] items=3"));
		List<NsSelectedEvent> selected = listen(combo, NsSelectedEvent.class);
		// The browser sends the row index, so 1 picks Green, with data G and one NsSelectedEvent.
		session.type(combo, "1");
		assertEquals(Arrays.asList("Green", "G", 1, true), call(() -> Arrays.asList(combo.getText(), combo.getData(), selected.size(), combo.triggerAutoCheck())));
		// Setting the data B from code selects row 2 in the native component.
		session.run(() -> combo.setData("B"));
		assertTrue(line(nativeOf(combo)).endsWith("selection=[2] items=3"));
	}

	@Test
	public void listBoxRowsChosen() throws Exception
	{
		INsListBox list = make("ListBox", "Options", Arrays.asList("one", "two", "three"), "SelectionMultiple", true);
		List<NsSelectedEvent> selected = listen(list, NsSelectedEvent.class);
		// The browser sends the indexes 0 and 2 separated by a comma; the selected list comes back
		// as 2 then 0, and getData answers one, the text of row 0.
		session.type(list, "0,2");
		assertArrayEquals(new Integer[] { 2, 0 }, call(list::getSelectedList));
		assertEquals(Arrays.asList("one", 1), call(() -> Arrays.asList(list.getData(), selected.size())));
		session.run(() -> list.setData("three"));
		assertTrue(line(nativeOf(list)).endsWith("selection=[2] items=3"));
	}

	@Test
	public void calendarDayPicked() throws Exception
	{
		INsCalendar calendar = make("Calendar", "Format", "dd/MM/yyyy", "Date", "14/07/2024", "Maximum", "31/12/2024");
		assertEquals("14/07/2024", call(calendar::getText));
		List<NsSelectedEvent> selected = listen(calendar, NsSelectedEvent.class);
		session.input(calendar, "date", "2024-07-20");
		// 2025-01-01 is after the Maximum 31/12/2024 and is ignored, so the text stays 20/07/2024
		// and only one event fires.
		session.input(calendar, "date", "2025-01-01");
		assertEquals(Arrays.asList("20/07/2024", 1), call(() -> Arrays.asList(calendar.getText(), selected.size())));
	}

	@Test
	public void datePickerChangedByTheUserOnly() throws Exception
	{
		INsDatePicker picker = make("DatePicker", "Format", "yyyy.MM.dd", "Date", "2024.07.14");
		List<NsChangedEvent> changed = listen(picker, NsChangedEvent.class);
		// A change made by code fires no NsChangedEvent; only the browser's input below counts, so
		// the count is 1. The ISO date is shown in the control's own yyyy.MM.dd format.
		session.run(() -> picker.setText("2024.08.01"));
		session.input(picker, "date", "2024-09-02");
		assertEquals(Arrays.asList("2024.09.02", 1), call(() -> Arrays.asList(picker.getText(), changed.size())));
	}
}
