package com.valdarex.jk.education.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.jk.education.R;

/**
 * Description:更改手机号成功
 */
public class UpdateSuccessFragment extends Fragment {

    /**
     * Must be set before onCreateView, since it is read only once there. The empty default shows a
     * blank message.
     */
    public String successMessage = "";
    private TextView messageView;

    public UpdateSuccessFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_success, container, false);
        messageView = (TextView) view.findViewById(R.id.tv_successMsg);
        messageView.setText(successMessage);
        return view;
    }
}
