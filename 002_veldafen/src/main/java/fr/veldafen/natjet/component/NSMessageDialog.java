package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.echo.app.MessageDialog;
import fr.veldafen.natjet.echo.app.able.AriaAble;

/**
 * Message box of the natjet implementation: a modal message dialog (or progress dialog) shown by
 * the application instance.
 */
@NsCopyright
public class NSMessageDialog extends MessageDialog implements AriaAble
{
	private static final long serialVersionUID = 1L;

	public NSMessageDialog(MessageDialog.MessageType messageType, String title, String message)
	{
		// All three arguments go unchanged to MessageDialog; this class adds only the AriaAble
		// interface.
		super(messageType, title, message);
	}
}
