// Stand-in for the web component framework (renderer not rebuilt): InfoBox, a box showing an
// information text under a title, that the user can open and close.
package fr.veldafen.natjet.echo.app;

public class InfoBox extends Component {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_TITLE = "title";
    public static final String PROPERTY_TEXT = "text";
    public static final String OPEN_CHANGED_PROPERTY = "open";

    private boolean open = true;

    public String getTitle() {
        return (String) get(PROPERTY_TITLE);
    }

    public void setTitle(String title) {
        set(PROPERTY_TITLE, title);
    }

    public String getText() {
        return (String) get(PROPERTY_TEXT);
    }

    public void setText(String text) {
        set(PROPERTY_TEXT, text);
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        boolean old = this.open;
        this.open = open;
        firePropertyChange(OPEN_CHANGED_PROPERTY, old, open);
    }

    /** Input "open" (true/false): the user opened or closed the box. */
    @Override
    public boolean processInput(String inputName, Object inputValue) {
        if ("open".equals(inputName) && inputValue != null) {
            setOpen(Boolean.parseBoolean(inputValue.toString()));
            return true;
        }
        return super.processInput(inputName, inputValue);
    }
}
