// Stand-in for the web component framework (renderer not rebuilt): LayoutData, what a component
// tells its container about its own placement (cell alignment, icons, spans, ...).
package fr.veldafen.natjet.echo.app;

import java.io.Serializable;

public interface LayoutData extends Serializable {
}
