// Stand-in for the web component framework (renderer not rebuilt): MessageDialog, a modal window
// showing a message (or a progress bar) with a set of answer buttons; the chosen answer is sent to
// the MessageDialogListeners.
package fr.veldafen.natjet.echo.app;

import java.util.EnumMap;
import java.util.Map;

import fr.veldafen.natjet.echo.app.event.MessageDialogEvent;
import fr.veldafen.natjet.echo.app.event.MessageDialogListener;

public class MessageDialog extends WindowPane {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_MESSAGE = "message";
    public static final String PROPERTY_ICON = "icon";
    public static final String PROPERTY_PROGRESS_VALUE = "progressValue";

    /** The kind of message, which gives the default icon. */
    public enum MessageType {
        Informational, Question, Warning, Error, Progress
    }

    /** The set of buttons shown. */
    public enum MessageActions {
        None, Close, Affirmative, AlternateAffirmative, AlternateCancelAffirmative
    }

    /** One button (one answer). */
    public enum ActionType {
        Close, Affirmative, Alternate, Cancel, Custom, Progress
    }

    /** The caption, icon and shortcut given to a button. */
    public static class DefinedAction implements java.io.Serializable {

        private static final long serialVersionUID = 1L;

        private final String caption;
        private final ImageReference icon;
        private final int shortcut;

        DefinedAction(String caption, ImageReference icon, int shortcut) {
            this.caption = caption;
            this.icon = icon;
            this.shortcut = shortcut;
        }

        /** The caption, or null for the default one of the action. */
        public String getCaption() {
            return caption;
        }

        public ImageReference getIcon() {
            return icon;
        }

        /** Key combination of the button, or -1. */
        public int getShortcut() {
            return shortcut;
        }
    }

    private final MessageType messageType;
    private MessageActions messageActions = MessageActions.Close;
    private final Map<ActionType, DefinedAction> definedActions = new EnumMap<ActionType, DefinedAction>(ActionType.class);

    public MessageDialog(MessageType messageType, String title, String message) {
        super(title);
        this.messageType = messageType;
        setMessage(message);
        setModal(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        if (messageType == MessageType.Progress) {
            messageActions = MessageActions.None;
        }
    }

    public String getMessage() {
        return (String) get(PROPERTY_MESSAGE);
    }

    public void setMessage(String message) {
        set(PROPERTY_MESSAGE, message);
    }

    /** Icon shown instead of the default one of the message type. */
    public ImageReference getIcon() {
        return (ImageReference) get(PROPERTY_ICON);
    }

    public void setIcon(ImageReference icon) {
        set(PROPERTY_ICON, icon);
    }

    /** Position of the progress bar, from 0 to 100. */
    public int getProgressValue() {
        Object value = get(PROPERTY_PROGRESS_VALUE);
        return value == null ? 0 : (Integer) value;
    }

    public void setProgressValue(int value) {
        set(PROPERTY_PROGRESS_VALUE, Math.max(0, Math.min(100, value)));
    }

    public void setMessageActions(MessageActions messageActions) {
        this.messageActions = messageActions;
    }

    /** Gives a button its caption (null: default), icon and shortcut (-1: none); the initial focus is not kept. */
    public void setDefinedAction(ActionType action, String caption, ImageReference icon, int shortcut, boolean focused) {
        definedActions.put(action, new DefinedAction(caption, icon, shortcut));
    }

    /** Whether the current set of buttons includes the action. */
    public boolean isActionShown(ActionType action) {
        switch (messageActions) {
            case Close:
                return action == ActionType.Close;
            case Affirmative:
                return action == ActionType.Affirmative;
            case AlternateAffirmative:
                return action == ActionType.Alternate || action == ActionType.Affirmative;
            case AlternateCancelAffirmative:
                return action == ActionType.Alternate || action == ActionType.Cancel || action == ActionType.Affirmative;
            default:
                return action == ActionType.Progress && messageType == MessageType.Progress;
        }
    }

    public void addMessageDialogListener(MessageDialogListener l) {
        addListener(MessageDialogListener.class, l);
    }

    /** Closes the dialog (removes it from the window). */
    public void close() {
        setModal(false);
        if (getParent() != null) {
            getParent().remove(this);
        }
    }

    /**
     * The user chose an answer (on a progress dialog, its action): the dialog closes and the listeners
     * receive it.
     */
    public void fireAction(ActionType action, String actionCommand) {
        close();
        MessageDialogEvent e = new MessageDialogEvent(this, actionCommand != null ? actionCommand : action.name());
        for (MessageDialogListener l : getListeners(MessageDialogListener.class)) {
            switch (action) {
                case Close: l.closePerformed(e); break;
                case Affirmative: l.affirmativePerformed(e); break;
                case Alternate: l.alternatePerformed(e); break;
                case Cancel: l.cancelPerformed(e); break;
                case Progress: l.progressPerformed(e); break;
                default: l.customPerformed(e); break;
            }
        }
    }

    /** The close box answers Close. */
    @Override
    public void userClose() {
        fireAction(ActionType.Close, null);
    }

    /** Input "action" (an ActionType name among the buttons shown): the user pressed that button. */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("action".equals(inputName) && inputValue != null) {
            ActionType action = ActionType.valueOf(inputValue.toString());
            if (isActionShown(action)) {
                fireAction(action, null);
                return true;
            }
            return false;
        }
        return super.processInput(inputName, inputValue);
    }
}
