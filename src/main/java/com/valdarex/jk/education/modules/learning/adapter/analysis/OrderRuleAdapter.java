/*
 * Shows a list of rule strings, marking the row equal to the stored selection with an icon and the
 * selected color, and hiding the divider under the last row. Taps on a row's text go to the
 * listener given to the constructor, and the row's string is the view's tag so that one listener
 * can tell which rule was tapped. Binding compares each row against the stored selection, so
 * setSelectedRule is expected to run before rows are bound.
 */
package com.valdarex.jk.education.modules.learning.adapter.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarex.baselibrary2.ui.adapter.BaseListAdapter;
import com.valdarex.jk.education.R;

/**
 * list adapter for order rule
 *
 */
public class OrderRuleAdapter extends BaseListAdapter<String, OrderRuleAdapter.OrderRuleHolder> {
	
	private View.OnClickListener itemClickListener = null;
	private String selectedRule;
	
	public OrderRuleAdapter(Context context, View.OnClickListener listener) {
		super(context);
		this.itemClickListener = listener;
	}
	
	@Override
	public void onBindViewHolder(ViewGroup parent, OrderRuleHolder holder, int position, int viewType) {
		String item = getItem(position);
		
		// The divider shows on every row except the last: with 3 rules, positions 0 and 1 show it
		// and position 2 hides it.
		holder.bottomLine.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);
		holder.selectedIcon.setVisibility(!selectedRule.equals(item) ? View.GONE : View.VISIBLE);
		holder.ruleView.setTextColor(mContext.getResources().getColor(selectedRule.equals(item) ? R.color.question_analysis_order_rule_selected : R.color.question_analysis_order_rule_normal));
		holder.ruleView.setText(item);
		holder.ruleView.setOnClickListener(itemClickListener);
		// The tag carries the rule string because every row shares the same listener and reads its
		// choice back from the clicked view.
		holder.ruleView.setTag(item);
	}
	
	@Override
	public OrderRuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.item_question_list_order_rule, parent, false);
		return new OrderRuleHolder(view, viewType);
	}
	
	class OrderRuleHolder extends BaseListAdapter.ViewHolder {
		
		TextView ruleView;
		ImageView selectedIcon;
		View bottomLine;
		
		OrderRuleHolder(View itemView, int viewType) {
			super(itemView, viewType);
			ruleView = itemView.findViewById(R.id.tv_item_question_list_order_rule);
			selectedIcon = itemView.findViewById(R.id.iv_item_question_list_order_rule_selected);
			bottomLine = itemView.findViewById(R.id.view_item_question_list_order_rule_bottom);
		}
	}
	
	/**
	 * Turns null or empty input into "" so binding always has a non-null value to call equals on;
	 * it does not refresh the list and returns this for chaining.
	 */
	public OrderRuleAdapter setSelectedRule(String rule) {
		this.selectedRule = rule;
		if (TextUtils.isEmpty(rule)) {
			this.selectedRule = "";
		}
		return this;
	}
}
