/*
 * Tests a mapping document for Person and then uses it to bind a form. A MappingBean lists the
 * properties not yet shown and maps component names to properties, and a nested MappingBinderGroup
 * does the same for the complex address property. The document's maps are walked by bind to give a
 * data object its binders, then a bean is loaded into the form. Lookups by component name and the
 * removal of a binder and a bean are also checked.
 */
package fr.veldafen.natjet.dataobject;

import static fr.veldafen.natjet.dataobject.BindersTest.control;
import static fr.veldafen.natjet.dataobject.BindersTest.session;
import static fr.veldafen.natjet.dataobject.BindersTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.dataobject.BindersTest.Address;
import fr.veldafen.natjet.dataobject.BindersTest.Person;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.introspection.IntrospectionUtils;
import fr.veldafen.natjetinternal.mappingBeanUtils.MappingBean;
import fr.veldafen.natjetinternal.mappingBeanUtils.MappingBinderGroup;
import fr.veldafen.natjetinternal.mappingBeanUtils.MappingDocument;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/**
 * Mapping documents: which component of a form shows which property of a bean, nested groups for
 * the complex properties; a data object binds the form as its document says.
 */
public class MappingsTest
{
	/** Binds every component of a mapping (and of its nested groups, under their property's path). */
	private static void bind(NsDataObject data, NsForm form, String path, Map<String, String> components,
			Map<String, MappingBinderGroup> groups)
	{
		// The component map goes from component name (key) to property (value). Each group
		// recurses with the path lengthened by its property name and a dot, so from "" cityField
		// is bound to "address.city".
		for (Map.Entry<String, String> binding : components.entrySet())
			data.setBinder(path + binding.getValue(), form.getComponent(binding.getKey()));
		for (MappingBinderGroup group : groups.values())
			bind(data, form, path + group.getPteName() + ".", group.getHmComponent_Pte(), group.getHmPte_BinderGroup());
	}

	@Test
	public void aDataObjectBindsAFormAsItsMappingDocumentSays() throws Exception
	{
		// The simple properties of Person stay unbound until a component shows them; its address is a group
		MappingBean mapping = new MappingBean(Person.class.getName(), "person");
		for (String property : new String[] { "name", "title", "age" }) {
			// Each simple property must have both a getter and a setter before it is listed as
			// unbound.
			assertTrue(IntrospectionUtils.pteHasGetterAndSetter(Arrays.asList(Person.class.getMethods()), property));
			mapping.addUnboundPte(property);
		}
		// Address is not a simple type, so it is mapped as a group, not as an unbound property.
		assertFalse(IntrospectionUtils.isTypeSimple(Address.class.getName()));
		mapping.addBinder("nameField", "name");
		// Binding name and taking it off the unbound list leaves title and age, in that order, as
		// checked below.
		mapping.removePteFromListUnboundPtes("name");
		MappingBinderGroup address = new MappingBinderGroup(Address.class.getName(), mapping);
		address.setComponentName("addressBox");
		address.addBinder("cityField", "city");
		// Leaves zip in the group with an empty component name; the group's unbound list then
		// holds only zip.
		address.addBinder("", "zip");
		// The key "address" becomes the group's property name, as getPteName shows below.
		mapping.addBinderGroup("address", address);
		MappingDocument document = new MappingDocument();
		// A second bean is added first, so the lookup by "person" must pick out the right entry
		// among two.
		document.addBean(new MappingBean(Address.class.getName(), "address"));
		document.addBean(mapping);

		MappingBean found = document.getMappingBean("person");
		assertSame(mapping, found);
		assertEquals(Arrays.asList("title", "age"), found.getListUnboundPtes());
		assertEquals("name", found.getPropertyBoundWithComponent("nameField"));
		// A group is found by its own component name, addressBox.
		assertSame(address, found.getBinderGroupBoundWithComponent("addressBox"));
		assertEquals("address", address.getPteName());
		assertEquals(Arrays.asList("zip"), address.getListUnboundPtes());
		assertTrue(address.pteExists("city") && address.pteExists("zip"));
		// The group's property is not one of the bean's simple ones
		assertFalse(found.pteExists("address"));

		NsForm form = show(control("TextField", "nameField"), control("TextField", "cityField"));
		NsDataObject data = new NsDataObject();
		Person ann = new Person();
		ann.setName("Ann");
		ann.setAddress(new Address());
		ann.getAddress().setCity("Nice");
		session.run(() -> {
			// The bean class is set from the mapping before the binders and the load.
			data.setBeanClass(found.getClassName());
			bind(data, form, "", found.getHmComponent_Pte(), found.getHmPte_BinderGroup());
			data.loadFromBean(ann);
		});
		assertEquals("Ann", ((INsTextable) form.getComponent("nameField")).getText());
		// The city reaches its field through the nested path built by bind.
		assertEquals("Nice", ((INsTextable) form.getComponent("cityField")).getText());

		address.removeBinder("city");
		// Removing the binder of city also drops the lookup from cityField.
		assertNull(address.getPropertyBoundWithComponent("cityField"));
		document.removeBean("person");
		assertNull(document.getMappingBean("person"));
		// Only the Address mapping bean is left.
		assertEquals(1, document.getListMappingBean().size());
	}
}
