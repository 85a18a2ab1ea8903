/*
 * Shows a success message whose string resource id is passed to newInstance and stored in the
 * arguments under 'message'.
 */
package com.valdarex.jk.education.modules.account.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.valdarex.jk.education.R;

/**
 * Description:更改手机号成功
 */
public class UpdateSuccessFragment extends Fragment {

    /**
     * Shown as is when there are no arguments, so it is empty unless something sets it before
     * onCreateView.
     */
    public String successMessage = "";
    private TextView messageView;

    public UpdateSuccessFragment() {

    }

    public static UpdateSuccessFragment newInstance(@StringRes int message) {
        Bundle args = new Bundle();
        args.putInt("message", message);
        UpdateSuccessFragment fragment = new UpdateSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_success, container, false);
        messageView = view.findViewById(R.id.tv_successMsg);
        // The id is resolved with getString only when the view is created, so it must be a valid
        // string resource.
        if (getArguments() != null) successMessage = getString(getArguments().getInt("message"));
        messageView.setText(successMessage);
        return view;
    }
}
