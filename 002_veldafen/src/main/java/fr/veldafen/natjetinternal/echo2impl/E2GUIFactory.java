/*
 * Builds the Echo side of the GUI. createLayout and createPane turn framework layouts and panes
 * into their Echo counterparts by testing the delegate's type, and return null when no type
 * matches. msgBox and the progress-bar methods show dialogs through ApplicationInstance.message.
 * The current progress dialog is kept in application data under one fixed key, so that later value
 * updates and the close event can find it. Style sheet state and both component-type maps are
 * static fields, so every factory instance reads and writes the same values.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.echo.app.ApplicationInstance;
import fr.veldafen.natjet.window.INsMsgBoxCapable;
import fr.veldafen.natjet.window.NsBorderLayout;
import fr.veldafen.natjet.window.NsCompositeLayout;
import fr.veldafen.natjet.window.NsContentPane;
import fr.veldafen.natjet.window.NsEmptyLayout;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsMainLayout;
import fr.veldafen.natjet.window.NsMdiLayout;
import fr.veldafen.natjet.window.NsPane;
import fr.veldafen.natjet.window.NsRootLayout;
import fr.veldafen.natjet.window.NsSplitLayout;
import fr.veldafen.natjet.window.NsTabbedPaneLayout;
import fr.veldafen.natjet.window.NsTemplateLayout;
import fr.veldafen.natjet.window.NsWindowPane;
import fr.veldafen.natjetinternal.application.IPvAppInstance;
import fr.veldafen.natjetinternal.application.IPvGUIFactory;
import fr.veldafen.natjetinternal.application.PvAppInstance;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.control.IPvTreeNode;
import fr.veldafen.natjetinternal.echo2control.MessageDialogE2;
import fr.veldafen.natjetinternal.util.E2Styles;
import fr.veldafen.natjetinternal.window.IPvCompositeLayout;
import fr.veldafen.natjetinternal.window.IPvPane;
import fr.veldafen.natjetinternal.window.PvEditableTableEditorLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implémentation Echo2 des services graphiques de copule {@link IPvGUIFactory}
 * 
 */
@NsCopyright
public class E2GUIFactory implements IPvGUIFactory
{

	public IPvAppInstance createAppInstance(NsAppInstance delegate) {

		return new E2AppInstance(delegate);
	}

	/**
	 * Returns null when ApplicationInstance.getActive gives no instance. Otherwise the result is
	 * cast to E2AppInstance, so an active instance of any other class makes the cast throw
	 * ClassCastException.
	 */
	public NsAppInstance getActiveDelegateAppInstance() {
		ApplicationInstance appInst = ApplicationInstance.getActive();
		if ( appInst == null ) {
			return null;
		}
		return ((E2AppInstance)appInst).getDelegateAppInstance();
	}

	/**
	 * The first matching instanceof branch wins, so a delegate type that extends another listed
	 * type must be tested before it. Only the empty, split, border and mdi layouts receive the
	 * parent container. An unlisted delegate type yields null.
	 */
	public IPvCompositeLayout createLayout(NsCompositeLayout delegate, NsLayoutContainer parent) {

		if ( delegate instanceof NsRootLayout ) {
			return new E2RootLayout((NsRootLayout)delegate);
		} else if ( delegate instanceof NsMainLayout ) {
			return new E2MainLayout((NsMainLayout)delegate);
		} else if ( delegate instanceof NsEmptyLayout ) {
			return new E2EmptyLayout((NsEmptyLayout)delegate, parent);
		} else if ( delegate instanceof NsSplitLayout ) {
			return new E2SplitLayout((NsSplitLayout)delegate, parent);
		} else if ( delegate instanceof NsBorderLayout ) {
			return new E2BorderLayout((NsBorderLayout)delegate, parent);
		} else if ( delegate instanceof NsMdiLayout ) {
			return new E2MdiLayout((NsMdiLayout)delegate, parent);
		} else if ( delegate instanceof NsTabbedPaneLayout ) {
			return new E2TabbedPaneLayout((NsTabbedPaneLayout)delegate);
		} else if ( delegate instanceof NsTemplateLayout ) {
			return new E2TemplateLayout((NsTemplateLayout)delegate);
		} else if ( delegate instanceof PvEditableTableEditorLayout ) {
			return new E2TableEditorLayout((PvEditableTableEditorLayout)delegate);
		}

		return null;

	}

	/**
	 * Any pane type other than the three tested here yields null.
	 */
	public IPvPane createPane(NsPane delegate, NsLayoutContainer parent)
	{

		if ( delegate instanceof NsContentPane ) {
			return new E2ContentPane((NsContentPane)delegate, parent);
		} else if ( delegate instanceof NsWindowPane ) {		
			return new E2WindowPane((NsWindowPane)delegate, parent);
		} else if ( delegate instanceof PvEditableTableEditorLayout.PvTableEditorPane ) {		
			return new E2TableEditorLayout.E2TableEditorPane( (PvEditableTableEditorLayout.PvTableEditorPane)delegate, parent );
		}

		return null;
	}

	public IPvTreeNode createTreeNode() {
		return new E2TreeNode();
	}

	/**
	 * A null details object, or details whose type is null, is ignored and no dialog is shown.
	 * Each valid call builds and shows a new dialog.
	 */
	public void msgBox(INsMsgBoxCapable.MsgBoxDetails details) {

		if ( details == null ) {
			return;
		}

		if ( details.getType() == null ) {
			return;
		}

		MessageDialogE2 messageDialog =  new MessageDialogE2(details);
		ApplicationInstance.message(messageDialog.getNativeComponent());
	}


	/**
	 * This is the single application-data key for the progress dialog. progressBar,
	 * progressBarValue and progressBarEvent all read or write the dialog through it.
	 */
	private static String ProgressBarId = "SingleProgressBarEcho3Id";
	public void progressBar(INsMsgBoxCapable.ProgressBarDetails details) {


		if ( details == null ) {
			return;
		}

		// If an earlier progress dialog is still registered, it is closed before the new one
		// opens. A second progress bar therefore replaces the first instead of stacking on top of
		// it.
		MessageDialogE2 messageDialog = (MessageDialogE2)NsAppInstance.getData(ProgressBarId);
		if ( messageDialog != null  && messageDialog.getNativeComponent().isRegistered()) {
			// Close dialog
			messageDialog.getNativeComponent().close();
		}

		messageDialog =  new MessageDialogE2(details);
		ApplicationInstance.message(messageDialog.getNativeComponent());

		NsAppInstance.setData(ProgressBarId, messageDialog);
	}

	public void progressBarValue(INsMsgBoxCapable.MsgBoxIcon icon, String message, int value) {

		// The update is dropped when no dialog is stored or the stored one is no longer
		// registered.
		MessageDialogE2 messageDialog = (MessageDialogE2)NsAppInstance.getData(ProgressBarId);
		if ( messageDialog != null  && messageDialog.getNativeComponent().isRegistered()) {

			messageDialog.progressBarValue(icon, message, value);
		}

	}

	/**
	 * When closed is false, the stored dialog is kept and false is returned unless
	 * PvAppInstance.emitProgressBarEvent returns true. When closed is true, the || short-circuit
	 * skips that call, and the key is cleared and true returned.
	 */
	public static boolean progressBarEvent(boolean closed) {


		if ( !closed && !PvAppInstance.emitProgressBarEvent() ) {
			return false;
		} else {
			NsAppInstance.setData(ProgressBarId, null);
			return true;
		}



	}

	/**
	 * The list is stored as given, not copied, and getStyleSheets returns that same reference.
	 */
	private static List<String> styleSheetNames = null;

	public synchronized void setStyleSheets(List<String> styleSheets) {
		styleSheetNames = styleSheets;
		E2Styles.updateStyleSheet();
	}

	@Override
	public List<String> getStyleSheets() {
		return styleSheetNames;
	}

	/**
	 * setCurrentStyleSheet replaces the sheet and its per-key error lists together, and both
	 * getters return what was stored.
	 */
	private static Object styleSheet = null;
	private static Map<String, List<String>> styleSheetErrors = null;

	@Override
	public void setCurrentStyleSheet(Object styleSheet, Map<String, List<String>> errorsMap) {
		E2GUIFactory.styleSheet = styleSheet;
		styleSheetErrors = errorsMap;
	}


	@Override
	public Object getCurrentStyleSheet() {
		return styleSheet;
	}

	public Map<String, List<String>> getCurrentStyleSheetErrors() {
		return styleSheetErrors;
	}

	/**
	 * terminate and setClassLoader do nothing, and getClassLoader always returns null.
	 */
	public void terminate() {
	}

	public void setClassLoader(ClassLoader loader) {
	}

	public ClassLoader getClassLoader() {
		return null;
	}

	/**
	 * The keys are the type names that getComponentClass accepts, and each maps to a different
	 * class. The double-brace initializer creates an anonymous HashMap subclass.
	 */
	public static final Map<String, Class<? extends IPvComponent>> componentClasses = new HashMap<String, Class<? extends IPvComponent>>() {
		{
			put("AccordionPane", E2AccordionPane.class);
			put("BulletList", E2BulletList.class);
			put("Calendar", E2Calendar.class);
			put("CheckBox", E2CheckBox.class);
			put("ComboBox", E2ComboBox.class);
			put("Container", E2Container.class);
			put("DatePicker", E2DatePicker.class);
			put("FileUploader", E2FileUploader.class);
			put("FlashContainer", E2FlashContainer.class);
			put("FlowContainer", E2FlowContainer.class);
			put("MediaObject", E2MediaObject.class);
			put("GridView", E2GridView.class);
			put("GroupBox", E2GroupBox.class);
			put("Heading", E2Heading.class);
			put("Image", E2Image.class);
			put("InfoBox", E2InfoBox.class);
			put("Label", E2Label.class);
			put("Link", E2Link.class);
			put("ListBox", E2ListBox.class);
			put("ListView", E2ListView.class);
			put("MenuExtra", E2MenuExtra.class);
			put("MenuButton", E2MenuButton.class);
			put("MenuItemExtra", E2MenuItemExtra.class);
			put("NumericalTextField", E2NumericalTextField.class);
			put("PushButton", E2PushButton.class);
			put("RadioButton", E2RadioButton.class);
			put("RichTextArea", E2RichTextArea.class);
			put("Ruler", E2Ruler.class);
			put("Slider", E2Slider.class);
			put("Spinner", E2Spinner.class);
			put("SuggestField", E2SuggestField.class);
			put("TabbedPane", E2TabbedPane.class);
			put("Template", E2Template.class);
			put("TextArea", E2TextArea.class);
			put("TextField", E2TextField.class);
			put("ToggleButton", E2ToggleButton.class);
			put("Toolbar", E2Toolbar.class);
			put("TreeView", E2TreeView.class);
			put("WebBrowser", E2WebBrowser.class);
		}
	};

	/**
	 * The lookup is a case-sensitive HashMap get: "TextField" gives E2TextField.class, while
	 * "textfield" or an unlisted name gives null.
	 */
	public Class<? extends IPvComponent> getComponentClass(String type) {
		return componentClasses.get(type);
	}

	/**
	 * This is the reverse of componentClasses. It stays empty until the first getComponentType
	 * call fills it.
	 */
	public static final Map<Class<? extends IPvComponent>, String> componentTypes = new HashMap<>();

	public String getComponentType(Class<? extends IPvComponent> componentClass) {
		// Filled only while empty; since componentClasses maps each class once, every class gets
		// exactly one type name.
		// Shared by the requests of every session, so filled and read under its lock.
		synchronized ( componentTypes ) {
			if ( componentTypes.size() == 0 ) {
				for ( Map.Entry<String, Class<? extends IPvComponent>> entry : componentClasses.entrySet() ) {
					componentTypes.put(entry.getValue(), entry.getKey());
				}
			}
			// A class that is not a value in componentClasses has no entry here, so the method
			// returns null for it.
			return componentTypes.get(componentClass);
		}
	}
}
