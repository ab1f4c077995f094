/*
 * Adds nothing to the framework flow container beyond declaring it PositionAble, BorderAble,
 * InsetAble and AriaAble; it has no fields or methods of its own besides the serialization
 * version.
 */
package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.FlowContainer;
import fr.veldafen.natjet.echo.app.able.AriaAble;
import fr.veldafen.natjet.echo.app.able.BorderAble;
import fr.veldafen.natjet.echo.app.able.InsetAble;
import fr.veldafen.natjet.echo.app.able.PositionAble;

/**
 * Flow container of the natjet implementation, placed by position.
 */
@NsCopyright
public class NSFlowContainer extends FlowContainer implements PositionAble, BorderAble, InsetAble, AriaAble
{
	private static final long serialVersionUID = 1L;
}
