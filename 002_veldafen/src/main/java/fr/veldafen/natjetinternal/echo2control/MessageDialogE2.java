/*
 * Wraps an NSMessageDialog built either as a progress display or as a message box, and turns the
 * user's button press back into a MsgBoxAnswer. The message-box constructor maps the box type to a
 * set of dialog actions and fills the typed answer fields that each action emits. It also stores
 * the form, tag, data, listener and focus target as callback state. The anonymous
 * MessageDialogListener reads that state when a button fires: cancel, alternate, affirmative and
 * close each emit their stored answer. That answer goes to PvForm.msgBoxCallback, or, when no
 * callback is wanted, is only used to put focus back. The progress constructor skips the callback
 * setup and is updated later through progressBarValue.
 */
package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.natjet.behavior.INsExecutable;
import fr.veldafen.natjet.behavior.INsFocusIndexable;
import fr.veldafen.natjet.component.NSMessageDialog;
import fr.veldafen.natjet.echo.app.ImageReference;
import fr.veldafen.natjet.echo.app.MessageDialog;
import fr.veldafen.natjet.echo.app.ResourceImageReference;
import fr.veldafen.natjet.echo.app.event.MessageDialogEvent;
import fr.veldafen.natjet.echo.app.event.MessageDialogListener;
import fr.veldafen.natjet.event.INsFireableListener;
import fr.veldafen.natjet.exception.ENsInternalError;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.window.INsMsgBoxCapable;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.echo2impl.E2GUIFactory;
import fr.veldafen.natjetinternal.echo2impl.E2Widget;
import fr.veldafen.natjetinternal.window.PvForm;

import java.io.Serializable;

/**
 * Implementation of MessageDialog
 **/
public class MessageDialogE2 implements Serializable {

    public static final long serialVersionUID = 1L;
    
    /**
     * Form that receives the answer; when null, emitAnswer does nothing at all. It is set only by
     * setUserCallBack, so it stays null for progress dialogs.
     */
    private NsForm formCallback = null;
    /**
     * User tag handed back unchanged to PvForm.msgBoxCallback, so the form can tell which
     * asynchronous box answered.
     */
    private int correspondingListener = 0;
    private Object dataCallback = null;
    /**
     * True when a listener or a form was supplied; emitAnswer uses it to choose between calling
     * back and only restoring focus.
     */
    private boolean wantCallback = false;
    private INsFireableListener<?> listener = null;
    /**
     * Component to refocus after the answer; null means focus returns to the form itself.
     */
    private INsFocusIndexable focusComponent = null;
    /**
     * Answer emitted by the Affirmative action. The four typed fields are filled per box type in
     * the constructor, and any field a type does not set stays null.
     */
    private INsMsgBoxCapable.MsgBoxAnswer typedAnwser = null;
    private INsMsgBoxCapable.MsgBoxAnswer typedAlt = null;
    /**
     * Answer for closing the dialog; every message-box type sets it, e.g. Cancel for OKCancel and
     * No for YesNo.
     */
    private INsMsgBoxCapable.MsgBoxAnswer typedClose = null;
    private INsMsgBoxCapable.MsgBoxAnswer typedCancel = null;
    
    /**
     * Shared icon references loaded from the classpath. defineProgressIcon maps all of them;
     * defineMessageIcon maps only Working.
     */
    public static final ImageReference ICO_WORK = new ResourceImageReference("fr/veldafen/resources/pics/dialog/working.png");
    public static final ImageReference ICO_WARNING = new ResourceImageReference("fr/veldafen/resources/pics/dialog/warning.png");
    public static final ImageReference ICO_ERROR = new ResourceImageReference("fr/veldafen/resources/pics/dialog/error.png");
    public static final ImageReference ICO_INFO = new ResourceImageReference("fr/veldafen/resources/pics/dialog/information.png");
    public static final ImageReference ICO_QUESTION = new ResourceImageReference("fr/veldafen/resources/pics/dialog/question.png");

    /**
     * The wrapped dialog, created once by either constructor and returned by getNativeComponent.
     */
    private NSMessageDialog dialog = null;
    
    /**
     * Single listener registered on the dialog by both constructors. Its handlers read the fields
     * above at event time, so they see whatever the constructor stored.
     */
    private MessageDialogListener e3listener = new MessageDialogListener() { 

        private static final long serialVersionUID = 1L;

        /**
         * Custom action
         */ 
        public void customPerformed(MessageDialogEvent event) {
            // The answer is parsed but not forwarded
           INsMsgBoxCapable.MsgBoxAnswer.valueOf(event.getActionCommand());
        }  

        /**
         * Cancel action
         */ 
        public void cancelPerformed(MessageDialogEvent event) {
            emitAnswer(typedCancel);
        }  

        /**
         * Alternate action
         */ 
        public void alternatePerformed(MessageDialogEvent event) {
            emitAnswer(typedAlt);
        }  

        /**
         * Affirmative action 
         */ 
        public void affirmativePerformed(MessageDialogEvent event) {
            emitAnswer(typedAnwser);
        }  

        /**
         * Close action
         */ 
        public void closePerformed(MessageDialogEvent event) {
            emitAnswer(typedClose);
        } 

        /**
         * Notify the form
         */ 
        protected void emitAnswer(INsMsgBoxCapable.MsgBoxAnswer answer) {
            // Without a form nothing happens, not even a focus change.
            if (formCallback != null) {
                if (wantCallback) {
                    try {
                        // Hands the answer, tag, data, listener and focus target to the form. An
                        // IllegalArgumentException from it is rethrown as an ENsInternalError
                        // through ENsRuntimeException.
                        PvForm.msgBoxCallback(formCallback, answer, correspondingListener, dataCallback, listener, focusComponent);
                    } catch (IllegalArgumentException ex) {
                        ENsRuntimeException.throwENs(new ENsInternalError("Unattempted answer for msgBox callback", ex));
                    }
                } else {
                    // The instanceof test is true only when focusComponent is non-null, since its
                    // declared type already is INsFocusIndexable.
                    if (focusComponent instanceof INsFocusIndexable) {
                        focusComponent.forceFocus();  // Replace the focus on the control which execute the msgBox
                    } else {
                        formCallback.forceFocus();    // Replace the focus on the form
                    }
                }
            }
        }  

        /**
         * Progress action
         */ 
        public void progressPerformed(MessageDialogEvent event) {
          // Reports a progress-bar event to the GUI factory with false; the event itself is not
          // read.
          E2GUIFactory.progressBarEvent(false);
        } 
    };

    /**
     * Progress bar constructor
     * 
     * @param dtProgress
     */
    public MessageDialogE2(INsMsgBoxCapable.ProgressBarDetails dtProgress) {
        
        // Progress dialogs get no message actions or callback state, so a close event reaches
        // emitAnswer with a null formCallback and has no effect.
        dialog = new NSMessageDialog(MessageDialog.MessageType.Progress, dtProgress.getTitle(), dtProgress.getMessage());
        
        dialog.addMessageDialogListener(e3listener);
        
        // Applies the icon and message again and starts the bar at position 0.
        progressBarValue(dtProgress.getIcon(), dtProgress.getMessage(), 0);
        
    }
    
    /**
     * Maps all six MsgBoxIcon values to an image. None and a null icon both give null, which
     * progressBarValue treats as keeping the current icon.
     */
    private ImageReference defineProgressIcon(INsMsgBoxCapable.MsgBoxIcon ico) {
        if (ico != null) {
            switch (ico) {
                case None:
                    return null;
                case Working:                                   
                    return ICO_WORK;
                case Error:
                    return ICO_ERROR;
                case Info:
                    return ICO_INFO;
                case Question:
                    return ICO_QUESTION;
                case Warning:
                    return ICO_WARNING;
            }
        }
        return null;
    }
    
    public void progressBarValue(INsMsgBoxCapable.MsgBoxIcon ico, String msg, int position) {
       ImageReference e2Ico = defineProgressIcon(ico);
       
       // A null image leaves the dialog's current icon in place rather than clearing it, so
       // passing None keeps the icon from the previous update.
       if (e2Ico != null) {
           dialog.setIcon(e2Ico);
       }
       dialog.setMessage(msg);
       dialog.setProgressValue(position);
    }
    
    /**
     * Constructor
     **/
    public MessageDialogE2(INsMsgBoxCapable.MsgBoxDetails details) {
        // The message type comes from the icon when one is given, otherwise from the box type.
        dialog = new NSMessageDialog(defineMessageType(details.getType(), details.getIcon()), details.getTitle(), details.getMessage());
        
        dialog.setMessageActions(defineMessageActions(details.getType()));
        
        dialog.addMessageDialogListener(e3listener);
        
        // Stores the callback state the listener reads when a button is pressed.
        setUserCallBack(details.getForm(), details.getUserTag(), details.getUserData(), details.getListener(), details.getFocusComponent());

        // Set the icon
        ImageReference e2Ico = defineMessageIcon(details.getIcon());
        
        // defineMessageIcon yields an image only for Working, so no icon is set here for any other
        // icon value.
        if (e2Ico != null) {
            dialog.setIcon(e2Ico);
        }
        
        // Key codes for Enter and Escape, passed as shortcuts to the actions below; -1 is passed
        // where an action gets no shortcut.
        int[] shortCutOK = new int[2]; 
        shortCutOK[0] = E2Widget.computeKeyCode(INsExecutable.NsShortCutSpecialKeys.Enter + "");  
        shortCutOK[1] = E2Widget.computeKeyCode(INsExecutable.NsShortCutSpecialKeys.Return + "");  
        
        int[] shortCutCANCEL = new int[1]; 
        shortCutCANCEL[0] = E2Widget.computeKeyCode(INsExecutable.NsShortCutSpecialKeys.Escape + "");  
        
        // Each case sets the actions, the answer each action emits and its caption. Captions are
        // taken in the order Alternate, Cancel, Affirmative (or Close), and each falls back to the
        // answer's toString(). Example: OKCancel with captions {"Save"} gives an Alternate button
        // "Save" on Enter answering OK. The Affirmative button uses typedAnwser.toString() on
        // Escape and answers Cancel, since length 1 < 2.
        String[] captions = details.getCaptions();
        switch (details.getType()) {
            case OKOnly:
                typedClose = INsMsgBoxCapable.MsgBoxAnswer.OK;
                dialog.setMessageActions(MessageDialog.MessageActions.Close);
                // OKOnly shows one Close action on Enter that answers OK; without a caption it
                // passes null, not the answer's text.
                dialog.setDefinedAction(MessageDialog.ActionType.Close, (captions != null && captions.length >= 1? captions[0] : null), null, shortCutOK[0], true);
                break;
            case OKCancel:
                dialog.setMessageActions(MessageDialog.MessageActions.AlternateAffirmative);
                typedAlt = INsMsgBoxCapable.MsgBoxAnswer.OK;
                typedAnwser = INsMsgBoxCapable.MsgBoxAnswer.Cancel;
                typedClose = INsMsgBoxCapable.MsgBoxAnswer.Cancel;
                dialog.setDefinedAction(MessageDialog.ActionType.Alternate, (captions != null && captions.length >= 1? captions[0] : typedAlt.toString()), null, shortCutOK[0], false);
                dialog.setDefinedAction(MessageDialog.ActionType.Affirmative, (captions != null && captions.length >= 2? captions[1] : typedAnwser.toString()), null, shortCutCANCEL[0], true);
                break;
            case AbortRetryIgnore:
                dialog.setMessageActions(MessageDialog.MessageActions.AlternateCancelAffirmative);
                typedAlt = INsMsgBoxCapable.MsgBoxAnswer.Abort;
                typedCancel = INsMsgBoxCapable.MsgBoxAnswer.Retry;
                typedAnwser = INsMsgBoxCapable.MsgBoxAnswer.Ignore;
                typedClose = INsMsgBoxCapable.MsgBoxAnswer.Ignore;
                // AbortRetryIgnore gives none of its three actions a keyboard shortcut.
                dialog.setDefinedAction(MessageDialog.ActionType.Alternate, (captions != null && captions.length >= 1? captions[0] : typedAlt.toString()), null, -1, false);
                dialog.setDefinedAction(MessageDialog.ActionType.Cancel, (captions != null && captions.length >= 2? captions[1] : typedCancel.toString()), null, -1, false);
                dialog.setDefinedAction(MessageDialog.ActionType.Affirmative, (captions != null && captions.length >= 3? captions[2] : typedAnwser.toString()), null , -1, true);
                break;
            case YesNoCancel:
                dialog.setMessageActions(MessageDialog.MessageActions.AlternateCancelAffirmative);
                typedAlt = INsMsgBoxCapable.MsgBoxAnswer.Yes;
                typedCancel = INsMsgBoxCapable.MsgBoxAnswer.No;
                typedAnwser = INsMsgBoxCapable.MsgBoxAnswer.Cancel;
                typedClose = INsMsgBoxCapable.MsgBoxAnswer.Cancel;
                dialog.setDefinedAction(MessageDialog.ActionType.Alternate, (captions != null && captions.length >= 1? captions[0] : typedAlt.toString()), null, shortCutOK[0], false);
                dialog.setDefinedAction(MessageDialog.ActionType.Cancel, (captions != null && captions.length >= 2? captions[1] : typedCancel.toString()), null, -1, false);
                dialog.setDefinedAction(MessageDialog.ActionType.Affirmative, (captions != null && captions.length >= 3? captions[2] : typedAnwser.toString()), null, shortCutCANCEL[0], true);
                break;
            case YesNo:
                dialog.setMessageActions(MessageDialog.MessageActions.AlternateAffirmative);
                typedClose = INsMsgBoxCapable.MsgBoxAnswer.No;
                typedAnwser = INsMsgBoxCapable.MsgBoxAnswer.No;
                typedAlt = INsMsgBoxCapable.MsgBoxAnswer.Yes;
                // Here the Alternate action (Yes) gets true as last argument and Affirmative (No)
                // gets false, the reverse of the OKCancel case.
                dialog.setDefinedAction(MessageDialog.ActionType.Alternate, (captions != null && captions.length >= 1? captions[0] : typedAlt.toString()), null, shortCutOK[0], true);
                dialog.setDefinedAction(MessageDialog.ActionType.Affirmative, (captions != null && captions.length >= 2? captions[1] : typedAnwser.toString()), null, shortCutCANCEL[0], false);
                break;
            case RetryCancel:
                dialog.setMessageActions(MessageDialog.MessageActions.AlternateAffirmative);
                typedAnwser = INsMsgBoxCapable.MsgBoxAnswer.Cancel;
                typedAlt = INsMsgBoxCapable.MsgBoxAnswer.Retry;
                typedClose = INsMsgBoxCapable.MsgBoxAnswer.Cancel;
                dialog.setDefinedAction(MessageDialog.ActionType.Alternate, (captions != null && captions.length >= 1? captions[0] : typedAlt.toString()), null, shortCutOK[0], true);
                dialog.setDefinedAction(MessageDialog.ActionType.Affirmative, (captions != null && captions.length >= 2? captions[1] : typedAnwser.toString()), null, shortCutCANCEL[0], false);
                break;
        }

    }

    /**
     * Gives the NS control
     *  
     * @return MessageDialog the NS control
     **/
    public MessageDialog getNativeComponent() {
        // Returned as the MessageDialog type; the object is the NSMessageDialog built by the
        // constructor.
        return dialog;
    }

    /**
     * Specifies the user callback.
     *
     * @param form NsForm Form where the callback of this MsgBox has to be active.
     * @param userTag int Tag identifying the asynchronous MsgBox issuer.
     * 
     * @param data Decoration to the callback event.
     * @param listener Notifier the listener that calls back on the screen for asynchronous display.
     * @param activatingComp Specific component of the form to put the focus back as a result of an action by the user.
     */
    private void setUserCallBack(NsForm form, int userTag, Object data, INsFireableListener<?> listener, INsFocusIndexable activatingComp) {
        this.listener = listener;
        this.focusComponent = activatingComp;
        
        this.formCallback = form;
        this.correspondingListener = userTag;
        this.dataCallback = data;
        
        // A listener alone is enough to set wantCallback, but emitAnswer still needs a non-null
        // form to act.
        this.wantCallback = listener != null || form != null;
    }

    /**
     * Define the Message Icon
     * 
     * @param ico INsMsgBoxCapable.MsgBoxIcon 
     * @return the icon, or null
     */
    private ImageReference defineMessageIcon(INsMsgBoxCapable.MsgBoxIcon ico) {
        // Only None and Working are mapped. Error, Info, Question, Warning and null all return
        // null, so the constructor sets no icon for them.
        if (ico != null) {
            switch (ico) {
                case None:
                    return null;
                case Working:                                   
                    return ICO_WORK;
            }
        }
        return null;
    }
    
    /**
     * Define the Message Action 
     * 
     * @param msgBoxType INsMsgBoxCapable.MsgBoxType 
     * @return the message actions
     */
    private MessageDialog.MessageActions defineMessageActions(INsMsgBoxCapable.MsgBoxType msgBoxType){  
        // Chooses the action layout by answer count. AbortRetryIgnore and YesNoCancel get three
        // actions; YesNo, OKCancel and RetryCancel get two; every other type, such as OKOnly, gets
        // a single Close.
        switch (msgBoxType) {
            case AbortRetryIgnore :
            case YesNoCancel :
                return MessageDialog.MessageActions.AlternateCancelAffirmative;
            case YesNo :
            case OKCancel :
            case RetryCancel :
                return MessageDialog.MessageActions.AlternateAffirmative;
            default:
                return MessageDialog.MessageActions.Close;
        }
    }
    
    /**
     * Define the Message Type
     * 
     * @param msgBoxType INsMsgBoxCapable.MsgBoxType
     * @param icon INsMsgBoxCapable.MsgBoxIcon
     * @return the message type
     */
    private MessageDialog.MessageType defineMessageType(INsMsgBoxCapable.MsgBoxType msgBoxType, INsMsgBoxCapable.MsgBoxIcon icon) {
        
        // With no icon, any box offering a choice becomes Question and the rest Informational;
        // e.g. YesNo gives Question and OKOnly gives Informational.
        if (icon == null) {
            switch (msgBoxType) { 
                case AbortRetryIgnore :
                case YesNoCancel :
                case OKCancel :
                case YesNo :
                case RetryCancel :
                    return MessageDialog.MessageType.Question;
                default : return MessageDialog.MessageType.Informational;    
            }
        } else {
            // An icon overrides the box type: a YesNo box with the Warning icon becomes Warning,
            // and Working, Info or None fall to Informational.
            switch (icon) {
                case Error: return MessageDialog.MessageType.Error;
                case Question: return MessageDialog.MessageType.Question;
                case Warning: return MessageDialog.MessageType.Warning;
                default: return MessageDialog.MessageType.Informational;
            }
        }
       
    }
    
}
