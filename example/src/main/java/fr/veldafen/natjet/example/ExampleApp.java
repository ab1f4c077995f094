package fr.veldafen.natjet.example;

import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.window.NsMainLayout;

/**
 * The smallest application: a main layout showing one form.
 */
public class ExampleApp extends NsAppInstance
{
	private static final long serialVersionUID = 1L;

	@Override
	public void initApp()
	{
		setMainWindow(new NsMainLayout());
		// This must follow setMainWindow, because the form is shown in the main window's layout
		// container.
		getMainWindow().getLayoutContainer().display(null, HelloForm.class, null);
	}
}
