/*
 * Shows one ranking list and the signed-in user's place in it, with the ranking chosen by a
 * string-resource id passed in through the arguments. The flow runs newInstance, then onCreate
 * reads the type, then onCreateView builds or reuses the view, then onViewCreated runs setupViews,
 * which starts loading and asks the RankDetailsController for data. The controller calls back into
 * showRank, showEmpty or showEmptyList. Each of those ends with dismissLoading, and the loading
 * dialog itself belongs to the host activity.
 */
package com.valdarex.jk.education.modules.account.fragments.jk_rank;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.jk_rank.JkRankListItem;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.activities.jk_rank.JkRankListSummaryActivity;
import com.valdarex.jk.education.modules.account.adapter.JkRankDetailsListAdapter;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.base.AppBaseFragment;
import com.valdarex.jk.education.rank.controller.RankDetailsController;

import java.util.List;

public class JkRankDetailsFragment extends AppBaseFragment {

    /**
     * Bundle key under which newInstance stores the rank type and onCreate reads it back.
     */
    private static final String ARG_TAG = "s_tag";

    /**
     * Indexed by rank minus one, so only ranks 1 to 10 have a name.
     */
    private static final String[] CHINESE_NUMBERS = {
        "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"
    };

    @BindView(R.id.tv_jk_rank_details_message)
    TextView tvJkRankDetailsMessage;
    @BindView(R.id.rv_jk_rank_details_list)
    RecyclerView rvJkRankDetailsList;
    @BindView(R.id.tv_jk_rank_details_count)
    TextView tvJkRankDetailsCount;
    @BindView(R.id.tv_jk_rank_list_empty)
    TextView tvJkRankListEmpty;
    @BindView(R.id.ll_jk_rank_list_empty_root)
    LinearLayout llJkRankListEmptyRoot;
    @BindView(R.id.ll_jk_rank_details_content)
    LinearLayout llJkRankDetailsContent;


    private View rootView;
    private RankDetailsController presenter;
    private Unbinder unbinder;
    @StringRes
    private int rankType;
    /**
     * Created on the first showRank and kept after that, so later results only trigger a refresh
     * of the same adapter.
     */
    public JkRankDetailsListAdapter adapter;
    /**
     * Given to the adapter only when the adapter is first built; later showRank calls just notify
     * the adapter and never pass this list again.
     */
    public List<JkRankListItem> rankItems;

    /**
     * Returns null outside 1..10. For example, rank 3 gives the third numeral wrapped in the
     * ordinal prefix and suffix, while 0 or 11 gives null, which showRank turns into the
     * out-of-rank text.
     */
    private String getRankName(int rank) {

        if (rank > 0 && rank < CHINESE_NUMBERS.length + 1) {
            return StringUtils.concat("第", CHINESE_NUMBERS[rank - 1], "名");
        } else {
            return null;
        }
    }

    private void setupViews() {

        // When the selected permission's post is 6 the rank message is made INVISIBLE, so it still
        // keeps its space in the layout.
        if(UserManager.getInstance().getSelectedPermission(getContext()).getPost() == 6){
            tvJkRankDetailsMessage.setVisibility(View.INVISIBLE);
        }
        int strRes;
        // Any type other than the read and write lists, the default included, labels the count
        // column with the login count.
        switch (rankType){
            default:
                strRes = R.string.login_count;
                break;
            case R.string.rank_list_about_read:
                strRes = R.string.exam_paper_read_count;
                break;
            case R.string.rank_list_about_write:
                strRes = R.string.exam_paper_write_count;
                break;

        }

        tvJkRankDetailsCount.setText(strRes);

        // The loading dialog is shown before the request so that the callback's dismissLoading has
        // a dialog to close.
        showLoading();
        presenter.requestRankList();

    }

    /**
     * The type travels as a boxed Integer through putSerializable, and onCreate casts it back the
     * same way.
     */
    public static JkRankDetailsFragment newInstance(@StringRes int type) {

        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_TAG, type);
        JkRankDetailsFragment fragment = new JkRankDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If there are no arguments, rankType stays 0, and setupViews then takes the default
            // branch.
            rankType = (Integer) getArguments().getSerializable(ARG_TAG);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        // The inflated view and the presenter are made once and reused when the view is recreated,
        // so the presenter outlives the view.
        if (null == rootView) {
            presenter = new RankDetailsController(this);
            rootView = inflater.inflate(R.layout.fragment_jk_rank_details, container, false);
        }
        // Binding runs on every call because onDestroyView unbinds, even when rootView is reused.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; after this, any view access before the next onCreateView
        // would find null.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, so going back to a reused view asks for the rank list
        // again.
        setupViews();
    }

    public int getRankType() {
        return rankType;
    }

    public void hideEmptyView() {
        llJkRankListEmptyRoot.setVisibility(View.GONE);
    }

    public void dismissLoading() {
        if(getActivity() != null){
            // Closes the loading dialog by way of the activity's onBack, which dismisses it. The
            // host must be a JkRankListSummaryActivity.
            AppBaseActivity activity = (JkRankListSummaryActivity)getActivity();
            if(activity != null){
                activity.onBack();
            }
        }
    }

    public void showEmpty(String message) {
        llJkRankListEmptyRoot.setVisibility(View.VISIBLE);
        tvJkRankListEmpty.setText(message);
        // The empty root is shown, but the content layout is not hidden here.
        dismissLoading();
    }

    public void showRank(int rank) {

        String rankName = getRankName(rank);

        // A null name from getRankName counts as empty here, which covers ranks below 1 or above
        // 10.
        if (TextUtils.isEmpty(rankName)) {
            tvJkRankDetailsMessage.setText(R.string.jk_out_of_rank);
        } else {
            tvJkRankDetailsMessage.setText(Html.fromHtml(getString(R.string.jk_rank_on_the_list, rankName)));
        }

        // The layout manager, the controller's scroll listener and the adapter are attached only
        // once, so the listener is not added again on each result.
        if (null == adapter) {
            adapter = new JkRankDetailsListAdapter(getActivity());
            adapter.setData(rankItems);
            rvJkRankDetailsList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvJkRankDetailsList.addOnScrollListener(presenter.createScrollListener());
            rvJkRankDetailsList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Content is revealed only after data arrives, and hideEmptyView has to be called on its
        // own to remove a previous empty state.
        llJkRankDetailsContent.setVisibility(View.VISIBLE);
        dismissLoading();
    }

    public void showEmptyList() {
        showEmpty(getString(R.string.jk_rank_list_empty));
    }

    public void showLoading() {
        if(getActivity() != null){
            AppBaseActivity activity = (JkRankListSummaryActivity)getActivity();
            if(activity != null){
                activity.showLoading();
            }
        }
    }

}
