package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsMultiSelectionable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.NullValueInNestedPathException;

@NsCopyright
public class MultiSelectionableBinder extends AbstractGUIDataBinder<INsComponent> {
	
	private static final Log logger = LogFactory.getLog(MultiSelectionableBinder.class); 

	/**
	 * Constructeur.
	 */
	protected MultiSelectionableBinder(INsMultiSelectionable<Object, ?> multiSelectionComponent, BeanWrapperImpl dataModel, String fieldName) {
		super(multiSelectionComponent, dataModel, fieldName);
	}
	
	/**
	 * Methode permettant de mettre a jour le composant UI en fonction de la valeur courante du Bean.
	 * @see #isSynchronized()
	 */
	@Override
	public void pull() {
		// Clearing first ensures that a null or empty bean value leaves nothing selected.
		reset();
		
		Object value;
		try {
			value = getDataModel().getPropertyValue(getFieldName());
		} catch (NullValueInNestedPathException e) {
			value = null;
		}
		
		if (value != null && value.getClass().isArray()) {
		// Cas d'un tableau (Array)
			int size = Array.getLength(value);
			Object[] values = new Object[size];
			for (int i=0; i < size; i++) {
				values[i] = Array.get(value, i);
			}
			// Arrays are copied element by element because a primitive array cannot be cast to
			// Object[].
			getMultiSelectionable().setSelectedObjects(values, true);
			
		} else if (value instanceof Collection) {
		// Cas d'une collection (List, Set...)
			Collection<?> collection = (Collection<?>) value;
			getMultiSelectionable().setSelectedObjects(collection.toArray(), true);
			
		} else {
		// Cas d'une valeur unique
			getMultiSelectionable().setSelectedObject(value, true);
		}
	}
	
	/**
	 * Methode permettant de mettre a jour la valeur du Bean en fonction de la valeur courante du composant UI.
	 */
	@Override
	public void push() {
		// Offrir le support des tableaux
		Class<?> valueClass = getDataModel().getPropertyType(getFieldName());
		
		if (valueClass == null) {
			return;
		}
		
		// The raw selected array is handed to the wrapper, which is left to convert it to the
		// declared array or collection type; a null selection leaves the bean unchanged.
		if (valueClass.isArray() || Collection.class.isAssignableFrom(valueClass)) {
			Object[] selectedValues = getMultiSelectionable().getSelectedObjects();
			
			if (selectedValues != null) {
				getDataModel().setPropertyValue(getFieldName(), selectedValues);
			}
		} else {
			Object value = getMultiSelectionable().getSelectedObject();
		
			// For a single-valued property, null is written when nothing is selected.
			getDataModel().setPropertyValue(getFieldName(), value);
		}
	}
	
	/**
	 * Methode de reinitialisation du composant a son etat de depart.
	 */
	@Override
	public void reset() {
		getMultiSelectionable().clearSelection();
	}
	
	/**
	 * Teste si la valeur du composant UI est la meme que celle du composant Bean.
	 */
	@Override
	public boolean isSynchronized() {
		
		// Vérifier la définition du data model
		if (getDataModel() == null) {
			// With no bean to compare against, the binder is reported as in sync so no push is
			// triggered.
			return true;
		}

		if (getDataModel().getWrappedInstance() == null) {
			return true;
		}

		Object value = getBoundValue();

		if (value == null) {
			logger.debug("MultiSelectionableBinder.isSynchronized (1) b=<null> c=<" + getMultiSelectionable().isSelected() + ">");
			return !getMultiSelectionable().isSelected();
		}

		List<Object> values = new ArrayList<Object>();
		if (value.getClass().isArray()) {
			int size = Array.getLength(value);
			for (int i=0; i < size; i++) {
				values.add(Array.get(value, i));
			}
		} else if (value instanceof Collection) {
			values.addAll((Collection) value);
		} else {
			values.add(value);
		}

		List<Object> compValues = new ArrayList<Object>();
		for (Object object : getMultiSelectionable().getSelectedObjects()) {
			compValues.add(object);
		}

		if (logger.isDebugEnabled()) {
			StringBuilder beanSel = new StringBuilder();
			for (Object object : values) {
				beanSel.append('<').append(object).append('>');
			}

			StringBuilder compSel = new StringBuilder();
			for (Object object : compValues) {
				compSel.append('<').append(object).append('>');
			}
			logger.debug("MultiSelectionableBinder.isSynchronized (2) b=<" + beanSel + "> c=<" + compSel + ">");
		}

		// Both containment checks together compare as sets: duplicates and order are ignored, so
		// [a, a] matches [a].
		if (!values.containsAll(compValues)) {
			return false;
		}

		if (!compValues.containsAll(values)) {
			return false;
		}

		return true;
	}
	
	/**
	 * Permet de recuperer le composant mono/multi selection.
	 * @return INsMultiSelectable
	 */
	public INsMultiSelectionable<Object, ?> getMultiSelectionable() {
		return (INsMultiSelectionable<Object, ?>) super.getComponent();
	}
}
