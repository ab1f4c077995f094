// Stand-in for the web component framework (renderer not rebuilt): ListModel, the values shown by a
// list component.
package fr.veldafen.natjet.echo.app.list;

import java.io.Serializable;

public interface ListModel extends Serializable {

    Object get(int index);

    int size();
}
