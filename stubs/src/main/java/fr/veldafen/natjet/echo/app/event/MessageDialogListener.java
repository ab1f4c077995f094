// Stand-in for the web component framework (renderer not rebuilt): MessageDialogListener, the listener of the buttons of a message dialog.
package fr.veldafen.natjet.echo.app.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * The listener of the buttons of a message dialog.
 */
public interface MessageDialogListener extends EventListener, Serializable {

    /** Called when a custom button was pressed (its action command names it). */
    void customPerformed(MessageDialogEvent e);

    /** Called when the cancel button was pressed. */
    void cancelPerformed(MessageDialogEvent e);

    /** Called when the alternate button was pressed. */
    void alternatePerformed(MessageDialogEvent e);

    /** Called when the affirmative button was pressed. */
    void affirmativePerformed(MessageDialogEvent e);

    /** Called when the dialog was closed. */
    void closePerformed(MessageDialogEvent e);

    /** Called when the progress dialog reported its progress. */
    void progressPerformed(MessageDialogEvent e);
}
