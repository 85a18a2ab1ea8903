/*
 * Declares the exchange shop layout's public views (a list and a top bar) and the view-model slot.
 * It also provides static factories that inflate activity_exchange_shop or bind an existing view.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * ones, which call ViewDataBinding's inflateInternal or bind. A concrete subclass supplies the
 * views through the protected constructor and implements setVm.
 */
package com.valdarex.jk.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.shop.exchange.ExchangeShopViewModel;

public abstract class ActivityExchangeShopBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TopBar topBar;

  /**
   * Written by the subclass's setVm and returned unchanged by getVm.
   */
  @Bindable
  protected ExchangeShopViewModel mVm;

  /**
   * _localFieldCount sets how many observable sources the subclass may register with the base
   * class.
   */
  protected ActivityExchangeShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.topBar = topBar;
  }

  public abstract void setVm(@Nullable ExchangeShopViewModel vm);

  @Nullable
  public ExchangeShopViewModel getVm() {
    return mVm;
  }

  /**
   * As with LayoutInflater, root only lends layout parameters unless attachToRoot is true.
   */
  @NonNull
  public static ActivityExchangeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Creates the views with no parent; the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityExchangeShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_exchange_shop instead of creating new views.
   */
  public static ActivityExchangeShopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExchangeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityExchangeShopBinding>inflateInternal(inflater, R.layout.activity_exchange_shop, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityExchangeShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityExchangeShopBinding>inflateInternal(inflater, R.layout.activity_exchange_shop, null, false, component);
  }

  @Deprecated
  public static ActivityExchangeShopBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class the library builds, so the result is cast back to this
    // type.
    return (ActivityExchangeShopBinding)bind(component, view, R.layout.activity_exchange_shop);
  }
}
