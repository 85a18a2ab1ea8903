/*
 * Shows the learning-status web page in the hybrid fragment base and sets up its top bar.
 * loadContent points the page at the M1 address from UrlHelper and saves the current user's cache
 * key in SharedPrefs under LEARNING_URL_ID_KEY. isPermissionRequired later compares that saved key
 * and the current page URL against fresh values. onViewCreated sets up the bar's right-hand
 * authority switch and a hidden left-hand dimension label, then calls refreshContent; onLeftClick
 * opens the dimension popup and relabels the left text when it closes.
 */
package com.valdarex.jk.education.modules.learning.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.logging.AuthorityHelper;
import com.valdarex.jk.education.logging.UrlHelper;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppHybridFragment;
import com.valdarex.jk.education.views.pop.viewDimension.SelectViewDimensionPop;

public class LearningStatusFragment extends AppHybridFragment {


    private final static String TAG = "LearningStatusFragment";


    public static final String LEARNING_URL_ID_KEY = "key_learning_url_id";


    private TopBar topBar2;


    public static LearningStatusFragment newInstance () {

        Bundle args = new Bundle();

        LearningStatusFragment fragment = new LearningStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected boolean isPermissionRequired () {

        // With null as the default, a key that was never saved reads back as null, and
        // TextUtils.equals matches that only against another null.
        String learningUrlId = SharedPrefs.with(getContext()).key(LEARNING_URL_ID_KEY).get(null);

        String cacheKey = UserManager.getInstance().getUserContainer(getContext()).makeCacheKey();

        String urlBase = UrlHelper.getInstance().getM1Url(getActivity());


        // Permission is required only when both comparisons fail: a saved key equal to the current
        // user's key, or a page already at the M1 address, each give false.
        return !(TextUtils.equals(learningUrlId, cacheKey) ||
                TextUtils.equals(urlBase, getCurrentUrl()));
    }


    @Override
    protected void loadContent (boolean force) {

        String pageUrl = UrlHelper.getInstance().getM1Url(getActivity());


        // A non-forced call is skipped once the page already shows the M1 address; onContentReady
        // passes true, so that call always reloads.
        if (!force && TextUtils.equals(pageUrl, getCurrentUrl())) {
            Logger2.log(TAG, "load: not force and url is equals");
            return;
        }


        // After the URL is set, the current user's cache key is saved under LEARNING_URL_ID_KEY,
        // which is the value isPermissionRequired compares on its next call.
        setPageUrl(pageUrl);


        // 授权处理
        UserContainer container = UserManager.getInstance().getUserContainer(getContext());

        // 权限缓存
        SharedPrefs.with(getContext()).putString(LEARNING_URL_ID_KEY, container.makeCacheKey()).apply();
    }


    @Override
    protected void onContentReady () {
        loadContent(true);
    }


    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onEventReceived(getString(R.string.learning_status));

        topBar2 = view.findViewById(R.id.top_bar);
        if (topBar2 != null) {
            topBar2.setRightTextVisibility(View.VISIBLE);
            topBar2.setRightTextLeftDrawable(R.mipmap.ic_authoirty);
            topBar2.setRightTextLeftDrawablePadding(15);
            topBar2.setRightText(R.string.authority_switch);

            // 默认权限切换
            AuthorityHelper.Companion.updateShopSchool(getContext(),
                    UserManager.getInstance().getSelectedPermission(getContext()).getPost());

            // 权限状态，0：年级参看，1：班级参看
            int authority = UserManager.getInstance().getSelectedIndex();
            // Selected index 0 shows the grade dimension label; any other value shows the class
            // dimension label.
            topBar2.setLeftText(authority == 0
                    ? R.string.grade_dimension
                    : R.string.class_dimension);
            topBar2.setLeftTextLeftDrawablePadding(15);
            topBar2.setLeftVisibility(View.GONE);
            topBar2.setLeftTextRightDrawable(R.mipmap.title_arrow_down);
        }

        refreshContent();
    }


    @Override
    public void onLeftClick (View view) {
        super.onLeftClick(view);


        // The selected index is read again when the popup is dismissed: 1 shows the class label
        // and any other value the grade label, after which updateLeftViewByClass runs.
        SelectViewDimensionPop.show(view, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss () {

                topBar2.setLeftText(UserManager.getInstance().getSelectedIndex() == 1
                        ? R.string.class_dimension
                        : R.string.grade_dimension);


                updateLeftViewByClass();
            }
        });

    }


}
