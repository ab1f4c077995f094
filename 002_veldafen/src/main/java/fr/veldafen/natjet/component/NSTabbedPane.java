package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;
import fr.veldafen.natjet.echo.app.able.SizeAble;
import fr.veldafen.natjet.echo.app.able.TabAble;
import fr.veldafen.natjet.echo.app.event.TabClosingEvent;
import fr.veldafen.natjet.echo.app.event.TabClosingListener;

/**
 * Tabbed pane: each child is the content of a tab. Tabs may show a close icon; when the user
 * clicks it, the closing listeners are told and, depending on the default close operation, the tab
 * is removed by the pane itself or left to the listeners.
 */
@NsCopyright
public class NSTabbedPane extends Component implements TabAble, SizeAble, PositionAble, BorderAble, AriaAble
{
	private static final long serialVersionUID = 1L;

	/** Default close operation: the pane does nothing, the closing listeners decide. */
	public static final int TAB_CLOSE_DO_NOTHING = 0;
	/** Default close operation: the pane removes the tab, then tells the closing listeners. */
	public static final int TAB_CLOSE_REMOVE = 1;

	public static final String PROPERTY_TAB_CLOSE_ENABLED = "tabCloseEnabled";
	public static final String PROPERTY_TAB_DEFAULT_CLOSE_OPERATION = "tabDefaultCloseOperation";

	public static final String INPUT_TAB = "tab";
	public static final String INPUT_CLOSE_TAB = "closeTab";

	/**
	 * Tabs are removed on close by default. The close icon is off until set, because the unset
	 * property reads false.
	 */
	public NSTabbedPane()
	{
		set(PROPERTY_TAB_DEFAULT_CLOSE_OPERATION, TAB_CLOSE_REMOVE);
	}

	/** True: the tabs show a close icon. */
	public boolean isTabCloseEnabled()
	{
		return Boolean.TRUE.equals(get(PROPERTY_TAB_CLOSE_ENABLED));
	}

	public void setTabCloseEnabled(boolean enabled)
	{
		set(PROPERTY_TAB_CLOSE_ENABLED, enabled);
	}

	/** TAB_CLOSE_DO_NOTHING or TAB_CLOSE_REMOVE. */
	public int getTabDefaultCloseOperation()
	{
		return (Integer) get(PROPERTY_TAB_DEFAULT_CLOSE_OPERATION);
	}

	public void setTabDefaultCloseOperation(int operation)
	{
		if (operation != TAB_CLOSE_DO_NOTHING && operation != TAB_CLOSE_REMOVE)
		{
			throw new IllegalArgumentException("Invalid tab close operation: " + operation);
		}
		set(PROPERTY_TAB_DEFAULT_CLOSE_OPERATION, operation);
	}

	public void addTabClosingListener(TabClosingListener l)
	{
		addListener(TabClosingListener.class, l);
	}

	public void removeTabClosingListener(TabClosingListener l)
	{
		removeListener(TabClosingListener.class, l);
	}

	/**
	 * Input "tab" (index): the user picked a tab. Input "closeTab" (index): the user clicked the
	 * close icon of a tab (refused when the tabs show none).
	 */
	@Override
	public boolean processInput(String inputName, Object inputValue)
	{
		if (INPUT_TAB.equals(inputName) || INPUT_CLOSE_TAB.equals(inputName))
		{
			int index;
			try
			{
				// A null input becomes "null", fails to parse and is refused.
				index = Integer.parseInt(String.valueOf(inputValue).trim());
			}
			catch (NumberFormatException e)
			{
				return false;
			}
			if (INPUT_TAB.equals(inputName))
			{
				// Checking the index range is left to selectTab.
				return selectTab(index);
			}
			// The index is checked before anything is removed.
			if (!isTabCloseEnabled() || index < 0 || index >= getTabCount())
			{
				return false;
			}
			if (getTabDefaultCloseOperation() == TAB_CLOSE_REMOVE)
			{
				// Removal comes before the listeners are told. With TAB_CLOSE_REMOVE they see the
				// tab already gone, and the event index is the position it had.
				removeTab(index);
			}
			TabClosingEvent event = new TabClosingEvent(this, index);
			for (TabClosingListener l : getListeners(TabClosingListener.class))
			{
				// With TAB_CLOSE_DO_NOTHING the tab is still at this index when the listeners run.
				l.tabClosing(event);
			}
			return true;
		}
		return super.processInput(inputName, inputValue);
	}
}
