/*
 * Gives typed access to the views of the activity_similar_list layout: a RecyclerView, a
 * PullToRefreshView, a StatusView and a TopBar, all fixed at construction. It also holds a
 * bindable SimilarListViewModel slot whose setter a subclass supplies. The static inflate and bind
 * factories all go through ViewDataBinding, either inflating R.layout.activity_similar_list or
 * wrapping a view already inflated from it, and they return this abstract type. Callers then set
 * the model through setVm and read it back through getVm.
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

import com.valdarex.baselibrary2.ui.widget.StatusView;
import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.questions.similar.list.SimilarListViewModel;

public abstract class ActivitySimilarListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final PullToRefreshView pull2refresh;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final TopBar topBar;

  /**
   * Holds the last value passed to setVm, and getVm returns it unchanged; it is null until setVm
   * is first called.
   */
  @Bindable
  protected SimilarListViewModel mVm;

  /**
   * The view arguments come from the subclass, already resolved from the inflated layout, and are
   * kept in final fields so they cannot be swapped later.
   */
  protected ActivitySimilarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, PullToRefreshView pull2refresh, StatusView statusView, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.pull2refresh = pull2refresh;
    this.statusView = statusView;
    this.topBar = topBar;
  }

  public abstract void setVm(@Nullable SimilarListViewModel vm);

  @Nullable
  public SimilarListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySimilarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySimilarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySimilarListBinding>inflateInternal(inflater, R.layout.activity_similar_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimilarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySimilarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root is detached and the
    // caller must add it to a view hierarchy itself.
    return ViewDataBinding.<ActivitySimilarListBinding>inflateInternal(inflater, R.layout.activity_similar_list, null, false, component);
  }

  public static ActivitySimilarListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySimilarListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds for a view inflated from activity_similar_list, whose layout id is what
    // ViewDataBinding uses to pick the binding class.
    return (ActivitySimilarListBinding)bind(component, view, R.layout.activity_similar_list);
  }
}
