/*
 * Declares the typed view references and the view-model slot for the
 * activity_contribution_week_rank layout, plus static factories that inflate that layout or bind a
 * view that is already inflated. Each factory without a component argument passes
 * DataBindingUtil's default component to its deprecated overload. That overload calls
 * ViewDataBinding's inflateInternal or bind with this layout id. A concrete subclass supplies the
 * views through the protected constructor and implements setVm.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.ui.widget.textview.TextViewPro;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.rank.contribution.ContributionWeekRankViewModel;

public abstract class ActivityContributionWeekRankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final View center;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView exchange;

  @NonNull
  public final TextViewPro jkMoneyDescription;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final TextView title;

  @Bindable
  protected ContributionWeekRankViewModel mVm;

  /**
   * Stores each view the subclass has already resolved. _localFieldCount tells the base class how
   * many observable sources the subclass may register.
   */
  protected ActivityContributionWeekRankBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, View center, TextView dateTime, TextView exchange,
      TextViewPro jkMoneyDescription, RecyclerView list, RecyclerView recordList, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.center = center;
    this.dateTime = dateTime;
    this.exchange = exchange;
    this.jkMoneyDescription = jkMoneyDescription;
    this.list = list;
    this.recordList = recordList;
    this.title = title;
  }

  /**
   * Abstract so each concrete binding decides which of its values to mark for rebinding when the
   * view model is replaced.
   */
  public abstract void setVm(@Nullable ContributionWeekRankViewModel vm);

  @Nullable
  public ContributionWeekRankViewModel getVm() {
    return mVm;
  }

  /**
   * As with LayoutInflater, root only supplies layout parameters unless attachToRoot is true.
   */
  @NonNull
  public static ActivityContributionWeekRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContributionWeekRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_contribution_week_rank instead of inflating a new
   * one.
   */
  public static ActivityContributionWeekRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContributionWeekRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityContributionWeekRankBinding>inflateInternal(inflater, R.layout.activity_contribution_week_rank, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityContributionWeekRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityContributionWeekRankBinding>inflateInternal(inflater, R.layout.activity_contribution_week_rank, null, false, component);
  }

  @Deprecated
  public static ActivityContributionWeekRankBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding class the library builds for the view, so the result is
    // cast back to this type.
    return (ActivityContributionWeekRankBinding)bind(component, view, R.layout.activity_contribution_week_rank);
  }
}
