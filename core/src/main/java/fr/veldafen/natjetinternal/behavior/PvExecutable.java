package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsExecutable;

/**
 * Reading of the shortcuts ("Ctrl+Shift+F5", "Alt+S", "Enter").
 */
@NsCopyright
public class PvExecutable
{
	private PvExecutable()
	{
	}

	/**
	 * @param shortCut the text of a shortcut: modifiers (Ctrl or Control, Shift, Alt, Meta) then a
	 *        character or the name of a special key, joined by '+', case ignored.
	 * @return the shortcut read, null when the text is empty or not a shortcut.
	 */
	public static IPvExecutable.NsShortCut parseShortCut(String shortCut)
	{
		if (shortCut == null || shortCut.trim().isEmpty())
			return null;

		String text = shortCut.trim();
		IPvExecutable.NsShortCut result = new IPvExecutable.NsShortCut();

		// The key is after the last '+', except for the '+' key itself ("Ctrl++", "+").
		String key;
		String modifiers;
		// A lone "+" or a text ending with "++" has '+' as its key. For example, "Ctrl++" gives
		// the modifiers "Ctrl" and the key "+".
		if (text.equals("+") || text.endsWith("++"))
		{
			key = "+";
			modifiers = text.length() > 2 ? text.substring(0, text.length() - 2) : "";
		}
		else
		{
			int split = text.lastIndexOf('+');
			// Without any '+', the whole text is the key and there are no modifiers.
			key = (split < 0) ? text : text.substring(split + 1).trim();
			modifiers = (split < 0) ? "" : text.substring(0, split);
		}

		for (String modifier : modifiers.split("\\+"))
		{
			String m = modifier.trim();
			// Empty pieces, such as the single piece of an empty modifier text, are skipped.
			if (m.isEmpty())
				continue;
			if (m.equalsIgnoreCase("Ctrl") || m.equalsIgnoreCase("Control"))
				result.modifierCtrl = true;
			else if (m.equalsIgnoreCase("Shift"))
				result.modifierShift = true;
			else if (m.equalsIgnoreCase("Alt"))
				result.modifierAlt = true;
			else if (m.equalsIgnoreCase("Meta"))
				result.modifierMeta = true;
			else
				return null;
		}

		if (key.length() == 1)
		{
			// One character is upper-cased, so "ctrl+s" and "Ctrl+S" read the same.
			result.character = Character.toUpperCase(key.charAt(0));
			return result;
		}
		for (INsExecutable.NsShortCutSpecialKeys special : INsExecutable.NsShortCutSpecialKeys.values())
		{
			// Special keys are matched by their constant name, case ignored.
			if (special.name().equalsIgnoreCase(key))
			{
				result.special = special;
				return result;
			}
		}
		return null;
	}
}
