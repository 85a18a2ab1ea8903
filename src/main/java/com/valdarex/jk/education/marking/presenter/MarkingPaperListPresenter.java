/*
 * Loads the paper groups awaiting online marking in one request and flattens them into a single
 * MarkingPaper list for the view. Each paper takes its group's name and creation time. Papers in
 * groups whose exam type is not 1 also get labels taken from examTypeNames and markTypeNames.
 * papers is reused across loads and cleared at the start of each loadPapers; after destroy, the
 * callbacks return without touching the view.
 */
package com.valdarex.jk.education.marking.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.marking.MarkingPaper;
import com.valdarex.jk.education.beans.marking.MarkingPaperContent;
import com.valdarex.jk.education.beans.marking.MarkingPaperGroup;
import com.valdarex.jk.education.config.api.ApiUrls2;
import com.valdarex.jk.education.marking.contract.MarkingPaperListContract;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class MarkingPaperListPresenter implements MarkingPaperListContract.MarkingOnlinePresenter {
    private MarkingPaperListContract.MarkingOnlineView view = null;
    /**
     * A flat list shared between loads and handed to view.showPapers after each build.
     */
    private List<MarkingPaper> papers;
    // 考试类型
    private final String[] examTypeNames = {
            "跨校考试",
            "本校考试",
            "统一组织"
    };
    // 批阅方式
    private final String[] markTypeNames = {
            "随机阅卷",
            "自校阅卷"
    };

    public MarkingPaperListPresenter(MarkingPaperListContract.MarkingOnlineView view) {
        this.view = null;
        papers = null;
        this.view = view;
        papers = new ArrayList<>();
    }

    private void buildPapers(List<MarkingPaperGroup> paperGroups) {
        // A group with no papers is skipped; if every group is skipped, the view still gets
        // showPapers with an empty list rather than showEmpty.
        for (MarkingPaperGroup paperGroup : paperGroups) {
            if (paperGroup.getPaperGroupOrgs() == null || paperGroup.getPaperGroupOrgs().isEmpty()) {
                continue;
            }
            // 本校考试以外才显示考试类型和批阅方式标签
            List<String> tagList = new ArrayList<>();
            // The markType label is added only together with the exam check; for example, examType
            // 2 and markType 0 give examTypeNames[2] followed by markTypeNames[0].
            if (paperGroup.getExamType() != null && paperGroup.getExamType() != 1) {
                if (paperGroup.getExamType() >= 0 && paperGroup.getExamType() < examTypeNames.length) {
                    tagList.add(examTypeNames[paperGroup.getExamType()]);
                }
                if (paperGroup.getMarkType() != null && paperGroup.getMarkType() >= 0 && paperGroup.getMarkType() < markTypeNames.length) {
                    tagList.add(markTypeNames[paperGroup.getMarkType()]);
                }
            }
            // 组装试卷数据
            for (MarkingPaper paper : paperGroup.getPaperGroupOrgs()) {
                if (!tagList.isEmpty()) {
                    // Labels are appended to each paper's existing tag list, and the group's
                    // createTime and name overwrite the paper's own values.
                    paper.getTagList().addAll(tagList);
                }
                paper.setCreateTime(paperGroup.getCreateTime());
                paper.setName(paperGroup.getName());
                papers.add(paper);
            }
        }
        view.showPapers(papers);
    }

    @Override
    public void loadPapers(Context context, final boolean showLoading) {
        // The previous list is dropped before sending, so it is gone even if this request fails.
        papers.clear();

        RestManager.newRequestBuilder()
                .url(ApiUrls2.paperGroupsUrl())
                .addParam("pageNum", 1)
                .addParam("pageSize", 99)
                .addParam("tab", 3)
                .enqueue(new AppHttpCallBack<AppHttpResult<MarkingPaperContent>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        if (view == null) {
                            return;
                        }
                        // hideLoading runs, on both failure and success, only when the caller
                        // passed showLoading as true.
                        if (showLoading) {
                            view.hideLoading();
                        }
                        view.showEmpty();
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<MarkingPaperContent> appHttpResult) {
                        if (view == null) {
                            return;
                        }
                        if (showLoading) {
                            view.hideLoading();
                        }
                        // Emptiness is judged by getSize() alone; the list itself is not checked
                        // here.
                        if (appHttpResult == null || appHttpResult.getData() == null || appHttpResult.getData().getSize() == 0) {
                            view.showEmpty();
                            return;
                        }
                        buildPapers(appHttpResult.getData().getList());
                    }
                });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
