/*
 * Wraps a native text component so the toolkit can treat it as a text control: most properties
 * (text, read-only, required, alignment, placeholder, skip-blanks, upper case) are passed straight
 * to the native component, while the auto-check label and message are kept here.
 * manageEventActivation adds one shared native action listener while at least one of the changed
 * or executed events is active, and removes it when neither is. The listener turns native field
 * actions into NsChangedEvent and NsExecutedEvent. It compares each new text with oldText so that
 * only real changes fire a changed event.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.natjet.behavior.INsTextAlignable;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.natjet.echo.app.event.FieldActionEvent;
import fr.veldafen.natjet.echo.app.text.TextComponent;
import fr.veldafen.natjet.event.NsChangedEvent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.IPvTextComponent;
import fr.veldafen.natjetinternal.behavior.PvLabelAssociatable;
import fr.veldafen.natjetinternal.util.PvTools;

import java.util.Collection;

public abstract class E2TextComponent extends E2Component implements IPvTextComponent{
	private String autoCheckLabel = null;
	private String autoCheckMessage = null;
	private E2TextComponentEventListener actionListener = null;
	private boolean changedListener = false;
	private boolean executedListener = false;
	private boolean fireChangedOnEnter = false;
	/**
	 * Last text known to this wrapper, updated by setText and by accepted native actions; a change
	 * is reported only when the native text differs from it.
	 */
	private String oldText=null;
	
	public E2TextComponent(INsComponentType.Type type,IPvHierarchicalComponent aparentComp, E2Pane aparent,Component nativeComp){
		
		super(type, aparentComp, aparent, nativeComp);
	}
	
	public TextComponent getNativeComponent(){
		return (TextComponent)super.getNativeComponent();
	}
	
	public boolean isSkipBlanks() {
		return getNativeComponent().isSkipBlanksMode();
	}

	public void setSkipBlanks(boolean skipBlanks) {
        getNativeComponent().setSkipBlanksMode(skipBlanks);
	}

	public String getText() {
		return getNativeComponent().getText();
	}

	public void setText(String text) {
		// Recording the text before pushing it means a programmatic set is not later reported as a
		// user change.
		oldText=text;
        getNativeComponent().setText(text);
	}

    public boolean isReadOnly() {
		return getNativeComponent().isReadOnly();
	}

    public void setReadOnly(boolean readOnly) {
		getNativeComponent().setReadOnly(readOnly);
	}

	public boolean isUpperCaseMode() {
		return getNativeComponent().isUpperCaseMode();
	}

	public void setUpperCaseMode(boolean modeState) {
        getNativeComponent().setUpperCaseMode(modeState);
	}

    public INsTextAlignable.TextAlignment getAlignment() {
		return E2Tools.getTextAlignment(getNativeComponent().getAlignment());
	}

    public void setStyleAlignment(INsTextAlignable.TextAlignment alignment) {
	}
		
    public void setAlignment(INsTextAlignable.TextAlignment alignment) {
        getNativeComponent().setAlignment(E2Tools.getE2Alignment(alignment));
	}

    public String getLabel() {         
		return PvLabelAssociatable.getLabel(this);
	}

    public String getAutoCheckLabel() {
		return autoCheckLabel;
	}

    public boolean isRequired() {
		return getNativeComponent().isRequired();
	}

	public void setRequired(boolean avalue) {
        getNativeComponent().setRequired(avalue);
	}

	public void setAutoCheckLabel(String label) {
		autoCheckLabel = label;
	}

	public void setAutoCheckMessage(String amessage) {
		autoCheckMessage = amessage;
	}

	public String getAutoCheckMessage() {
		return autoCheckMessage;
	}

	public String getPlaceHolder() {
		return getNativeComponent().getPlaceHolder();
	}

	public void setPlaceHolder(String ph) {
		getNativeComponent().setPlaceHolder(ph);
	}

	public boolean isFireChangedOnEnter() {
		return fireChangedOnEnter;
	}

	public void setFireChangedOnEnter(boolean fireChangedOnEnter) {
		this.fireChangedOnEnter = fireChangedOnEnter;
        // Because && binds tighter than ||, Enter causes a native action when executed is listened
        // to, or when changed is listened to and fireChangedOnEnter is set; e.g. changed only with
        // the flag false leaves Enter off.
        getNativeComponent().setActionCausedOnEnter(fireChangedOnEnter&&this.changedListener||this.executedListener);
	}

	public boolean isEmpty() {
		return getNativeComponent().getText().equals("");
	}

	/**
	 * A read-only or disabled field always passes the check; otherwise the native component's own
	 * validity decides.
	 */
	public boolean triggerAutoCheck() {
		if (isReadOnly() || !isEnabled())
			return true;
		return getNativeComponent().isValid();
	}

	@Override
	public void setAutoSize(boolean auto) {
		// Only the vertical axis is auto-sized, and isAutoSize reports that same Y flag.
		super.setYAutoSize(auto);
	}

	public boolean isAutoSize() {
		return autoSizeY;
	}
	
	@Override
	public <E extends NsEvent> void manageEventActivation(Class<E> event,boolean activate){
		super.manageEventActivation(event, activate);
		
		// Changed and executed share one listener, so each branch creates it only if absent and
		// removes it only when the other event is no longer active. Every branch ends by
		// recomputing the native Enter flag, since it depends on both listener flags.
		if(NsChangedEvent.class.isAssignableFrom(event)){
			if (activate && !changedListener){
				if (actionListener == null) {
					actionListener = new E2TextComponentEventListener();
					getNativeComponent().addActionListener(actionListener);
				}
				changedListener = true;
                getNativeComponent().setActionCausedOnChange(true);
				setFireChangedOnEnter(isFireChangedOnEnter()); 	//active/desactive l'event enter	
			}
			else if (!activate && changedListener){
				if (!executedListener){
                    getNativeComponent().removeActionListener(actionListener);
					actionListener = null;
				}
				changedListener = false;
                getNativeComponent().setActionCausedOnChange(false);
				setFireChangedOnEnter(isFireChangedOnEnter()); 	//active/desactive l'event enter	
			}
		}
		if((NsExecutedEvent.class.isAssignableFrom(event))){
			if (activate && !executedListener){
				if (actionListener == null) {
					actionListener = new E2TextComponentEventListener();
					getNativeComponent().addActionListener(actionListener);
				}
				executedListener = true;
				setFireChangedOnEnter(isFireChangedOnEnter()); 	//active/desactive l'event enter	
			}
			else if (!activate && executedListener){
				if (!changedListener){
					getNativeComponent().removeActionListener(actionListener);
					actionListener = null;
				}
				executedListener = false;
				setFireChangedOnEnter(isFireChangedOnEnter()); 	//active/desactive l'event enter	
			}
		}	
	}
	
	private class E2TextComponentEventListener extends E2Widget.E2EventListener{
		public E2TextComponentEventListener() {
			super(null);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if(e instanceof FieldActionEvent){     			
				// While the inherited semaphore is set, native actions are dropped without
				// updating oldText.
				if(!isSemaphore()){ 
					String newText = getNativeComponent().getText();
					boolean changed = !PvTools.equals(newText, oldText);
					// For a suggest field limited to its list, a changed non-null text is accepted
					// only if it is in the suggest list, or in the default list when the suggest
					// list is null. With neither list, it is rejected. A rejected text returns
					// early, leaving oldText as it was and firing nothing; e.g. with oldText
					// "Paris" and list {Paris, Lyon}, typing "Pa" is ignored.
					if(changed && newText != null && E2TextComponent.this instanceof E2SuggestField && ((E2SuggestField)E2TextComponent.this).isSelectOnlyFromSuggestList()) {
						//Check if the entered text is in the suggest list
						Collection<String> suggestList = ((E2SuggestField)E2TextComponent.this).getNativeComponent().getSuggestList();
						if(suggestList == null)
							suggestList = ((E2SuggestField)E2TextComponent.this).getNativeComponent().getDefaultList();
						if(suggestList == null)
							return;
						else if(!suggestList.contains(newText))
							return; //Entered text is not in the suggest list => ignore change and keep old text 
					}
					oldText = newText;
					String actionType = ((FieldActionEvent) e).getClientActionType(); //"change", "enter" or "enter_and_change"
					if ("change".equals(actionType)){
						if (changedListener && changed){
							generateEvent(NsChangedEvent.class, null, true);
						}						
					}
					else if ("enter".equals(actionType)){
						// On a plain Enter, changed fires only if fireChangedOnEnter is set, and
						// it always comes before executed.
						if (changedListener && changed && isFireChangedOnEnter()){
							generateEvent(NsChangedEvent.class, null, true);
						}
						if (executedListener){
							generateEvent(NsExecutedEvent.class, null, true);
						}
					}	
					else if ("enter_and_change".equals(actionType)){
						// Unlike plain Enter, a combined enter-and-change fires changed whenever
						// the text changed, whatever fireChangedOnEnter says.
						if (changedListener && changed){
							generateEvent(NsChangedEvent.class, null, true);
						}
						if (executedListener){
							generateEvent(NsExecutedEvent.class, null, true);
						}
					}	
				}				    				    				    			    				
			}
			else
				super.actionPerformed(e);
		}
	}

}
