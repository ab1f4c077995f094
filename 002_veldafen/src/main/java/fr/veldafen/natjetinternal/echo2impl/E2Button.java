/*
 * Base for Echo2 buttons wrapping an AbstractButton: caption, alignment and read-only state are
 * read from and written to the native button, and the component name doubles as its action
 * command. Executed and selected events are both served by E2EventListener instances added to the
 * native button's action listeners. These are created on activation and removed on deactivation.
 * The noFocusOnPointer flag is only stored here.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsButton;
import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.button.AbstractButton;
import fr.veldafen.natjet.echo.app.event.ActionListener;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;

@NsCopyright
public abstract class E2Button extends E2Component
							   implements INsButton {

	/**
	 * Each listener field is non-null exactly while its event type is activated outside a
	 * TableEditor pane, which keeps registration to one listener per type.
	 */
	private ActionListener executedListener = null;
	private ActionListener selectedListener = null;
	private boolean noFocusOnPointer = false;

	public E2Button(INsComponentType.Type type, IPvHierarchicalComponent parentComp, E2Pane parent, AbstractButton component) {
		super(type, parentComp, parent, component);
	}
	
	@Override
	public AbstractButton getNativeComponent() {
		return (AbstractButton)super.getNativeComponent();
	}
	
	@Override
	public void setName(String name) {
		super.setName(name);
		// The action command is the component name
		this.getNativeComponent().setActionCommand(this.getName());
	}

	@Override
	public String getCaption() {
		return getNativeComponent().getText();
	}

	@Override
	public void setCaption(String newvalue) {
		getNativeComponent().setText(newvalue);
	}

	@Override
	public INsTextAlignable.TextAlignment getAlignment() {
		// The native alignment is mapped back to the TextAlignment enum by E2Tools; setAlignment
		// applies the opposite mapping.
		return E2Tools.getTextAlignment(getNativeComponent().getAlignment());
	}
	
	@Override
	public void setStyleAlignment(INsTextAlignable.TextAlignment alignment) {
	}

	@Override
	public void setAlignment(INsTextAlignable.TextAlignment alignment) {
		getNativeComponent().setAlignment(E2Tools.getE2Alignment(alignment));
	}
	
	@Override
	public <E extends NsEvent> void manageEventActivation(Class<E> event, boolean activate) {
		super.manageEventActivation(event, activate);
		if(NsExecutedEvent.class.isAssignableFrom(event)) {
			// No listener for a button inside a TableEditor pane
			if(this.getParentFactoryPane() instanceof E2TableEditorLayout.E2TableEditorPane) return ;
			if(activate) {
				// The null check keeps repeated activation from adding a second listener to the
				// native button.
				if(executedListener == null) {
					executedListener = new E2Widget.E2EventListener(event);
					this.getNativeComponent().addActionListener(executedListener);					
				}
			}
			else {
				if(executedListener != null) {
					this.getNativeComponent().removeActionListener(executedListener);
					executedListener = null;
				}
			}
		}
		else if(NsSelectedEvent.class.isAssignableFrom(event)) {
			// No listener for a button inside a TableEditor pane
			if(this.getParentFactoryPane() instanceof E2TableEditorLayout.E2TableEditorPane) return ;
			if(activate) {
				if(selectedListener == null) {
					selectedListener = new E2Widget.E2EventListener(event);
					// Selected events use the same native action listener list as executed events,
					// so when both are active one action reaches two listeners.
					this.getNativeComponent().addActionListener(selectedListener);
				}
			}
			else {
				if(selectedListener != null) {
					this.getNativeComponent().removeActionListener(selectedListener);
					selectedListener = null;
				}
			}
		}
	}
	
	@Override
	public void setNoFocusOnPointer(boolean noFocusOnPointer) {
		this.noFocusOnPointer = noFocusOnPointer;
	}

	@Override
	public boolean isNoFocusOnPointer() {
		return this.noFocusOnPointer;
	}
	
	@Override
	public boolean isReadOnly() {
		return getNativeComponent().isReadOnly();
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		getNativeComponent().setReadOnly(readOnly);
	}
	
}
