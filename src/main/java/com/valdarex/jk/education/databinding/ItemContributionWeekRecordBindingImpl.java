/*
 * Binds a ContributionWeekRankRecord to one list row of four text views inside a LinearLayout:
 * date, operation name, time and a value view held by the superclass. setItem raises dirty bit 0x1
 * and invalidateAll sets 0x2, and each then calls requestRebind. executeBindings takes a snapshot
 * of the flags and clears them under the lock. It then reads the record once and writes its texts
 * and the date view's visibility. A null item writes null texts and hides the date view, because
 * headerVisibility then stays false. mDirtyFlags is the state shared between the setters and
 * executeBindings, and every access to it synchronizes on this.
 */
package com.valdarex.jk.education.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemContributionWeekRecordBindingImpl extends ItemContributionWeekRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final TextView dateText;
    @NonNull
    private final TextView operationText;
    @NonNull
    private final TextView timeText;

    public ItemContributionWeekRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the five views of the layout into an array at indices 0 to 4. The
        // null sIncludes and sViewsWithIds mean there are no included layouts and no views that
        // are found only by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemContributionWeekRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. bindings[4] is handed
        // to the superclass constructor, and the other four views are kept in this class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate each view, so the view's tag is free
        // again after binding.
        this.containerLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[1];
        this.dateText.setTag(null);
        this.operationText = (android.widget.TextView) bindings[2];
        this.operationText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[3];
        this.timeText.setTag(null);
        this.value.setTag(null);
        // Ties this binding to root, so that a later bind on the same view can find the binding.
        setRootTag(root);
        // Marks everything dirty so the first pass fills the row even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone still passes the 0x3 test in executeBindings
                // (0x2 & 0x3 = 2), so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 2 leaves the binding untouched and returns false, so the caller can
        // tell that the variable does not belong to this layout.
        boolean variableSet = true;
            // variable id 2: item
            if (2 == variableId) {
                setItem((com.valdarex.jk.education.beans.ContributionWeekRankRecord) variable);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valdarex.jk.education.beans.ContributionWeekRankRecord Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 & 0x3 = 1, so the next executeBindings reapplies all item-driven values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset together under the lock. A setter that runs during
            // binding then sets fresh bits and causes another pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once into a local, so every view is filled from the same record even if
        // setItem runs meanwhile.
        com.valdarex.jk.education.beans.ContributionWeekRankRecord item = mItem;
        java.lang.String itemJavaLangStringValue = null;
        int dateTextVisibility = 0;
        java.lang.String itemDate = null;
        boolean itemHeaderVisibility = false;
        java.lang.String itemOperationName = null;
        java.lang.String itemTime = null;

        // Either bit 0x1 (item) or bit 0x2 (full invalidate) forces a reread. For example, after
        // setItem alone, dirtyFlags = 0x1 and 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.date
                    itemDate = item.date;
                    // read item.headerVisibility
                    itemHeaderVisibility = item.headerVisibility;
                    // read item.formatJikeValue
                    itemJavaLangStringValue = item.getFormatJikeValue();
                    // read item.operationName
                    itemOperationName = item.operationName;
                    // read item.time
                    itemTime = item.time;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemHeaderVisibility) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read item.headerVisibility ? View.VISIBLE : View.GONE
            dateTextVisibility = itemHeaderVisibility ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the view as it is when the new text equals the
            // current one, so rebinding the same record does not reset the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, itemDate);
            this.dateText.setVisibility(dateTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.operationText, itemOperationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, itemTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, itemJavaLangStringValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.headerVisibility ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.headerVisibility ? View.VISIBLE : View.GONE
    flag mapping end*/
}
