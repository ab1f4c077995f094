/*
 * Flow-layout container component that pairs a native NSFlowContainer widget with two helper
 * objects: a PvDynamicContainer that manages rows (inserting, duplicating and deleting them, plus
 * per-row listeners and enabled and visible state) and a PvFlowContainer that keeps the flow type
 * and gaps and inserts form windows. Getters read values back from a helper. Setters write to the
 * helper first and then push the same value to the native widget, so the two stay in step. Only
 * the constructor that takes load properties creates the helpers, and every delegating method
 * needs them.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsHierarchicalComponent;
import fr.veldafen.natjet.component.NSFlowContainer;
import fr.veldafen.natjet.control.INsComponentType;
import fr.veldafen.natjet.control.INsFlowContainer;
import fr.veldafen.natjet.echo.app.FlowContainer;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.util.NsColor;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.behavior.IPvHierarchicalComponent;
import fr.veldafen.natjetinternal.behavior.PvDynamicContainer;
import fr.veldafen.natjetinternal.control.IPvFlowContainer;
import fr.veldafen.natjetinternal.control.PvFlowContainer;

import java.util.List;
import java.util.Map;

@NsCopyright
public class E2FlowContainer extends E2HierarchicalComponent implements IPvFlowContainer {
	
	/**
	 * Row helper. It is created only by the load-properties constructor and stays null after the
	 * two-argument constructor.
	 */
	private PvDynamicContainer dynamicContainer = null;
	/**
	 * Holds the flow type and gap values and inserts form windows. It is created under the same
	 * rule as the row helper.
	 */
	private PvFlowContainer flowContainer = null;
	
	public E2FlowContainer(IPvHierarchicalComponent parentComp, E2Pane parent) {
		// The native widget is handed to the superclass here, and getNativeComponent relies on it
		// being an NSFlowContainer.
		super(INsComponentType.Type.NSCFlowContainer, parentComp, parent, new NSFlowContainer());
	}
	
	public E2FlowContainer(IPvHierarchicalComponent parentComp, Map<String, Object> loadProperties, E2Pane parent) {
		
		this(parentComp, parent);
		// Both helpers are built before setLoadProperties runs, so any setter it reaches on this
		// object finds them in place.
		dynamicContainer = new PvDynamicContainer(this);
		flowContainer = new PvFlowContainer(this);

		this.setLoadProperties(loadProperties);
	}

	/**
	 * Configure default properties to the underlying component
	 */
	@Override
	public void setLoadProperties(Map<String, Object> properties) {
		// Defaults are applied first, so the loaded properties are layered on top of them.
		PvFlowContainer.setDefaultProperties(this);
		PvFlowContainer.setLoadProperties(this, properties);
	}

	@Override
	public NSFlowContainer getNativeComponent() {
		// The cast holds because the constructor always passes an NSFlowContainer to the
		// superclass.
		return (NSFlowContainer) super.getNativeComponent();
	}
	
	@Override
	public IPvFlowContainer getBaseComponent() {
		// The component already implements IPvFlowContainer, so it is its own base component.
		return this;
	}
	
	@Override
	public void setBorder(int width, NsColor color, int type) {
		// Ignore
	}

	public INsFlowContainer.FlowType getFlowType() {
		return this.flowContainer.getFlowType();
	}

	public void setFlowType(INsFlowContainer.FlowType flowType) {
		this.flowContainer.setFlowType(flowType);
		// Maps between the two enums by constant name, reading the value back through the helper.
		// For example, a stored flow type named X becomes FlowContainer.FlowType.valueOf("X"),
		// which throws IllegalArgumentException if the native enum has no constant of that name.
		this.getNativeComponent().setFlowType(FlowContainer.FlowType.valueOf(getFlowType().name()));
	}

	public int getHorizontalGap() {
		return this.flowContainer.getHorizontalGap();
	}

	public void setHorizontalGap(int horizontalGap) {
		this.flowContainer.setHorizontalGap(horizontalGap);
		// The gap is stored in the helper and also pushed to the native widget. getHorizontalGap
		// answers from the helper, not from the widget.
		this.getNativeComponent().setHGap(horizontalGap);
	}

	public int getVerticalGap() {
		return this.flowContainer.getVerticalGap();
	}

	public void setVerticalGap(int verticalGap) {
		this.flowContainer.setVerticalGap(verticalGap);
		// Follows the same store-then-push order as the horizontal gap.
		this.getNativeComponent().setVGap(verticalGap);
	}

	/**
	 * Listener queries and changes, whether keyed by row position or by component, are answered by
	 * the row helper.
	 */
	@Override
	public boolean hasListener(INsComponent component,
			Class<? extends NsEvent> eventClass) {
		return this.dynamicContainer.hasListener(component, eventClass);
	}

	@Override
	public void addListener(int posRow, Class<? extends NsEvent> eventClass) {
		this.dynamicContainer.addListener(posRow, eventClass);
	}

	@Override
	public void addListener(INsComponent component, Class<? extends NsEvent> eventClass) {
		this.dynamicContainer.addListener(component, eventClass);
	}

	@Override
	public void removeListener(int posRow, Class<? extends NsEvent> eventClass) {
		this.dynamicContainer.removeListener(posRow, eventClass);
		
	}

	@Override
	public void removeListener(INsComponent component, Class<? extends NsEvent> eventClass) {
		this.dynamicContainer.removeListener(component, eventClass);
		
	}

	/**
	 * Per-row enabled and visible state is kept by the row helper, addressed by position.
	 */
	@Override
	public void setEnabled(int posRow, boolean value) {
		this.dynamicContainer.setEnabled(posRow, value);		
	}

	@Override
	public boolean isEnabled(int posRow) {
		return this.dynamicContainer.isEnabled(posRow);
	}

	@Override
	public void setVisible(int posRow, boolean value) {
		this.dynamicContainer.setVisible(posRow, value);
	}

	@Override
	public boolean isVisible(int posRow) {
		return this.dynamicContainer.isVisible(posRow);
	}

	/**
	 * Duplication is handled by the row helper, and the new component is returned to the caller.
	 */
	@Override
	public INsComponent duplicate(INsComponent component) {
		return this.dynamicContainer.duplicate(component);
	}

	@Override
	public INsComponent duplicate(int posRow, INsComponent component) {
		return this.dynamicContainer.duplicate(posRow, component);
	}

	@Override
	public INsComponent duplicateAtEnd(INsComponent component) {
		return this.dynamicContainer.duplicateAtEnd(component);
	}

	@Override
	public INsComponent insert(int posRow, String pcomponentId) {
		return this.dynamicContainer.insert(posRow, pcomponentId);
	}

	@Override
	public INsComponent insertAtEnd(String pcomponentId) {
		return this.dynamicContainer.insertAtEnd(pcomponentId);
	}

	/**
	 * Reports the row helper's current insertion position.
	 */
	@Override
	public int internalGetInsertionPosition() {
		return this.dynamicContainer.getInsertionPosition();
	}
	
	/**
	 * Inserts that take a form window class go to the flow helper, while inserts that take a
	 * component id go to the row helper.
	 */
	@Override
	public INsComponent insert(int posRow, Class<? extends NsForm> windowClass, Object parserData) {
		return this.flowContainer.insert(posRow, windowClass, parserData);
	}
	
	@Override
	public INsComponent insert(int posRow, String pcomponentId, Map<String, Object> loadProperties) {
		return this.dynamicContainer.insert(posRow, pcomponentId, loadProperties);
	}

	@Override
	public INsComponent insert(INsHierarchicalComponent hierarchicalParent,	String pcomponentId, Map<String, Object> loadProperties) {
		return this.dynamicContainer.insert(hierarchicalParent, pcomponentId, loadProperties);
	}
	
	@Override
	public INsComponent insertAtEnd(Class<? extends NsForm> windowClass, Object parserData) {
		return this.flowContainer.insertAtEnd(windowClass, parserData);
	}
	
	@Override
	public INsComponent insertAtEnd(String pcomponentId, Map<String, Object> loadProperties) {
		return this.dynamicContainer.insertAtEnd(pcomponentId, loadProperties);
	}

	/**
	 * Row count, row lookup and deletion all read the row helper, so positions match what its
	 * inserts produced.
	 */
	@Override
	public int getRowCount() {
		return this.dynamicContainer.getRowCount();
	}

	@Override
	public INsComponent getRow(int posRow) {
		return this.dynamicContainer.getRow(posRow);
	}

	@Override
	public List<? extends INsComponent> getRows() {
		return this.dynamicContainer.getRows();
	}

	@Override
	public int indexOf(INsComponent component) {
		return this.dynamicContainer.indexOf(component);
	}

	@Override
	public void deleteAt(int posRow) {
		this.dynamicContainer.deleteAt(posRow);
	}

	@Override
	public void deleteAll() {
		this.dynamicContainer.deleteAll();
	}
	
	@Override
	public void reset() {
		this.dynamicContainer.reset();
	}
}
