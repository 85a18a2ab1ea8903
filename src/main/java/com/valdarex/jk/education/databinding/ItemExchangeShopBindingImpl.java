/*
 * Shows one Goods entry (cover image, name and price) and passes a tap on its exchange button to
 * ExchangeShopActivity.exchangeGoods along with the current item. setItem sets dirty bit 0x1,
 * setActivity sets 0x2 and invalidateAll sets 0x4. executeBindings rewrites the three content
 * views when 0x1 or 0x4 is set, and attaches the click listener only when 0x4 is set. A change of
 * activity alone updates no view, because the click handler reads mActivity at the moment of the
 * tap.
 */
package com.valdarex.jk.education.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.listeners.ClickPositionListener;

public class ItemExchangeShopBindingImpl extends ItemExchangeShopBinding implements ClickPositionListener.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout containerLayout;
    @NonNull
    private final TextView exchangeButton;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ItemExchangeShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped, at indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemExchangeShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 3 becomes amount, 1 becomes image and 2 becomes title. Index 0 is the container
        // and index 4 is the exchange button, both kept here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.amount.setTag(null);
        this.image.setTag(null);
        this.containerLayout = (android.widget.RelativeLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.exchangeButton = (android.widget.TextView) bindings[4];
        this.exchangeButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The listener is built once, with this binding as its callback, and is reused on every
        // rebind instead of being recreated.
        mCallback3 = new ClickPositionListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 test (4) and the 0x4 test, so a full invalidation
                // rewrites the content views and also sets the click listener.
                mDirtyFlags = 0x4L;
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
            // variable id 2: item, variable id 1: activity
            if (2 == variableId) {
                setItem((com.valdarex.jk.education.beans.Goods) variable);
            }
            else if (1 == variableId) {
                setActivity((com.valdarex.jk.education.modules.shop.exchange.ExchangeShopActivity) variable);
            }
        else {
            // Ids other than 1 and 2 return false, and no field is changed.
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.valdarex.jk.education.beans.Goods Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.valdarex.jk.education.modules.shop.exchange.ExchangeShopActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x2 & 0x5 = 0 and 0x2 & 0x4 = 0, so a rebind caused only by setActivity changes no
            // view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valdarex.jk.education.beans.Goods item = mItem;
        java.lang.String amountCost = null;
        int itemPrice = 0;
        java.lang.String itemCover = null;
        java.lang.String titleGoodsName = null;

        // With a null item, the price stays 0, so amount shows "0", while the cover and title are
        // passed as null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.cover
                    itemCover = item.getCover();
                    // read item.goodsName
                    titleGoodsName = item.goodsName;
                    // read item.price
                    itemPrice = item.price;
                }


                // read String.valueOf(item.price)
                amountCost = String.valueOf(itemPrice);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, amountCost);
            // On every item rebind, this passes the cover URL, a placeholder drawable resolved
            // from the image view's context, and null as the last argument.
            com.valdarex.jk.education.databinding.adapters.ImageBindingAdapter.bindImageUrl(this.image, itemCover, androidx.appcompat.content.res.AppCompatResources.getDrawable(image.getContext(), R.drawable.please_holder_exchange_shop), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleGoodsName);
        }
        // The listener never changes, so it is attached only on a full invalidation and not on
        // each item change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.exchangeButton.setOnClickListener(mCallback3);
        }
    }
    /**
     * Runs when the exchange button is tapped. It reads mActivity and mItem into locals at tap
     * time, so the values are the current ones and not the ones from the last bind.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        com.valdarex.jk.education.modules.shop.exchange.ExchangeShopActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // item
        com.valdarex.jk.education.beans.Goods item = mItem;



        activityJavaLangObjectNull = (activity) != (null);
        // Without an activity the tap does nothing. A null item, however, is still passed to
        // exchangeGoods.
        if (activityJavaLangObjectNull) {




            activity.exchangeGoods(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
    flag mapping end*/
}
