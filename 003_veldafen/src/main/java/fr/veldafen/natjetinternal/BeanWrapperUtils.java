/*
 * Builds Spring BeanWrapperImpl instances for a bean class and converts field values to text
 * through them. The wrapper gets the "conversionService" bean from NsConfig, plus any property
 * editors that the application context's bean factory registrars declare. convertToString tries
 * that conversion first, then the editor registered for the field, and then toString().
 */
package fr.veldafen.natjetinternal;

import fr.veldafen.nsconfig.NsConfig;

import java.beans.PropertyEditor;
import java.util.Iterator;
import java.util.Set;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.PropertyEditorRegistrar;
import org.springframework.beans.TypeMismatchException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.AbstractBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.convert.support.GenericConversionService;

public class BeanWrapperUtils {

	/**
	 * Créer une instance de BeanWrapperImpl configuré avec les customEditors et les conversionsServices configurer si besoin.
	 * 
	 * @param beanClass classe du bean à encapsuler
	 * @return le BeanWrapperImpl configuré
	 */
	public static BeanWrapperImpl createNewBeanWrapperImpl( Class<?> beanClass ) {
		
		BeanWrapperImpl wrapper = new BeanWrapperImpl( beanClass );
		
		// The bean is looked up by name and cast to GenericConversionService, so a bean of another
		// type fails here with ClassCastException.
		GenericConversionService conversionService = (GenericConversionService) NsConfig.getSpringBean( "conversionService" );
		
		wrapper.setConversionService( conversionService );
		
		// Custom editors are added only when the context is a ConfigurableApplicationContext whose
		// factory is an AbstractBeanFactory; otherwise the wrapper relies on the conversion
		// service alone.
		if ( NsConfig.getApplicationContext() != null && NsConfig.getApplicationContext() instanceof ConfigurableApplicationContext ) {
			
			ConfigurableListableBeanFactory beanFactory = ((ConfigurableApplicationContext)NsConfig.getApplicationContext()).getBeanFactory();
			if ( beanFactory != null && beanFactory instanceof AbstractBeanFactory ) {
				
				Set<PropertyEditorRegistrar> customPropertyRegistrars = ((AbstractBeanFactory)beanFactory).getPropertyEditorRegistrars();
				if ( customPropertyRegistrars != null ) {
					Iterator<PropertyEditorRegistrar> iter = customPropertyRegistrars.iterator();
					while ( iter.hasNext() ) {
						PropertyEditorRegistrar registrar = iter.next();
						// Each registrar registers its editors on this wrapper, giving it the same
						// editors that the context's own beans use.
						registrar.registerCustomEditors( wrapper );
					}
				}
			}
		}
		
		return wrapper;
	}
	
	
	/**
	 * Convertit une valeur en chaîne, en se rabattant sur l'éditeur du champ puis sur toString().
	 */
	public static String convertToString( BeanWrapperImpl wrapper, String fieldName, Object value ) {
		String stringValue;
		try {
			// A TypeMismatchException from this conversion sends the value down the two fallbacks
			// below.
			stringValue = wrapper.convertIfNecessary( value, String.class );
		}
		catch (TypeMismatchException e) {
			
			// With a null required type, the editor is looked up by the field path alone.
			PropertyEditor editor = wrapper.findCustomEditor( null, fieldName );
			if ( editor != null ) {
				editor.setValue( value );
				stringValue = editor.getAsText();
			}
			else {
				stringValue = value.toString(); 
			}
		}
		return stringValue;
	}
}
