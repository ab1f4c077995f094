package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjetinternal.databinder.propertyeditors.BigDecimalPropertyEditor;
import fr.veldafen.natjetinternal.databinder.propertyeditors.BigIntegerPropertyEditor;
import fr.veldafen.natjetinternal.databinder.propertyeditors.BytePropertyEditor;
import fr.veldafen.natjetinternal.databinder.propertyeditors.DoublePropertyEditor;
import fr.veldafen.natjetinternal.databinder.propertyeditors.FloatPropertyEditor;
import fr.veldafen.natjetinternal.databinder.propertyeditors.IntPropertyEditor;
import fr.veldafen.natjetinternal.databinder.propertyeditors.LongPropertyEditor;
import fr.veldafen.natjetinternal.databinder.propertyeditors.ShortPropertyEditor;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.propertyeditors.ByteArrayPropertyEditor;
import org.springframework.beans.propertyeditors.CharArrayPropertyEditor;
import org.springframework.beans.propertyeditors.CharsetEditor;
import org.springframework.beans.propertyeditors.ClassArrayEditor;
import org.springframework.beans.propertyeditors.ClassEditor;
import org.springframework.beans.propertyeditors.CurrencyEditor;
import org.springframework.beans.propertyeditors.FileEditor;
import org.springframework.beans.propertyeditors.InputStreamEditor;
import org.springframework.beans.propertyeditors.LocaleEditor;
import org.springframework.beans.propertyeditors.PatternEditor;
import org.springframework.beans.propertyeditors.PropertiesEditor;
import org.springframework.beans.propertyeditors.TimeZoneEditor;
import org.springframework.beans.propertyeditors.URIEditor;
import org.springframework.beans.propertyeditors.URLEditor;
import org.springframework.beans.propertyeditors.UUIDEditor;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.ResourceArrayPropertyEditor;

/**
 * <p><b>Description</b> : This class is intended to help naming conventions
 * of methods in order to manage JavaBean objects.</p>
 *
 */
@NsCopyright
public class JavaBeanDataModel implements Serializable {

    private static final Log logger = LogFactory.getLog(JavaBeanDataModel.class);
    private Class<?> beanClass;
    /** Listeners enregistres avec succes sur le bean. */
    private transient List<PropertyChangeListener> propertyChangeListeners = new ArrayList<PropertyChangeListener>();
    /**
     * Cached on first use by doFireValueChanged; the lookup is against beanClass, so one instance
     * serves only beans of that class. Transient, so it is looked up again after deserialization.
     */
    private transient Method fireValueChangedMethod = null;
    
    // Initialisation statique
    static {
    	// PropertyEditorManager registration is JVM-wide, so loading this class changes editor
    	// lookup for every caller of findEditor, not just this model.
    	registerDefaultPropertyEditors();
    }

    /**
     * Contructor
     * @param beanClass Class of the bean used for data binding
     */
    public JavaBeanDataModel(Class<?> beanClass) {
        this.beanClass = beanClass;
    }
    
    /**
     * Register default PropertyEditor
     */
    private static void registerDefaultPropertyEditors() {
    	
    	// Enregistrement general des editeurs de proprietes
    	PropertyEditorManager.registerEditor(Charset.class, CharsetEditor.class);
		PropertyEditorManager.registerEditor(Class.class, ClassEditor.class);
		PropertyEditorManager.registerEditor(Class[].class, ClassArrayEditor.class);
		PropertyEditorManager.registerEditor(Currency.class, CurrencyEditor.class);
		PropertyEditorManager.registerEditor(File.class, FileEditor.class);
		PropertyEditorManager.registerEditor(InputStream.class, InputStreamEditor.class);
		PropertyEditorManager.registerEditor(Locale.class, LocaleEditor.class);
		PropertyEditorManager.registerEditor(Pattern.class, PatternEditor.class);
		PropertyEditorManager.registerEditor(Properties.class, PropertiesEditor.class);
		PropertyEditorManager.registerEditor(Resource[].class, ResourceArrayPropertyEditor.class);
		PropertyEditorManager.registerEditor(TimeZone.class, TimeZoneEditor.class);
		PropertyEditorManager.registerEditor(URI.class, URIEditor.class);
		PropertyEditorManager.registerEditor(URL.class, URLEditor.class);
		PropertyEditorManager.registerEditor(UUID.class, UUIDEditor.class);
		PropertyEditorManager.registerEditor(byte[].class, ByteArrayPropertyEditor.class);
		PropertyEditorManager.registerEditor(char[].class, CharArrayPropertyEditor.class);
		
		// Ajout d'editeurs de proprietes pour les valeurs numériques
		PropertyEditorManager.registerEditor(BigInteger.class, BigIntegerPropertyEditor.class);
		PropertyEditorManager.registerEditor(BigDecimal.class, BigDecimalPropertyEditor.class);
		PropertyEditorManager.registerEditor(byte.class, BytePropertyEditor.class);
		PropertyEditorManager.registerEditor(short.class, ShortPropertyEditor.class);
		PropertyEditorManager.registerEditor(int.class, IntPropertyEditor.class);
		PropertyEditorManager.registerEditor(long.class, LongPropertyEditor.class);
		PropertyEditorManager.registerEditor(float.class, FloatPropertyEditor.class);
		PropertyEditorManager.registerEditor(double.class, DoublePropertyEditor.class);
    }
    
    /**
     * Decode the given value.
     * The decoding use the {@link PropertyEditor} registered in the {@link PropertyEditorManager}.
     * @param value Object source.
     * @return The value String.
     */
    public String decode(Object value) {
    	PropertyEditor editor = null;
        // value must not be null here, unlike decode(String, Object); a null value throws
        // NullPointerException.
        editor = PropertyEditorManager.findEditor(value.getClass());
        if (editor != null) {
            editor.setValue(value);
            return editor.getAsText();
        } else {
            return value.toString();
        }
    }

    /**
     * decode the data to populate one UI element of this viewer
     *
     * @param fieldName name of the field to decode and populate
     * @param value Objet source
     *
     * @return the value as a String
     */
    public String decode(String fieldName, Object value) {
        // Looks the editor up by the declared property type, so a null value still gets formatted
        // by the editor rather than falling through to toString.
        PropertyEditor editor = getEditorFieldName(fieldName);

        if (editor != null) {
            editor.setValue(value);

            return editor.getAsText();
        } else {
        	if (value == null) {
        		// Without an editor, null is shown as an empty string instead of "null".
        		return "";
        	}
            return value.toString();
        }

    }

    /**
     * encode data to populate JavaBean property
     *
     * @param fieldName name of the field to decode and populate
     * @param value Objet BigDecimal source
     *
     * @return the encoded value as an Object
     */
    public Object encode(String fieldName, BigDecimal value) {
    	if (value == null) {
    		return null;
    	}
    	
    	// An unknown field gives null, as getValueClass and getValue do.
    	PropertyDescriptor desc = getPropertyDescriptor(fieldName);
    	if (desc == null) {
    		return null;
    	}
    	Class<?> type = desc.getPropertyType();
    	
    	if (BigDecimal.class.isAssignableFrom(type)) {
    		return value;
    	} else if (BigInteger.class.isAssignableFrom(type)) {
    		// Narrowing conversions drop the fraction, e.g. 12.7 as int gives 12; a value out of the
    		// type's range, e.g. 300 as byte, throws ArithmeticException.
    		return value.toBigInteger();
    	} else if (Byte.class.isAssignableFrom(type) || byte.class.isAssignableFrom(type)) {
    		return value.toBigInteger().byteValueExact();
    	} else if (Short.class.isAssignableFrom(type) || short.class.isAssignableFrom(type)) {
    		return value.toBigInteger().shortValueExact();
    	} else if (Integer.class.isAssignableFrom(type) || int.class.isAssignableFrom(type)) {
    		return value.toBigInteger().intValueExact();
    	} else if (Long.class.isAssignableFrom(type) || long.class.isAssignableFrom(type)) {
    		return value.toBigInteger().longValueExact();
    	} else if (Float.class.isAssignableFrom(type) || float.class.isAssignableFrom(type)) {
    		return value.floatValue();
    	} else if (Double.class.isAssignableFrom(type) || double.class.isAssignableFrom(type)) {
    		return value.doubleValue();
    	} else if (Boolean.class.isAssignableFrom(type) || boolean.class.isAssignableFrom(type)) {
    		// compareTo ignores the scale, so 0 and 0.00 both give false.
    		return BigDecimal.ZERO.compareTo(value) == 0 ? Boolean.FALSE : Boolean.TRUE;
    	} else {
    		// Utilisation d'un editor de propriete
    		PropertyEditor editor = getEditorFieldName(fieldName);

            if (editor != null) {
            	// Encodage de la valeur
            	editor.setAsText(value.toPlainString());
                return editor.getValue();
            } else {
            	// Types with no branch above and no editor get null, not the source value.
            	return null;
            }
    	}
    }

    /**
     * encode data to populate JavaBean property
     *
     * @param fieldName name of the field to decode and populate
     * @param value String source
     *
     * @return the encoded value as an Object
     */
    public Object encode(String fieldName, String value) {
    	if (value == null) {
    		return null;
    	}
    	
    	PropertyDescriptor desc = getPropertyDescriptor(fieldName);
        PropertyEditor editor = getEditorFieldName(desc);

        if (editor != null) {
            try {
            	// Encodage de la valeur
            	editor.setAsText(value);
                return editor.getValue();
            }
            catch (IllegalArgumentException e) {
            	// On a parse failure the raw string is returned, so callers can receive a String
            	// for a non-String property.
            	logger.warn(e.getMessage());
            	if (logger.isTraceEnabled()) {
            		logger.debug(e.getMessage(), e);
            	}
            	// Retourner la valeur source
            	return value;
            }
        }
        
        return value;
    }

    /**
     * Get an editor attached to a JavaBean property
     * @param fieldName name of the JavaBean property.
     *
     * @return PropertyEditor
     */
    private PropertyEditor getEditorFieldName(String fieldName) {
        return getEditorFieldName(getPropertyDescriptor(fieldName));
    }
    
    /**
     * Get an editor attached to a JavaBean property
     * @param prop PropertyDescriptor of the JavaBean property.
     *
     * @return PropertyEditor
     */
    private PropertyEditor getEditorFieldName(PropertyDescriptor prop) {
        PropertyEditor editor = null;

        if (prop != null) {
            try {
            	// A per-property editor class from the bean info takes precedence over the global
            	// PropertyEditorManager lookup and is instantiated fresh on each call.
            	if (prop.getPropertyEditorClass() != null) {
            		editor = (PropertyEditor) prop.getPropertyEditorClass().newInstance();
            	} else {
            		editor = PropertyEditorManager.findEditor(prop.getPropertyType());
            	}
            } catch (InstantiationException e) {
                logger.error("Unable to find property editor attached to field:" + prop.getName()); 
                if (logger.isDebugEnabled()) {
                	logger.debug(e.getMessage(), e);
                }
            } catch (IllegalAccessException e) {
                logger.error("Unable to find property editor attached to field:" + prop.getName());
                if (logger.isDebugEnabled()) {
                	logger.debug(e.getMessage(), e);
                }
            }
        }

        return editor;
    }

    /**
     * encode data to populate a Object array JavaBean property
     *
     * @param fieldName name of the field to decode and populate
     * @param values Object[] source
     *
     * @return the encoded value as an Object
     */
    public Object encodeArrayObject(String fieldName, Object[] values) {
        PropertyDescriptor prop = getPropertyDescriptor(fieldName);

        Object array = null;
    	if (prop != null) {
	        if (prop.getPropertyType().isArray()) {
	            Class<?> type = prop.getPropertyType().getComponentType();
	
	            // values must not be null; its length fixes the array size.
	            array = Array.newInstance(type, values.length);
	
	            for (int i = 0; i < values.length; i++) {
	                // Array.set unboxes for primitive component types; a null element then throws
	                // IllegalArgumentException.
	                Array.set(array, i, (values[i] != null) ? values[i] : null);
	            }
	        } else if (Collection.class.isAssignableFrom(prop.getPropertyType())) {
	            Class<?> type = prop.getPropertyType();
	            
	            try {
	            	// The declared type must be a concrete class with a public no-arg constructor;
	            	// an interface such as List fails with InstantiationException and the method
	            	// returns null.
	            	array = type.newInstance();
	            	for (Object value : values) {
	            		((Collection) array).add(value);
	            	}
				} catch (InstantiationException e) {
					logger.error("Impossible de transformer la valeur de String en tableau.");
					if (logger.isDebugEnabled()) {
						logger.debug(e.getMessage(), e);
					}
				} catch (IllegalAccessException e) {
					logger.error("Impossible de transformer la valeur de String en tableau.");
					if (logger.isDebugEnabled()) {
						logger.debug(e.getMessage(), e);
					}
				}
	        }
    	}

        return array;
    }

    /**
     * encode data to populate a String array JavaBean property
     *
     * @param fieldName name of the field to decode and populate
     * @param values String[] source
     *
     * @return the encoded value as an Object
     */
    public Object encodeArray(String fieldName, String[] values) {
        // Utilisation du type des elements de la propriete pour convertir
        // chaque valeur avec l'editeur de propriete correspondant.
        PropertyDescriptor prop = getPropertyDescriptor(fieldName);
        Object value;
        Object array = null;
        
        if (prop != null) {
	        if (prop.getPropertyType().isArray()) {
	            Class<?> type = prop.getPropertyType().getComponentType();
	            // One editor instance is reused for every element, so each setAsText overwrites
	            // the previous value before getValue reads it.
	            PropertyEditor editor = PropertyEditorManager.findEditor(type);
	
	            array = Array.newInstance(type, values.length);
	
	            for (int i = 0; i < values.length; i++) {
	                if (editor != null) {
	                    editor.setAsText(values[i]);
	                    value = editor.getValue();
	                } else {
	                    // Without an editor the raw String is stored, which only works if the
	                    // component type accepts a String.
	                    value = values[i];
	                }
	
	                Array.set(array, i, value);
	            }
	        }
        }

        // Non-array properties, including collections, yield null here.
        return array;
    }

    /**
     * get the JavaBean field type for a JavaBean property.
     *
     * @param fieldName name of the JavaBean property
     *
     * @return Class JavaBean property class
     */
    public Class<?> getValueClass(String fieldName) {
        PropertyDescriptor prop = getPropertyDescriptor(fieldName);
        
        if (prop == null) {
        	return null;
        }
        
        return prop.getPropertyType();
    }

    /**
     * @param bean bean to read from
     * @param fieldName Name of the JavaBean property
     * @return Value of the JavaBean property
     */
    public Object getValue(Object bean, String fieldName) {
    	if (bean == null) {
    		return null;
    	}
    	
    	PropertyDescriptor prop = getPropertyDescriptor(fieldName);
    	
    	if (prop == null) {
    		return null;
    	} else {
    		Method readMethod = prop.getReadMethod();
    		if (readMethod != null) {
    			try {
    				return readMethod.invoke(bean);
    			} catch (Exception e) {
    				logger.error("Impossible de lire la valeur dans le bean.");
					if (logger.isDebugEnabled()) {
						logger.debug(e.getMessage(), e);
					}
    			}
    		}
    		return null;
    	}
    }

    /**
     * @param bean bean to save to
     * @param fieldName Name of the JavaBean property.
     * @param value Value of the JavaBean property
     */
    public void setValue(Object bean, String fieldName, Object value) {
    	
    	if(getPropertyDescriptor(fieldName) == null) {
    		if (beanClass != null) {
    			logger.debug(fieldName + " n'est pas défini dans " + beanClass.getName());
    		} else {
    			logger.debug(fieldName + " n'est pas défini dans le bean.");
    		}
        	
    		return;
    	}
    	
    	// The old value is read before writing so the change test below can compare it.
    	Object oldValue = getValue(bean, fieldName);
    	
    	boolean isSet = setValueImpl(bean, fieldName, value);
    	
    	// A change is fired whenever the setter ran, even if the value is equal, and also when the
    	// value changed although the setter failed.
    	if (// Changement d'une valeur non null par une autre valeur non null
    		(oldValue != null && !oldValue.equals(value)) 
    		|| // ou Changement de null par une valeur non null
    		(oldValue == null && value != null)
    		|| // ou ecriture effectuee par le setter
    		isSet)
    	{
    		doFireValueChanged(bean, fieldName);
    	}
    }

    protected boolean setValueImpl(Object bean, String fieldName, Object value) {
    	if (bean == null) {
    		return false;
    	}
    	
    	PropertyDescriptor prop = getPropertyDescriptor(fieldName);

    	if (prop == null) {
    		return false;
    	} else {
    		Method writeMethod = prop.getWriteMethod();
    		if (writeMethod != null) {
    			try {
    				writeMethod.invoke(bean, value);
    				return true;
    			} catch (Exception e) {
    				logger.error("Impossible de sauvegarder la valeur dans le bean. " + prop.getName());
					if (logger.isDebugEnabled()) {
						logger.debug(e.getMessage(), e);
					}
    			}
    		}
    		return false;
    	}
    }

    private PropertyDescriptor getPropertyDescriptor(String fieldName) {
        if (fieldName != null) {
            PropertyDescriptor[] propDescs;

            try {
                // Introspector caches BeanInfo per class, but each call still scans all
                // descriptors linearly by name.
                propDescs = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();

                for(PropertyDescriptor propDesc : propDescs) {
                    if (fieldName.equals(propDesc.getName())) {
                        return propDesc;
                    }
                }
            } catch (IntrospectionException ex) {
                logger.debug("Introspection exception for bean " + beanClass);
            }
        }

        return null;
    }

    
    /**
     * Enregistre le listener sur le bean via sa methode addPropertyChangeListener
     * et le retient si l'enregistrement a reussi.
     *  
     * @param bean bean sur lequel enregistrer le listener
     * @param propertyChangeListener listener a enregistrer
     */
    public void addPropertyChangeListener(Object bean, PropertyChangeListener propertyChangeListener) {
        boolean isAdded = doAddPropertyChangeListener(bean, propertyChangeListener);
        
        if (isAdded) {
        	propertyChangeListeners.add(propertyChangeListener);
        }
    }
    
    private boolean doAddPropertyChangeListener(Object bean, PropertyChangeListener propertyChangeListener) {
        if (propertyChangeListener == null || bean == null) {
            return false;
        } else {
            Method adder = null;
			try {
				// The method is looked up on beanClass, not on the bean's runtime class, so bean
				// must be an instance of beanClass or invoke fails and false is returned.
				adder = beanClass.getMethod("addPropertyChangeListener", PropertyChangeListener.class);
				adder.invoke(bean, propertyChangeListener);
				return true;
			} catch (NoSuchMethodException nsme) {
				// Ignorer le cas ou la methode est absente
			} catch (Exception e) {
				// Ignorer les erreurs d'invocation
			}
        }

        return false;
    }
    
    public void removePropertyChangeListener(Object bean, PropertyChangeListener propertyChangeListener) {
        boolean isRemoved = doRemovePropertyChangeListener(bean, propertyChangeListener);
        
        if (isRemoved) {
        	propertyChangeListeners.remove(propertyChangeListener);
        }
    }

    private boolean doRemovePropertyChangeListener(Object bean, PropertyChangeListener propertyChangeListener) {
        if (propertyChangeListener == null || bean == null) {
            return false;
        } else {
	        Method remover;
			try {
				remover = beanClass.getMethod("removePropertyChangeListener", PropertyChangeListener.class);
				remover.invoke(bean, propertyChangeListener);
				return true;
			} catch (NoSuchMethodException e) {
				// Ignorer le cas ou la methode est absente
	        } catch (Exception e) {
				// Ignorer les erreurs d'invocation
	        }
        }
        
        return false;
    }
    
    private void doFireValueChanged(Object bean, String fieldName) {
    	if (bean == null) {
    		return;
    	}
        // Appel de fireValueChanged si le bean la definit
        try {
        	// A NoSuchMethodException leaves the cache null, so the lookup is retried on every
        	// change for beans without fireValueChanged.
        	if (fireValueChangedMethod == null) {
        		fireValueChangedMethod = beanClass.getMethod("fireValueChanged", String.class);
        	}
			fireValueChangedMethod.invoke(bean, fieldName);
		} catch (NoSuchMethodException nsme) {
			// Ignorer le cas ou la methode est absente
			return;
		} catch (Exception e) {
			// Ignorer les erreurs d'invocation
		}
    }
    
    /**
     * Get class of the bean used for data binding 
     */
    public Class<?> getBeanClass() {
        return beanClass;
    }

    /**
     * Re-creates the transient listener list after deserialization.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        propertyChangeListeners = new ArrayList<PropertyChangeListener>();
    }
}
