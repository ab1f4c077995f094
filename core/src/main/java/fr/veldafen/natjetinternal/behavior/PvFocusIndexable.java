package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsFocusIndexable;
import fr.veldafen.natjet.window.NsForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Focus chain of a form: its components taking the focus, in the order of their focus index.
 */
@NsCopyright
public class PvFocusIndexable
{
	private PvFocusIndexable()
	{
	}

	/**
	 * @return the components of the form taking the focus, in the order of their focus index;
	 *         empty for no form.
	 */
	public static List<INsFocusIndexable> getFocusChain(NsForm form)
	{
		if (form == null)
			return new ArrayList<INsFocusIndexable>();
		// A new list on each call, so callers may change it.
		return new ArrayList<INsFocusIndexable>(form.getFocusChain());
	}

	/**
	 * Links each component of the focus chain of the form to the previous and the next ones, so
	 * that the native focus goes along the chain.
	 */
	public static void rebuildFocusChain(NsForm form)
	{
		List<INsFocusIndexable> chain = getFocusChain(form);
		for (int index = 0; index < chain.size(); index++)
		{
			// The first component has no backward link and the last no forward link.
			INsComponent previous = index > 0 ? chain.get(index - 1) : null;
			INsComponent next = index + 1 < chain.size() ? chain.get(index + 1) : null;
			// Each component is linked both ways. With A, B, C, for example, B goes back to A and
			// forward to C.
			IPvComponent base = chain.get(index).getBaseComponent();
			base.chainComponentNativeBackward(previous);
			base.chainComponentNativeForward(next);
		}
	}
}
