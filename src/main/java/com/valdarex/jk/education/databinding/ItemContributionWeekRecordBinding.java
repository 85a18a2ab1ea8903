/*
 * Abstract binding for item_contribution_week_record with one TextView, value, and a bindable
 * ContributionWeekRankRecord item that a subclass renders. The inflate overloads build
 * R.layout.item_contribution_week_record, attached to a parent or detached. The bind overloads
 * wrap a view already inflated from that layout. Overloads without a component argument pass the
 * default binding component.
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
import com.valdarex.jk.education.beans.ContributionWeekRankRecord;

public abstract class ItemContributionWeekRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView value;

  /**
   * Null until setItem is called; getItem returns exactly what was last set.
   */
  @Bindable
  protected ContributionWeekRankRecord mItem;

  /**
   * value is passed in already resolved from the inflated layout and stays fixed.
   */
  protected ItemContributionWeekRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.value = value;
  }

  public abstract void setItem(@Nullable ContributionWeekRankRecord item);

  @Nullable
  public ContributionWeekRankRecord getItem() {
    return mItem;
  }

  @NonNull
  public static ItemContributionWeekRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContributionWeekRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root is added to root only when attachToRoot is true; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<ItemContributionWeekRecordBinding>inflateInternal(inflater, R.layout.item_contribution_week_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemContributionWeekRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemContributionWeekRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters from XML are not applied, and the caller must
    // add the returned view to a hierarchy itself.
    return ViewDataBinding.<ItemContributionWeekRecordBinding>inflateInternal(inflater, R.layout.item_contribution_week_record, null, false, component);
  }

  public static ItemContributionWeekRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemContributionWeekRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds for a view inflated from item_contribution_week_record.
    return (ItemContributionWeekRecordBinding)bind(component, view, R.layout.item_contribution_week_record);
  }
}
