/*
 * Binds the exchange shop screen to its view model: a goods-list LiveData fills the RecyclerView,
 * and two string LiveData fill the user name and score labels. LiveData changes and setVm set bits
 * in mDirtyFlags and ask for a rebind. executeBindings takes and clears the bits under the
 * object's lock, re-reads only the sources whose bits are set, re-registers their observers and
 * writes the values out. Bits 0x8 (view model) and 0x10 (invalidateAll) belong to every mask, so
 * either one refreshes all three views.
 */
package com.valdarex.jk.education.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityExchangeShopBindingImpl extends ActivityExchangeShopBinding {

    /**
     * Null because mapBindings has no included layouts to resolve here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // A raw numeric id rather than an R.id constant; the view it names fills slot 4, which the
        // constructor passes as topBar.
        sViewsWithIds.put(2131297001, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView userNameView;
    @NonNull
    private final android.widget.TextView userScoreView;

    /**
     * mapBindings returns 5 slots: 0 to 3 from binding tags and slot 4 from the id table above.
     */
    public ActivityExchangeShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityExchangeShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData sources, matching local field ids 0 to 2 used below.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.valdarex.baselibrary2.ui.widget.TopBar) bindings[4]
            );
        this.list.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userNameView = (android.widget.TextView) bindings[1];
        this.userNameView.setTag(null);
        this.userScoreView = (android.widget.TextView) bindings[2];
        this.userScoreView.setTag(null);
        // Links this binding to its root so it can later be found from that view.
        setRootTag(root);
        // Marks everything dirty, so the first pass fills all views even when no view model is set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in each of the masks 0x19, 0x1a and 0x1c, so every block reruns.
                // Assigning instead of OR-ing loses nothing, because this bit already covers the
                // others.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still waiting for executeBindings to clear it.
     */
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
        // Only variable id 5 is accepted and routed to setVm; any other id returns false.
        if (5 == variableId) {
            setVm((com.valdarex.jk.education.modules.shop.exchange.ExchangeShopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valdarex.jk.education.modules.shop.exchange.ExchangeShopViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is in every block mask, so a new view model makes all three sources be re-read
            // and re-registered, moving the observers to the new LiveData objects.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 for goods, 1 for user name,
     * 2 for user score. A true return lets the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmPull2refreshData((androidx.lifecycle.LiveData<java.util.List<com.valdarex.jk.education.beans.Goods>>) object, fieldId);
            case 1 :
                return onChangeVmUserName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmUserScore((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 is BR._all
    private boolean onChangeVmPull2refreshData(androidx.lifecycle.LiveData<java.util.List<com.valdarex.jk.education.beans.Goods>> VmPull2refreshData, int fieldId) {
        // Only a whole-object change (fieldId 0) sets bit 0x1; the next two handlers do the same
        // for bits 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserName(androidx.lifecycle.LiveData<java.lang.String> VmUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserScore(androidx.lifecycle.LiveData<java.lang.String> VmUserScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps any change that arrives during this
        // pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmUserNameAndroidXLifecycleLiveDataString = null;
        java.util.List<com.valdarex.jk.education.beans.Goods> vmPull2refreshDataAndroidXLifecycleLiveDataGoodsItems = null;
        java.lang.String vmUserScoreAndroidXLifecycleLiveDataString = null;
        // If vm is null, every LiveData local stays null, so updateLiveDataRegistration drops the
        // observers and the views receive null values.
        com.valdarex.jk.education.modules.shop.exchange.ExchangeShopViewModel vm = mVm;
        androidx.lifecycle.LiveData<java.util.List<com.valdarex.jk.education.beans.Goods>> vmPull2refreshData = null;
        androidx.lifecycle.LiveData<java.lang.String> vmUserName = null;
        androidx.lifecycle.LiveData<java.lang.String> vmUserScore = null;

        // 0x1f covers all five flag bits; if none is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is the goods bit 0x1 plus the view-model bit 0x8 plus the full-rebind bit
            // 0x10. The masks 0x1a and 0x1c below follow the same rule for the name and score
            // bits.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        // read vm.getPull2refreshData()
                        vmPull2refreshData = vm.getPull2refreshData();
                    }
                    // Points the slot 0 observer at the current LiveData, or removes it when that
                    // is null, so later changes arrive through onChangeVmPull2refreshData.
                    updateLiveDataRegistration(0, vmPull2refreshData);


                    if (vmPull2refreshData != null) {
                        // read vm.getPull2refreshData().getValue()
                        vmPull2refreshDataAndroidXLifecycleLiveDataGoodsItems = vmPull2refreshData.getValue();
                    }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                    if (vm != null) {
                        // read vm.getUserName()
                        vmUserName = vm.getUserName();
                    }
                    // Slot 1 observer, fed back through onChangeVmUserName.
                    updateLiveDataRegistration(1, vmUserName);


                    if (vmUserName != null) {
                        // read vm.getUserName().getValue()
                        vmUserNameAndroidXLifecycleLiveDataString = vmUserName.getValue();
                    }
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                    if (vm != null) {
                        // read vm.getUserScore()
                        vmUserScore = vm.getUserScore();
                    }
                    // Slot 2 observer, fed back through onChangeVmUserScore.
                    updateLiveDataRegistration(2, vmUserScore);


                    if (vmUserScore != null) {
                        // read vm.getUserScore().getValue()
                        vmUserScoreAndroidXLifecycleLiveDataString = vmUserScore.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Each write uses the same mask as its read above, so a value is only written after it
            // was read in this pass. For example, setVm alone (0x8) passes all three masks.
            com.valdarex.jk.education.databinding.adapters.RecyclerViewBindingAdapter.bindItems(this.list, vmPull2refreshDataAndroidXLifecycleLiveDataGoodsItems);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The user name and score strings go to the labels as read, including null, with no
            // fallback text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameView, vmUserNameAndroidXLifecycleLiveDataString);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userScoreView, vmUserScoreAndroidXLifecycleLiveDataString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.pull2refreshData
        flag 1 (0x2L): vm.userName
        flag 2 (0x4L): vm.userScore
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
