/*
 * Abstract binding for the item_exchange_shop layout. It holds the amount, image and title views,
 * together with two bindable variables: a Goods item and an ExchangeShopActivity. A subclass
 * implements the setters. The static inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.item_exchange_shop. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent().
 */
package com.valdarex.jk.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Goods;
import com.valdarex.jk.education.modules.shop.exchange.ExchangeShopActivity;

public abstract class ItemExchangeShopBinding extends ViewDataBinding {
  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Written only by the subclass's setActivity. getActivity returns it unchanged and may return
   * null.
   */
  @Bindable
  protected ExchangeShopActivity mActivity;

  @Bindable
  protected Goods mItem;

  /**
   * The view arguments must arrive in the same order as the fields. The subclass supplies them
   * from its mapped bindings array.
   */
  protected ItemExchangeShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amount, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.image = image;
    this.title = title;
  }

  public abstract void setActivity(@Nullable ExchangeShopActivity activity);

  @Nullable
  public ExchangeShopActivity getActivity() {
    return mActivity;
  }

  public abstract void setItem(@Nullable Goods item);

  @Nullable
  public Goods getItem() {
    return mItem;
  }

  @NonNull
  public static ItemExchangeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExchangeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. root may be null, and then
    // nothing is attached.
    return ViewDataBinding.<ItemExchangeShopBinding>inflateInternal(inflater, R.layout.item_exchange_shop, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExchangeShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExchangeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the root element's layout params are not
    // resolved against any container.
    return ViewDataBinding.<ItemExchangeShopBinding>inflateInternal(inflater, R.layout.item_exchange_shop, null, false, component);
  }

  public static ItemExchangeShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExchangeShopBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_exchange_shop for the cast to this type to hold.
    return (ItemExchangeShopBinding)bind(component, view, R.layout.item_exchange_shop);
  }
}
