/*
 * Lists the notification messages passed in through the fragment's arguments. The view-creating
 * override binds the RecyclerView, reads the list stored under the notifications key, then hands
 * it to a NotificationAdapter inside a LinearLayoutManager. readArguments must run before
 * setupRecyclerView, because the adapter is built from the list it loads.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.adapters.NotificationAdapter;
import com.valdarex.jk.education.beans.NotificationMsg;

import java.util.List;

public class NotificationFragment extends Fragment {

    @Bind(R.id.recyclerView_notification)
    protected RecyclerView recyclerViewNotification;

    private List<NotificationMsg> notifications;
    private NotificationAdapter adapter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, rootView);

        readArguments();
        setupRecyclerView();
        return rootView;
    }

    private void readArguments() {
        // The cast is unchecked: the Bundle from i() must hold a List of NotificationMsg under
        // notifications. If the key is absent, getSerializable returns null and that null is
        // passed to the adapter.
        notifications = (List<NotificationMsg>) i().getSerializable("notifications");
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(j());
        linearLayoutManager.b(LinearLayoutManager.VERTICAL);
        recyclerViewNotification.setLayoutManager(linearLayoutManager);
        // The adapter is built once here from the list read above; nothing in this class replaces
        // the list or rebuilds the adapter afterwards.
        adapter = new NotificationAdapter(j(), notifications);
        recyclerViewNotification.setAdapter(adapter);
    }
}
