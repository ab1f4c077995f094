/*
 * Builds data objects from a property map through DataBindingFactory.initDataObject, binding name
 * and address.city to text fields of a form made by BindersTest.show, and reuses that test's
 * static session. The tests cover loading, saving and resetting beans, and the enabled, read-only
 * and visible state spread over the bound controls. With persistence mode "NatOrb" they also get,
 * save, update and delete through the NatOrb session; with "None", each of the three database
 * calls is refused.
 */
package fr.veldafen.natjet.dataobject;

import static fr.veldafen.natjet.dataobject.BindersTest.control;
import static fr.veldafen.natjet.dataobject.BindersTest.session;
import static fr.veldafen.natjet.dataobject.BindersTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.natsys.natorb.utils.NatOrbUtil;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.control.INsDataObjectConstants;
import fr.veldafen.natjet.control.INsTextField;
import fr.veldafen.natjet.dataobject.BindersTest.Address;
import fr.veldafen.natjet.dataobject.BindersTest.Person;
import fr.veldafen.natjet.dataobject.exception.DataObjectBadPersistenceModeFault;
import fr.veldafen.natjet.dataobject.exception.DataObjectException;
import fr.veldafen.natjet.dataobject.exception.DataObjectIdNotFoundException;
import fr.veldafen.natjet.test.NsTestSession;
import fr.veldafen.natjet.window.NsForm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Data objects made from a property map (DataBindingFactory), over the controls of a form of the
 * program: beans loaded and saved, and with NatOrb persistence, read and written through the
 * persistence session.
 */
public class DataObjectsTest
{
	/**
	 * Kept so that text can read the controls of the last form shown.
	 */
	private NsForm form;

	/** A data object made from its property map, binding name and address.city to two text fields. */
	private NsDataObject dataObject(String persistenceMode) throws Exception
	{
		form = show(control("TextField", "name"), control("TextField", "city"), control("Label", "title"));
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("Name", "person");
		properties.put("BeanClass", Person.class.getName());
		properties.put("PersistenceMode", persistenceMode);
		properties.put("AutoCommit", "true");
		// The data object and its binders are made inside the session that owns the form.
		return session.call(() -> {
			NsDataObject data = (NsDataObject) DataBindingFactory.initDataObject(properties);
			data.setBinder("name", form.getComponent("name"));
			data.setBinder("address.city", form.getComponent("city"));
			return data;
		});
	}

	private String text(String name)
	{
		return ((INsTextable) form.getComponent(name)).getText();
	}

	@Test
	public void initDataObjectMakesADataObjectThatLoadsSavesAndResetsBeans() throws Exception
	{
		NsDataObject data = dataObject("None");
		assertEquals("person", data.getName());
		assertEquals(INsDataObjectConstants.PersistenceMode.None, data.getPersistenceMode());
		assertTrue(data.getBean() instanceof Person);

		Person ann = new Person();
		ann.setName("Ann");
		ann.setAddress(new Address());
		ann.getAddress().setCity("Nice");
		session.run(() -> data.loadFromBean(ann));
		assertEquals("Ann", text("name"));
		assertEquals("Nice", text("city"));
		// The loaded bean and the Address it reaches through address.city, in that order.
		assertEquals(Arrays.asList(ann, ann.getAddress()), Arrays.asList(data.getBeansContainedIn()));

		session.type(form.getComponent("name"), "Bob");
		Person other = new Person();
		session.run(() -> data.saveToBean(other));
		assertEquals("Bob", other.getName());
		assertEquals("Nice", other.getAddress().getCity());
		// saveToBean(other) fills other, creating its address from the controls, and makes it the
		// data object's bean.
		assertSame(other, data.getBean());

		session.run(() -> data.reset());
		assertEquals("", text("name"));
		assertEquals("", text("city"));
		assertTrue(data.getBean() instanceof Person);
		// reset empties the controls and puts a new Person in place, leaving the previous bean
		// untouched.
		assertNotSame(other, data.getBean());
		assertEquals("Bob", other.getName());
	}

	@Test
	public void enabledReadOnlyAndVisibleGoOverTheBoundControls() throws Exception
	{
		NsDataObject data = dataObject("None");
		INsTextField name = (INsTextField) form.getComponent("name");
		// A label is bound as well, to see how a control that cannot be written counts.
		session.run(() -> data.setBinder("title", form.getComponent("title")));

		session.run(() -> data.setEnabled(false));
		assertFalse(name.isEnabled());
		assertFalse(form.getComponent("title").isEnabled());
		assertFalse(data.isEnabled());

		// A label is not writeable: it keeps the data object from being read only as a whole
		session.run(() -> data.setReadOnly(true));
		assertTrue(name.isReadOnly());
		// The data object still reports false, although the text field became read only.
		assertFalse(data.isReadOnly());

		session.run(() -> data.setVisible(false));
		// The rendered request shows the text field as hidden.
		assertTrue(session.request().contains("NSTextField " + NsTestSession.renderId(name) + " \"\" [hidden]"));
		assertFalse(data.isVisible());
		session.run(() -> data.setEnabled(true));
		assertTrue(data.isEnabled());
	}

	@Test
	public void natOrbGetsSavesUpdatesAndDeletesThroughThePersistenceSession() throws Exception
	{
		NsDataObject data = dataObject("NatOrb");
		session.type(form.getComponent("name"), "Ann");
		session.type(form.getComponent("city"), "Nice");
		Object id = session.call(() -> {
			data.saveToDatabase();
			Person person = (Person) data.getBean();
			assertEquals("Ann", person.getName());
			// Saving the person also gave the nested address its own NatOrb id.
			assertNotNull(NatOrbUtil.getSession().getOrbObjectId(person.getAddress()));
			assertTrue(NatOrbUtil.getSession().isRegistered(person));
			return NatOrbUtil.getSession().getOrbObjectId(person);
		});
		assertNotNull(id);

		session.run(() -> data.reset());
		// After reset, the id alone brings back both fields.
		session.call(() -> { data.getFromDatabase(id); return null; });
		assertEquals("Ann", text("name"));
		assertEquals("Nice", text("city"));

		session.type(form.getComponent("name"), "Bea");
		Person stored = session.call(() -> {
			data.saveToDatabase();
			return NatOrbUtil.getSession().getOrbObjectRefreshed(Person.class, id);
		});
		assertEquals("Bea", stored.getName());
		// The refreshed object from the session is the very instance held as the bean.
		assertSame(stored, data.getBean());

		session.call(() -> { data.deleteFromDataBase(); return null; });
		assertNull(session.call(() -> NatOrbUtil.getSession().getOrbObjectRefreshed(Person.class, id)));
		// Deleting replaces the bean with another instance.
		assertNotSame(stored, data.getBean());
		try {
			session.call(() -> { data.getFromDatabase(id); return null; });
			fail();
		} catch (DataObjectIdNotFoundException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Object with id : \"" + id + "\" not found"));
		}

		// A transaction already running: the data object's own cannot begin, nothing is saved
		try {
			session.call(() -> {
				// With a transaction already open, saveToDatabase fails with DataObjectException
				// and the bean gets no id.
				NatOrbUtil.beginTransaction();
				data.saveToDatabase();
				return null;
			});
			fail();
		} catch (DataObjectException e) {
			assertNull(session.call(() -> NatOrbUtil.getSession().getOrbObjectId(data.getBean())));
		}
	}

	@Test
	public void withoutNatOrbTheDatabaseCallsAreRefused() throws Exception
	{
		NsDataObject data = dataObject("None");
		for (int call = 0; call < 3; call++) {
			// Effectively final copy of call for the lambda; 0, 1 and 2 pick get, save and delete.
			final int c = call;
			try {
				session.call(() -> {
					if (c == 0)
						data.getFromDatabase(1L);
					else if (c == 1)
						data.saveToDatabase();
					else
						data.deleteFromDataBase();
					return null;
				});
				fail("call " + call);
			} catch (DataObjectBadPersistenceModeFault e) {
				assertEquals("Error : persistenceMode is \"None\" but it should be \"NatOrb\".", e.getMessage());
			}
		}
	}
}
