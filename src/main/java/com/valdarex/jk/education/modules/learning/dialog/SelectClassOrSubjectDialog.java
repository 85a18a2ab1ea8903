/*
 * Presents a side sheet, 45% of the screen wide and docked at the end edge, with three-column
 * grids of subjects and classes whose items are picked through SelectableItemAdapter. Each new
 * pick immediately dispatches a report request through ActionDispatcher, using the ReportParams
 * set beforehand. Closing the dialog tells the ResultCallback whether either grid differs from the
 * selection it started with. The view fields are bound in onCreate, so the adapters exist only
 * after the dialog is first shown.
 */
package com.valdarex.jk.education.modules.learning.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdarex.baselibrary2.ui.widget.recycleview.itemdecoration.GridSpacingItemDecoration;
import com.valdarex.baselibrary2.ui.widget.recycleview.layoutmanager.NoScrollerGridLayoutManager;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.analysis.presenter.ActionDispatcher;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.config.ExamGroupClass;
import com.valdarex.jk.education.beans.report.config.ExamGroupSubject;
import com.valdarex.jk.education.views.dialog.BaseDialog;

import java.util.List;

/**
 * 用于选择班级、科目的弹框
 */
public class SelectClassOrSubjectDialog extends BaseDialog {
  @BindView(R.id.ll_select_class)
  LinearLayout llSelectClass;
  @BindView(R.id.ll_select_subject)
  LinearLayout llSelectSubject;
  @BindView(R.id.view_select_subject_split_line)
  View view_select_subject_split_line;
  @BindView(R.id.rv_select_class)
  RecyclerView rvSelectClass;
  private List<ExamGroupClass> classes;
  private List<ExamGroupSubject> subjects;
  /**
   * Each adapter stays null when its list is null or empty; hasAnySelectionChanged allows for
   * that.
   */
  private SelectableItemAdapter classAdapter;
  private SelectableItemAdapter subjectAdapter;
  @BindView(R.id.rv_select_subject)
  RecyclerView rvSelectSubject;
  private ResultCallback resultCallback;
  private ReportParams reportParams;
  private ActionDispatcher reportDataRequester;

  /**
   * Argument order is reversed from the field order: subjects first, then classes.
   */
  public SelectClassOrSubjectDialog(@NonNull Context context, List<ExamGroupSubject> subjects, List<ExamGroupClass> classes) {
    super(context, R.style.AppDialog_SelectClass_V4);
    this.classes = classes;
    this.subjects = subjects;
    reportDataRequester = new ActionDispatcher(context);
  }

  /**
   * 获取用户是否进行了切换操作
   */
  private boolean hasAnySelectionChanged() {
    // The subject grid is checked first, and the class grid only when subjects are unchanged. With
    // both adapters null the result is false.
    boolean hasSelectionChanged = false;
    if (subjectAdapter != null) {
      hasSelectionChanged = subjectAdapter.hasSelectionChanged();
    }
    if (hasSelectionChanged) {
      return true;
    }
    if (classAdapter != null) {
      hasSelectionChanged = classAdapter.hasSelectionChanged();
    }
    return hasSelectionChanged;
  }

  private void initView() {
    // With no subjects the whole subject section is hidden and subjectAdapter stays null.
    if(subjects == null || subjects.isEmpty()){
      llSelectSubject.setVisibility(View.GONE);
    }else {
      subjectAdapter = new SelectableItemAdapter<ExamGroupSubject>(getContext(), rvSelectSubject);
      subjectAdapter.setOnItemSelectListener(new SelectableItemAdapter.ItemSelectListener() {
        @Override
        public void onClick(View widget, View v, int position) {
        }

        @Override
        public void onSelected(View widget, View v, int position) {
          // Requires setReportParams before the user picks anything. The report type must parse as
          // an integer, or parseInt throws NumberFormatException. Subjects pass 102 and classes
          // pass 103.
          reportDataRequester.dispatch(reportParams.getReportDimension(), Integer.parseInt(reportParams.getReportType()), 102);
        }
      });
      // Called before setAdapter because item holders read the enabled flag only when they are
      // created.
      subjectAdapter.setEnabled(true);
      subjectAdapter.setData(subjects);
      rvSelectSubject.setLayoutManager(new NoScrollerGridLayoutManager(getContext(), 3));
      rvSelectSubject.addItemDecoration(new GridSpacingItemDecoration(getContext(), R.dimen.select_class_gap_for_v4));
      rvSelectSubject.setAdapter(subjectAdapter);
    }

    if(classes == null || classes.isEmpty()){
      llSelectClass.setVisibility(View.GONE);
      // The split line is hidden only together with the class section, not when subjects are
      // missing.
      view_select_subject_split_line.setVisibility(View.GONE);
    }else {
      classAdapter = new SelectableItemAdapter<ExamGroupClass>(getContext(), rvSelectClass);
      classAdapter.setOnItemSelectListener(new SelectableItemAdapter.ItemSelectListener() {
        @Override
        public void onClick(View widget, View v, int position) {
        }
        @Override
        public void onSelected(View widget, View v, int position) {
          reportDataRequester.dispatch(reportParams.getReportDimension(), Integer.parseInt(reportParams.getReportType()), 103);
        }
      });
      classAdapter.setEnabled(true);
      classAdapter.setData(classes);
      rvSelectClass.setLayoutManager(new NoScrollerGridLayoutManager(getContext(), 3));
      rvSelectClass.addItemDecoration(new GridSpacingItemDecoration(getContext(), R.dimen.select_class_gap_for_v4));
      rvSelectClass.setAdapter(classAdapter);
    }
  }

  public SelectClassOrSubjectDialog setResultCallback(ResultCallback callback) {
    resultCallback = callback;
    return this;
  }

  @Override
  public void dismiss() {
    // The dialog always closes. When ClickUtil.isFastClick() reports true, the result callback is
    // skipped for this dismiss.
    super.dismiss();
    if(resultCallback != null){
      if(ClickUtil.isFastClick()) {
        return;
      }
      resultCallback.onResult(hasAnySelectionChanged());
    }
  }

  public SelectClassOrSubjectDialog setReportParams(ReportParams reportParams) {
    this.reportParams = reportParams;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Content must be set before ButterKnife.bind, which looks the views up in the window;
    // initView then relies on the bound fields.
    setContentView(R.layout.dialog_select_class_or_subject);
    ButterKnife.bind(this);
    initView();
  }

  @Override
  public void show() {
    super.show();
    Window window = getWindow();
    if (window == null) {
      return;
    }
    WindowManager.LayoutParams params = window.getAttributes();
    // Applied after super.show, which runs onCreate on first show. Multiplying before dividing
    // keeps integer precision: a 1080 px wide screen gives 1080 * 45 / 100 = 486 px.
    int[] screenSize = ScreenUtils.getScreenSize();
    //设置宽度
    params.width = screenSize[0] * 45 /100;    //占屏幕45%
    //设置高度，填满整个屏幕
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    //内容填充完之后，再将它移到右边去。
    params.gravity = Gravity.END;
    window.setAttributes(params);
  }

  public interface ResultCallback {
    /**
     * 弹框dismiss后根据是否发生切换回调此方法
     */
    void onResult(boolean hasSelectionChanged);
  }

}
