/*
 * Pairs a PvRadioButtonGroup with a native ButtonGroup of the same name, so each button registered
 * here is also joined to that native group. Lookup goes through the base class registry by the
 * pane's delegate form and the name.
 */
package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.button.ButtonGroup;
import fr.veldafen.natjetinternal.control.IPvRadioButton;
import fr.veldafen.natjetinternal.control.PvRadioButtonGroup;
import fr.veldafen.natjetinternal.echo2impl.E2RadioButton;
import fr.veldafen.natjetinternal.window.IPvPane;

@NsCopyright
public class E2RadioButtonGroup extends PvRadioButtonGroup {
	
	private ButtonGroup group = null;

	public E2RadioButtonGroup(IPvPane pane, String name) {
		super(pane.getDelegateForm(), name);
		group = new ButtonGroup(name);
	}
	
	/**
	 * The cast fails if a different PvRadioButtonGroup subclass is registered under this name; a
	 * null lookup result stays null.
	 */
	public static E2RadioButtonGroup getRadioButtonGroup(IPvPane pane, String name) {	
		return (E2RadioButtonGroup) PvRadioButtonGroup.getRadioButtonGroup(pane.getDelegateForm(), name); 
	}
				
	/**
	 * The button must be an E2RadioButton; its native component joins the group before the base
	 * class registers it.
	 */
	@Override
	public void addRadioButton(IPvRadioButton button) {
		((E2RadioButton) button).getNativeComponent().setGroup(group);
		super.addRadioButton(button);
	}
		
}
