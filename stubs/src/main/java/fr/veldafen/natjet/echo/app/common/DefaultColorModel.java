// Stand-in for the web component framework (renderer not rebuilt): DefaultColorModel, the color model that
// tables and trees are given.
package fr.veldafen.natjet.echo.app.common;

/**
 * The color model of a table or tree (all of its behaviour is {@link AbstractColorModel}'s).
 */
public class DefaultColorModel extends AbstractColorModel {

    private static final long serialVersionUID = 1L;
}
