package fr.veldafen.natjetinternal.introspection;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Static checks on type signatures and method lists used when introspecting bean classes.
 */
public class IntrospectionUtils {

	/**
	 * A partir d'un type on vérifie si c'est un type simple au sens de l'introspection 
	 * type qui n'est pas une classe de service ou un objet
	 */
	public static boolean isTypeSimple(String typeSignature){
		
		boolean result = false;
		
		// Dans le cas où le type une classe on a le nom de la classe 
		if (typeSignature.contains(".")){
			
			// A dotted name is matched against fully qualified forms only; byte[] and
			// primitive-like names appear only in the short-name branch below.
			result = typeSignature.equals("java.lang.String") || typeSignature.equals("java.lang.String[]") ||
					 typeSignature.equals("java.util.ArrayList<java.lang.String>") || typeSignature.equals("java.util.ArrayList") ||
					 typeSignature.equals("java.lang.Boolean") || typeSignature.equals("java.lang.Double") ||
					 typeSignature.equals("java.util.Date")    || typeSignature.equals("javax.xml.datatype.XMLGregorianCalendar") ||
					 typeSignature.equals("java.lang.Integer") || typeSignature.equals("java.math.BigDecimal") ||
					 typeSignature.equals("java.lang.Long")    || typeSignature.equals("java.lang.Character");	
		}
		else{
			
			// The comparison is case-insensitive only for primitive names, so "Boolean", "Double"
			// and "Short" also match here, while "int" must be lowercase. "[B" is the JVM
			// descriptor for byte[].
			result = typeSignature.equals("String") || typeSignature.equals("String[]") || typeSignature.equals("byte[]") || typeSignature.equals("[B") ||
					 typeSignature.equals("ArrayList<String>") || typeSignature.equals("ArrayList") ||
					 typeSignature.equalsIgnoreCase("boolean") || typeSignature.equalsIgnoreCase("byte") || typeSignature.equalsIgnoreCase("short") ||
					 typeSignature.equals("int") || typeSignature.equalsIgnoreCase("long") ||
					 typeSignature.equals("Date") || typeSignature.equals("XMLGregorianCalendar") ||
					 typeSignature.equals("Integer") || typeSignature.equalsIgnoreCase("double") || typeSignature.equalsIgnoreCase("float") ||
					 typeSignature.equals("BigDecimal") || typeSignature.equals("Long") || typeSignature.equals("Character");			
		}
		
		return result;
	}
	
	
	/**
	 * True when the list holds both a getter (get or is prefix) and a setter for pteName, compared
	 * ignoring case. Empty list gives false.
	 */
	public static boolean pteHasGetterAndSetter(List<Method> methods, String pteName){
		
		boolean bHasGetterAndSetter = false;
		boolean bGetPresent = false;
		boolean bSetPresent = false;
		String constructedGetterName, constructedSetterName;
		int j;
		String getterName;
		String setterName;


		// Recherche des occurences des méthodes
		// get<NomPropriétéTEXT> et set<NomPropriétéTEXT>
		j= 0;
		// Stops as soon as both are found; getter and setter may come from different positions in
		// any order.
		while ((!bHasGetterAndSetter) && (j < methods.size())) {

			// Recherche des occurences de la méthode get<NomPropriétéTEXT>
			// Dans le cas d'un booléen on cherche soit get ou is
			if (!bGetPresent){

				constructedGetterName = "get" + pteName;
				getterName = (methods.get(j)).getName();
				bGetPresent = getterName.equalsIgnoreCase(constructedGetterName);
				if (!bGetPresent){
					// Only tried when the get form misses, so "isActive" counts as the getter of
					// property "Active".
					constructedGetterName = "is" + pteName;
					bGetPresent = getterName.equalsIgnoreCase(constructedGetterName);
				}
			}

			if (!bSetPresent){

				constructedSetterName = "set" + pteName;
				setterName = (methods.get(j)).getName();
				bSetPresent = setterName.equalsIgnoreCase(constructedSetterName);
			}

			bHasGetterAndSetter = bGetPresent && bSetPresent;

			j++;
		}

		return bHasGetterAndSetter;
		
	}
	
}
