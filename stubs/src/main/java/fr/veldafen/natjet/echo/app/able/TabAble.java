// Stand-in for the web component framework (renderer not rebuilt): TabAble, a component showing its
// children as tabs (title, icons, enabled / read-only state, the active tab) and telling
// TabSelectionListeners when the user picks a tab. The tab state is kept in a TabAble.Tabs held in
// the component's property map, so an implementing component only declares the interface.
package fr.veldafen.natjet.echo.app.able;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.event.TabSelectionEvent;
import fr.veldafen.natjet.echo.app.event.TabSelectionListener;
import fr.veldafen.natjet.echo.app.tabs.TabIcons;

public interface TabAble {

    String PROPERTY_TABS = "tabs";

    /** One tab: its title, icons and states. */
    class Tab implements Serializable {

        private static final long serialVersionUID = 1L;

        String title;
        TabIcons icons;
        boolean enabled = true;
        boolean readOnly;

        public String getTitle() {
            return title;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isReadOnly() {
            return readOnly;
        }
    }

    /** The tabs of a component, in the order of its children, and the active one. */
    class Tabs implements Serializable {

        private static final long serialVersionUID = 1L;

        final List<Tab> tabs = new ArrayList<Tab>();
        TabIcons defaultIcons;
        int activeTabIndex = -1;
    }

    /** The tab state of this component (created on first use). */
    default Tabs getTabs() {
        Component c = (Component) this;
        Tabs tabs = (Tabs) c.get(PROPERTY_TABS);
        if (tabs == null) {
            tabs = new Tabs();
            c.set(PROPERTY_TABS, tabs);
        }
        return tabs;
    }

    /** Adds a tab at the end. */
    default void addTab(String title, Component content) {
        addTab(title, content, getTabCount());
    }

    /** Inserts a tab (its content becomes a child of this component); the first tab becomes the active one. */
    default void addTab(String title, Component content, int index) {
        Tabs tabs = getTabs();
        if (index < 0 || index > tabs.tabs.size()) {
            index = tabs.tabs.size();
        }
        Tab tab = new Tab();
        tab.title = title;
        tabs.tabs.add(index, tab);
        ((Component) this).add(content, index);
        if (tabs.activeTabIndex < 0) {
            tabs.activeTabIndex = 0;
        } else if (index <= tabs.activeTabIndex) {
            tabs.activeTabIndex++;
        }
    }

    /** Removes a tab and its content; the active index follows (the previous tab when the active one goes). */
    default void removeTab(int index) {
        Tabs tabs = getTabs();
        tabs.tabs.remove(index);
        ((Component) this).remove(index);
        if (index < tabs.activeTabIndex || (index == tabs.activeTabIndex && index == tabs.tabs.size())) {
            tabs.activeTabIndex--;
        }
    }

    default int getTabCount() {
        return getTabs().tabs.size();
    }

    default Tab getTab(int index) {
        return getTabs().tabs.get(index);
    }

    default void setTabTitle(int index, String title) {
        getTab(index).title = title;
    }

    /** Icons used by the tabs that have none of their own. */
    default void setTabIcons(TabIcons icons) {
        getTabs().defaultIcons = icons;
    }

    default void setTabIcons(int index, TabIcons icons) {
        getTab(index).icons = icons;
    }

    default void setTabEnabled(int index, boolean enabled) {
        getTab(index).enabled = enabled;
    }

    default void setTabReadOnly(int index, boolean readOnly) {
        getTab(index).readOnly = readOnly;
    }

    /** Index of the shown tab, or -1 when there is none. */
    default int getActiveTabIndex() {
        return getTabs().activeTabIndex;
    }

    default void setActiveTabIndex(int index) {
        if (index < -1 || index >= getTabCount()) {
            throw new IndexOutOfBoundsException("No tab " + index);
        }
        getTabs().activeTabIndex = index;
    }

    default void addTabSelectionListener(TabSelectionListener l) {
        ((Component) this).addListener(TabSelectionListener.class, l);
    }

    /**
     * The user picked a tab: it becomes the active one and the listeners are told (ignored for a disabled tab).
     * @return true if the tab was selected
     */
    default boolean selectTab(int index) {
        if (index < 0 || index >= getTabCount() || !getTab(index).enabled) {
            return false;
        }
        setActiveTabIndex(index);
        TabSelectionEvent e = new TabSelectionEvent(this, index);
        for (TabSelectionListener l : ((Component) this).getListeners(TabSelectionListener.class)) {
            l.tabSelected(e);
        }
        return true;
    }
}
