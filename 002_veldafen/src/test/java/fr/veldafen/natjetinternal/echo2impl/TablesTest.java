/*
 * Tests list views, grid views, header groups and big tables in a running program. open stores a
 * content consumer in TestForm.content and starts a session whose main layout displays a TestForm.
 * That form's build step runs the consumer to create controls, and the displayed form is kept in
 * the static form that MenusTest also uses. Listeners are added inside session.run and append to
 * the per-test events list. Client input is sent with session.input, and the control's API is
 * compared with the native Table model and with the outline text.
 */
package fr.veldafen.natjetinternal.echo2impl;

import static org.junit.Assert.*;

import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHeaderTable;
import fr.veldafen.natjet.behavior.INsTextOverflowAble;
import fr.veldafen.natjet.control.INsGridView;
import fr.veldafen.natjet.control.INsHeaderGroupModel;
import fr.veldafen.natjet.control.INsListView;
import fr.veldafen.natjet.control.INsListViewHeaderModel;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.control.NsDefaultTableHeaderModel;
import fr.veldafen.natjet.event.NsCellsRangeEventContext;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsIndexEventContext;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjet.event.NsTableCellChangedEvent;
import fr.veldafen.natjet.event.NsTableFilterRequestEvent;
import fr.veldafen.natjet.event.NsTableNextPageEvent;
import fr.veldafen.natjet.event.NsTableSortRequestEvent;
import fr.veldafen.natjet.echo.app.Table;
import fr.veldafen.natjet.echo.app.layout.TableHeaderCellLayoutData;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjet.window.NsContentPane;
import fr.veldafen.natjet.window.NsMainLayout;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** List views, grid views, header tables and big tables in a form of the running program. */
public class TablesTest
{
	/** A content pane whose controls are made by the test. */
	public static class TestForm extends NsContentPane
	{
		private static final long serialVersionUID = 1L;
		/**
		 * The static consumer is read by build, so open must set it before the session displays
		 * the form; if it is null when build runs, accept throws a NullPointerException.
		 */
		static Consumer<TestForm> content;

		@Override
		protected void build()
		{
			content.accept(this);
		}

		/** Makes a control from its type and its properties given as name, value, name, value... */
		public INsComponent add(String type, Object... properties)
		{
			// Name and value pairs go into a map; a trailing name with no value is skipped because
			// of the i + 1 bound.
			Map<String, Object> map = new HashMap<String, Object>();
			for (int i = 0; i + 1 < properties.length; i += 2)
				map.put((String) properties[i], properties[i + 1]);
			return createComponent(type, map);
		}
	}

	/**
	 * This field is replaced at each open, so it always refers to the form of the latest session.
	 */
	static TestForm form;
	final List<NsEvent> events = new ArrayList<NsEvent>();

	/** Starts a session showing a TestForm whose content is made by {@code content}. */
	static NsTestSession open(Consumer<TestForm> content) throws Exception
	{
		TestForm.content = content;
		return NsTestSession.start(app -> {
			app.setMainWindow(new NsMainLayout());
			form = (TestForm) app.getMainWindow().getLayoutContainer().display(null, TestForm.class, null);
		});
	}

	<E extends NsEvent> void listen(INsComponent component, Class<E> eventClass)
	{
		// Adding a listener goes through the control, so the tests call this inside session.run.
		component.addListener(eventClass, events::add);
	}

	/** The render id of the first control of a type in an outline. */
	static String renderId(String outline, String type)
	{
		// The type is used as the start of a regular expression, so a caller can narrow it, for
		// example with a lookahead. Group 1 is the first run of non-space characters that follows
		// the type and a space.
		Matcher matcher = Pattern.compile(type + " (\\S+)").matcher(outline);
		// On failure the whole outline becomes the assertion message.
		assertTrue(outline, matcher.find());
		return matcher.group(1);
	}

	/** The native table of a list view. */
	static Table nativeTable(INsListView list)
	{
		return (Table) ((PvWidget) list.getBaseComponent()).getNativeComponent();
	}

	/**
	 * The build lambdas set this field, and the tests read it afterwards through session calls.
	 */
	private INsListView list;

	/** A list view of a text and a number column holding b 2, a 1, c 3. */
	private NsTestSession openList(boolean editable) throws Exception
	{
		return open(f -> {
			list = (INsListView) f.add("ListView", "Name", "list");
			NsDefaultTableHeaderModel name = new NsDefaultTableHeaderModel("name", "Name");
			// Only the name column becomes editable, and only when editable is true.
			if (editable)
				name.setEditionMode(INsTableCellModel.EditionMode.EditInPlace);
			NsDefaultTableHeaderModel number = new NsDefaultTableHeaderModel("number", "Number");
			number.setType(INsTableCellModel.CellType.Numeric);
			list.setHeaders(new INsListViewHeaderModel[] { name, number });
			// Rows are inserted as b 2, a 1, c 3. Since getValueAt(0, 1) gives "a", the first
			// argument is the column and the second is the row.
			list.insertAtEnd(new Object[] { "b", 2 });
			list.insertAtEnd(new Object[] { "a", 1 });
			list.insertAtEnd(new Object[] { "c", 3 });
		});
	}

	@Test
	public void listViewRowsAndSelectionReachTheListener() throws Exception
	{
		NsTestSession session = openList(false);
		session.run(() -> listen(list, NsSelectedEvent.class));
		assertEquals(Arrays.asList(3, 2), session.call(() -> Arrays.asList(list.getRowCount(), list.getColumnCount())));
		assertEquals("a", session.call(() -> list.getValueAt(0, 1)));
		assertEquals("Number", session.call(() -> nativeTable(list).getColumnModel().getColumn(1).getHeaderValue()));
		// the cells are shown by the controls of their editors
		assertTrue(session.request().contains(" \"2\""));

		// Selecting view row 2 fires one selected event whose index context is 2.
		session.input(list, "selection", "2");
		assertEquals(1, events.size());
		assertEquals(2, ((NsIndexEventContext) events.get(0).getContextInfo()).getIndex());
		assertEquals(Integer.valueOf(2), session.call(() -> list.getSelected()));

		session.run(() -> {
			list.setSelectionMultiple(true);
			// After multiple selection is turned on, adding rows 0 and 1 keeps the earlier
			// selection of row 2, and the list comes back as 2, 1, 0.
			list.setSelected(new Integer[] { 0, 1 }, true);
		});
		assertArrayEquals(new Integer[] { 2, 1, 0 }, session.call(() -> list.getSelectedList()));

		// the overflow string given before the mode is used by the mode set later
		session.run(() -> {
			list.setTextOverflowString("~");
			// The string is set before the mode, and the native table still ends up using "~".
			list.setTextOverflow(INsTextOverflowAble.TextOverflowMode.String);
		});
		assertEquals("~", session.call(() -> nativeTable(list).getTextOverflow().getString()));
	}

	@Test
	public void sortRequestSortsTheRowsUnlessInterrupted() throws Exception
	{
		NsTestSession session = openList(false);
		session.run(() -> list.addListener(NsTableSortRequestEvent.class, e -> {
			events.add(e);
			// Only requests on column 0 are interrupted, so that column stays Unsorted and the
			// later request on column 1 is applied.
			if (e.getSortedColumnRequest() == 0)
				e.interrupt();
		}));
		session.input(list, "sort", "0,1");
		assertEquals(INsHeaderTable.SortingValues.Unsorted, session.call(() -> list.getSortDirective(0)));

		// Both requests reach the listener, so there are two events, and the -1 in the request is
		// seen as Descending.
		session.input(list, "sort", "1,-1");
		assertEquals(2, events.size());
		assertEquals(INsHeaderTable.SortingValues.Descending, ((NsTableSortRequestEvent) events.get(1)).getSortedOrderRequest());
		assertEquals(INsHeaderTable.SortingValues.Descending, session.call(() -> list.getSortDirective(1)));
		// Sorting the numbers 2, 1, 3 in descending order puts c 3 first in the native model.
		assertEquals("c", session.call(() -> nativeTable(list).getModel().getValueAt(0, 0)));

		// the row shown first is the third row of the list
		session.run(() -> listen(list, NsSelectedEvent.class));
		// View row 0 now shows c, which was inserted third, so the list reports model row 2 as
		// selected.
		session.input(list, "selection", "0");
		assertEquals(Integer.valueOf(2), session.call(() -> list.getSelected()));
	}

	@Test
	public void filterAndPageRequestsReachTheListener() throws Exception
	{
		NsTestSession session = openList(false);
		session.run(() -> {
			listen(list, NsTableFilterRequestEvent.class);
			listen(list, NsTableNextPageEvent.class);
		});
		// The three inputs give three events in order: a filter with value a*, then nextPage as
		// Down, then prevPage as Up, all delivered as NsTableNextPageEvent for the two page moves.
		session.input(list, "filter", "0=a*");
		session.input(list, "nextPage", "");
		session.input(list, "prevPage", "");
		assertEquals(3, events.size());
		assertEquals("a*", ((NsTableFilterRequestEvent) events.get(0)).getFilterRequests().get(0).getValue());
		assertEquals(NsTableNextPageEvent.PageDirection.Down, ((NsTableNextPageEvent) events.get(1)).getDirection());
		assertEquals(NsTableNextPageEvent.PageDirection.Up, ((NsTableNextPageEvent) events.get(2)).getDirection());
	}

	@Test
	public void cellEditedInPlaceChangesTheValueAndTellsTheListener() throws Exception
	{
		NsTestSession session = openList(true);
		session.run(() -> listen(list, NsTableCellChangedEvent.class));
		// The first edition input opens an in-place editor, so the outline contains an NSTextField
		// whose render id receives the new value.
		String outline = session.input(list, "edition", "1,0,1");
		session.request("id", renderId(outline, "NSTextField"), "value", "z");
		// A second edition input, this time starting with 3, ends the edit; the outline then shows
		// "z" and no text field.
		outline = session.input(list, "edition", "3,0,1");
		assertTrue(outline, outline.contains(" \"z\"") && !outline.contains("NSTextField"));
		assertEquals(1, events.size());
		// The edited cell is in row 1, the row that held "a".
		assertEquals(1, ((NsTableCellChangedEvent) events.get(0)).getRow());
		assertEquals("z", session.call(() -> list.getValueAt(0, 1)));
		// Deleting row 0, which held "b", moves the edited row up, so "z" is then at column 0, row
		// 0.
		session.run(() -> list.deleteAt(0));
		assertEquals("z", session.call(() -> list.getValueAt(0, 0)));
	}

	@Test
	public void headerGroupsCoverTheColumns() throws Exception
	{
		NsTestSession session = openList(false);
		// One group spanning both columns covers the list's two columns exactly.
		INsHeaderGroupModel both = group("Both", 2);
		session.run(() -> list.setHeaderGroups(Arrays.asList(both)));
		List<TableHeaderCellLayoutData> groups = session.call(() -> nativeTable(list).getHeaderGroups());
		assertEquals(1, groups.size());
		// groups that do not cover every column are refused
		session.run(() -> list.setHeaderGroups(Arrays.asList(both, group("More", 1))));
		// Spans of 2 and 1 add up to three columns for a two-column list, so the native groups are
		// left unchanged and the same layout object is still the first group.
		assertSame(groups.get(0), session.call(() -> nativeTable(list).getHeaderGroups()).get(0));
	}

	/**
	 * Each header group has a single header row and no style name.
	 */
	private static INsHeaderGroupModel group(String title, int columns)
	{
		return new INsHeaderGroupModel()
		{
			public String getTitle() { return title; }
			public int getColumnSpan() { return columns; }
			public int getRowSpan() { return 1; }
			public String getStyleName() { return null; }
		};
	}

	@Test
	public void bigListViewShowsAWindowOfRowsMovedByPages() throws Exception
	{
		NsTestSession session = open(f -> {
			list = (INsListView) f.add("ListView", "Name", "list");
			NsDefaultTableHeaderModel name = new NsDefaultTableHeaderModel("name", "Name");
			name.setEditionMode(INsTableCellModel.EditionMode.EditInPlace);
			list.setHeaders(new INsListViewHeaderModel[] { name });
			// With a page size of 2 and a page count of 2, the native model holds a window of 2 ×
			// 2 = 4 rows out of the ten rows of the list.
			list.setBigTablePageSize(2);
			list.setBigTablePageCount(2);
			list.setBigTable(true);
			for (int i = 0; i < 10; i++)
				list.insertAtEnd(new Object[] { "row" + i });
		});
		assertEquals(10, (int) session.call(() -> list.getRowCount()));
		assertEquals(4, (int) session.call(() -> nativeTable(list).getModel().getRowCount()));
		// One nextPage moves the window forward by a page of two rows, so native row 0 becomes
		// row2.
		String outline = session.input(list, "nextPage", "");
		assertEquals("row2", session.call(() -> nativeTable(list).getModel().getValueAt(0, 0)));
		// the cells drawn are those of the page shown
		assertTrue(outline, outline.contains(" \"row2\"") && !outline.contains(" \"row0\""));
		// The list itself still answers for rows outside the window, here row 9 of the only
		// column.
		assertEquals("row9", session.call(() -> list.getValueAt(0, 9)));
		session.input(list, "selection", "1");
		// View row 1 in a window that starts at list row 2 is list row 3.
		assertEquals(Integer.valueOf(3), session.call(() -> list.getSelected()));
	}

	@Test
	public void gridViewCellsAndRangeSelection() throws Exception
	{
		INsGridView[] grid = new INsGridView[1];
		NsTestSession session = open(f -> {
			// The grid has three columns and two rows, and only cell (1, 1) gets a value.
			grid[0] = (INsGridView) f.add("GridView", "Name", "grid", "ColumnCount", 3, "RowCount", 2);
			grid[0].setValueAt(1, 1, "x");
		});
		session.run(() -> listen(grid[0], NsSelectedEvent.class));
		assertEquals("x", session.call(() -> grid[0].getValueAt(1, 1)));
		// Selecting the range from 0,0 to 1,1 fires one selected event whose range ends at row 1.
		String outline = session.input(grid[0], "selectionRange", "0,0,1,1");
		// the cells never set are drawn empty
		assertTrue(outline, outline.contains("\"x\"") && !outline.contains("PvGridCell"));
		assertEquals(1, events.size());
		assertEquals(1, ((NsCellsRangeEventContext) events.get(0).getContextInfo()).getCellsRange().getLastRow());
	}
}
