package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsExecutable;

/**
 * Implementation side of an executable component.
 */
@NsCopyright
public interface IPvExecutable extends INsExecutable, IPvComponent
{
	/**
	 * A shortcut read from its text ("Ctrl+Shift+F5"): the modifiers, then either a character or
	 * a special key.
	 */
	class NsShortCut
	{
		/**
		 * Modifier flags, independent of each other; toString writes the ones set in the fixed
		 * order Ctrl, Shift, Alt, Meta.
		 */
		public boolean modifierCtrl = false;
		public boolean modifierShift = false;
		public boolean modifierAlt = false;
		public boolean modifierMeta = false;
		/** The character key (upper case), meaningful when {@link #special} is null. */
		public char character = 0;
		/** The special key, null for a character key. */
		public INsExecutable.NsShortCutSpecialKeys special = null;

		@Override
		public String toString()
		{
			StringBuilder result = new StringBuilder();
			if (modifierCtrl)
				result.append("Ctrl+");
			if (modifierShift)
				result.append("Shift+");
			if (modifierAlt)
				result.append("Alt+");
			if (modifierMeta)
				result.append("Meta+");
			// A special key wins over the character: Ctrl and Shift set with character 'A' and no
			// special key give "Ctrl+Shift+A".
			result.append(special == null ? String.valueOf(character) : special.name());
			return result.toString();
		}
	}
}
