/*
 * Tests two things: how JavaBeanDataModel reads, writes and converts Item properties by name, and
 * how a list view bound through NsDataBinderListViewDataModel loads beans, writes cell edits back,
 * refuses bad rows or beans and picks row ids. Every list comes from showItems, which shows the
 * control through the BindersTest helpers and then gives it two edit-in-place columns. model()
 * reaches the list's data model. All work on the list runs inside BindersTest.session.run or call.
 */
package fr.veldafen.natjet.dataobject;

import static fr.veldafen.natjet.dataobject.BindersTest.control;
import static fr.veldafen.natjet.dataobject.BindersTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.natsys.natorb.utils.NatOrbUtil;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.control.INsDataObjectConstants;
import fr.veldafen.natjet.control.INsListView;
import fr.veldafen.natjet.control.INsListViewHeaderModel;
import fr.veldafen.natjet.control.INsTableCellModel;
import fr.veldafen.natjet.control.NsDataBinderListViewDataModel;
import fr.veldafen.natjet.control.NsDefaultTableHeaderModel;
import fr.veldafen.natjet.exception.ENsDataControlException;
import fr.veldafen.natjetinternal.databinder.JavaBeanDataModel;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.junit.Test;

/**
 * List models: JavaBeanDataModel on a bean's properties; a list view of the program filled from
 * beans by its NsDataBinderListViewDataModel, its cell edits written back.
 */
public class ListModelsTest
{
	/**
	 * Bean under test. Its changes list records each property name passed to fireValueChanged, and
	 * "listener" for each addPropertyChangeListener call, so tests can assert which notifications
	 * the model sent.
	 */
	public static class Item
	{
		private String label;
		private int quantity;
		private long code;
		private int[] sizes;
		private boolean done;
		final List<String> changes = new ArrayList<String>();

		public Item()
		{
		}

		Item(String label, int quantity, long code)
		{
			this.label = label;
			this.quantity = quantity;
			this.code = code;
		}

		public String getLabel() { return label; }
		public void setLabel(String label) { this.label = label; }
		public int getQuantity() { return quantity; }
		public void setQuantity(int quantity) { this.quantity = quantity; }
		/**
		 * code has a getter but no setter; the row-id test names getCode as the id method.
		 */
		public long getCode() { return code; }
		public int[] getSizes() { return sizes; }
		public void setSizes(int[] sizes) { this.sizes = sizes; }
		public boolean isDone() { return done; }
		public void setDone(boolean done) { this.done = done; }
		public void fireValueChanged(String property) { changes.add(property); }
		public void addPropertyChangeListener(PropertyChangeListener listener) { changes.add("listener"); }
	}

	/** A list view of items ("label", "quantity" columns edited in place) with the given properties. */
	private static INsListView showItems(Object... properties) throws Exception
	{
		// The properties are name/value pairs. copyOf pads them with four null slots, which
		// arraycopy fills with the DataModel and BeanClass pairs; ("LoadingMechanism", "Store")
		// becomes six entries ending with those four.
		Object[] all = Arrays.copyOf(properties, properties.length + 4);
		System.arraycopy(new Object[] { "DataModel", NsDataBinderListViewDataModel.class, "BeanClass", Item.class.getName() }, 0,
				all, properties.length, 4);
		INsListView list = (INsListView) show(control("ListView", "items", all)).getComponent("items");
		BindersTest.session.run(() -> {
			List<INsListViewHeaderModel> headers = new ArrayList<INsListViewHeaderModel>();
			// Each header shows, and is bound to, the property of the same name, so column 0 is
			// label and column 1 is quantity.
			for (String property : new String[] { "label", "quantity" }) {
				NsDefaultTableHeaderModel header = new NsDefaultTableHeaderModel(property, property);
				header.setBoundProperty(property);
				header.setEditionMode(INsTableCellModel.EditionMode.EditInPlace);
				headers.add(header);
			}
			list.setColumnCount(2);
			list.setHeadersList(headers);
		});
		return list;
	}

	private static NsDataBinderListViewDataModel model(INsListView list)
	{
		return (NsDataBinderListViewDataModel) list.getDataModel();
	}

	@Test
	public void javaBeanDataModelReadsAndWritesPropertiesByNameWithConversion()
	{
		JavaBeanDataModel model = new JavaBeanDataModel(Item.class);
		Item item = new Item("pen", 3, 11);

		// The int property comes back boxed, so 3 equals Integer 3.
		assertEquals(3, model.getValue(item, "quantity"));
		assertEquals(int.class, model.getValueClass("quantity"));
		// The text " 42 " is encoded to 42. setValue then notifies the bean once, which the
		// singleton changes list below confirms.
		model.setValue(item, "quantity", model.encode("quantity", " 42 "));
		assertEquals(42, item.getQuantity());
		assertEquals(Collections.singletonList("quantity"), item.changes);
		// The fraction is dropped: 12.7 gives 12 for the int property.
		assertEquals(12, model.encode("quantity", new BigDecimal("12.7")));
		assertEquals("42", model.decode("quantity", 42));
		// A null value decodes to an empty string, not null.
		assertEquals("", model.decode("quantity", null));
		assertTrue(Arrays.equals(new int[] { 1, 2 }, (int[]) model.encodeArray("sizes", new String[] { "1", "2" })));
		// Text that is no number of the property's type is given back as it is
		assertEquals("12.5", model.encode("quantity", "12.5"));
		// A property the bean lacks is ignored on set and reads back as null.
		model.setValue(item, "unknown", "x");
		assertNull(model.getValue(item, "unknown"));
		// Zero given as a BigDecimal scaled to 0.00 still encodes to false for the boolean
		// property.
		assertEquals(Boolean.FALSE, model.encode("done", new BigDecimal("0.00")));

		// A copy of the model (a serialized screen) still takes listeners
		((JavaBeanDataModel) SerializationUtils.clone(model)).addPropertyChangeListener(item, event -> { });
		// "listener" follows "quantity", so the cloned model still registered through the bean's
		// addPropertyChangeListener.
		assertEquals(Arrays.asList("quantity", "listener"), item.changes);
	}

	@Test
	public void listViewFilledFromBeansWritesCellEditsBack() throws Exception
	{
		INsListView list = showItems("LoadingMechanism", "Store");
		List<Item> items = Arrays.asList(new Item("pen", 3, 11), new Item("ink", 5, 12));
		BindersTest.session.run(() -> model(list).loadBeansList(items));
		assertEquals(2, list.getRowCount());
		// getValueAt takes the column first: column 0 of row 1 is "ink", and column 1 of row 1 is
		// 5.
		assertEquals("ink", list.getValueAt(0, 1));
		assertEquals(5, list.getValueAt(1, 1));
		// With the Store mechanism the row data is the loaded bean instance itself.
		assertSame(items.get(1), list.getData(1));

		// The browser enters the label cell of the second row, the text is typed in its editor, the browser saves
		BindersTest.session.input(list, "edition", "1,0,1");
		// The editor of the label cell of row 1, taken in the same column-then-row order as
		// getValueAt.
		INsComponent editor = list.getBaseComponent().getEditorLayout().getEditor(0, 1).getComponent();
		BindersTest.session.run(() -> ((INsTextable) editor).setText("ink2"));
		BindersTest.session.input(list, "edition", "3");

		assertEquals("ink2", items.get(1).getLabel());
		// Only the edited row turns Modified; row 0 stays UpToDate.
		assertEquals(INsTableCellModel.EditRowState.Modified, list.getEditRowState(1));
		assertEquals(INsTableCellModel.EditRowState.UpToDate, list.getEditRowState(0));
		// Writes 9 into the quantity column of row 0. The Object cast picks the setValueAt
		// overload that takes an Object.
		BindersTest.session.run(() -> list.setValueAt(1, 0, (Object) Integer.valueOf(9)));
		// saveBeansList returns a list equal, element by element, to the loaded beans, and after
		// it the first bean holds quantity 9.
		assertEquals(items, BindersTest.session.call(() -> model(list).saveBeansList()));
		assertEquals(9, items.get(0).getQuantity());
	}

	@Test
	public void rowAtTheRowCountIsRefusedToDeleteOrRefresh() throws Exception
	{
		INsListView list = showItems();
		BindersTest.session.run(() -> model(list).loadBeansList(Arrays.asList(new Item("pen", 3, 11), new Item("ink", 5, 12))));
		try {
			// Index 2 equals the row count of 2, one past the last valid row 1, so it is refused.
			BindersTest.session.run(() -> model(list).deleteBean(2));
			fail();
		} catch (ENsDataControlException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Fail to delete row 2"));
		}
		try {
			BindersTest.session.run(() -> model(list).refreshBean(2, new Item()));
			fail();
		} catch (ENsDataControlException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Fail to refresh row 2"));
		}
		// Neither refused call removed or added a row.
		assertEquals(2, list.getRowCount());
	}

	@Test
	public void rowIdsComeFromTheIdMethodOrFromTheNatOrbSession() throws Exception
	{
		INsListView list = showItems("MethodGetId", "getCode");
		Item pen = new Item("pen", 3, 11);
		BindersTest.session.run(() -> model(list).loadBeansList(Collections.singletonList(pen)));
		// getCode names the id method, so the row data is the bean's code 11 boxed as a Long, not
		// the bean.
		assertEquals(11L, list.getData(0));

		// In one session call, pen is saved in the NatOrb session, the persistence mode is
		// switched to NatOrb and the list is reloaded. The row data then equals the id that
		// session gives pen.
		Object id = BindersTest.session.call(() -> {
			NatOrbUtil.getSession().saveOrUpdate(pen);
			model(list).setPersistenceMode(INsDataObjectConstants.PersistenceMode.NatOrb);
			model(list).loadBeansList(Collections.singletonList(pen));
			return NatOrbUtil.getSession().getOrbObjectId(pen);
		});
		assertEquals(id, list.getData(0));
	}

	@Test
	public void beansOfAnotherClassOrAListWithoutHeadersAreRefused() throws Exception
	{
		INsListView list = showItems();
		try {
			// A String where an Item is expected is refused with a message naming its class.
			BindersTest.session.run(() -> model(list).loadBeansList(Collections.singletonList("not an item")));
			fail();
		} catch (ENsDataControlException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("not to bean java.lang.String"));
		}
		try {
			BindersTest.session.run(() -> {
				// With the headers removed, loading fails before any row is made.
				list.setHeadersList(null);
				model(list).loadBeansList(Collections.singletonList(new Item()));
			});
			fail();
		} catch (ENsDataControlException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("No header attached"));
		}
	}
}
