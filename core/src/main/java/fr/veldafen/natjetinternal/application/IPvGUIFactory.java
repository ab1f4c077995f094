package fr.veldafen.natjetinternal.application;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.application.NsAppInstance;
import fr.veldafen.natjet.window.INsMsgBoxCapable;
import fr.veldafen.natjet.window.NsCompositeLayout;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsPane;
import fr.veldafen.natjetinternal.behavior.IPvComponent;
import fr.veldafen.natjetinternal.control.IPvTreeNode;
import fr.veldafen.natjetinternal.window.IPvCompositeLayout;
import fr.veldafen.natjetinternal.window.IPvPane;

import java.util.List;
import java.util.Map;

/**
 * Graphic services of an implementation: every graphic object of the framework (application
 * instance, layouts, panes, controls, message boxes) is made by the one factory of the
 * implementation, kept by {@link fr.veldafen.natjet.application.NsGUIFactory}.
 */
@NsCopyright
public interface IPvGUIFactory {

	/**
	 * @param delegate Application instance of the application
	 * @return Its implementation
	 */
	IPvAppInstance createAppInstance(NsAppInstance delegate);

	/**
	 * @return The application instance of the request being served, null outside a request
	 */
	NsAppInstance getActiveDelegateAppInstance();

	/**
	 * @param delegate Layout
	 * @param parent Container where the layout goes, null for the layouts owned by the root or
	 *            by a component
	 * @return Implementation of the layout, null for an unknown kind of layout
	 */
	IPvCompositeLayout createLayout(NsCompositeLayout delegate, NsLayoutContainer parent);

	/**
	 * @param delegate Pane
	 * @param parent Container where the pane goes
	 * @return Implementation of the pane, null for an unknown kind of pane
	 */
	IPvPane createPane(NsPane delegate, NsLayoutContainer parent);

	/** @return A new node of tree view */
	IPvTreeNode createTreeNode();

	/** @param details Message box to show */
	void msgBox(INsMsgBoxCapable.MsgBoxDetails details);

	/** @param details Progress box to show, replacing the one shown */
	void progressBar(INsMsgBoxCapable.ProgressBarDetails details);

	/**
	 * Updates the progress box shown.
	 * @param icon Icon, null to keep it
	 * @param message Message
	 * @param value Progress
	 */
	void progressBarValue(INsMsgBoxCapable.MsgBoxIcon icon, String message, int value);

	/** @param styleSheets Names of the style sheets of the application, loaded at once */
	void setStyleSheets(List<String> styleSheets);

	/** @return Names of the style sheets of the application */
	List<String> getStyleSheets();

	/**
	 * @param styleSheet Style sheet loaded
	 * @param errorsMap Errors of the loading by style sheet name
	 */
	void setCurrentStyleSheet(Object styleSheet, Map<String, List<String>> errorsMap);

	/** @return Style sheet loaded */
	Object getCurrentStyleSheet();

	/** @return Errors of the last loading by style sheet name */
	Map<String, List<String>> getCurrentStyleSheetErrors();

	/** Releases the factory */
	void terminate();

	/** @param loader Class loader of the resources of the application */
	void setClassLoader(ClassLoader loader);

	/** @return Class loader of the resources of the application, null for the default one */
	ClassLoader getClassLoader();

	/**
	 * @param type Name of the type of control ("Label", "PushButton"...)
	 * @return Class of the implementation of the control, null for an unknown type
	 */
	Class<? extends IPvComponent> getComponentClass(String type);

	/**
	 * @param componentClass Class of the implementation of a control
	 * @return Name of its type, null for an unknown class
	 */
	String getComponentType(Class<? extends IPvComponent> componentClass);
}
