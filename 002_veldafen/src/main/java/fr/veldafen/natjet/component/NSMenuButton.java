package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.DropDownMenu;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.ShortcutAble;
import fr.veldafen.natjet.echo.app.button.ActionButton;
import fr.veldafen.tools.layout.Position;

/**
 * Button with a drop-down menu (a child of the button). Its arrow opens the menu; a press on the
 * button itself opens it too when the action opens the menu, and fires the button's action
 * otherwise.
 */
@NsCopyright
public class NSMenuButton extends ActionButton implements PositionAble, ShortcutAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_ACTION_OPENS_MENU = "actionOpensMenu";
	public static final String PROPERTY_DROP_DOWN_ARROW_POSITION = "dropDownArrowPosition";

	/** Input: the user clicked the drop-down arrow. */
	public static final String INPUT_ARROW = "arrow";

	private final DropDownMenu menu = new DropDownMenu();

	public NSMenuButton()
	{
		set(PROPERTY_ACTION_OPENS_MENU, Boolean.TRUE);
		set(PROPERTY_DROP_DOWN_ARROW_POSITION, Position.Right);
		// The menu is a child from construction on, so getMenu and the arrow input always have it;
		// the defaults above make a press open the menu, with the arrow on the right.
		add(menu);
	}

	/** The drop-down menu of the button. */
	public DropDownMenu getMenu()
	{
		return menu;
	}

	/** True: a press on the button opens the menu; false: it fires the button's action. */
	public boolean isActionOpensMenu()
	{
		return Boolean.TRUE.equals(get(PROPERTY_ACTION_OPENS_MENU));
	}

	public void setActionOpensMenu(boolean opens)
	{
		set(PROPERTY_ACTION_OPENS_MENU, opens);
	}

	/** Side of the button where the drop-down arrow is drawn. */
	public Position getDropDownArrowPosition()
	{
		return (Position) get(PROPERTY_DROP_DOWN_ARROW_POSITION);
	}

	public void setDropDownArrowPosition(Position position)
	{
		set(PROPERTY_DROP_DOWN_ARROW_POSITION, position);
	}

	/** The user pressed the button: the menu opens, or the action listeners are told. */
	@Override
	public void doAction()
	{
		// Read-only: a press neither opens the menu nor fires the action.
		if (isReadOnly())
		{
			return;
		}
		if (isActionOpensMenu())
		{
			menu.userOpenClose(true, null);
		}
		else
		{
			// Reached only when actionOpensMenu is false.
			super.doAction();
		}
	}

	/** Input "arrow": the user clicked the drop-down arrow, which opens the menu. */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (INPUT_ARROW.equals(inputName))
		{
			// The arrow opens the menu whatever actionOpensMenu says; read-only refuses it without
			// calling the menu.
			return !isReadOnly() && menu.userOpenClose(true, null);
		}
		return super.processInput(inputName, inputValue);
	}
}
