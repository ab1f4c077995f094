/*
 * Wraps an NSAccordionPane as a form selector of type NSCAccordionPane. Properties are applied
 * through PvAccordionPane, and the vertical decoration height grows with the number of tabs.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSAccordionPane;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.control.IPvAccordionPane;
import fr.veldafen.natjetinternal.control.PvAccordionPane;

import java.util.Map;

@NsCopyright
public class E2AccordionPane extends E2FormSelector implements IPvAccordionPane {

	public E2AccordionPane(IPvHierarchicalComponent parentComp, Map<String, Object> properties, E2Pane parent) {
		super(INsComponentType.Type.NSCAccordionPane, parentComp, properties, parent, new NSAccordionPane());
	}

	@Override
	public NSAccordionPane getNativeComponent() {
		return (NSAccordionPane)super.getNativeComponent();
	}

	@Override
	public void setLoadProperties(Map<String, Object> loadProperties) {
		// Defaults are applied first so that the values in loadProperties then override them.
		PvAccordionPane.setDefaultProperties(this);
		PvAccordionPane.setLoadProperties(this, loadProperties);
	}
	
	public int getVerticalDecoration() {
		// Grows linearly with the tab count: four tabs give 100, and no tabs give 0.
		return 25 * getTabCount();
	}
}
