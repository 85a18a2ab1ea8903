/*
 * The resource tab of the main screen, whose public methods only change views: the operational
 * rows, the paper rows with the empty tip, loading and "more" states, and the basket. The
 * controller built with this fragment is asked to refresh when the tab is resumed while visible
 * and when it is shown again. This matches MainActivity, which hides and shows tab fragments
 * instead of replacing them, so a hidden tab never triggers a load. The operational list is
 * rebuilt from scratch on every call, while paper rows are only appended by renderPagers and only
 * removed by clearPagers.
 */
package com.valdarex.jk.education.modules.resource.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdarex.baselibrary2.ui.widget.imageview.PromptImageView;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Operational;
import com.valdarex.jk.education.beans.SchoolPagerLib;
import com.valdarex.jk.education.config.api.AppUrls;
import com.valdarex.jk.education.modules.base.AppBaseFragment;
import com.valdarex.jk.education.modules.resource.activities.SchoolPageLibListActivity;
import com.valdarex.jk.education.modules.resource.adapter.SchoolPagerLibAdapter;
import com.valdarex.jk.education.resource.controller.ResourceController;
import com.valdarex.jk.education.router.RouteNavigator;

import java.util.List;

/**
 * The resource tab of the main screen: the operational entries, the newest papers of the school
 * paper library (the whole library behind "more") and the paper basket with its count. It loads
 * through {@link ResourceController} each time it comes into view.
 */
public class ResourceFragment extends AppBaseFragment {

  private ResourceController mController;
  private LinearLayout mOperationalList;
  private LinearLayout mPagerList;
  private TextView mEmptyView;
  private View mLoadingView;
  private View mMoreView;
  private View mNoMoreView;
  private PromptImageView mBasket;
  private boolean mHeaderTeacher;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_resource, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The controller is created only once the views exist, since a refresh can lead to the setters
    // below that touch them.
    mController = new ResourceController(this);
    mOperationalList = view.findViewById(R.id.operationalList);
    mPagerList = view.findViewById(R.id.pagerList);
    mEmptyView = view.findViewById(R.id.pagerEmpty);
    mLoadingView = view.findViewById(R.id.pagerLoading);
    mMoreView = view.findViewById(R.id.pagerMore);
    mNoMoreView = view.findViewById(R.id.pagerNoMore);
    mBasket = view.findViewById(R.id.pagerBasket);
    mMoreView.setOnClickListener(v -> {
      // The fast-click guard keeps a double tap from opening the list twice.
      if (!ClickUtil.isFastClick()) {
        RouteNavigator.with(getContext()).toActivity(SchoolPageLibListActivity.class).navigate();
      }
    });
    mBasket.setOnClickListener(v -> {
      if (!ClickUtil.isFastClick()) {
        RouteNavigator.with(getContext()).url(AppUrls.topicBasketUrl()).navigate();
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // onResume also runs for a tab hidden by a fragment transaction, so the refresh is skipped
    // then and onHiddenChanged covers it being shown.
    if (!isHidden()) {
      mController.refresh();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      mController.refresh();
    }
  }

  public void setOperationalList(List<Operational> list) {
    mOperationalList.removeAllViews();
    // A null list only clears the rows, the same result as an empty one.
    if (list == null) {
      return;
    }
    LayoutInflater inflater = LayoutInflater.from(getContext());
    for (Operational item : list) {
      TextView row = (TextView) inflater.inflate(R.layout.item_resource_operational, mOperationalList, false);
      row.setText(item.getTitle());
      row.setOnClickListener(v -> {
        if (!ClickUtil.isFastClick()) {
          // Each row captures its own item, so a tap opens that item's link.
          RouteNavigator.with(getContext()).url(item.getLinkUrl()).navigate();
        }
      });
      mOperationalList.addView(row);
    }
  }

  public void clearPagers() {
    mPagerList.removeAllViews();
    mMoreView.setVisibility(View.GONE);
  }

  /**
   * Rows are added after any already present, so a new list needs clearPagers first; the list must
   * not be null, as there is no check here.
   */
  public void renderPagers(List<SchoolPagerLib> list) {
    mEmptyView.setVisibility(View.GONE);
    LayoutInflater inflater = LayoutInflater.from(getContext());
    for (SchoolPagerLib item : list) {
      View row = inflater.inflate(R.layout.item_school_pager_lib, mPagerList, false);
      SchoolPagerLibAdapter.bindRow(row, item);
      mPagerList.addView(row);
    }
    // The "more" link shows whenever this runs, even for an empty list.
    mMoreView.setVisibility(View.VISIBLE);
  }

  /**
   * Clears the tip below the papers; {@link #setHeaderTeacher} or a loading state fills it again.
   */
  public void hideEmpty() {
    mEmptyView.setVisibility(View.GONE);
  }

  /**
   * Shows the tip for a list with no papers: a head teacher's papers are not in the library.
   */
  public void setHeaderTeacher(boolean headerTeacher) {
    mHeaderTeacher = headerTeacher;
    // Example: true shows the head-teacher tip, and false shows the plain empty tip; both make the
    // tip visible.
    mEmptyView.setText(headerTeacher ? R.string.resource_pager_header_teacher : R.string.resource_pager_empty);
    mEmptyView.setVisibility(View.VISIBLE);
  }

  /**
   * The "no more papers" line below a list shorter than a page.
   */
  public void setNoMoreVisibility(int visibility) {
    mNoMoreView.setVisibility(visibility);
  }

  public void setFirstLoading(boolean loading) {
    mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  public void hideLoading() {
    setFirstLoading(false);
  }

  /**
   * The link to the whole library goes while a list failed to load.
   */
  public void hideLoadMore() {
    mMoreView.setVisibility(View.GONE);
  }

  /**
   * A head teacher has no paper basket, so its count is not shown while the role is one.
   */
  public void setBasketHidden(boolean headerTeacher) {
    // Example: true hides the basket, and false shows it again.
    mBasket.setVisibility(headerTeacher ? View.GONE : View.VISIBLE);
  }

  public void setBasketCount(int count) {
    mBasket.setCount(count).commit();
  }
}
