// Stand-in for the web component framework (renderer not rebuilt): ActionListenAble, a component that fires
// ActionEvents to ActionListeners.
package fr.veldafen.natjet.echo.app.able;

import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.natjet.echo.app.event.ActionListener;

public interface ActionListenAble {

    default void addActionListener(ActionListener l) {
        ((Component) this).addListener(ActionListener.class, l);
    }

    default void removeActionListener(ActionListener l) {
        ((Component) this).removeListener(ActionListener.class, l);
    }

    /** Notifies the action listeners. */
    default void fireActionPerformed(ActionEvent e) {
        for (ActionListener l : ((Component) this).getListeners(ActionListener.class)) {
            l.actionPerformed(e);
        }
    }
}
