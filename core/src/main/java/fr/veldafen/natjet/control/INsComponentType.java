package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;

/**
 * Types of the controls that a form can hold. Implemented by the elements (panes, layouts, menu
 * bars) that name these types.
 */
@NsCopyright
public interface INsComponentType
{
	/**
	 * Type of a control; its name without the "NSC" prefix is the type name given to the GUI
	 * factory ("NSCLabel" is made from "Label").
	 */
	enum Type
	{
		/**
		 * Each name without its NSC prefix is the type name passed to the GUI factory, so
		 * NSCTreeView gives TreeView. Renaming a constant changes which control the factory is
		 * asked to make.
		 */
		NSCAccordionPane, NSCBulletList, NSCCalendar, NSCCheckBox, NSCComboBox, NSCContainer,
		NSCDatePicker, NSCFileUploader, NSCFlashContainer, NSCFlowContainer, NSCGridView, NSCGroupBox,
		NSCHeading, NSCImage, NSCInfoBox, NSCLabel, NSCLink, NSCListBox, NSCListView, NSCMediaObject,
		NSCMenuButton, NSCMenuExtra, NSCMenuItemExtra, NSCNumericalTextField, NSCPushButton,
		NSCRadioButton, NSCRichTextArea, NSCRuler, NSCSlider, NSCSpinner, NSCSuggestField,
		NSCTabbedPane, NSCTemplate, NSCTextArea, NSCTextField, NSCToggleButton, NSCToolbar,
		NSCTreeView, NSCWebBrowser
	}
}
