package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.ApplicationInstance;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.ContextMenu;
import fr.veldafen.natjet.echo.app.able.AriaAble;

import java.util.ArrayList;
import java.util.List;

/**
 * Context menu of a form: it opens on a right click on the component it applies to (its parent
 * when none is given) or on one of its descendants, except inside the components it is forbidden
 * on.
 */
@NsCopyright
public class NSContextMenu extends ContextMenu implements AriaAble
{
	private static final long serialVersionUID = 1L;

	/** Input of a right click: "renderId of the clicked component,left,top". */
	public static final String INPUT_RIGHT_CLICK = "rightClick";

	/**
	 * Null means the menu applies to its parent. The parent is looked up at each click, so the
	 * menu follows it if it moves.
	 */
	private Component applyTo = null;

	private final List<Component> forbiddenComponents = new ArrayList<Component>();

	public void setApplyTo(Component applyTo)
	{
		this.applyTo = applyTo;
	}

	/** The components (with their descendants) where the menu does not open; callers may change the list. */
	public List<Component> getForbiddenComponents()
	{
		return forbiddenComponents;
	}

	public void addForbiddenComponent(Component component)
	{
		// Null and duplicates are skipped here, but the list returned above can be changed
		// directly without these checks.
		if (component != null && !forbiddenComponents.contains(component))
		{
			forbiddenComponents.add(component);
		}
	}

	/** The menu leaves the hierarchy: it no longer applies to anything. */
	@Override
	public void dispose()
	{
		super.dispose();
		// Both are cleared after super.dispose(), so a disposed menu opens for no click.
		applyTo = null;
		forbiddenComponents.clear();
	}

	/**
	 * Input "rightClick": opens the menu when the clicked component is the one the menu applies to
	 * or a descendant of it, and not inside a forbidden component.
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (INPUT_RIGHT_CLICK.equals(inputName) && inputValue != null)
		{
			// Example: "c12,40,80" gives the component with renderId "c12", left 40, top 80. A
			// missing coordinate counts as 0.
			String[] click = inputValue.toString().split(",");
			ApplicationInstance app = getApplicationInstance();
			// Without an application instance the clicked component cannot be found, and the click
			// is refused.
			Component clicked = app == null ? null : app.getComponentByRenderId(click[0].trim());
			Component target = applyTo != null ? applyTo : getParent();
			if (clicked == null || target == null || !target.isAncestorOf(clicked))
			{
				return false;
			}
			// Forbidden components are checked before the coordinates are parsed, so a click
			// inside one is refused even with bad coordinates.
			for (Component forbidden : forbiddenComponents)
			{
				if (forbidden.isAncestorOf(clicked))
				{
					return false;
				}
			}
			int left;
			int top;
			try
			{
				left = click.length > 1 ? Integer.parseInt(click[1].trim()) : 0;
				top = click.length > 2 ? Integer.parseInt(click[2].trim()) : 0;
			}
			catch (NumberFormatException e)
			{
				return false;
			}
			// The result is whatever userOpenClose returns.
			return userOpenClose(true, new ContextMenu.RightClickEventContext(clicked, left, top));
		}
		return super.processInput(inputName, inputValue);
	}
}
