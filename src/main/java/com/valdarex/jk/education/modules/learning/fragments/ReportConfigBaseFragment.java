/*
 * Abstract base for report-configuration fragments hosted by ReportDetailsConfigActivity.
 * onViewCreated loads request data from the arguments before calling the subclass's initViews, so
 * initViews can already read requestData. Subclasses implement save and reach the activity's
 * presenter through getConfigCallback.
 */
package com.valdarex.jk.education.modules.learning.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdarex.jk.education.analysis.presenter.ReportConfigPresenter;
import com.valdarex.jk.education.modules.base.AppBaseFragment;
import com.valdarex.jk.education.modules.learning.activities.ReportDetailsConfigActivity;

import java.io.Serializable;

public abstract class ReportConfigBaseFragment extends AppBaseFragment {

    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadRequestData();

        initViews();
    }


    public abstract void save ();


    protected abstract void initViews ();


    protected Serializable requestData;


    /**
     * Reset to null first, so missing arguments or a missing "s_request_data" entry leave no
     * request data, even if setRequestData stored some earlier.
     */
    private void loadRequestData () {
        requestData = null;

        if (getArguments() != null) {

            requestData = getArguments().getSerializable("s_request_data");
        }

    }


    public void setRequestData (Serializable data) {
        this.requestData = data;
    }


    public ReportConfigPresenter getConfigCallback () {

        ReportDetailsConfigActivity activity = getConfigActivity();

        if (activity != null) {

            return activity.getDataPresenter();
        }

        return null;
    }


    public ReportDetailsConfigActivity getConfigActivity () {

        // The cast assumes the host is a ReportDetailsConfigActivity; any other host activity
        // throws ClassCastException.
        return (ReportDetailsConfigActivity) getActivity();
    }

    public void onItemChanged(int row, int column, double progressValue, String inputValue, boolean isChanged) {

    }
}
