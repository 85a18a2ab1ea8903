/*
 * The first-login entry screen. It shows either the new-user and existing-user buttons or a
 * trial-login button, depending on whether DataStore holds a saved account. The two user buttons
 * store the current page name under "front_page", open the register or login route, and finish the
 * host activity. The trial button calls ApiClient.experienceLogin. On success it saves the
 * returned teacher, updates UserInfoManager, stores "front_page", and routes to the home or
 * no-data page before finishing.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.BaseActivity;
import com.valdarex.jk.education.api.ApiClient;
import com.valdarex.jk.education.beans.BaseResponseBean;
import com.valdarex.jk.education.beans.TeacherBean;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.data.user.UserInfoManager;
import com.valdarex.jk.education.router.Router;
import com.valdarex.jk.education.utils.ClickGuard;
import com.valdarex.jk.education.utils.ResponseCallback;

public class FirstLoginFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.newUser)
    protected TextView btnNewUser;
    @Bind(R.id.oldUser)
    protected TextView btnOldUser;
    @Bind(R.id.experience)
    protected TextView btnExperience;

    private void initListeners() {
        btnNewUser.setOnClickListener(this);
        btnOldUser.setOnClickListener(this);
        btnExperience.setOnClickListener(this);
    }

    private void login(){
        // The same dialog is passed to experienceLogin and is dismissed in onSuccess.
        final ProgressDialog mDialog=ProgressDialog.show(getActivity(),"","登录中...");
        ApiClient.getInstance().experienceLogin((BaseActivity)getActivity(),mDialog, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                if(mDialog!=null){
                    mDialog.dismiss();
                }
                // The cast assumes experienceLogin delivers a TeacherBean, and it throws if any
                // other type arrives.
                TeacherBean teacherBean=(TeacherBean)o;
                DataStore.getInstance(getContext()).saveTeacher(getContext(), teacherBean);
                UserInfoManager userInfoManager= UserInfoManager.getInstance();
                userInfoManager.update(getActivity(), teacherBean);
                // Records the host's page name in DataStore before the next page opens. This is
                // skipped when the host is not a BaseActivity.
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                    DataStore.getInstance(getContext()).saveBundle(bundle);
                }
                // The route depends on UserInfoManager after update: path_no_data when isDataEmpty
                // is true, otherwise path_home.
                if(userInfoManager.isDataEmpty()){
                    Router.open(getActivity(),R.string.scheme, 0, R.string.path_no_data);
                }else{
                    Router.open(getActivity(),R.string.scheme, 0, R.string.path_home);
                }
                // Finishing after Router.open keeps this entry screen off the back stack.
                getActivity().finish();
            }

            // This fragment takes no action on failure.
            @Override
            public void onFailure(BaseResponseBean baseResponseBean) {

            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_first_login, container, false);
        ButterKnife.bind(this, view);
        initListeners();
        // An empty saved account counts as a first login, and this branch shows only the register
        // and login choices. Any saved account shows only the trial button.
        if(TextUtils.isEmpty(DataStore.getInstance(getContext()).getSavedAccount())) {//首次登录
            btnNewUser.setVisibility(View.VISIBLE);
            btnOldUser.setVisibility(View.VISIBLE);
            btnExperience.setVisibility(View.GONE);
        }else{
            btnNewUser.setVisibility(View.GONE);
            btnOldUser.setVisibility(View.GONE);
            btnExperience.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if(ClickGuard.isFastClick()) return;
        switch (v.getId()){
            case R.id.newUser:
                // The same "front_page" bookkeeping as in login's success path, done before the
                // route opens.
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                    DataStore.getInstance(getContext()).saveBundle(bundle);
                }
                Router.open(getContext(),R.string.scheme, 0, R.string.path_login_register);
                getActivity().finish();
                break;
            case R.id.oldUser:
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("front_page", ((BaseActivity) getActivity()).getPageName());
                    DataStore.getInstance(getContext()).saveBundle(bundle);
                }
                Router.open(getContext(),R.string.scheme, 0, R.string.path_login);
                getActivity().finish();
                break;
            case R.id.experience:
                login();
                break;
        }
    }
}
