/*
 * Fetches the question blocks of a paper, sorted by the given tab, and either hands them to the
 * view or tells it the list is empty. The presenter owns one list that is cleared at the start of
 * each load and filled on success, and the view receives that same list object. Every callback
 * checks the view first, so responses that arrive after destroy are ignored.
 */
package com.valdarex.jk.education.marking.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.marking.QuestionBlock;
import com.valdarex.jk.education.beans.marking.QuestionBlockContent;
import com.valdarex.jk.education.marking.contract.QuestionBlockContract;
import com.valdarex.jk.education.config.api.ApiUrls2;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class QuestionBlockPresenter implements QuestionBlockContract.Presenter {
    private QuestionBlockContract.View2 view;
    /**
     * Passed to the view by reference on success, not copied, so the view's list is emptied when
     * the next load starts.
     */
    private List<QuestionBlock> questionBlocks;

    public QuestionBlockPresenter(QuestionBlockContract.View2 view) {
        this.view = view;
        this.questionBlocks = new ArrayList<>();
    }

    @Override
    public void loadQuestionBlocks(Context context, int sortType, Long paperGroupId, Long paperId) {
        // Cleared before the request so a reload does not append to the previous results.
        questionBlocks.clear();
        RestManager.newRequestBuilder()
                .url(ApiUrls2.questionBlocksUrl())
                .addParam("paperGroupId", paperGroupId)
                .addParam("paperId", paperId)
                .addParam("tab", sortType)
                .enqueue(new AppHttpCallBack<AppHttpResult<QuestionBlockContent>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError httpError) {
                        if (view == null) {
                            return;
                        }
                        view.showEmpty();
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<QuestionBlockContent> result) {
                        if (view == null) {
                            return;
                        }
                        // A null result, null data, or a null or empty task list all lead to
                        // showEmpty, the same as a failed request.
                        if (result != null && result.getData() != null) {
                            if (result.getData().getQuestionTasks() != null && !result.getData().getQuestionTasks().isEmpty()) {
                                questionBlocks.addAll(result.getData().getQuestionTasks());
                                view.showQuestionBlocks(questionBlocks);
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        this.view = null;
    }
}
