// Stand-in for the web component framework (renderer not rebuilt): Image, a component showing an
// image (with an alternative text); a click fires an action.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.able.ActionListenAble;
import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.IconAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;
import fr.veldafen.natjet.echo.app.event.ActionEvent;

public class Image extends Component implements IconAble, ActionListenAble, WidthAble, HeightAble {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_ALT = "alt";

    private String actionCommand;

    public Image() {
    }

    public Image(ImageReference image) {
        setIcon(image);
    }

    public void setAlt(String alt) {
        set(PROPERTY_ALT, alt);
    }

    public String getActionCommand() {
        return actionCommand;
    }

    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    /** Input "action": the user clicked the image. */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("action".equals(inputName)) {
            fireActionPerformed(new ActionEvent(this, actionCommand));
            return true;
        }
        return super.processInput(inputName, inputValue);
    }
}
