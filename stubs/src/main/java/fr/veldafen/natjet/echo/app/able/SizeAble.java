// Stand-in for the web component framework (renderer not rebuilt): SizeAble, a component with a width and a
// height.
package fr.veldafen.natjet.echo.app.able;

public interface SizeAble extends WidthAble, HeightAble {
}
