/*
 * Concrete binding for activity_similar_list. The constructor resolves the root LinearLayout and
 * four id-mapped child views from the inflated tree, hands the children to the parent's fields and
 * marks itself dirty. The only variable it accepts is the one routed to setVm. executeBindings
 * writes nothing to the views, so a rebind just clears the dirty flags.
 */
package com.valdarex.jk.education.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.ui.widget.StatusView;
import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.questions.similar.list.SimilarListViewModel;

public class ActivitySimilarListBindingImpl extends ActivitySimilarListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.pullToRefreshView, 2);
        sViewsWithIds.put(R.id.list, 3);
        sViewsWithIds.put(R.id.statusView, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ActivitySimilarListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySimilarListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (PullToRefreshView) bindings[2]
            , (StatusView) bindings[4]
            , (TopBar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag left on the root after mapping, and setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding uses, for a full refresh; any nonzero value
                // keeps hasPendingBindings true until executeBindings resets it.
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
        boolean variableSet = true;
        // Id 5 is the only one routed to setVm. For any other id nothing is stored, and the false
        // result tells the caller the variable is unknown here.
        if (5 == variableId) {
            setVm((SimilarListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SimilarListViewModel Vm) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, since
        // executeBindings reads no variable.
        this.mVm = Vm;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The initializer runs after the super constructor and before the constructor body, so the
     * invalidateAll call there replaces this all-ones value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
