/*
 * Exposes the five TextViews of the item_contribution_week_rank layout (area, me, name, rank,
 * value) and three bindable inputs: a ContributionWeekRank item, an Integer position and a Long
 * userId. Subclasses implement the three setters and render the inputs onto the views, while the
 * getters only return what was last set. The static inflate and bind overloads create or wrap the
 * layout through ViewDataBinding, using the default binding component unless one is passed.
 */
package com.valdarex.jk.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ContributionWeekRank;

public abstract class ItemContributionWeekRankBinding extends ViewDataBinding {
  @NonNull
  public final TextView area;

  @NonNull
  public final TextView me;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView value;

  /**
   * The row's data, null until setItem is called.
   */
  @Bindable
  protected ContributionWeekRank mItem;

  @Bindable
  protected Integer mPosition;

  /**
   * The subclass passes this to the item to decide whether the rank and me views are visible.
   */
  @Bindable
  protected Long mUserId;

  /**
   * The views arrive already resolved from the inflated layout and are stored in final fields.
   */
  protected ItemContributionWeekRankBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView area, TextView me, TextView name, TextView rank, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.area = area;
    this.me = me;
    this.name = name;
    this.rank = rank;
    this.value = value;
  }

  public abstract void setItem(@Nullable ContributionWeekRank item);

  @Nullable
  public ContributionWeekRank getItem() {
    return mItem;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setUserId(@Nullable Long userId);

  @Nullable
  public Long getUserId() {
    return mUserId;
  }

  @NonNull
  public static ItemContributionWeekRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContributionWeekRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root is added to root only when attachToRoot is true; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<ItemContributionWeekRankBinding>inflateInternal(inflater, R.layout.item_contribution_week_rank, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContributionWeekRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContributionWeekRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemContributionWeekRankBinding>inflateInternal(inflater, R.layout.item_contribution_week_rank, null, false, component);
  }

  public static ItemContributionWeekRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContributionWeekRankBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds for a view inflated from item_contribution_week_rank.
    return (ItemContributionWeekRankBinding)bind(component, view, R.layout.item_contribution_week_rank);
  }
}
