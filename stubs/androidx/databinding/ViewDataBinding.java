/*
 * Stands in for androidx.databinding.ViewDataBinding of the data binding library, which no package
 * registry serves: the base of the generated bindings. It finds the bound views of a layout by
 * their "binding_N" tags and by id, observes the LiveData a binding reads (while its lifecycle
 * owner is started) and runs executeBindings on the main thread after each change.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private final LiveData<?>[] mObserved;
    private final Observer<Object>[] mObservers;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };

    @SuppressWarnings("unchecked")
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mObserved = new LiveData<?>[localFieldCount];
        mObservers = new Observer[localFieldCount];
        for (int i = 0; i < localFieldCount; i++) {
            final int localFieldId = i;
            // These observers hold the binding strongly. The library's weak listeners let a
            // dropped binding be collected.
            mObservers[i] = value -> {
                if (onFieldChange(localFieldId, mObserved[localFieldId], 0)) {
                    requestRebind();
                }
            };
        }
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    /**
     * A bound LiveData changed; true when the binding has to run again. Bindings that observe no
     * LiveData (the item rows) do not override it.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData read by the bindings is observed for this owner; without one it is read only. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        for (int i = 0; i < mObserved.length; i++) {
            if (mObserved[i] != null) {
                mObserved[i].removeObserver(mObservers[i]);
            }
        }
        // No start listener is added, unlike the library, which runs waiting bindings when the
        // owner starts.
        mLifecycleOwner = lifecycleOwner;
        for (int i = 0; i < mObserved.length; i++) {
            if (mObserved[i] != null && lifecycleOwner != null) {
                mObserved[i].observe(lifecycleOwner, mObservers[i]);
            }
        }
    }

    /** Runs the bindings now if a change is waiting. */
    public void executePendingBindings() {
        // There is no re-entry guard here. The library reschedules a call made while its bindings
        // are running.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This posts to the main handler whatever the owner's state. The library posts a frame
        // callback and skips owners that have not started.
        sUiHandler.post(mRebindRunnable);
    }

    /** Bindings of this app have no property callbacks registered; a change rebinds through requestRebind. */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        LiveData<?> old = mObserved[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeObserver(mObservers[localFieldId]);
        }
        mObserved[localFieldId] = observable;
        if (observable != null && mLifecycleOwner != null) {
            @SuppressWarnings("unchecked")
            LiveData<Object> data = (LiveData<Object>) observable;
            data.observe(mLifecycleOwner, mObservers[localFieldId]);
        }
        return true;
    }

    protected void setRootTag(View view) {
        sBindings.put(view, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : sBindings.get(view);
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return ContextCompat.getColor(view.getContext(), resourceId);
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * The bound views of a layout, by slot: the root (tag "layout/..._0") is slot 0, a view
     * tagged "binding_N" is slot N, and an untagged view whose id is in viewsWithIds takes the
     * slot given there. Included layouts are not used by this app.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String tagName = (String) tag;
            if (isRoot && tagName.startsWith("layout")) {
                index = 0;
            } else if (tagName.startsWith(BINDING_TAG_PREFIX)) {
                index = Integer.parseInt(tagName.substring(BINDING_TAG_PREFIX.length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }
    }
}
