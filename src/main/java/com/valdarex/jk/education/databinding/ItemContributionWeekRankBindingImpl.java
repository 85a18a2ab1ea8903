/*
 * Renders one contribution week rank row: the rank number and its colour, name, area, score, and
 * the visibility of the rank view and the me container. Each setter stores its input, sets its own
 * dirty bit, notifies the property change and requests a rebind. executeBindings then copies and
 * clears the flags under the lock and recomputes only the values whose inputs changed. The bits
 * are 0x1 item, 0x2 position, 0x4 userId and 0x8 full refresh, and every mask tested includes 0x8,
 * so invalidateAll redraws everything.
 */
package com.valdarex.jk.education.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ContributionWeekRank;
import com.valdarex.jk.education.databinding.adapters.TextStyleUtils;

public class ItemContributionWeekRankBindingImpl extends ItemContributionWeekRankBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only me is looked up by id, at slot 6. Slots 0 to 5 are filled by mapBindings without an
        // id entry.
        sViewsWithIds.put(R.id.me, 6);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout meContainer;

    public ItemContributionWeekRankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemContributionWeekRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields as 4 area, 6 me, 3 name, 1 rank and 5 value. Slot 2 is the
        // FrameLayout kept locally as meContainer.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        // The tags are cleared on every mapped view except me, the one found by id.
        this.area.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.meContainer = (FrameLayout) bindings[2];
        this.meContainer.setTag(null);
        this.name.setTag(null);
        this.rank.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With the full-refresh bit set, every block in executeBindings runs, including
                // the bold style on name, which depends only on this bit.
                mDirtyFlags = 0x8L;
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
        // Ids 2, 3 and 4 select item, position and userId; a value of the wrong type fails its
        // cast.
        if (2 == variableId) {
            setItem((ContributionWeekRank) variable);
        }
        else if (3 == variableId) {
            setPosition((Integer) variable);
        }
        else if (4 == variableId) {
            setUserId((Long) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ContributionWeekRank Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets bit 0x1 under the same lock executeBindings uses, so a change made during a
            // rebind is either picked up or kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setUserId(@Nullable Long UserId) {
        this.mUserId = UserId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears the flags in one locked step. Setters that run after this set
            // fresh bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContributionWeekRank item = mItem;
        Integer position = mPosition;
        Long userId = mUserId;
        String itemAccountName = null;
        int itemGetTextColor = 0;
        int itemSumScore = 0;
        int itemRankVisibility = 0;
        String stringValueOfPositionInt1 = null;
        String itemArea = null;
        // safeUnbox turns a null Integer or Long into 0, so a missing position renders as rank 1
        // and a missing userId reaches the item as 0.
        int androidxDatabindingViewDataBindingSafeUnboxPosition = 0;
        long androidxDatabindingViewDataBindingSafeUnboxUserId = 0;
        String stringValueOfItemSumScore = null;
        int itemMeVisibility = 0;

        // 0xf covers every bit, so this computation block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    itemAccountName = item.accountName;
                    itemSumScore = item.sumScore;
                    itemArea = item.area;
                }
                // This sits outside the null check, so a null item still shows "0" in value while
                // area and name get null text.
                stringValueOfItemSumScore = String.valueOf(itemSumScore);
            }
            if ((dirtyFlags & 0xbL) != 0) {

                    androidxDatabindingViewDataBindingSafeUnboxPosition = ViewDataBinding.safeUnbox(position);
                // For example, position 0 gives rank text "1". Only a position change or a full
                // refresh (0xa) rewrites the text, while the outer 0xb also covers an item change
                // because the colour depends on both.
                if((dirtyFlags & 0xaL) != 0) {
                    // rank text is shown one-based
                    stringValueOfPositionInt1 = String.valueOf(androidxDatabindingViewDataBindingSafeUnboxPosition + 1);
                }
                if (item != null) {
                    // The colour is computed by the item from the row position and the root's
                    // Context; with a null item it stays 0.
                    itemGetTextColor = item.getTextColor(getRoot().getContext(), androidxDatabindingViewDataBindingSafeUnboxPosition);
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    androidxDatabindingViewDataBindingSafeUnboxUserId = ViewDataBinding.safeUnbox(userId);
                if (item != null) {
                    // Both visibilities depend on item and userId, hence mask 0xd. With a null
                    // item they stay 0, which is View.VISIBLE.
                    itemRankVisibility = item.rankVisibility(androidxDatabindingViewDataBindingSafeUnboxUserId);
                    itemMeVisibility = item.meVisibility(androidxDatabindingViewDataBindingSafeUnboxUserId);
                }
            }
        }

        // For example, setUserId alone leaves the flags at 0x4, so only this visibility block runs
        // and the texts and colour are untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            this.meContainer.setVisibility(itemMeVisibility);
            this.rank.setVisibility(itemRankVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.rank.setTextColor(itemGetTextColor);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.area, itemArea);
            TextViewBindingAdapter.setText(this.name, itemAccountName);
            TextViewBindingAdapter.setText(this.value, stringValueOfItemSumScore);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Applied only on a full refresh, because its argument is constant.
            TextStyleUtils.setBold(this.name, true);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.rank, stringValueOfPositionInt1);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so there is
        // nothing to react to.
        return false;
    }

    /**
     * invalidateAll overwrites this with 0x8 during construction, after this initializer has run.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
