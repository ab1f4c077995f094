package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.List;
import java.util.Map;

/**
 * Flow container: a container whose children follow each other in rows or columns; its rows are
 * made, copied and removed at run time.
 */
@NsCopyright
public interface INsFlowContainer extends INsHierarchicalComponent
{
	/**
	 * Property keys of the flow container.
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * HorizontalGap and VerticalGap are pixels between children. For example, a line of three
		 * children with HorizontalGap 5 has two gaps, 10 pixels in all. VerticalGap applies only
		 * between lines, never before the first one.
		 */
		FlowType, HorizontalGap, VerticalGap
	}

	/**
	 * Direction in which the children follow each other.
	 */
	enum FlowType
	{
		/**
		 * Horizontal places the children side by side in rows and Vertical stacks them in columns.
		 * The FlowType key shares its name with this type, so write properties.FlowType for the
		 * key.
		 */
		Horizontal, Vertical
	}

	/** @return the direction in which the children follow each other. */
	FlowType getFlowType();

	/** @param flowType direction in which the children follow each other. */
	void setFlowType(FlowType flowType);

	/** @return the gap in pixels between two children of a line. */
	int getHorizontalGap();

	/** @param horizontalGap gap in pixels between two children of a line. */
	void setHorizontalGap(int horizontalGap);

	/** @return the gap in pixels between two lines. */
	int getVerticalGap();

	/** @param verticalGap gap in pixels between two lines. */
	void setVerticalGap(int verticalGap);

	// ----------------------------------------------------------------------------------------
	// Rows
	// ----------------------------------------------------------------------------------------

	/** @return the number of rows. */
	int getRowCount();

	/** @return the row at the given index. */
	INsComponent getRow(int posRow);

	/** @return every row, in order. */
	List<? extends INsComponent> getRows();

	/** @return the index of the row holding the given control, -1 when none. */
	int indexOf(INsComponent component);

	/** Inserts a new row made from the control of the given name. */
	INsComponent insert(int posRow, String pcomponentId);

	/** Inserts a new row made from the control of the given name, with other properties. */
	INsComponent insert(int posRow, String pcomponentId, Map<String, Object> loadProperties);

	/** Inserts a new control made from the control of the given name into a hierarchical control. */
	INsComponent insert(INsHierarchicalComponent hierarchicalParent, String pcomponentId, Map<String, Object> loadProperties);

	/** Inserts a new row showing a form of the given class. */
	INsComponent insert(int posRow, Class<? extends NsForm> windowClass, Object parserData);

	/** Appends a new row made from the control of the given name. */
	INsComponent insertAtEnd(String pcomponentId);

	/** Appends a new row made from the control of the given name, with other properties. */
	INsComponent insertAtEnd(String pcomponentId, Map<String, Object> loadProperties);

	/** Appends a new row showing a form of the given class. */
	INsComponent insertAtEnd(Class<? extends NsForm> windowClass, Object parserData);

	/** Inserts a copy of a control after it. */
	INsComponent duplicate(INsComponent component);

	/** Inserts a copy of a control at the given index. */
	INsComponent duplicate(int posRow, INsComponent component);

	/** Appends a copy of a control. */
	INsComponent duplicateAtEnd(INsComponent component);

	/** Removes a row. */
	void deleteAt(int posRow);

	/** Removes every row. */
	void deleteAll();

	/** Removes every row made at run time, keeping the controls of the form description. */
	void reset();

	/** @return true when the event is listened on the control of a row. */
	boolean hasListener(INsComponent component, Class<? extends NsEvent> eventClass);

	/** Listens to an event on the control of a row. */
	void addListener(int posRow, Class<? extends NsEvent> eventClass);

	/** Listens to an event on a control of the container. */
	void addListener(INsComponent component, Class<? extends NsEvent> eventClass);

	/** Stops listening to an event on the control of a row. */
	void removeListener(int posRow, Class<? extends NsEvent> eventClass);

	/** Stops listening to an event on a control of the container. */
	void removeListener(INsComponent component, Class<? extends NsEvent> eventClass);

	/** Enables or disables the control of a row. */
	void setEnabled(int posRow, boolean value);

	/** @return true when the control of a row is enabled. */
	boolean isEnabled(int posRow);

	/** Shows or hides the control of a row. */
	void setVisible(int posRow, boolean value);

	/** @return true when the control of a row is visible. */
	boolean isVisible(int posRow);
}
