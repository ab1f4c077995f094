package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsRadioButton;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.util.PvTools;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Group of radio buttons of a form, of which one is selected at most. The buttons are kept by
 * their associated value; the group of a null name is the default group of the form. The groups
 * of a form last as long as the form.
 */
@NsCopyright
public class PvRadioButtonGroup implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Groups of each form by name; the groups only keep weak references to their buttons, so that
	 * nothing here keeps a form alive.
	 */
	private static final Map<NsForm, Map<String, PvRadioButtonGroup>> groupsOfForms = new WeakHashMap<NsForm, Map<String, PvRadioButtonGroup>>();

	private final String name;

	/**
	 * Buttons by associated value (weak references are not serialized: a group read back is
	 * empty until its buttons join it again).
	 */
	private transient Map<String, WeakReference<IPvRadioButton>> buttons;

	/**
	 * Makes a group and records it in the form, in place of a group of the same name.
	 * @param form form holding the buttons.
	 * @param name name of the group, null for the default group.
	 */
	public PvRadioButtonGroup(NsForm form, String name)
	{
		this.name = name;
		// The map is static and shared by every form, so both registering and reading a group are
		// done under its lock.
		synchronized (groupsOfForms)
		{
			Map<String, PvRadioButtonGroup> groups = groupsOfForms.get(form);
			if (groups == null)
			{
				groups = new HashMap<String, PvRadioButtonGroup>();
				groupsOfForms.put(form, groups);
			}
			// This replaces any group of the same name in this form. The HashMap accepts the null
			// key, under which the default group is kept.
			groups.put(name, this);
		}
	}

	/**
	 * @return the group of the form of this name (null for the default group), null when none.
	 */
	public static PvRadioButtonGroup getRadioButtonGroup(NsForm form, String name)
	{
		synchronized (groupsOfForms)
		{
			Map<String, PvRadioButtonGroup> groups = groupsOfForms.get(form);
			return groups == null ? null : groups.get(name);
		}
	}

	/**
	 * Puts a button without group in the default group of its form.
	 * @param group group of the button, null when it has none.
	 */
	public static void ensureGroupExists(PvRadioButtonGroup group, IPvRadioButton button)
	{
		// A button already in a group is left where it is. setGroup(null) asks for the default
		// group of its form.
		if (group == null)
			button.setGroup(null);
	}

	/**
	 * @return the group holding the button in its form, null when none.
	 */
	static PvRadioButtonGroup getGroupOf(IPvRadioButton button)
	{
		synchronized (groupsOfForms)
		{
			// Every group of the form is scanned, and each scan rebuilds its list of buttons. The
			// first group found holding the button is returned.
			Map<String, PvRadioButtonGroup> groups = groupsOfForms.get(button.getParentForm());
			if (groups != null)
				for (PvRadioButtonGroup group : groups.values())
					if (group.getButtons().contains(button))
						return group;
			return null;
		}
	}

	/** @return the buttons by associated value. */
	private Map<String, WeakReference<IPvRadioButton>> buttons()
	{
		// The field is transient, so after deserialization it is null. It is rebuilt here as an
		// empty map, in join order.
		if (buttons == null)
			buttons = new LinkedHashMap<String, WeakReference<IPvRadioButton>>();
		return buttons;
	}

	/** @return the name of the group, null for the default group. */
	public String getName()
	{
		return name;
	}

	/**
	 * @return the buttons of the group still alive, in the order they joined it.
	 */
	private List<IPvRadioButton> getButtons()
	{
		List<IPvRadioButton> list = new ArrayList<IPvRadioButton>();
		// Collected buttons are skipped here but stay in the map until removeRadioButton prunes
		// them.
		for (WeakReference<IPvRadioButton> reference : buttons().values())
			if (reference.get() != null)
				list.add(reference.get());
		return list;
	}

	/** Adds a button, under its associated value. */
	public void addRadioButton(IPvRadioButton button)
	{
		// Buttons are keyed by associated value: a second button with the same value replaces the
		// first, which drops out of the group. A button whose value changes after joining stays
		// under its old key.
		buttons().put(button.getAssociatedValue(), new WeakReference<IPvRadioButton>(button));
	}

	/** Removes a button. */
	public void removeRadioButton(IPvRadioButton button)
	{
		// Besides the given button, every reference whose button was collected is also pruned.
		buttons().values().removeIf(reference -> reference.get() == null || reference.get() == button);
	}

	/** @return the associated value of the selected button, null when none. */
	public String getValue()
	{
		for (IPvRadioButton button : getButtons())
			if (button.isSelected())
				return button.getAssociatedValue();
		return null;
	}

	/** Selects the button of this associated value and unselects the others. */
	public void setValue(String value)
	{
		// A null value, or one no button holds, unselects every button.
		for (IPvRadioButton button : getButtons())
			button.setSelected(value != null && value.equals(button.getAssociatedValue()));
	}

	/** @return the caption of the selected button, null when none. */
	public String getText()
	{
		for (IPvRadioButton button : getButtons())
			if (button.isSelected())
				return button.getCaption();
		return null;
	}

	/** Selects the (first) button of this caption and unselects the others. */
	public void setText(String caption)
	{
		boolean found = false;
		for (IPvRadioButton button : getButtons())
		{
			// Only the first button with a matching caption is selected, and later matches are
			// unselected. A null caption unselects all.
			boolean select = !found && caption != null && PvTools.equals(caption, button.getCaption());
			button.setSelected(select);
			found |= select;
		}
	}

	/** @return the associated values of the buttons. */
	public String[] getAllowedValues()
	{
		List<String> values = new ArrayList<String>();
		for (IPvRadioButton button : getButtons())
			values.add(button.getAssociatedValue());
		// The values come in join order, without the buttons already collected.
		return values.toArray(new String[values.size()]);
	}

	/** @return true when a button has this associated value. */
	public boolean isAllowedValue(String value)
	{
		return getRadioButton(value) != null;
	}

	/** @return the button of this associated value, null when none. */
	public INsRadioButton getRadioButton(String value)
	{
		// The lookup is by key, so a button that was collected gives null, as does an unknown
		// value.
		WeakReference<IPvRadioButton> reference = buttons().get(value);
		return reference == null ? null : reference.get();
	}

	/** Unselects every button. */
	public void clearSelection()
	{
		for (IPvRadioButton button : getButtons())
			button.setSelected(false);
	}

	@Override
	public String toString()
	{
		// Shows every key, including those whose buttons were collected.
		return "RadioButtonGroup[" + name + "]" + buttons().keySet();
	}
}
