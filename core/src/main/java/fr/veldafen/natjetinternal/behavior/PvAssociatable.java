package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsSelectionable;
import fr.veldafen.nsconfig.NsConfigBasic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Couples (option shown, data) of a list component, at the same indexes as the rows of its
 * native list. The static methods change the couples of a component: those taking one couple
 * change the store only (the component changes its native list), those taking several couples
 * go through the component so that both change.
 *
 * @param <T> type of the data.
 */
@NsCopyright
public class PvAssociatable<T> implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Two parallel lists: every change goes to both, so an index designates the same couple in
	 * each and size() may read either.
	 */
	private final List<String> options = new ArrayList<String>();
	private final List<T> values = new ArrayList<T>();

	/** @return the number of couples. */
	public int size()
	{
		return options.size();
	}

	/** @return the option of a couple, null out of bounds. */
	public String getOption(int index)
	{
		return (index < 0 || index >= options.size()) ? null : options.get(index);
	}

	/** Changes the option of a couple; ignored out of bounds. */
	public void setOption(int index, String option)
	{
		if (index >= 0 && index < options.size())
			options.set(index, option);
	}

	/** @return the data of a couple, null out of bounds. */
	public T getValue(int index)
	{
		return (index < 0 || index >= values.size()) ? null : values.get(index);
	}

	/** Changes the data of a couple; ignored out of bounds. */
	public void setValue(int index, T value)
	{
		if (index >= 0 && index < values.size())
			values.set(index, value);
	}

	/** Inserts a couple; an index out of bounds appends it. */
	public void insert(int index, String option, T value)
	{
		// An index equal to size() is a valid position and is inserted there; only negative or
		// larger indexes append, as -1 from insertAtEnd does.
		if (index < 0 || index > options.size())
		{
			options.add(option);
			values.add(value);
		}
		else
		{
			options.add(index, option);
			values.add(index, value);
		}
	}

	/** Removes a couple; ignored out of bounds. */
	public void remove(int index)
	{
		if (index >= 0 && index < options.size())
		{
			options.remove(index);
			values.remove(index);
		}
	}

	/** Removes every couple. */
	public void clear()
	{
		options.clear();
		values.clear();
	}

	/** @return the index of the first couple of the given data, -1 when none. */
	public int indexOfValue(Object value)
	{
		for (int index = 0; index < values.size(); index++)
		{
			T v = values.get(index);
			// Null data matches only a null argument; otherwise equals decides, so Integer 1 does
			// not match Long 1.
			if (v == null ? value == null : v.equals(value))
				return index;
		}
		return -1;
	}

	/** @return the index of the first couple whose data, as a string, is the given text. */
	public int indexOfValueText(String text)
	{
		for (int index = 0; index < values.size(); index++)
		{
			T v = values.get(index);
			// Compares the text of the data: Integer 5 matches "5"; null data matches only a null
			// text.
			if (v == null ? text == null : v.toString().equals(text))
				return index;
		}
		return -1;
	}

	// ---------------------------------------------------------------------------------------------
	// Couples of a component
	// ---------------------------------------------------------------------------------------------

	/** @return the number of couples of the component. */
	public static int getRowCount(IPvAssociatable ctrl)
	{
		return ctrl.getAssociatable().size();
	}

	/** Inserts a couple in the store of the component. */
	public static void insert(IPvAssociatable ctrl, int index, String option, Object data)
	{
		ctrl.getAssociatable().insert(index, option, data);
	}

	/**
	 * Inserts couples in the component from the given index; with no data, the options are the
	 * data.
	 */
	public static void insert(IPvAssociatable ctrl, int index, String[] options, Object[] data)
	{
		if (options == null)
			return;
		// The start is fixed once and shifted by i, so the couples keep their order: inserting {a,
		// b} at 2 gives rows 2 and 3.
		int position = (index < 0 || index > getRowCount(ctrl)) ? getRowCount(ctrl) : index;
		for (int i = 0; i < options.length; i++)
			ctrl.insert(position + i, options[i], dataAt(options, data, i));
	}

	/**
	 * Inserts couples {option, data} in the component from the given index.
	 */
	public static void insert(IPvAssociatable ctrl, int index, String[][] couples)
	{
		if (couples == null)
			return;
		int position = (index < 0 || index > getRowCount(ctrl)) ? getRowCount(ctrl) : index;
		// Null or empty couples are skipped without moving the position; a couple of one element
		// uses its option as data.
		for (String[] couple : couples)
			if (couple != null && couple.length > 0)
				ctrl.insert(position++, couple[0], couple.length > 1 ? couple[1] : couple[0]);
	}

	/** Appends a couple to the store of the component. */
	public static void insertAtEnd(IPvAssociatable ctrl, String option, Object data)
	{
		// -1 is out of bounds, which insert turns into an append.
		ctrl.getAssociatable().insert(-1, option, data);
	}

	/** Appends couples to the component; with no data, the options are the data. */
	public static void insertAtEnd(IPvAssociatable ctrl, String[] options, Object[] data)
	{
		if (options == null)
			return;
		for (int i = 0; i < options.length; i++)
			ctrl.insertAtEnd(options[i], dataAt(options, data, i));
	}

	/** Appends couples {option, data} to the component. */
	public static void insertAtEnd(IPvAssociatable ctrl, String[][] couples)
	{
		if (couples == null)
			return;
		for (String[] couple : couples)
			if (couple != null && couple.length > 0)
				ctrl.insertAtEnd(couple[0], couple.length > 1 ? couple[1] : couple[0]);
	}

	/** Removes every couple from the store of the component. */
	public static void deleteAll(IPvAssociatable ctrl)
	{
		ctrl.getAssociatable().clear();
	}

	/** Removes a couple from the store of the component. */
	public static void deleteAt(IPvAssociatable ctrl, int index)
	{
		ctrl.getAssociatable().remove(index);
	}

	/** Changes a couple in the store of the component. */
	public static void setItem(IPvAssociatable ctrl, int index, String text, Object data)
	{
		// Both setters ignore an index out of bounds, so a bad index changes nothing.
		ctrl.getAssociatable().setOption(index, text);
		ctrl.getAssociatable().setValue(index, data);
	}

	/** @return the data of a couple of the component. */
	public static Object getItemData(IPvAssociatable ctrl, int index)
	{
		return ctrl.getAssociatable().getValue(index);
	}

	/** @return the option of a couple of the component. */
	public static String getItemText(IPvAssociatable ctrl, int index)
	{
		return ctrl.getAssociatable().getOption(index);
	}

	/** @return the data of a couple of the component as a string, null when none. */
	public static String getItemValue(IPvAssociatable ctrl, int index)
	{
		Object value = ctrl.getAssociatable().getValue(index);
		return value == null ? null : value.toString();
	}

	/**
	 * Changes the option of the selected couple (none selected: nothing changes).
	 */
	public static void setText(IPvAssociatable ctrl, String text, Integer selected)
	{
		if (selected == null || selected < 0 || selected >= getRowCount(ctrl))
			return;
		// Keeps the data of the couple and changes only its option, going through the component so
		// that its native row changes too.
		ctrl.setItem(selected, text, getItemData(ctrl, selected));
	}

	/**
	 * @return the data of the selected couple as a string, null when none is selected.
	 */
	public static String getValue(IPvAssociatable ctrl)
	{
		Integer selected = getSelectedIndex(ctrl);
		return selected == null ? null : getItemValue(ctrl, selected);
	}

	/**
	 * Selects the couple whose data, as a string, is the given text; no such couple clears the
	 * selection.
	 */
	@SuppressWarnings("unchecked")
	public static void setValue(IPvAssociatable ctrl, String text)
	{
		if (!(ctrl instanceof INsSelectionable))
			return;
		// A null text or no matching data gives -1, which selects null and so clears the
		// selection.
		int index = text == null ? -1 : ctrl.getAssociatable().indexOfValueText(text);
		((INsSelectionable<?, Integer>) ctrl).setSelected(index < 0 ? null : Integer.valueOf(index));
	}

	/**
	 * Fills the component with the codes of a parameter of the settings: "code=label" couples
	 * separated by ';' (a code without label shows the code). The label is the option, the code
	 * the data. An unknown parameter empties the component.
	 */
	public static void setCodeArray(IPvAssociatable ctrl, String paramName)
	{
		// Emptied first, so a missing or empty setting leaves the component empty rather than
		// keeping its old couples.
		ctrl.deleteAll();
		if (paramName == null || paramName.isEmpty())
			return;
		String setting = NsConfigBasic.getSetting(paramName, null);
		if (setting == null || setting.isEmpty())
			return;
		// "A=Alpha; B ;;C=" gives the couples (Alpha, A), (B, B) and ("", C): empty entries are
		// skipped, and "C=" keeps an empty option.
		for (String entry : setting.split(";"))
		{
			String couple = entry.trim();
			if (couple.isEmpty())
				continue;
			int equal = couple.indexOf('=');
			String code = equal < 0 ? couple : couple.substring(0, equal).trim();
			String label = equal < 0 ? couple : couple.substring(equal + 1).trim();
			// The label is the option shown and the code the data, the reverse of their order in
			// the text.
			ctrl.insertAtEnd(label, code);
		}
	}

	/**
	 * Fills the component with the constants of an enumeration: the option is the text of the
	 * constant, the data the constant.
	 */
	public static void setAssociatableEnum(IPvAssociatable ctrl, Class<? extends Enum<?>> enumClass)
	{
		ctrl.deleteAll();
		if (enumClass == null)
			return;
		// Constants in declaration order; the option is toString(), which an enumeration may
		// override, so it is not always the constant name.
		for (Enum<?> constant : enumClass.getEnumConstants())
			ctrl.insertAtEnd(constant.toString(), constant);
	}

	private static Integer getSelectedIndex(IPvAssociatable ctrl)
	{
		if (!(ctrl instanceof INsSelectionable))
			return null;
		Object selected = ((INsSelectionable<?, ?>) ctrl).getSelected();
		// A selection keyed by anything other than an Integer counts as none.
		return (selected instanceof Integer) ? (Integer) selected : null;
	}

	private static Object dataAt(String[] options, Object[] data, int index)
	{
		// A data array shorter than the options falls back to the option for the rest: options {a,
		// b, c} with data {1} give data 1, b, c.
		if (data != null && index < data.length)
			return data[index];
		return options[index];
	}
}
