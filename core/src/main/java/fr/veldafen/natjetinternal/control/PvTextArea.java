package fr.veldafen.natjetinternal.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.control.INsTextArea;
import fr.veldafen.natjetinternal.application.PvConfigEntry;
import fr.veldafen.natjetinternal.behavior.PvMultiRowable;
import fr.veldafen.natjetinternal.behavior.PvWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Properties of the text area, and its rows: the lines of its text (a last line break ends the
 * last row, it does not start an empty one).
 */
@NsCopyright
public class PvTextArea
{
	private PvTextArea()
	{
	}

	/**
	 * Only the widget and shared text defaults apply.
	 */
	public static void setDefaultProperties(IPvTextArea ctrl)
	{
		PvWidget.setDefaultProperties(ctrl);
		PvTextField.setTextComponentDefaults(ctrl);
	}

	/**
	 * Applies the properties present in the map (the shared text keys).
	 */
	public static void setLoadProperties(IPvTextArea ctrl, Map<String, Object> loadProperties)
	{
		PvWidget.setLoadProperties(ctrl, loadProperties);
		PvTextField.setTextComponentProperties(ctrl, loadProperties);
		// The text is applied after the shared text keys.
		PvTextField.setTextProperty(ctrl, loadProperties);
	}

	/**
	 * @return the message of the automatic check that fails, null when the area passes it.
	 */
	public static PvConfigEntry.AutoCheck getAutoCheckMessage(IPvTextArea ctrl)
	{
		return PvTextField.getTextComponentAutoCheckMessage(ctrl);
	}

	/**
	 * @return the lines of the text of the area.
	 */
	private static List<String> getLines(INsTextArea ctrl)
	{
		String text = ctrl.getText();
		List<String> lines = new ArrayList<String>();
		// Null or empty text has no rows.
		if (text == null || text.isEmpty())
			return lines;
		String lineBreak = ctrl.getLineBreak();
		// The break is quoted so it matches literally, and the limit -1 keeps trailing empty
		// lines. For example, "a\nb\n" splits to a, b and "", and the last is dropped, giving 2
		// rows; "a\n\n" gives a and "".
		lines.addAll(Arrays.asList(text.split(java.util.regex.Pattern.quote(lineBreak), -1)));
		// The break ending the text closes the last row
		if (text.endsWith(lineBreak))
			lines.remove(lines.size() - 1);
		return lines;
	}

	/**
	 * Writes the lines as the text of the area, each one ended by a line break.
	 */
	private static void setLines(INsTextArea ctrl, List<String> lines)
	{
		StringBuilder text = new StringBuilder();
		for (String line : lines)
			text.append(line == null ? "" : line).append(ctrl.getLineBreak());
		ctrl.setText(text.toString());
	}

	/** @return the number of lines of the text. */
	public static int getRowCount(INsTextArea ctrl)
	{
		return getLines(ctrl).size();
	}

	/** @return the line of the given index, null when out of range. */
	public static String getRow(INsTextArea ctrl, int index)
	{
		List<String> lines = getLines(ctrl);
		// A negative or too large index gives null.
		return index >= 0 && index < lines.size() ? lines.get(index) : null;
	}

	/** Removes the line of the given index; an index out of range is ignored. */
	public static void deleteAt(INsTextArea ctrl, int index)
	{
		List<String> lines = getLines(ctrl);
		if (index < 0 || index >= lines.size())
			return;
		lines.remove(index);
		setLines(ctrl, lines);
	}

	/** Inserts a line (which may hold several) at the given index, brought back into range. */
	public static void insert(INsTextArea ctrl, int index, String item)
	{
		List<String> lines = getLines(ctrl);
		// An item holding line breaks becomes several rows when the text is read again.
		lines.add(PvMultiRowable.correctBounds(ctrl, index), item);
		setLines(ctrl, lines);
	}
}
