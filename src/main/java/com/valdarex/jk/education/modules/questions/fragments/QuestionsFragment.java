/*
 * Shows the questions page inside a hybrid web fragment with a top bar that has a right-hand text
 * button. The page url always comes from UrlHelper. loadContent loads it and records the current
 * user's cache key in SharedPrefs, and isPermissionRequired compares that stored key and the
 * loaded url against the current ones. onContentReady always forces a reload, while other loads
 * are skipped when the url matches what is already shown.
 */
package com.valdarex.jk.education.modules.questions.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.baselibrary2.util.SharedPrefs;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.UserContainer;
import com.valdarex.jk.education.modules.base.AppHybridFragment;
import com.valdarex.jk.education.logging.UrlHelper;
import com.valdarex.jk.education.logging.UserManager;

public class QuestionsFragment extends AppHybridFragment {
  private static final String TAG = "QuestionsFragment";
  public static final String KEY_QUESTION_URL_ID = "key_question_url_id";
  public static QuestionsFragment newInstance() {
    // The arguments stay empty. The page url is read from UrlHelper each time it loads.
    Bundle args = new Bundle();
    QuestionsFragment fragment = new QuestionsFragment();
    fragment.setArguments(args);
    return fragment;
  }
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Passes the localized questions title to the base class's event handler before the top bar is
    // set up.
    onEventReceived(getString(R.string.questions));
    TopBar topBar = view.findViewById(R.id.top_bar);
    // The layout may have no top_bar, in which case the right-hand button setup is skipped.
    if (topBar != null) {
      topBar.setRightTextVisibility(View.VISIBLE);
      topBar.setRightTextLeftDrawable(R.mipmap.ic_authoirty);
      topBar.setRightTextLeftDrawablePadding(15);
      topBar.setRightText(R.string.authority_switch);
    }
    // Loading starts from here once the view exists, not from onCreate.
    refreshContent();
  }
  /** Reload only when both the cached user key and the page url have changed. */
  @Override
  protected boolean isPermissionRequired() {
    // Before any load has stored a key, get(null) returns null, which differs from any non-null
    // key for the current user.
    String cacheKey = (String) SharedPrefs.with(getContext())
        .key(KEY_QUESTION_URL_ID).get(null);
    String rightCacheId = UserManager.getInstance().getUserContainer(getContext()).makeCacheKey();
    String url = UrlHelper.getInstance().getM2Url(getActivity());
    // Both values must differ. If only the user changed but the url is the same, the result is
    // false.
    return !TextUtils.equals(cacheKey, rightCacheId) && !TextUtils.equals(url, getCurrentUrl());
  }
  @Override
  protected void loadContent(boolean force) {
    String url = UrlHelper.getInstance().getM2Url(getActivity());
    // A non-forced call with url "a" while "a" is shown returns before loadUrl, so the stored key
    // is not refreshed either.
    if (!force) {
      if (TextUtils.equals(url, getCurrentUrl())) {
        Logger2.log(TAG, "load: not force and url is equals");
        return;
      }
    }
    loadUrl(url);
    UserContainer userContainer = UserManager.getInstance().getUserContainer(getContext());
    // The key is stored after loadUrl, so isPermissionRequired compares against the user this page was
    // loaded for.
    SharedPrefs.with(getContext()).putString(KEY_QUESTION_URL_ID, userContainer.makeCacheKey())
        .apply();
  }
  @Override
  protected void onContentReady() {
    // Ignores the current url, so the page is reloaded and the key rewritten even when nothing has
    // changed.
    loadContent(true);
  }
}
