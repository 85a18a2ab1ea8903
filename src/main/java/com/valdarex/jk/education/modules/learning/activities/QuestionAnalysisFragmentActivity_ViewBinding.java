/*
 * Butter Knife binding that fills the activity's empty-data TextView when it is built and nulls
 * the field on unbind.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class QuestionAnalysisFragmentActivity_ViewBinding implements Unbinder {
  private QuestionAnalysisFragmentActivity target;

  @UiThread
  public QuestionAnalysisFragmentActivity_ViewBinding(QuestionAnalysisFragmentActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAnalysisFragmentActivity_ViewBinding(QuestionAnalysisFragmentActivity target,
      View source) {
    this.target = target;

    // Fails with an exception when the view is missing or is not a TextView.
    target.tvEmptyDataView = Utils.findRequiredViewAsType(source, R.id.tv_question_analysis_empty_data, "field 'tvEmptyDataView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAnalysisFragmentActivity target = this.target;
    // Unbinding works once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyDataView = null;
  }
}
