/*
 * Abstract binding for the item_similar_list layout. It exposes fifteen views: web views for the
 * question body and analysis, a flexbox of knowledge tags, a radio group of three analysis tabs,
 * and several status texts. It also declares three bindable variables: a SimilarQuestion item, an
 * Integer position and a SimilarListViewModel. The setters are left to a subclass, and the getters
 * return the stored fields. The static inflate and bind overloads resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.item_similar_list. The overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.valdarex.jk.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.SimilarQuestion;
import com.valdarex.jk.education.modules.questions.similar.list.SimilarListViewModel;
import com.valdarex.jk.education.views.base.AppBaseWebView;
import com.google.android.flexbox.FlexboxLayout;

public abstract class ItemSimilarListBinding extends ViewDataBinding {
  @NonNull
  public final TextView classroomExplanationStatus;

  @NonNull
  public final AppBaseWebView htmlAnalysis;

  @NonNull
  public final AppBaseWebView htmlDry;

  @NonNull
  public final ImageView imgDry;

  @NonNull
  public final TextView knowledgeEmpty;

  @NonNull
  public final FlexboxLayout knowledgeList;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView questionDifficult;

  @NonNull
  public final RadioButton rbPaperQuestionAnalysis0;

  @NonNull
  public final RadioButton rbPaperQuestionAnalysis1;

  @NonNull
  public final RadioButton rbPaperQuestionAnalysis2;

  /**
   * The parent group of the three analysis radio buttons declared above.
   */
  @NonNull
  public final RadioGroup rgPaperQuestionAnalysisTitleList;

  @NonNull
  public final TextView tvPaperQuestionAnalysis;

  @NonNull
  public final TextView tvPaperQuestionAnalysisEmpty;

  @NonNull
  public final TextView usedCount;

  @Bindable
  protected SimilarQuestion mItem;

  /**
   * Boxed Integer, so getPosition can return null. Unboxing it without a check throws
   * NullPointerException.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected SimilarListViewModel mVm;

  /**
   * The view arguments are stored in declaration order. The subclass must pass them in this exact
   * order, because several share a type and a swap would still compile.
   */
  protected ItemSimilarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView classroomExplanationStatus, AppBaseWebView htmlAnalysis, AppBaseWebView htmlDry,
      ImageView imgDry, TextView knowledgeEmpty, FlexboxLayout knowledgeList, TextView number,
      TextView questionDifficult, RadioButton rbPaperQuestionAnalysis0,
      RadioButton rbPaperQuestionAnalysis1, RadioButton rbPaperQuestionAnalysis2,
      RadioGroup rgPaperQuestionAnalysisTitleList, TextView tvPaperQuestionAnalysis,
      TextView tvPaperQuestionAnalysisEmpty, TextView usedCount) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.classroomExplanationStatus = classroomExplanationStatus;
    this.htmlAnalysis = htmlAnalysis;
    this.htmlDry = htmlDry;
    this.imgDry = imgDry;
    this.knowledgeEmpty = knowledgeEmpty;
    this.knowledgeList = knowledgeList;
    this.number = number;
    this.questionDifficult = questionDifficult;
    this.rbPaperQuestionAnalysis0 = rbPaperQuestionAnalysis0;
    this.rbPaperQuestionAnalysis1 = rbPaperQuestionAnalysis1;
    this.rbPaperQuestionAnalysis2 = rbPaperQuestionAnalysis2;
    this.rgPaperQuestionAnalysisTitleList = rgPaperQuestionAnalysisTitleList;
    this.tvPaperQuestionAnalysis = tvPaperQuestionAnalysis;
    this.tvPaperQuestionAnalysisEmpty = tvPaperQuestionAnalysisEmpty;
    this.usedCount = usedCount;
  }

  public abstract void setItem(@Nullable SimilarQuestion item);

  @Nullable
  public SimilarQuestion getItem() {
    return mItem;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setVm(@Nullable SimilarListViewModel vm);

  @Nullable
  public SimilarListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemSimilarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. The attachToRoot rules are the same as in the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSimilarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the row is added to root at once. List adapters
    // usually pass false.
    return ViewDataBinding.<ItemSimilarListBinding>inflateInternal(inflater, R.layout.item_similar_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSimilarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is neither attached nor measured against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSimilarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSimilarListBinding>inflateInternal(inflater, R.layout.item_similar_list, null, false, component);
  }

  public static ItemSimilarListBinding bind(@NonNull View view) {
    // The view must come from item_similar_list, or the cast in the overload below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSimilarListBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that was already inflated from this layout, using the given
    // component.
    return (ItemSimilarListBinding)bind(component, view, R.layout.item_similar_list);
  }
}
