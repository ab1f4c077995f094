package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;
import fr.veldafen.natjet.echo.app.able.TabAble;

/**
 * Accordion: its children are stacked sections, each with a title bar; only the active section is
 * open.
 */
@NsCopyright
public class NSAccordionPane extends Component implements TabAble, SizeAble, PositionAble, BorderAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String INPUT_TAB = "tab";

	/** Input "tab" (index): the user opened a section. */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (INPUT_TAB.equals(inputName))
		{
			try
			{
				// Surrounding blanks are allowed, so " 2 " opens section 2. The result is whatever
				// selectTab returns.
				return selectTab(Integer.parseInt(String.valueOf(inputValue).trim()));
			}
			catch (NumberFormatException e)
			{
				// An index that cannot be read is refused and the open section stays as it is.
				return false;
			}
		}
		return super.processInput(inputName, inputValue);
	}
}
