/*
 * Exercises NsDataObject binders end to end. The show method builds a form from control
 * descriptions inside a new NsTestSession, and bind makes a data object that links bean property
 * paths to named controls. Each test then loads the bean into the controls, feeds input as the
 * browser would through session.type or session.input, and saves back. The static session left by
 * the last show is shared with the other tests of the package, so every call touching controls or
 * the data object goes through session.run or session.call. Two application control classes are
 * registered with the GUI factory to cover user-data binding and a combo box bound by selection.
 */
package fr.veldafen.natjet.dataobject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.veldafen.natjet.behavior.INsDateSelector;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.behavior.INsUserDataBinded;
import fr.veldafen.natjet.control.INsCheckBox;
import fr.veldafen.natjet.control.INsComboBox;
import fr.veldafen.natjet.control.INsLabel;
import fr.veldafen.natjet.control.INsListBox;
import fr.veldafen.natjet.control.INsNumericalTextField;
import fr.veldafen.natjet.control.INsRadioButton;
import fr.veldafen.natjet.control.INsSpinner;
import fr.veldafen.natjet.control.INsTemplate;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjet.window.NsContentPane;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjet.window.NsMainLayout;
import fr.veldafen.natjetinternal.application.IPvPrivateCom;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.echo2impl.E2ComboBox;
import fr.veldafen.natjetinternal.echo2impl.E2GUIFactory;
import fr.veldafen.natjetinternal.echo2impl.E2Label;
import fr.veldafen.natjetinternal.echo2impl.E2Pane;
import fr.veldafen.nsconfig.NsConfig;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.HashMap;
import java.util.Map;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.core.convert.support.GenericConversionService;

/**
 * Binders: a data object binds a bean's properties to the controls of a form made by the program;
 * values go from the bean to the controls and back from what the browser sends.
 */
public class BindersTest
{
	/** Shared by the tests of the package: the session of the last form shown. */
	static NsTestSession session;

	/** A form making the controls given as {type, name, key, value, key, value...}. */
	public static class TestForm extends NsContentPane
	{
		private static final long serialVersionUID = 1L;
		/**
		 * Set by show just before the session starts, because build reads it then; each entry is
		 * {type, name, key, value, ...}.
		 */
		static Object[][] controls;

		@Override
		protected void build()
		{
			for (Object[] control : controls) {
				Map<String, Object> properties = new HashMap<String, Object>();
				properties.put("Name", control[1]);
				// The test i + 1 < length keeps pairs whole. For {"CheckBox", "active",
				// "CheckedValue", "Oui", "UncheckedValue", "Non"} it puts CheckedValue and
				// UncheckedValue; a trailing key with no value would be dropped.
				for (int i = 2; i + 1 < control.length; i += 2)
					properties.put((String) control[i], control[i + 1]);
				createComponent((String) control[0], properties);
			}
		}
	}

	/** Opens a session whose main layout shows a form with these controls. */
	static NsForm show(Object[]... controls) throws Exception
	{
		TestForm.controls = controls;
		// One-slot array that carries the displayed form out of the start callback, since the
		// lambda cannot assign a local variable.
		NsForm[] form = new NsForm[1];
		session = NsTestSession.start(app -> {
			// The application's conversions (BeanWrapperUtils looks the bean "conversionService" up)
			DefaultConversionService conversions = new DefaultConversionService();
			// Each show registers a "conversionService" bean in the application context, here
			// turning XMLGregorianCalendar into Date; a later test adds a Date-to-String converter
			// to it.
			conversions.addConverter(XMLGregorianCalendar.class, Date.class, calendar -> calendar.toGregorianCalendar().getTime());
			((ConfigurableApplicationContext) NsConfig.getApplicationContext()).getBeanFactory()
					.registerSingleton("conversionService", conversions);
			app.setMainWindow(new NsMainLayout());
			form[0] = app.getMainWindow().getLayoutContainer().display(null, TestForm.class, null);
		});
		return form[0];
	}

	static Object[] control(String type, String name, Object... properties)
	{
		// For example, control("Label", "title") gives {"Label", "title"}; any properties are
		// copied after the type and the name.
		Object[] control = new Object[properties.length + 2];
		control[0] = type;
		control[1] = name;
		System.arraycopy(properties, 0, control, 2, properties.length);
		return control;
	}

	/** The form shown in a template. */
	public static class PageForm extends NsContentPane
	{
		private static final long serialVersionUID = 1L;

		@Override
		protected void build()
		{
		}
	}

	/** A data object of the bean's class binding the paths to the named controls: path, name, path, name... */
	static NsDataObject bind(Object bean, NsForm form, String... pathsAndNames) throws Exception
	{
		NsDataObject data = new NsDataObject();
		session.run(() -> {
			data.setBeanClass(bean.getClass());
			// A trailing path with no name is ignored. The bean class is set before the binders,
			// and the bean itself last.
			for (int i = 0; i + 1 < pathsAndNames.length; i += 2)
				data.setBinder(pathsAndNames[i], form.getComponent(pathsAndNames[i + 1]));
			data.setBean(bean);
		});
		return data;
	}

	/** A label of the application bound through its user data. */
	public static class UserDataLabel extends E2Label implements INsUserDataBinded
	{
		private static final long serialVersionUID = 1L;

		public UserDataLabel(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent)
		{
			// Only passes through to E2Label; implementing INsUserDataBinded is what makes the
			// binder use the control's user data, as the assertions on "extra" (5, then 6) show.
			super(parentComp, properties, parent);
		}
	}

	/** A combo box of the application that says it is fed by a bean list (selection bound). */
	public static class BeanListComboBox extends E2ComboBox implements IPvPrivateCom
	{
		private static final long serialVersionUID = 1L;

		public BeanListComboBox(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent)
		{
			super(parentComp, properties, parent);
		}

		@Override
		public Object privateAnswer(String question)
		{
			// Returns TRUE only for the question "BBI" and null for any other. With it, the combo
			// binds its selected index rather than the option value: rank 1 shows row 1, "Italy",
			// and selecting row 0 saves BigDecimal.ZERO.
			return "BBI".equals(question) ? Boolean.TRUE : null;
		}
	}

	public static class Address
	{
		private String city;
		public String getCity() { return city; }
		public void setCity(String city) { this.city = city; }
	}

	public static class Person
	{
		private String name, color, country, title, since;
		private int age;
		private boolean active;
		private Date birth;
		private java.sql.Date hired;
		private XMLGregorianCalendar updated;
		private BigDecimal rank;
		private Integer count;
		private String[] tags;
		private Object extra, page;
		private Address address;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public String getColor() { return color; }
		public void setColor(String color) { this.color = color; }
		public String getCountry() { return country; }
		public void setCountry(String country) { this.country = country; }
		public String getTitle() { return title; }
		public void setTitle(String title) { this.title = title; }
		public String getSince() { return since; }
		public void setSince(String since) { this.since = since; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
		public boolean isActive() { return active; }
		public void setActive(boolean active) { this.active = active; }
		public Date getBirth() { return birth; }
		public void setBirth(Date birth) { this.birth = birth; }
		public java.sql.Date getHired() { return hired; }
		public void setHired(java.sql.Date hired) { this.hired = hired; }
		public XMLGregorianCalendar getUpdated() { return updated; }
		public void setUpdated(XMLGregorianCalendar updated) { this.updated = updated; }
		public BigDecimal getRank() { return rank; }
		public void setRank(BigDecimal rank) { this.rank = rank; }
		public Integer getCount() { return count; }
		public void setCount(Integer count) { this.count = count; }
		public String[] getTags() { return tags; }
		public void setTags(String[] tags) { this.tags = tags; }
		public Object getExtra() { return extra; }
		public void setExtra(Object extra) { this.extra = extra; }
		public Object getPage() { return page; }
		public void setPage(Object page) { this.page = page; }
		public Address getAddress() { return address; }
		public void setAddress(Address address) { this.address = address; }
	}

	private static final SimpleDateFormat DAY = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Rows of {shown text, value}: a plain combo box bound to "IT" shows "Italy", and selecting
	 * row 0 saves "FR".
	 */
	private static final String[][] COUNTRIES = { { "France", "FR" }, { "Italy", "IT" } };

	@Test
	public void valuesMoveBothWaysThroughTheBinderOfEachControl() throws Exception
	{
		// Maps the type names used below to the application's classes; the map is static, so these
		// entries stay for later tests.
		E2GUIFactory.componentClasses.put("UserDataLabel", UserDataLabel.class);
		E2GUIFactory.componentClasses.put("BeanListComboBox", BeanListComboBox.class);
		NsForm form = show(control("TextField", "name"), control("TextField", "city"),
				control("NumericalTextField", "age"), control("DatePicker", "birth", "Format", "dd/MM/yyyy"),
				control("CheckBox", "active", "CheckedValue", "Oui", "UncheckedValue", "Non"),
				control("RadioButton", "red", "Group", "colors", "AssociatedValue", "red"),
				control("RadioButton", "blue", "Group", "colors", "AssociatedValue", "blue"),
				control("ComboBox", "country", "Options", COUNTRIES), control("BeanListComboBox", "rank", "Options", COUNTRIES),
				control("Spinner", "count"), control("ListBox", "tags", "Options", new String[] { "a", "b", "c" }, "SelectionMultiple", true),
				control("Label", "title"), control("Template", "page", "TemplateForm", PageForm.class), control("UserDataLabel", "extra"));
		Person person = new Person();
		person.setName("Ann");
		person.setAge(42);
		person.setBirth(DAY.parse("02/03/1980"));
		person.setActive(true);
		person.setColor("red");
		person.setCountry("IT");
		person.setRank(BigDecimal.ONE);
		person.setCount(7);
		person.setTags(new String[] { "a", "c" });
		person.setTitle("Dr");
		person.setPage("page data");
		person.setExtra(Integer.valueOf(5));
		// Pairs of path and control name. "color" is bound to the "red" radio button only, yet
		// typing true into "blue", of the same group, saves "blue".
		NsDataObject data = bind(person, form, "name", "name", "address.city", "city", "age", "age", "birth", "birth",
				"active", "active", "color", "red", "country", "country", "rank", "rank", "count", "count", "tags", "tags",
				"title", "title", "page", "page", "extra", "extra");
		session.run(() -> data.loadFromBean());

		assertEquals("Ann", ((INsTextable) form.getComponent("name")).getText());
		// The person has no address, so the path address.city loads as an empty text.
		assertEquals("", ((INsTextable) form.getComponent("city")).getText());
		assertEquals(42, ((INsNumericalTextField) form.getComponent("age")).getValue().intValue());
		assertEquals("02/03/1980", ((INsTextable) form.getComponent("birth")).getText());
		assertTrue(((INsCheckBox) form.getComponent("active")).isChecked());
		assertTrue(((INsRadioButton) form.getComponent("red")).isSelected());
		assertEquals("Italy", ((INsComboBox) form.getComponent("country")).getText());
		assertEquals("Italy", ((INsComboBox) form.getComponent("rank")).getText());
		assertEquals(Integer.valueOf(7), ((INsSpinner) form.getComponent("count")).getValue());
		assertEquals(new HashSet<Object>(Arrays.asList("a", "c")),
				new HashSet<Object>(Arrays.asList(((INsListBox) form.getComponent("tags")).getSelectedObjects())));
		assertEquals("Dr", ((INsLabel) form.getComponent("title")).getCaption());
		assertEquals("page data", ((INsTemplate) form.getComponent("page")).getTemplateDataObject());
		assertEquals(5, form.getComponent("extra").getUserData());

		session.type(form.getComponent("name"), "Bob");
		session.type(form.getComponent("city"), "Lyon");
		session.type(form.getComponent("age"), "43");
		// The date goes in as yyyy-MM-dd although the control shows dd/MM/yyyy.
		session.input(form.getComponent("birth"), "date", "1981-04-05");
		session.type(form.getComponent("active"), "false");
		session.type(form.getComponent("blue"), "true");
		session.type(form.getComponent("country"), "0");
		session.type(form.getComponent("rank"), "0");
		session.type(form.getComponent("count"), "8");
		// Index 1 of {a, b, c}, so the selection becomes just "b" and replaces a and c.
		session.type(form.getComponent("tags"), "1");
		// Caption, template data and user data take no browser input, so they are changed in code
		// before saving.
		session.run(() -> {
			((INsLabel) form.getComponent("title")).setCaption("Pr");
			((INsTemplate) form.getComponent("page")).setTemplateDataObject("other page");
			form.getComponent("extra").setUserData(6);
			data.saveToBean();
		});

		assertEquals("Bob", person.getName());
		// Saving through address.city created an Address, since the bean's was null.
		assertEquals("Lyon", person.getAddress().getCity());
		assertEquals(43, person.getAge());
		assertEquals("05/04/1981", DAY.format(person.getBirth()));
		assertFalse(person.isActive());
		assertEquals("blue", person.getColor());
		assertEquals("FR", person.getCountry());
		assertEquals(BigDecimal.ZERO, person.getRank());
		assertEquals(Integer.valueOf(8), person.getCount());
		assertArrayEquals(new String[] { "b" }, person.getTags());
		assertEquals("Pr", person.getTitle());
		assertEquals("other page", person.getPage());
		assertEquals(6, person.getExtra());
	}

	@Test
	public void controlsJustLoadedAreSynchronizedWithTheBean() throws Exception
	{
		NsForm form = show(control("Spinner", "count"), control("Label", "birth"), control("Label", "city"),
				control("ListBox", "cities", "Options", new String[] { "Lyon" }), control("TextField", "town"));
		Person person = new Person();
		person.setBirth(DAY.parse("02/03/1980"));
		// Added to the bean registered by show, so the Date birth reaches the label as 02/03/1980.
		session.run(() -> ((GenericConversionService) NsConfig.getSpringBean("conversionService")).addConverter(Date.class, String.class, DAY::format));
		// A null number, a date shown through the application's conversion, a path through a null address
		String[] pathsAndNames = { "count", "count", "birth", "birth", "address.city", "city", "address.city", "cities", "address.city", "town" };
		for (int i = 0; i < pathsAndNames.length; i += 2) {
			NsDataObject data = bind(person, form, pathsAndNames[i], pathsAndNames[i + 1]);
			session.run(() -> data.loadFromBean());
			// The control name is the assertion message, telling which binding failed.
			assertTrue(pathsAndNames[i + 1], session.call(() -> data.isSynchronized()));
		}
		assertEquals("02/03/1980", ((INsLabel) form.getComponent("birth")).getCaption());
	}

	@Test
	public void dateSelectorsTakeSqlDatesTextsAndXmlCalendars() throws Exception
	{
		NsForm form = show(control("DatePicker", "hired", "Format", "dd/MM/yyyy"), control("DatePicker", "since", "Format", "dd/MM/yyyy"),
				control("DatePicker", "updated", "Format", "dd/MM/yyyy"));
		Person person = new Person();
		// A java.sql.Date, a String property and an XMLGregorianCalendar, all shown as dd/MM/yyyy.
		person.setHired(java.sql.Date.valueOf("2020-01-02"));
		person.setUpdated(DatatypeFactory.newInstance().newXMLGregorianCalendar("2021-02-03T12:00:00"));
		NsDataObject data = bind(person, form, "hired", "hired", "since", "since", "updated", "updated");
		session.run(() -> data.loadFromBean());
		assertEquals("02/01/2020", ((INsTextable) form.getComponent("hired")).getText());
		// A null String property gives no date.
		assertNull(((INsDateSelector) form.getComponent("since")).getDate());
		assertEquals("03/02/2021", ((INsTextable) form.getComponent("updated")).getText());

		for (String name : new String[] { "hired", "since", "updated" })
			session.input(form.getComponent(name), "date", "2022-05-06");
		session.run(() -> data.saveToBean());

		assertEquals(java.sql.Date.valueOf("2022-05-06"), person.getHired());
		// The String property gets the date in the control's format, and the calendar gets year,
		// month and day as 2022, 5, 6.
		assertEquals("06/05/2022", person.getSince());
		assertEquals(2022, person.getUpdated().getYear());
		assertEquals(5, person.getUpdated().getMonth());
		assertEquals(6, person.getUpdated().getDay());
	}

	@Test
	public void valuesTheControlsCannotTakeAreReportedAsTheCodeDoes() throws Exception
	{
		NsForm form = show(control("NumericalTextField", "number"), control("Spinner", "spinner"), control("DatePicker", "date"),
				control("ComboBox", "country", "Options", COUNTRIES), control("TextField", "age"));
		Person person = new Person();
		person.setTitle("Dr");
		person.setCountry("ES");
		person.setAge(42);
		for (String control : new String[] { "number", "spinner" }) {
			NsDataObject data = bind(person, form, "title", control);
			try {
				// A text that is not a number cannot go into a numerical field or a spinner, so
				// loading throws for both.
				session.run(() -> data.loadFromBean());
				fail(control);
			} catch (ENsRuntimeException e) {
				assertEquals("Value Dr can not be cast to an long value.", e.getMessage());
			}
		}
		NsDataObject date = bind(person, form, "age", "date");
		try {
			// Binding a date control to an int property is refused when saving.
			session.run(() -> date.saveToBean());
			fail();
		} catch (ENsRuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Not supported type for the binding of date for the property age"));
		}
		// Not offered by the combo box: no selection; not a number: the bean keeps its value
		NsDataObject others = bind(person, form, "country", "country", "age", "age");
		// Row 0 is selected first so that the clearing can be seen: "ES" is not among the options,
		// so loading leaves no selection.
		session.run(() -> ((INsComboBox) form.getComponent("country")).setSelected(0));
		session.run(() -> others.loadFromBean(false));
		assertNull(((INsComboBox) form.getComponent("country")).getSelected());
		session.type(form.getComponent("age"), "abc");
		// "abc" is not a number, so the int age keeps 42.
		session.run(() -> others.saveToBean());
		assertEquals(42, person.getAge());
	}
}
