// Stand-in for the web component framework (renderer not rebuilt): ColumnContainer, a container
// laying its children out one below the other, separated by a cell spacing.
package fr.veldafen.natjet.echo.app;

import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.ColumnAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;

public class ColumnContainer extends Component implements ColumnAble, InsetAble, BorderAble {

    private static final long serialVersionUID = 1L;
}
