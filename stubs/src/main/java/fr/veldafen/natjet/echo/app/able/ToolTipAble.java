// Stand-in for the web component framework (renderer not rebuilt): ToolTipAble, a component with a tool tip.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;

public interface ToolTipAble {

    String PROPERTY_TOOL_TIP_TEXT = "toolTipText";

    default String getToolTipText() {
        return (String) ((Component) this).get(PROPERTY_TOOL_TIP_TEXT);
    }

    default void setToolTipText(String text) {
        ((Component) this).set(PROPERTY_TOOL_TIP_TEXT, text);
    }
}
