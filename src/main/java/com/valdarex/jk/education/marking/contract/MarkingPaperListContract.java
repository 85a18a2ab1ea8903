/*
 * Pairs a presenter that loads the papers awaiting online marking with a view that shows the list
 * or an empty state. The showLoading argument to loadPapers decides whether hideLoading is called
 * when the reply arrives.
 */
package com.valdarex.jk.education.marking.contract;

import android.content.Context;

import com.valdarex.jk.education.beans.marking.MarkingPaper;
import com.valdarex.jk.education.modules.base.LoadingMessageHost;

import java.util.List;

/**
 * 说明：网络批阅试卷列表契约类
 */

public interface MarkingPaperListContract {
    interface MarkingOnlinePresenter {
        void destroy();
        void loadPapers(Context context, boolean showLoading);
    }

    interface MarkingOnlineView extends LoadingMessageHost {
        void hideLoading();
        void showEmpty();
        void showPapers(List<MarkingPaper> papers);
    }
}
