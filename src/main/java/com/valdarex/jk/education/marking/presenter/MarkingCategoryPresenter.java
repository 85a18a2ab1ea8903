/*
 * Loads the marking category details for one paper group and paper and passes them to the view.
 * Failures are ignored. After destroy clears the view reference, the success callback no longer
 * touches the view.
 */
package com.valdarex.jk.education.marking.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.marking.MarkingCategoryInfo;
import com.valdarex.jk.education.marking.contract.MarkingCategoryContract;
import com.valdarex.jk.education.config.api.ApiUrls2;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

public class MarkingCategoryPresenter implements MarkingCategoryContract.Presenter {
    private MarkingCategoryContract.View2 view;

    public MarkingCategoryPresenter(MarkingCategoryContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadCategoryInfo(Context context, Long paperGroupId, Long paperId) {
        // Both ids are sent as request parameters. The data inside a non-null result is passed on
        // even when that data is null.
        RestManager.newRequestBuilder()
                .url(ApiUrls2.markingCategoryInfoUrl())
                .addParam("paperGroupId", paperGroupId)
                .addParam("paperId", paperId)
                .enqueue(new AppHttpCallBack<AppHttpResult<MarkingCategoryInfo>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<MarkingCategoryInfo> appHttpResult) {
                        if (appHttpResult != null && view != null) {
                            view.showCategoryInfo(appHttpResult.getData());
                        }
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError httpError) {

                    }
                });
    }

    @Override
    public void destroy() {
        // Dropping the view reference ends its use by this presenter; a response arriving later
        // is ignored.
        this.view = null;
    }
}
