// Stand-in for the web component framework (renderer not rebuilt): AbstractButton, the base of
// buttons: text, icons, alignment, action command, read-only state; fires ActionEvents when pressed.
package fr.veldafen.natjet.echo.app.button;

import fr.veldafen.natjet.echo.app.Alignment;
import fr.veldafen.natjet.echo.app.Component;
import fr.veldafen.natjet.echo.app.FillImage;
import fr.veldafen.natjet.echo.app.ImageReference;
import fr.veldafen.natjet.echo.app.able.ActionListenAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.FocusAble;
import fr.veldafen.natjet.echo.app.able.HeightAble;
import fr.veldafen.natjet.echo.app.able.IconAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;
import fr.veldafen.natjet.echo.app.able.NoFocusOnPointerAble;
import fr.veldafen.natjet.echo.app.able.WidthAble;
import fr.veldafen.natjet.echo.app.event.ActionEvent;
import fr.veldafen.tools.layout.Position;

public abstract class AbstractButton extends Component implements ActionListenAble, FocusAble, IconAble, WidthAble,
        HeightAble, InsetAble, BorderAble, NoFocusOnPointerAble {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_TEXT = "text";
    public static final String PROPERTY_ALIGNMENT = "alignment";
    public static final String PROPERTY_TEXT_ALIGNMENT = "textAlignment";
    public static final String PROPERTY_TEXT_POSITION = "textPosition";
    public static final String PROPERTY_DISABLED_ICON = "disabledIcon";
    public static final String PROPERTY_PRESSED_ICON = "pressedIcon";
    public static final String PROPERTY_ROLLOVER_ICON = "rolloverIcon";
    public static final String PROPERTY_BACKGROUND_IMAGE = "backgroundImage";
    public static final String PROPERTY_LINE_WRAP = "lineWrap";

    private String actionCommand;
    private boolean readOnly;

    public AbstractButton() {
    }

    public AbstractButton(String text, ImageReference icon) {
        setText(text);
        setIcon(icon);
    }

    public String getText() {
        return (String) get(PROPERTY_TEXT);
    }

    public void setText(String text) {
        set(PROPERTY_TEXT, text);
    }

    /** Alignment of the content (text and icon) in the button. */
    public Alignment getAlignment() {
        return (Alignment) get(PROPERTY_ALIGNMENT);
    }

    public void setAlignment(Alignment alignment) {
        set(PROPERTY_ALIGNMENT, alignment);
    }

    /** Alignment of the text relative to the icon. */
    public Alignment getTextAlignment() {
        return (Alignment) get(PROPERTY_TEXT_ALIGNMENT);
    }

    public void setTextAlignment(Alignment alignment) {
        set(PROPERTY_TEXT_ALIGNMENT, alignment);
    }

    /** Where the text is relative to the icon. */
    public Position getTextPosition() {
        return (Position) get(PROPERTY_TEXT_POSITION);
    }

    public void setTextPosition(Position position) {
        set(PROPERTY_TEXT_POSITION, position);
    }

    public ImageReference getDisabledIcon() {
        return (ImageReference) get(PROPERTY_DISABLED_ICON);
    }

    public void setDisabledIcon(ImageReference icon) {
        set(PROPERTY_DISABLED_ICON, icon);
    }

    public ImageReference getPressedIcon() {
        return (ImageReference) get(PROPERTY_PRESSED_ICON);
    }

    public void setPressedIcon(ImageReference icon) {
        set(PROPERTY_PRESSED_ICON, icon);
    }

    public ImageReference getRolloverIcon() {
        return (ImageReference) get(PROPERTY_ROLLOVER_ICON);
    }

    public void setRolloverIcon(ImageReference icon) {
        set(PROPERTY_ROLLOVER_ICON, icon);
    }

    public FillImage getBackgroundImage() {
        return (FillImage) get(PROPERTY_BACKGROUND_IMAGE);
    }

    public void setBackgroundImage(FillImage image) {
        set(PROPERTY_BACKGROUND_IMAGE, image);
    }

    public boolean isLineWrap() {
        return !Boolean.FALSE.equals(get(PROPERTY_LINE_WRAP));
    }

    public void setLineWrap(boolean lineWrap) {
        set(PROPERTY_LINE_WRAP, lineWrap);
    }

    /** The command carried by the ActionEvents of the button. */
    public String getActionCommand() {
        return actionCommand;
    }

    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    /** A read-only button shows its state but does not react to the user. */
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        boolean old = this.readOnly;
        this.readOnly = readOnly;
        firePropertyChange("readOnly", old, readOnly);
    }

    /** The user pressed the button: the action listeners receive an ActionEvent (not when read-only). */
    public void doAction() {
        if (readOnly) {
            return;
        }
        fireActionPerformed(new ActionEvent(this, actionCommand));
    }

    /** Input "action": the user pressed the button. */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("action".equals(inputName)) {
            if (readOnly) {
                return false;
            }
            doAction();
            return true;
        }
        return super.processInput(inputName, inputValue);
    }
}
