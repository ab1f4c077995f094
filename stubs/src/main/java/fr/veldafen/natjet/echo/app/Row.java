// Stand-in for the web component framework (renderer not rebuilt): Row, a container laying its
// children out side by side, separated by a cell spacing.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.ColumnAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;

public class Row extends Component implements ColumnAble, InsetAble, BorderAble {

    private static final long serialVersionUID = 1L;

    public static final String PROPERTY_ALIGNMENT = "alignment";

    /** Alignment of the children in the row. */
    public Alignment getAlignment() {
        return (Alignment) get(PROPERTY_ALIGNMENT);
    }

    public void setAlignment(Alignment alignment) {
        set(PROPERTY_ALIGNMENT, alignment);
    }
}
