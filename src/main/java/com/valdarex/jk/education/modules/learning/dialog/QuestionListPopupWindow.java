/*
 * Shows a full-screen answer-sheet panel below an anchor view, listing exam question titles in a
 * RecyclerView and letting the user switch the ordering rule through a small drop-down list. The
 * window passes itself to both adapters, and its single onClick switch handles item clicks and the
 * hide button. That switch reports a chosen title or a new rule to the QuestionPopupCallback and
 * then closes the panel. The current rule is kept as its display string in orderRule and converted
 * back to a one-based index for callers. Open it with showAtAnchor, because the rule drop-down
 * anchors to the view stored there.
 */
package com.valdarex.jk.education.modules.learning.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.learning.ExamQuestionTitle;
import com.valdarex.jk.education.modules.learning.adapter.analysis.OrderRuleAdapter;
import com.valdarex.jk.education.modules.learning.adapter.analysis.QuestionListPopAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 答题卡面板：
 * 1、支持按题号、得分率进行排序
 * 2、点击题目标题，通知监听者
 */
public class QuestionListPopupWindow extends PopupWindow implements View.OnClickListener {
  /**
   * Indexes into this array are zero-based in the constructor but one-based from
   * getOrderRuleIndex. Passing the reported 1 straight back therefore selects 得分率, and passing 2
   * falls back to the default 题号.
   */
  private static final String ORDER_RULES[] = {"题号", "得分率"};
  private Context context;
  /**
   * Dims the panel while the rule drop-down is open; the drop-down's dismiss listener hides it
   * again.
   */
  private View overlayView;
  private ListPopupWindow orderRulePopup;
  /**
   * Set only by showAtAnchor and used as the anchor of the rule drop-down.
   */
  private View anchorView;
  private String orderRule = ORDER_RULES[0];
  private View hideButton;
  private OrderRuleAdapter orderRuleAdapter;
  private TextView orderRuleText;
  private QuestionPopupCallback listener;

  public QuestionListPopupWindow(Context context, @NonNull List<ExamQuestionTitle> questionTitles,
                                 int orderRuleIndex, @NonNull ExamQuestionTitle originSelectedQuestionTitle) {
    this.context = context;
    // Must run before initContentView, which writes orderRule into the header text.
    setInitialOrderRule(orderRuleIndex);
    initWindowStyle();
    initContentView(questionTitles, originSelectedQuestionTitle);
  }

  private void initWindowStyle() {
    setTouchable(true);
    setFocusable(true);
    setOutsideTouchable(true);
    setAnimationStyle(R.style.Animation_Windows_Fade);
    setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
  }

  private void dismissOrderRulePopup() {
    if (orderRulePopup != null) {
      orderRulePopup.dismiss();
    }
  }

  @SuppressLint("InflateParams")
  private void initContentView(List<ExamQuestionTitle> data,
                               ExamQuestionTitle originSelectedQuestionTitle) {
    // Inflated without a parent, so the root's layout params are not applied; the window's own
    // width and height size the panel.
    View contentView = LayoutInflater.from(context).inflate(R.layout.pop_question_list, null);
    setContentView(contentView);
    overlayView = contentView.findViewById(R.id.view_question_list_overly);
    orderRuleText = contentView.findViewById(R.id.tv_question_list_order_rule);
    orderRuleText.setText(orderRule);
    orderRuleText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showOrderRulePopup();
      }
    });
    QuestionListPopAdapter adapter = new QuestionListPopAdapter(context, this);
    // The originally selected title lets the adapter mark the current question.
    adapter.setSelectedTitle(originSelectedQuestionTitle).setData(data);
    RecyclerView questionListView = contentView.findViewById(R.id.rv_question_list);
    questionListView.setLayoutManager(new LinearLayoutManager(context));
    questionListView.setAdapter(adapter);
    hideButton = contentView.findViewById(R.id.iv_btn_hide_dialog);
    hideButton.setOnClickListener(this);
  }

  private void setInitialOrderRule(int idx) {
    // Out-of-range values such as -1 or 2 leave orderRule at the default 题号.
    if (idx >= 0 && idx <= ORDER_RULES.length - 1) {
      orderRule = ORDER_RULES[idx];
    }
  }

  /**
   * 展示排序的子面板，目前是简单的list实现
   */
  private void showOrderRulePopup() {
    // The hide button is hidden while the drop-down is open and restored by the drop-down's
    // dismiss listener.
    hideButton.setVisibility(View.INVISIBLE);
    // The drop-down and its adapter are built once and reused on later opens, so the dismiss
    // listener is attached only once.
    if (orderRulePopup == null) {
      orderRuleAdapter = new OrderRuleAdapter(context, this);
      orderRuleAdapter.setSelectedRule(orderRule).setData(Arrays.asList(ORDER_RULES));
      orderRulePopup = new ListPopupWindow(context);
      orderRulePopup.setAdapter(orderRuleAdapter);
      orderRulePopup.setAnchorView(anchorView);
      // Modal, so a touch outside the drop-down closes it instead of reaching the list underneath.
      orderRulePopup.setModal(true);
      orderRulePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          overlayView.setVisibility(View.GONE);
          hideButton.setVisibility(View.VISIBLE);
          orderRuleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down_1, 0);
        }
      });
    }
    orderRulePopup.show();
    overlayView.setVisibility(View.VISIBLE);
    orderRuleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_up_1, 0);
  }

  /**
   * 获取排序规则在 ORDER_RULES 中的索引（从1开始）
   */
  public int getOrderRuleIndex() {
    // Counts positions until a match. For 得分率 the loop breaks at idx 1 and the method returns 2;
    // if nothing matches, it returns ORDER_RULES.length + 1.
    int idx = 0;
    for (String rule : ORDER_RULES) {
      if (rule.equals(orderRule)) {
        break;
      }
      idx++;
    }
    return idx + 1;
  }

  public void setListener(QuestionPopupCallback listener) {
    this.listener = listener;
  }

  /**
   * 在 anchor 的下方展示
   */
  public void showAtAnchor(View anchor) {
    anchorView = anchor;
    // The negative y offset of one item height lifts the panel to overlap the anchor. With
    // item_height at 48 px, the top sits 48 px above the anchor's bottom edge.
    int offsetY = context.getResources().getDimensionPixelSize(R.dimen.item_height);
    showAsDropDown(anchor, 0, -offsetY);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_item_question_title:
        // The tapped title view is expected to carry its ExamQuestionTitle as tag. With a null tag
        // nothing happens, and the panel stays open.
        ExamQuestionTitle title = (ExamQuestionTitle) v.getTag();
        if (title != null){
          if (listener != null){
            listener.onTitleClick(title);
          }
          dismiss();
        }
        break;
      case R.id.iv_btn_hide_dialog:
        dismiss();
        break;
      case R.id.tv_item_question_list_order_rule:
        String rule = (String) v.getTag();
        // The drop-down is closed first so its dismiss listener resets the overlay, hide button
        // and arrow before the panel itself closes.
        dismissOrderRulePopup();
        // Choosing an empty rule or the rule already in force closes the whole panel without a
        // callback.
        if (TextUtils.isEmpty(rule) || rule.equals(orderRule)) {
          dismiss();
          return;
        }
        orderRule = rule;
        orderRuleText.setText(orderRule);
        // Keeps the drop-down's highlight in step in case this same window is shown again.
        orderRuleAdapter.setSelectedRule(orderRule).notifyDataSetChanged();
        if (listener != null){
          // The listener receives the one-based index, e.g. 2 after switching to 得分率.
          listener.onOrderRuleChanged(getOrderRuleIndex());
        }
        dismiss();
        break;
      default:
        break;
    }
  }

  public interface QuestionPopupCallback {
    void onTitleClick(ExamQuestionTitle title);

    void onOrderRuleChanged(int orderRuleIndex);
  }
}
