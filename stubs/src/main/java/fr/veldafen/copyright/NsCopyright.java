// Stand-in for the maker's copyright library: the annotation that marks the maker's packages, types and members.
package fr.veldafen.copyright;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a package, type or member as covered by the maker's copyright. Nothing reads it at run
 * time: it is kept in the class files only.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PACKAGE, ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface NsCopyright {
}
