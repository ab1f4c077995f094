package fr.veldafen.natjetinternal.mappingBeanUtils;

import java.io.Serializable;

/**
 * One binding of a mapping document: the name of a form component and the bean property (path
 * such as "identite.nom") it shows. Kept by the deprecated ListBinders property of data objects.
 */
public class MappingBinder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String componentName;
	/**
	 * May be a dotted path; neither name is checked here.
	 */
	private String propertyName;

	/**
	 * Leaves both names null until the setters are called.
	 */
	public MappingBinder() {
	}

	public MappingBinder(String componentName, String propertyName) {
		this.componentName = componentName;
		this.propertyName = propertyName;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	@Override
	public String toString() {
		// Null names print as "null", e.g. "name -> null".
		return componentName + " -> " + propertyName;
	}
}
