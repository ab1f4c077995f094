package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.component.NSWindowPane;
import fr.veldafen.natjet.echo.app.Extent;
import fr.veldafen.natjet.echo.app.FillImage;
import fr.veldafen.natjet.echo.app.ResourceImageReference;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.echo2impl.E2AppInstance;
import fr.veldafen.natjetinternal.echo2impl.E2Tools;
import fr.veldafen.natjetinternal.echo2impl.E2WindowPane;
import fr.veldafen.natjetinternal.event.PvFireable;

/**
 * A window pane that extend WindowPane.
 */
@NsCopyright
public class E2ExtendWindowPane extends NSWindowPane
{


	private E2WindowPane parent = null;
	/**
	 * Static, so the counter is shared by every window in the class loader; each window that
	 * becomes modal gets a value 100 higher than the last.
	 */
	private static int zIndex = 1000;
	private int clientWidth  = 0;
	private int clientHeight = 0;
	private INsComponent focusUnderWindow = null;

	/**
	 * Creates a new extended window pane component for Echo3.
	 * WindowPane has a default sizes of 100 pixels for width and height.
	 */
	public E2ExtendWindowPane(E2WindowPane parent)
	{
		super();

		this.parent = parent;

		// Default 100 by 100 until a client size or explicit size is set.
		setWidth(new Extent(100));
		setHeight(new Extent(100));
	}
	
	@Override
	public void dispose()
	{
		// The window is also removed from the modal chain kept by the application instance, even
		// if it was never modal.
		super.dispose();
		
		// remove the complete chain of modalityWindow
		E2AppInstance.getE2AppInstance().removeModalWindow(this);
	}
	
	/**
	 * Return parent, can be null in case of frame
	 * @return E2WindowPane
	 */
	public E2WindowPane getAbstractParent()
	{
		return parent;
	}

	/**
	 * Indicate that the user closes the Echo3 window.
	 * If it is associated with an abstract form then try to close the form,
	 * events are flused to let the synchronisation close the form.
	 */
	public void userClose()
	{
		if (parent != null)
		{
			// The result is ignored; closing is left to the form, and flushing the events below
			// lets synchronisation carry it out.
			if (parent.getDelegateForm().internalAskCloseForm(NsForm.NsCloseReason.CLOSE_FROM_SYSTEM))
			{
			}
		}
		PvFireable.flushEvent();
	}

	/**
	 * This function really close the window.
	 */
	public void closeWindow()
	{
		super.userClose();
	}

	/**
	 * @param width
	 */
	public void setClientWidth(int width)
	{
		clientWidth = width;
		// The outer width is cleared so that the content width decides the size.
		setWidth(null);
		setContentWidth(new Extent(width));
		resetRealWidth();
	}

	/**
	 * @param height
	 */
	public void setClientHeight(int height)
	{
		clientHeight = height;
		setHeight(null);
		setContentHeight(new Extent(height));
		resetRealHeight();
	}
	
	@Override
	public void setWindowState(int state)
	{
		// The state before the change is needed to tell whether it really changed.
		int oldState = getWindowState();
		super.setWindowState(state);
		// 2: iconified, 1: maximized
		if (state != 2)
		{
			// force sizes after de-iconification
			if ((oldState != getWindowState()) || (state == WINDOW_STATE_MAXIMIZED))
			{
				resetRealSizes();
			}
		}
	}

	/**
	 * Set the width of the window.
	 *
	 * @param width: or the new width, if zero then client width getting.
	 */
	public void setWidth(int width)
	{	
		// A value of 0 or less drops the explicit width and goes back to the last client width
		// set, which is 0 when none was set.
		if (width > 0)
		{
			setMinimumWidth(null);
			super.setWidth(new Extent(width));
			resetRealWidth();
		}  
		else 
		{
			super.setWidth(null);
			setClientWidth(clientWidth);
		}
	}

	/**
	 * Set the height of the window.
	 *
	 * @param height: or the new height, if zero then client height getting.
	 */
	public void setHeight(int height)
	{
		if (height > 0)
		{
			setMinimumHeight(null);
			super.setHeight(new Extent(height));
			resetRealHeight();
		}
		else 
		{
			super.setHeight(null);
			setClientHeight(clientHeight);
		}
	}

	public void debugSize()
	{
		System.out.println("E2ExtendWindowPane.debugSize titleHeight=" + E2Tools.getExtentValue(getTitleHeight()));
	}
	
	/**
	 * The API for the background image is not simple, you need to explain Echo :
	 * <ul>
	 * 	<li>the image itself : give its path</li>
	 * 	<li>are there repetitions : it depends...</li>
	 * 	<li>limitation or offset in displaying the image : null if the part is completely fill up, a new one otherwise</li>
	 * </ul>
	 * So the path given <b>image</b> to this method must follow the specification of <code>ResourceImageReference</code>
	 * @param image	Name (and path) of image
	 * @param repeat <code>true</code> if are there repetitions, <code>false</code> otherwise
	 */
	public void setBackgroundImage(String image, boolean repeat)
	{
		FillImage fillImage = null;
		ResourceImageReference resource = null;
		
		// A null or empty name clears the background image.
		if ((image != null) && (!image.equals("")))
		{
			resource = new ResourceImageReference(image);
			if (resource != null)
			{
				if (repeat)
				{
					fillImage = new FillImage(resource);
				}
				else
				{
					fillImage = new FillImage(resource, null, null, FillImage.NO_REPEAT);
				}
			}
		}
		setBackgroundImage(fillImage);
	}

	/**
	 * Sets the WindowPane's modality state.
	 *
	 * @param modal The new modal state.
	 */
	public void setModal(boolean modal) 
	{
		// A repeat call is skipped, so the modal chain is not updated twice and the z-index is not
		// raised again.
		if (isModal() == modal)
			return;
		
		super.setModal(modal);
		
		// refresh the full stack of modality window
		if (modal)
		{
			E2AppInstance.getE2AppInstance().addModalWindow(this);
		}
		else
		{
			E2AppInstance.getE2AppInstance().removeModalWindow(this);
		}
		
		// Raised only when the window becomes modal, so a newer modal window sits above the older
		// ones.
		if (modal)
			setZIndex(zIndex += 100);
	}

	public void setFocusUnderWindow(INsComponent focus) 
	{
		focusUnderWindow = focus;
	}
	
	public INsComponent getFocusUnderWindow() 
	{
		return focusUnderWindow;
	}
}
