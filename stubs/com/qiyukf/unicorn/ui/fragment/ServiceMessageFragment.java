/*
 * Stand-in for the customer-service SDK's (Qiyu) message page, which is not part of this project:
 * it shows where the user came from and that online service is not available here.
 */
package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ServiceMessageFragment extends Fragment {

    public static ServiceMessageFragment newInstance(String sourceTitle) {
        Bundle arguments = new Bundle();
        arguments.putString("source", sourceTitle);
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(getArguments().getString("source") + "\n在线客服暂不可用");
        return text;
    }
}
