/*
 * Keeps the contribution week-rank screen in step with its view model. Six LiveData sources feed a
 * date label, two score labels, two item lists and a pair of views whose visibility flips
 * together. Each LiveData change or setVm call sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the object's lock, re-reads only the
 * sources whose bits are set, re-registers observers on them and pushes the values into the views.
 * Bits 0x40 (the view model) and 0x80 (set by invalidateAll) force every source to be re-read.
 */
package com.valdarex.jk.education.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdarex.jk.education.R;

public class ActivityContributionWeekRankBindingImpl extends ActivityContributionWeekRankBinding {

    /**
     * Null because mapBindings has no included layouts to resolve for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that are found by id rather than
        // by binding tag; slots 7 to 11 are filled from here.
        sViewsWithIds = new android.util.SparseIntArray();
        // Keyed by a raw number instead of an R.id constant; the view it names lands in slot 7,
        // which the constructor casts to ImageView and passes as back.
        sViewsWithIds.put(2131296357, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(com.valdarex.jk.education.R.id.exchange, 9);
        sViewsWithIds.put(com.valdarex.jk.education.R.id.center, 10);
        sViewsWithIds.put(com.valdarex.jk.education.R.id.jkMoneyDescription, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * These views come from slots 2, 3 and 6 and have no public field in the base class; only
     * executeBindings writes to them.
     */
    @NonNull
    private final android.widget.TextView userScoreView;
    @NonNull
    private final android.widget.TextView contributionView;
    @NonNull
    private final android.widget.TextView rowView;

    /**
     * mapBindings walks the inflated tree once and returns 12 slots, one for each tagged or
     * id-mapped view; the private constructor then hands those slots out.
     */
    public ActivityContributionWeekRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityContributionWeekRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData sources. It matches local field ids 0 to 5, which
        // updateLiveDataRegistration and onFieldChange use.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.valdarex.baselibrary2.ui.widget.textview.TextViewPro) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags that marked these views for binding once they have been collected,
        // leaving each view's tag free.
        this.dateTime.setTag(null);
        this.list.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userScoreView = (android.widget.TextView) bindings[2];
        this.userScoreView.setTag(null);
        this.contributionView = (android.widget.TextView) bindings[3];
        this.contributionView.setTag(null);
        this.rowView = (android.widget.TextView) bindings[6];
        this.rowView.setTag(null);
        this.recordList.setTag(null);
        // Links this binding to its root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Starts with everything dirty, so the first executeBindings fills every view even before
        // a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask executeBindings tests (for example 0x80 & 0xc1 is
                // non-zero), so this one bit makes each block run. Assigning instead of OR-ing
                // loses nothing, because this bit already covers all the others.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit, including the full-rebind bit, is still waiting for
     * executeBindings to clear it.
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

    /**
     * Only id 5 is accepted and routed to setVm; any other id leaves the binding unchanged and
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setVm((com.valdarex.jk.education.modules.rank.contribution.ContributionWeekRankViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valdarex.jk.education.modules.rank.contribution.ContributionWeekRankViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x40 is in every block mask from 0xc1 to 0xe0. A new view model therefore makes
            // all six sources be re-read and re-registered, which moves the observers off the old
            // view model's LiveData.
            mDirtyFlags |= 0x40L;
        }
        // Notifies listeners of property 5 on this binding, the same id that setVariable accepts.
        notifyPropertyChanged(5);
        // Schedules executeBindings rather than running it now; several changes made before it
        // runs are merged through the bit flags.
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot passed to
     * updateLiveDataRegistration, so slot 0 is the visibility source and slot 5 the record list. A
     * true return makes the base class schedule a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmScoreRecordVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmUserScore((androidx.lifecycle.LiveData<com.valdarex.jk.education.beans.UserScore>) object, fieldId);
            case 2 :
                return onChangeVmCurrentInfo((androidx.lifecycle.LiveData<com.valdarex.jk.education.beans.CurrentContribution>) object, fieldId);
            case 3 :
                return onChangeVmDateTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmRandData((androidx.lifecycle.LiveData<java.util.List<com.valdarex.jk.education.beans.ContributionWeekRank>>) object, fieldId);
            case 5 :
                return onChangeVmScoreRecord((androidx.lifecycle.LiveData<java.util.List<com.valdarex.jk.education.beans.ContributionWeekRankRecord>>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 is BR._all
    private boolean onChangeVmScoreRecordVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> VmScoreRecordVisibility, int fieldId) {
        // Only a whole-object change (fieldId 0) sets the visibility bit 0x1; any other fieldId is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 1, setting bit 0x2 so that only the user-score block and its label are
     * redone.
     */
    private boolean onChangeVmUserScore(androidx.lifecycle.LiveData<com.valdarex.jk.education.beans.UserScore> VmUserScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets bit 0x4, which reruns only the contribution text.
     */
    private boolean onChangeVmCurrentInfo(androidx.lifecycle.LiveData<com.valdarex.jk.education.beans.CurrentContribution> VmCurrentInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets bit 0x8, which reruns only the date label.
     */
    private boolean onChangeVmDateTime(androidx.lifecycle.LiveData<java.lang.String> VmDateTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets bit 0x10, which rebinds only the rank list.
     */
    private boolean onChangeVmRandData(androidx.lifecycle.LiveData<java.util.List<com.valdarex.jk.education.beans.ContributionWeekRank>> VmRandData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets bit 0x20, which rebinds only the record list.
     */
    private boolean onChangeVmScoreRecord(androidx.lifecycle.LiveData<java.util.List<com.valdarex.jk.education.beans.ContributionWeekRankRecord>> VmScoreRecord, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives while views are
        // being updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local below starts empty and is filled only by the block whose mask matches. The
        // write-back section tests the same masks, so no value is applied unless it was computed
        // in this pass.
        int vmScoreRecordJavaLangObjectNullableRowViewGoneRootLayoutInvisibleRootLayoutVisibleJavaLangObjectNullableRecordListViewGoneRecordListVisible = 0;
        int vmScoreRecordJavaLangObjectNullableRowViewVisibleRootLayoutVisibleJavaLangObjectNullableRecordListViewVisibleRecordListViewGoneRootLayoutInvisibleRowViewGone = 0;
        java.lang.String vmUserScoreJavaLangObjectNullableGetUserScoreJavaLangStringUserScore = null;
        java.lang.String vmCurrentInfoJavaLangObjectNullableFormatScoreJavaLangStringCurr = null;
        java.lang.String vmDateTimeAndroidXLifecycleLiveDataString = null;
        java.util.List<com.valdarex.jk.education.beans.ContributionWeekRank> vmRandDataAndroidXLifecycleLiveDataListRankItems = null;
        androidx.lifecycle.LiveData<com.valdarex.jk.education.beans.UserScore> vmUserScore = null;
        androidx.lifecycle.LiveData<java.util.List<com.valdarex.jk.education.beans.ContributionWeekRankRecord>> vmScoreRecord = null;
        androidx.lifecycle.LiveData<java.lang.String> vmDateTime = null;
        com.valdarex.jk.education.beans.CurrentContribution vmCurrentInfoJavaLangObjectNull = null;
        com.valdarex.jk.education.beans.UserScore vmUserScoreGetValueJavaLangObjectNull = null;
        androidx.lifecycle.LiveData<java.util.List<com.valdarex.jk.education.beans.ContributionWeekRank>> vmRandData = null;
        androidx.lifecycle.LiveData<com.valdarex.jk.education.beans.CurrentContribution> vmCurrentInfo = null;
        // Snapshot of the view model. If it is null, every LiveData local stays null,
        // updateLiveDataRegistration drops the observers and the views receive empty values.
        com.valdarex.jk.education.modules.rank.contribution.ContributionWeekRankViewModel vm = mVm;
        java.util.List<com.valdarex.jk.education.beans.ContributionWeekRankRecord> recordItems = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmScoreRecordVisibility = null;
        java.lang.Boolean vmScoreRecordVisibilityGetValue = null;
        java.lang.Boolean androidXDatabindingViewDataBindingSafeUnboxVmScoreRecordVisibilityGetValue = null;

        // 0xff covers bits 0 to 7: every source bit plus the view-model and full-rebind bits. If
        // none of them is set, no value needs reading.
        if ((dirtyFlags & 0xffL) != 0) {


            // Runs when the visibility source changed (0x1), the view model changed (0x40) or a
            // full rebind was requested (0x80).
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (vm != null) {
                        // read vm.getScoreRecordVisibility()
                        vmScoreRecordVisibility = vm.getScoreRecordVisibility();
                    }
                    // Points the slot 0 observer at the current LiveData, or removes it when that
                    // is null, so later changes reach onChangeVmScoreRecordVisibility.
                    updateLiveDataRegistration(0, vmScoreRecordVisibility);


                    if (vmScoreRecordVisibility != null) {
                        // read vm.getScoreRecordVisibility().getValue()
                        vmScoreRecordVisibilityGetValue = vmScoreRecordVisibility.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.getScoreRecordVisibility().getValue())
                    androidXDatabindingViewDataBindingSafeUnboxVmScoreRecordVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmScoreRecordVisibilityGetValue);
                if((dirtyFlags & 0xc1L) != 0) {
                    if(androidXDatabindingViewDataBindingSafeUnboxVmScoreRecordVisibilityGetValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.getScoreRecordVisibility().getValue()) ? View.GONE : View.VISIBLE
                    vmScoreRecordJavaLangObjectNullableRowViewGoneRootLayoutInvisibleRootLayoutVisibleJavaLangObjectNullableRecordListViewGoneRecordListVisible = ((androidXDatabindingViewDataBindingSafeUnboxVmScoreRecordVisibilityGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.getScoreRecordVisibility().getValue()) ? View.VISIBLE : View.GONE
                    vmScoreRecordJavaLangObjectNullableRowViewVisibleRootLayoutVisibleJavaLangObjectNullableRecordListViewVisibleRecordListViewGoneRootLayoutInvisibleRowViewGone = ((androidXDatabindingViewDataBindingSafeUnboxVmScoreRecordVisibilityGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // A missing UserScore falls back to 0, so a null LiveData or a null value shows "0"
            // rather than blank text; otherwise the userScore field goes through String.valueOf.
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (vm != null) {
                        // read vm.getUserScore()
                        vmUserScore = vm.getUserScore();
                    }
                    updateLiveDataRegistration(1, vmUserScore);


                    if (vmUserScore != null) {
                        // read vm.getUserScore().getValue()
                        vmUserScoreGetValueJavaLangObjectNull = vmUserScore.getValue();
                    }


                    // read String.valueOf(null == vm.getUserScore().getValue() ? 0 : vm.getUserScore().getValue().userScore)
                    vmUserScoreJavaLangObjectNullableGetUserScoreJavaLangStringUserScore = java.lang.String.valueOf(((vmUserScoreGetValueJavaLangObjectNull) == (null)) ? (0) : (vmUserScoreGetValueJavaLangObjectNull.userScore));
            }

            // Unlike the score above, a missing CurrentContribution leaves the text null instead
            // of "0". formatScore is given the root view's Context.
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (vm != null) {
                        // read vm.getCurrentInfo()
                        vmCurrentInfo = vm.getCurrentInfo();
                    }
                    updateLiveDataRegistration(2, vmCurrentInfo);


                    if (vmCurrentInfo != null) {
                        // read vm.getCurrentInfo().getValue()
                        vmCurrentInfoJavaLangObjectNull = vmCurrentInfo.getValue();
                    }


                    // read String.valueOf(null == vm.getCurrentInfo().getValue() ? null : vm.getCurrentInfo().getValue().formatScore(getRoot().getContext()))
                    vmCurrentInfoJavaLangObjectNullableFormatScoreJavaLangStringCurr = ((vmCurrentInfoJavaLangObjectNull) == (null)) ? (null) : java.lang.String.valueOf(vmCurrentInfoJavaLangObjectNull.formatScore(getRoot().getContext()));
            }

            // The date string is passed on as read, including null.
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (vm != null) {
                        // read vm.getDateTime()
                        vmDateTime = vm.getDateTime();
                    }
                    updateLiveDataRegistration(3, vmDateTime);


                    if (vmDateTime != null) {
                        // read vm.getDateTime().getValue()
                        vmDateTimeAndroidXLifecycleLiveDataString = vmDateTime.getValue();
                    }
            }

            // Slot 4 feeds list; the List value is handed over as read, with no check for null.
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (vm != null) {
                        // read vm.getRandData()
                        vmRandData = vm.getRandData();
                    }
                    updateLiveDataRegistration(4, vmRandData);


                    if (vmRandData != null) {
                        // read vm.getRandData().getValue()
                        vmRandDataAndroidXLifecycleLiveDataListRankItems = vmRandData.getValue();
                    }
            }

            // Slot 5 feeds recordList; that view's visibility is set separately by the slot 0
            // block.
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (vm != null) {
                        // read vm.getScoreRecord()
                        vmScoreRecord = vm.getScoreRecord();
                    }
                    updateLiveDataRegistration(5, vmScoreRecord);


                    if (vmScoreRecord != null) {
                        // read vm.getScoreRecord().getValue()
                        recordItems = vmScoreRecord.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc8L) != 0) {

            // Views are written only after all reads, each under the same mask as the block that
            // computed its value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTime, vmDateTimeAndroidXLifecycleLiveDataString);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // bindItems receives the rank items for list; it gets null when the view model or its
            // value is missing.
            com.valdarex.jk.education.databinding.adapters.RecyclerViewBindingAdapter.bindItems(this.list, vmRandDataAndroidXLifecycleLiveDataListRankItems);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Always a non-null string here, because the fallback above turns a missing score into
            // "0".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userScoreView, vmUserScoreJavaLangObjectNullableGetUserScoreJavaLangStringUserScore);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contributionView, vmCurrentInfoJavaLangObjectNullableFormatScoreJavaLangStringCurr);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The two views always get opposite visibility. True shows recordList and hides
            // rowView with GONE; false or null (safeUnbox gives false) shows rowView and hides
            // recordList.
            this.rowView.setVisibility(vmScoreRecordJavaLangObjectNullableRowViewGoneRootLayoutInvisibleRootLayoutVisibleJavaLangObjectNullableRecordListViewGoneRecordListVisible);
            this.recordList.setVisibility(vmScoreRecordJavaLangObjectNullableRowViewVisibleRootLayoutVisibleJavaLangObjectNullableRecordListViewVisibleRecordListViewGoneRootLayoutInvisibleRowViewGone);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Runs after the visibility update above in the same pass, whenever the record list or
            // the view model changed.
            com.valdarex.jk.education.databinding.adapters.RecyclerViewBindingAdapter.bindItems(this.recordList, recordItems);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.scoreRecordVisibility
        flag 1 (0x2L): vm.userScore
        flag 2 (0x4L): vm.currentInfo
        flag 3 (0x8L): vm.dateTime
        flag 4 (0x10L): vm.randData
        flag 5 (0x20L): vm.scoreRecord
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(vm.getScoreRecordVisibility().getValue())? View.GONE : View.VISIBLE
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(vm.getScoreRecordVisibility().getValue())? View.GONE : View.VISIBLE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(vm.getScoreRecordVisibility().getValue())? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(vm.getScoreRecordVisibility().getValue())? View.VISIBLE : View.GONE
    flag mapping end*/
}
