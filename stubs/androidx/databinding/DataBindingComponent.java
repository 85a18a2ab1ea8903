/*
 * Stands in for androidx.databinding.DataBindingComponent of the data binding library, which no
 * package registry serves: the holder of instance binding adapters (this app's adapters are all
 * static, so it has no members).
 */
package androidx.databinding;

public interface DataBindingComponent {
}
