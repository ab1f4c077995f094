package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.ImageReference;
import fr.veldafen.natjet.echo.app.able.ActionListenAble;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.able.IconAble;
import fr.veldafen.natjet.echo.app.able.NoFocusOnPointerAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.natjet.echo.app.event.ExecuteEvent;
import fr.veldafen.natjet.echo.app.event.ExecuteListener;

/**
 * Image (its icon) with an alternate text, another image for the disabled state, and reactions to
 * the user: a click fires an ActionEvent, an execution from the keyboard an ExecuteEvent.
 */
@NsCopyright
public class NSImage extends Component
		implements ActionListenAble, IconAble, FocusAble, NoFocusOnPointerAble, SizeAble, PositionAble, BorderAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_DISABLED_ICON = "disabledIcon";
	public static final String PROPERTY_ALT = "alt";

	public static final String INPUT_ACTION = "action";
	public static final String INPUT_EXECUTE = "execute";

	/**
	 * A plain field, not a property. It is null until set, and ActionEvents then carry a null
	 * command.
	 */
	private String actionCommand;

	public String getActionCommand()
	{
		return actionCommand;
	}

	/** Command given to the ActionEvents fired by this image. */
	public void setActionCommand(String actionCommand)
	{
		this.actionCommand = actionCommand;
	}

	public ImageReference getDisabledIcon()
	{
		return (ImageReference) get(PROPERTY_DISABLED_ICON);
	}

	public void setDisabledIcon(ImageReference icon)
	{
		set(PROPERTY_DISABLED_ICON, icon);
	}

	public void setAlt(String alt)
	{
		set(PROPERTY_ALT, alt);
	}

	public void addExecuteListener(ExecuteListener l)
	{
		addListener(ExecuteListener.class, l);
	}

	public void removeExecuteListener(ExecuteListener l)
	{
		removeListener(ExecuteListener.class, l);
	}

	/**
	 * Input "action": the user clicked the image; input "execute": the user executed it from the
	 * keyboard.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		// Both handled inputs return true without reaching the superclass, and neither reads the
		// input value.
		if (INPUT_ACTION.equals(inputName))
		{
			// The action listeners get this image as source and the current command.
			fireActionPerformed(new ActionEvent(this, actionCommand));
			return true;
		}
		if (INPUT_EXECUTE.equals(inputName))
		{
			// Every ExecuteEvent here is built with 0, and a single event is shared by all
			// listeners.
			ExecuteEvent event = new ExecuteEvent(this, 0);
			for (ExecuteListener l : getListeners(ExecuteListener.class))
			{
				l.executePerformed(event);
			}
			return true;
		}
		return super.processInput(inputName, inputValue);
	}
}
