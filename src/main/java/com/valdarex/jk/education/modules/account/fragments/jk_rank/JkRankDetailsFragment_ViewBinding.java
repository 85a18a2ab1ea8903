/*
 * Connects the six view fields of the rank details fragment to views found by id in a given root,
 * and clears them again on unbind. The constructor fills every field at once, and a view whose id
 * is missing or has the wrong type fails there. unbind nulls the same fields and detaches the
 * target, so each instance can be used once and a new view needs a new binding.
 */
package com.valdarex.jk.education.modules.account.fragments.jk_rank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class JkRankDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how a second unbind is detected.
   */
  private JkRankDetailsFragment target;

  @UiThread
  public JkRankDetailsFragment_ViewBinding(JkRankDetailsFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to match the given class, and the quoted field
    // name is used to describe a failure.
    target.tvJkRankDetailsMessage = Utils.findRequiredViewAsType(source, R.id.tv_jk_rank_details_message, "field 'tvJkRankDetailsMessage'", TextView.class);
    target.rvJkRankDetailsList = Utils.findRequiredViewAsType(source, R.id.rv_jk_rank_details_list, "field 'rvJkRankDetailsList'", RecyclerView.class);
    target.tvJkRankDetailsCount = Utils.findRequiredViewAsType(source, R.id.tv_jk_rank_details_count, "field 'tvJkRankDetailsCount'", TextView.class);
    target.tvJkRankListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_jk_rank_list_empty, "field 'tvJkRankListEmpty'", TextView.class);
    target.llJkRankListEmptyRoot = Utils.findRequiredViewAsType(source, R.id.ll_jk_rank_list_empty_root, "field 'llJkRankListEmptyRoot'", LinearLayout.class);
    target.llJkRankDetailsContent = Utils.findRequiredViewAsType(source, R.id.ll_jk_rank_details_content, "field 'llJkRankDetailsContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JkRankDetailsFragment target = this.target;
    // A second unbind on the same instance throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding no longer refers to the
    // fragment once it is released.
    this.target = null;

    target.tvJkRankDetailsMessage = null;
    target.rvJkRankDetailsList = null;
    target.tvJkRankDetailsCount = null;
    target.tvJkRankListEmpty = null;
    target.llJkRankListEmptyRoot = null;
    target.llJkRankDetailsContent = null;
  }
}
