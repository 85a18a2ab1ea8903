/*
 * Stands in for androidx.databinding.BindingBuildInfo of the data binding library, which no
 * package registry serves: the marker of a module's data binding build.
 */
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface BindingBuildInfo {
}
