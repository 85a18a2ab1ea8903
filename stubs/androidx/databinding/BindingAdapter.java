/*
 * Stands in for androidx.databinding.BindingAdapter of the data binding library, which no package
 * registry serves: names the layout attributes a static binding method sets (the generated
 * bindings call those methods directly).
 */
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value() default {};

    boolean requireAll() default true;
}
