/*
 * Stands in for androidx.databinding.adapters.CompoundButtonBindingAdapter of the data binding
 * adapters library, which no package registry serves: checks a button when its state differs.
 */
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
