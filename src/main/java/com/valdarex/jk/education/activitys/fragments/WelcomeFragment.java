/*
 * Shows one welcome page image chosen by the 'index' argument; on the last page, it also shows a
 * start button that leads to login. Tapping the button records the host's page name in DataStore
 * when the host is a BaseActivity. It then opens the welcome-login route through Router and
 * finishes the host activity.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.BaseActivity;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.navigation.Router;
import com.valdarex.jk.education.utils.ClickGuard;

/**
 * Description:引导页
 */
public class WelcomeFragment extends Fragment implements View.OnClickListener {


    /**
     * Valid indexes are 0 to 2; any other 'index' makes showPage throw
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] pageImages = {
            R.mipmap.welcome_full_page_1,
            R.mipmap.welcome_full_page_2,
            R.mipmap.welcome_full_page_3
    };

    @Bind(R.id.iv_page)
    protected ImageView iv_page_full;
    @Bind(R.id.iv_start_app)
    protected ImageView iv_start;

    public WelcomeFragment() {

    }

    private void bindListeners() {
        iv_start.setOnClickListener(this);
    }

    private void showPage(int page) {
        iv_page_full.setImageResource(pageImages[page]);
        // With three images, only index 2 shows the start button; indexes 0 and 1 hide it.
        if (page == pageImages.length - 1) {
            iv_start.setVisibility(View.VISIBLE);
        } else {
            iv_start.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome_page, container, false);
        ButterKnife.bind(this, view);
        // Requires arguments with an int 'index'; a missing key reads as 0 and shows the first
        // page.
        showPage(getArguments().getInt("index"));
        bindListeners();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_start_app:
                //点击登录按钮
                if (getActivity() != null && getActivity() instanceof BaseActivity){
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                    DataStore.getInstance(getContext()).saveBundle(bundle);
                }
                Router.open(getContext(), R.string.scheme, 0, R.string
                        .path_welcome_login);
                getActivity().finish();
                break;
        }

    }
}
