// Stand-in for the web component framework (renderer not rebuilt): BoxShadowAble, a component that casts
// box shadows.
package fr.veldafen.natjet.echo.app.able;

public interface BoxShadowAble {
}
