/*
 * Drives a panel, anchored to the end edge of the screen, where the user picks school year, role,
 * grade, subject and class from grids, each pick refilling the grids below it. setData must come
 * before the dialog is created, since initView and initData stop when no user container is set. A
 * year or role pick shows cached user data at once when there is any, and always also asks the
 * server, whose reply rebuilds the chain through update and setFirstGradeToCurrent. The pick lives
 * in a SelectedPermissionContainer loaded from cache in the constructor. On dismiss it is compared
 * with the cached copy and, if it differs, stored and passed to the listener.
 */
package com.valdarex.jk.education.views.dialog.select.permission;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.ui.widget.recycleview.itemdecoration.GridSpacingItemDecoration;
import com.valdarex.baselibrary2.ui.widget.recycleview.layoutmanager.NoScrollerGridLayoutManager;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.Clzss;
import com.valdarex.jk.education.beans.Grade;
import com.valdarex.jk.education.beans.Role;
import com.valdarex.jk.education.beans.School;
import com.valdarex.jk.education.beans.SchoolYear;
import com.valdarex.jk.education.beans.SelectedPermissionContainer;
import com.valdarex.jk.education.beans.Subject;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.logging.AuthorityHelper;
import com.valdarex.jk.education.logging.CacheManager;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;
import com.valdarex.jk.education.views.dialog.BaseDialog;
import com.valdarex.jk.education.views.dialog.loading.LoadingDialog;

import java.util.List;

public class SelectPermissionDialog extends BaseDialog
        implements SelectPermissionAdapter.OnItemListener {

  private static final String TAG = "SelectPermissionDialog";

  @BindView(R.id.school_year_list)
  RecyclerView mSchoolYearList;
  @BindView(R.id.post_list)
  RecyclerView mRoleListView;
  @BindView(R.id.grade_list)
  RecyclerView mGradeListView;
  @BindView(R.id.subject_list)
  RecyclerView mSubjectListView;
  @BindView(R.id.clzss_list)
  RecyclerView mClzssListView;

  @BindView(R.id.school_year_header)
  TextView mSchoolYearHeader;
  @BindView(R.id.post_header)
  TextView mPostHeader;
  @BindView(R.id.grade_header)
  TextView mGradeHeader;
  @BindView(R.id.subject_header)
  TextView mSubjectHeader;
  @BindView(R.id.clzss_header)
  TextView mClzssHeader;


  @BindView(R.id.subject_line)
  View mSubjectLine;
  @BindView(R.id.grade_line)
  View mGradeLine;
  @BindView(R.id.clzss_line)
  View mClzssLine;

  // GridLayout
  private SelectPermissionAdapter<SchoolYear> mSchoolYearAdapter;
  private SelectPermissionAdapter<Role> mRoleAdapter;
  private SelectPermissionAdapter<Grade> mGradeAdapter;
  private SelectPermissionAdapter<Subject> mSubjectAdapter;
  private SelectPermissionAdapter<Clzss> mClzssAdapter;

  // 数据
  private UserContainer mUserContainer;
  private SelectedPermissionContainer mSelectedContainer;
  private OnSelectedListener mSelectedListener;

  // LoadingDialog
  private LoadingDialog mLoadingDialog;

  /**
   * Mode values for setCustom. mCustom starts at 0, which matches neither, so every grid is
   * enabled and the class section is shown.
   */
  private static final int CUSTOM_ONLY_SELECT_CLASS = 1;
  private static final int CUSTOM_HIDDER_CLASS = 2;
  private int mCustom;

  public SelectPermissionDialog(Context context) {
    super(context, R.style.AppDialog_SelectClass_V4);
    UserManager.getInstance().getSelectedPermission(context);
    mSelectedContainer = SelectedPermissionContainer.fromCache(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_select_class_v4);
    ButterKnife.bind(this);
    initView();
    initData();
  }

  @Override
  public void show() {
    super.show();
    Window window = getWindow();
    if (window == null) {
      return;
    }
    WindowManager.LayoutParams params = window.getAttributes();
    int[] screenSize = ScreenUtils.getScreenSize();
    // The multiplication comes before the integer division, so a 1080 px wide screen gives 1080 *
    // 5 / 6 = 900 px. The window spans full height and sits at the end edge.
    params.width = 5 * screenSize[0] / 6;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    params.gravity = Gravity.END;
    window.setAttributes(params);
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Runs after super.dismiss, so every way of closing the dialog goes through onSelectedChanged.
    // initView calls super.dismiss directly to close without saving anything.
    onSelectedChanged();
  }

  /**
   * Only a tap on the class grid reaches a case. It confirms the class and closes the dialog, even
   * when that class is already current; taps on other grids do nothing here.
   */
  @Override
  public void onClick(View parent, View view, int position) {
    Object tagOb = view.getTag();
    if (tagOb == null) {
      Logger2.log(TAG, "onSelected:  tagOb is null");
      return;
    }
    switch (parent.getId()) {
      case R.id.clzss_list:
        mSelectedContainer.setClzss((Clzss) tagOb);
        dismiss();
        break;
    }
  }

  /**
   * Each case changes one level and rebuilds the levels below it. A year pick swaps the role list
   * and reloads with that year's first role. A role pick reloads for the current year. A grade or
   * subject pick resets the first subject or class beneath it, and a class pick closes the dialog.
   */
  @Override
  public void onSelected(View parent, View view, int position) {
    Object tagOb = view.getTag();
    if (tagOb == null) {
      Logger2.log(TAG, "onSelected:  tagOb is null");
      return;
    }
    switch (parent.getId()) {
      case R.id.school_year_list:
        SchoolYear schoolYear = (SchoolYear) tagOb;
        mRoleAdapter.setData(schoolYear.getRoles());
        selectInfo(schoolYear.getSchoolYear(), schoolYear.getFirstRoleId());
        break;
      case R.id.post_list:
        Role role = (Role) tagOb;
        selectInfo(mUserContainer.getCurrentSchoolYear(), role.getId());
        break;
      case R.id.grade_list:
        mSelectedContainer.setGrade((Grade) tagOb);
        setFirstSubjectToCurrent();
        break;
      case R.id.subject_list:
        mSelectedContainer.setSubject((Subject) tagOb);
        setFirstClzssToCurrent();
        // With the class section hidden, the subject is the last step, so picking it confirms and
        // closes.
        if (isClassPartHidden()) {
          dismiss();
        }
        break;
      case R.id.clzss_list:
        mSelectedContainer.setClzss((Clzss) tagOb);
        dismiss();
        break;
    }
  }

  // 根据自定义样式，隐藏或显示 班级
  private void updateClassPartVisibility() {
    long post = mSelectedContainer.getPost();
    mSelectedContainer.getSchoolId();
    // The class section is hidden only when all three hold: mode 2, the helper returns true for
    // this post, and the selected index is not 1. Otherwise it is shown.
    if (mCustom == CUSTOM_HIDDER_CLASS
            && AuthorityHelper.Companion.needsShopSchoolUpdate(getContext(), post)
            && UserManager.getInstance().getSelectedIndex() != 1) {
      hideClassPart();
    } else {
      showClassPart();
    }
  }

  private void initView() {
    // mUserContainer comes only from setData before creation. Without it the dialog shows a toast
    // and closes without building any grid.
    if (mUserContainer == null) {
      ToastUtils.show(getContext(), R.string.user_info_empty);
      super.dismiss();
      return;
    }

    mSchoolYearAdapter = new SelectPermissionAdapter<>(getContext(), mSchoolYearList);
    mSchoolYearAdapter.setOnItemListener(this);
    mSchoolYearAdapter.setCurrentData(mUserContainer.getCurrentSchoolYearInList());
    // In mode 1 the year, role, grade and subject adapters are disabled. The class adapter below
    // gets no setEnabled call, so in that mode only the class grid is left for the user.
    mSchoolYearAdapter.setEnabled(mCustom != CUSTOM_ONLY_SELECT_CLASS);
    // Every grid uses three columns, the same layout manager and the same spacing dimension.
    mSchoolYearList.setLayoutManager(
            new NoScrollerGridLayoutManager(getContext(), 3));
    mSchoolYearList.addItemDecoration(
            new GridSpacingItemDecoration(
                    getContext(), R.dimen.select_class_gap_for_v4));
    mSchoolYearList.setAdapter(mSchoolYearAdapter);

    mRoleAdapter = new SelectPermissionAdapter<>(getContext(), mRoleListView);
    mRoleAdapter.setOnItemListener(this);
    mRoleAdapter.setCurrentData(mUserContainer.getCurrentRole());
    mRoleAdapter.setEnabled(mCustom != CUSTOM_ONLY_SELECT_CLASS);
    mRoleListView.setLayoutManager(
            new NoScrollerGridLayoutManager(getContext(), 3));
    mRoleListView.addItemDecoration(
            new GridSpacingItemDecoration(
                    getContext(), R.dimen.select_class_gap_for_v4));
    mRoleListView.setAdapter(mRoleAdapter);

    mGradeAdapter = new SelectPermissionAdapter<>(getContext(), mGradeListView);
    mGradeAdapter.setOnItemListener(this);
    mGradeAdapter.setCurrentData(mSelectedContainer.getGrade());
    mGradeAdapter.setEnabled(mCustom != CUSTOM_ONLY_SELECT_CLASS);
    mGradeListView.setLayoutManager(
            new NoScrollerGridLayoutManager(getContext(), 3));
    mGradeListView.addItemDecoration(
            new GridSpacingItemDecoration(
                    getContext(), R.dimen.select_class_gap_for_v4));
    mGradeListView.setAdapter(mGradeAdapter);

    mSubjectAdapter = new SelectPermissionAdapter<>(getContext(), mSubjectListView);
    mSubjectAdapter.setOnItemListener(this);
    mSubjectAdapter.setCurrentData(mSelectedContainer.getSubject());
    mSubjectAdapter.setEnabled(mCustom != CUSTOM_ONLY_SELECT_CLASS);
    mSubjectListView.setLayoutManager(
            new NoScrollerGridLayoutManager(getContext(), 3));
    mSubjectListView.addItemDecoration(
            new GridSpacingItemDecoration(
                    getContext(), R.dimen.select_class_gap_for_v4));
    mSubjectListView.setAdapter(mSubjectAdapter);

    mClzssAdapter = new SelectPermissionAdapter<>(getContext(), mClzssListView);
    mClzssAdapter.setOnItemListener(this);
    mClzssAdapter.setCurrentData(mSelectedContainer.getClzss());
    mClzssListView.setLayoutManager(
            new NoScrollerGridLayoutManager(getContext(), 3));
    mClzssListView.addItemDecoration(
            new GridSpacingItemDecoration(
                    getContext(), R.dimen.select_class_gap_for_v4));
    mClzssListView.setAdapter(mClzssAdapter);
  }

  private void initData() {
    if (mUserContainer == null) {
      return;
    }
    School school = mUserContainer.getCurrentSchoolInSchoolList();
    if (school == null) {
      Logger2.log(TAG, "initData: school is null");
      return;
    }
    // The school's year list is read without a null check. An empty list leaves all grids
    // unfilled.
    int size = school.getSchoolYears().size();
    if (size == 0) {
      Log.i(TAG, "initData: no school year");
      return;
    }

    // With one school year there is nothing to choose, so the year section is hidden and that
    // year's roles are used. With two or more, the year grid is filled and the current year's
    // roles are shown.
    if (size == 1) {
      hideSchoolYearPart();
      updateData(school.getSchoolYears().get(0).getRoles());
    } else {
      showSchoolYearPart();
      mSchoolYearAdapter.setData(school.getSchoolYears());
      updateData(mUserContainer.getCurrentSchoolYearInList().getRoles());
    }
    if (mUserContainer.isHideSubject()) {
      hideSubjectPart();
    } else {
      showSubjectPart();
    }
    updateClassPartVisibility();
  }

  public void setCustom(int custom) {
    mCustom = custom;
    if (custom == CUSTOM_HIDDER_CLASS) {
      // 检查权限列表，是否需要显示班级信息
      updateClassPartVisibility();
    }
  }

  /**
   * A null or empty role list clears all four lower grids. Otherwise grades come from the user
   * container, while subjects and classes come from the selected container.
   */
  private void updateData(List<Role> roles) {
    if (roles == null || roles.isEmpty()) {
      mRoleAdapter.clear();
      mGradeAdapter.clear();
      mSubjectAdapter.clear();
      mClzssAdapter.clear();
    } else {
      mRoleAdapter.setData(roles);
      mGradeAdapter.setData(mUserContainer.getCurrentGradeList());
      mSubjectAdapter.setData(mSelectedContainer.getSubjects());
      mClzssAdapter.setData(mSelectedContainer.getClzsses());
    }
  }

  private boolean isClassPartHidden() {
    // A null line counts as hidden, which is the case before the views are bound.
    return mClzssLine == null || mClzssLine.getVisibility() != View.VISIBLE;
  }

  private void hideClassPart() {
    // The null check lets setCustom(2) run before onCreate has bound the views. In that case
    // nothing changes here, and initData calls updateClassPartVisibility again once the views
    // exist.
    if (mClzssLine != null) {
      mClzssLine.setVisibility(View.GONE);
      mClzssHeader.setVisibility(View.GONE);
      mClzssListView.setVisibility(View.GONE);
    }
  }

  private void showClassPart() {
    if (mClzssLine != null) {
      mClzssLine.setVisibility(View.VISIBLE);
      mClzssHeader.setVisibility(View.VISIBLE);
      mClzssListView.setVisibility(View.VISIBLE);
    }
  }

  private void hideSubjectPart() {
    // There is no null guard here, so this and showSubjectPart must only run after binding.
    mSubjectLine.setVisibility(View.GONE);
    mSubjectHeader.setVisibility(View.GONE);
    mSubjectListView.setVisibility(View.GONE);
  }

  private void showSchoolYearPart() {
    mSchoolYearHeader.setVisibility(View.VISIBLE);
    mSchoolYearList.setVisibility(View.VISIBLE);
  }

  private void hideSchoolYearPart() {
    mSchoolYearHeader.setVisibility(View.GONE);
    mSchoolYearList.setVisibility(View.GONE);
  }

  private void showSubjectPart() {
    mSubjectLine.setVisibility(View.VISIBLE);
    mSubjectHeader.setVisibility(View.VISIBLE);
    mSubjectListView.setVisibility(View.VISIBLE);
  }

  /**
   * Starts the cascade from the role: it takes the role's first grade, then
   * setFirstSubjectToCurrent takes that grade's first subject, then setFirstClzssToCurrent takes
   * the first class. A missing role clears the grade, subject and class grids.
   */
  private void setFirstGradeToCurrent() {
    Role post = mUserContainer.getCurrentRole();
    if (post == null) {
      Log.i(TAG, "setFirstGradeToCurrent: mPost is null");
      mGradeAdapter.clear();
      mSubjectAdapter.clear();
      mClzssAdapter.clear();
      return;
    }
    mSelectedContainer.setGrade(post.getFirstGrade());
    // The current item is set before the new list, and notifyDataSetChanged then redraws the grid
    // with the highlight in place.
    mGradeAdapter.setCurrentData(mSelectedContainer.getGrade());
    mGradeAdapter.setData(post.getGrades());
    mGradeAdapter.notifyDataSetChanged();
    setFirstSubjectToCurrent();
  }

  private void setFirstSubjectToCurrent() {
    Grade currentGrade = mSelectedContainer.getGrade();
    // With no grade, the subject and class grids are emptied and the cascade stops.
    if (currentGrade == null) {
      Log.i(TAG, "setFirstSubjectToCurrent: mCurrentGrade is null");
      mSubjectAdapter.clear();
      mClzssAdapter.clear();
      return;
    }
    mSelectedContainer.setSubject(currentGrade.getFirstSubject());
    mSubjectAdapter.setCurrentData(mSelectedContainer.getSubject());
    mSubjectAdapter.setData(currentGrade.getSubjects());
    mSubjectAdapter.notifyDataSetChanged();
    setFirstClzssToCurrent();
  }

  private void setFirstClzssToCurrent() {
    Subject subject = mSelectedContainer.getSubject();
    Grade grade = mSelectedContainer.getGrade();
    if (subject == null) {
      Log.i(TAG, "setFirstClzssToCurrent: mCurrentSubject is null");
      mClzssAdapter.clear();
      return;
    }
    // post 为 2 时，以grade为单位
    if (mSelectedContainer.getPost() == 2L) {
      mSelectedContainer.setClzss(grade.getFirstClzss());
      mClzssAdapter.setData(grade.getClzsses());
    } else {
      mSelectedContainer.setClzss(subject.getFirstClzss());
      mClzssAdapter.setData(subject.getClzsses());
    }
    mClzssAdapter.setCurrentData(mSelectedContainer.getClzss());
    mClzssAdapter.notifyDataSetChanged();
  }

  private void onSelectedChanged() {
    // A dismiss that falls inside the fast-click window returns here, so nothing is compared,
    // saved or reported.
    if (ClickUtil.isFastClick()) {
      return;
    }

    SelectedPermissionContainer oldSelectedInfo = SelectedPermissionContainer.fromCache(getContext());
    // The cached copy is what the constructor loaded or the last save wrote. An equal pick means
    // nothing changed and the listener is not called.
    if (oldSelectedInfo.equals(mSelectedContainer)) {
      return;
    }
    // 缓存到内部类，以及本地缓存
    UserManager.getInstance().setSelectedPermission(mSelectedContainer);
    mSelectedContainer.save(getContext());

    if (mSelectedListener != null) {
      mSelectedListener.onSelected(mSelectedContainer);
    }
  }

  /**
   * A cache hit for this school, year and role updates the grids at once. A miss shows the loading
   * dialog instead. Either way the request below is sent.
   */
  private void selectInfo(long schoolYear, final int roleId) {
    UserManager userManager = UserManager.getInstance();
    long schoolId = userManager.getSchoolId(getContext());

    UserContainer cacheUserContainer =
            CacheManager.getInstance().getUserInfo(getContext(), schoolId, schoolYear, roleId);
    if (cacheUserContainer != null) {
      update(cacheUserContainer);
    } else {
      mLoadingDialog = LoadingDialog.show(getOwnerActivity(), mLoadingDialog);
    }

    RestManager.newRequestBuilder()
            .url(ApiConfig.teacherInfoUrl())
            .addParam("defaultFlag", "true")
            .addParam("schoolId", schoolId)
            .addParam("schoolYear", schoolYear)
            .addParam("roleId", roleId)
            .enqueue(new AppHttpCallBack<AppHttpResult<UserContainer>>(getContext()) {
              @Override
              protected void onFailed(@NonNull HttpError error) {
                // The loading field is passed on failure too, even when no loading dialog was
                // shown.
                LoadingDialog.dismiss(mLoadingDialog);
                ToastUtils.show(SelectPermissionDialog.this.getOwnerActivity(), error.getMessage());
              }

              @Override
              protected void onSuccess(AppHttpResult<UserContainer> result) {
                UserContainer userContainer = result.getData();
                // On a cache miss the reply drives the grids. On a hit the grids already show the
                // cached data, so the reply only refreshes the stored user container and the
                // dialog is left as it is.
                if (cacheUserContainer == null) {
                  update(userContainer);
                } else {
                  userManager.setUserContainer(getContext(), userContainer, false);
                }

                LoadingDialog.dismiss(mLoadingDialog);
              }
            });
  }

  /**
   * Replaces the user container and copies its year, role and post into the selection. It clears
   * grade, subject and class before setFirstGradeToCurrent picks the first of each for the new
   * role.
   */
  private void update(UserContainer userContainer) {
    if (userContainer == null) {
      Logger2.log(TAG, "update: user is null");
      return;
    }
    mUserContainer = userContainer;

    UserManager userManager = UserManager.getInstance();
    userManager.setUserContainer(getContext(), userContainer, false);
    mSelectedContainer.setUserId(userManager.getUserId(getContext()));
    mSelectedContainer.setSchoolYear(userContainer.getCurrentSchoolYear());
    mSelectedContainer.setRoleId(userContainer.getCurrentRoleId());
    mSelectedContainer.setPost(userContainer.getCurrentRolePost());
    mSelectedContainer.setGrade(null);
    mSelectedContainer.setSubject(null);
    mSelectedContainer.setClzss(null);
    if (userContainer.isHideSubject()) {
      hideSubjectPart();
    } else {
      showSubjectPart();
    }
    // The post has just changed, so whether the class section shows is checked again.
    updateClassPartVisibility();
    mRoleAdapter.setCurrentData(mUserContainer.getCurrentRole());
    setFirstGradeToCurrent();
  }

  public void setOnSelectedListener(OnSelectedListener selectedListener) {
    mSelectedListener = selectedListener;
  }

  /**
   * Must be called before show, because onCreate reads this field to build and fill the grids.
   */
  public void setData(UserContainer user) {
    mUserContainer = user;
  }

  /**
   * Gets the new selection only when dismiss finds it differs from the cached one.
   */
  public interface OnSelectedListener {
    void onSelected(SelectedPermissionContainer selectedInfo);
  }

}
