/*
 * Defines how the marking detail screen and its presenter talk to each other. The presenter loads
 * a page of answers for one sub-question, its statistics, per-question analysis and raw papers,
 * and reports each result back through the View callbacks. In MarkingDetailPresenter,
 * loadQuestions fills the page and then requests statistics. commitMarks sends the scores and,
 * depending on the reply, loads another page or calls showLastPage, showNextPage or showConflict.
 * Until a page arrives, that presenter's getters return null, zero or false.
 */
package com.valdarex.jk.education.marking.contract;

import android.content.Context;

import com.valdarex.jk.education.beans.marking.DoubleMark;
import com.valdarex.jk.education.beans.marking.SmallQuestion;
import com.valdarex.jk.education.beans.marking.SmallQuestionContent;
import com.valdarex.jk.education.beans.marking.Statistics;
import com.valdarex.jk.education.modules.base.LoadingMessageHost;

import java.util.ArrayList;
import java.util.List;

public interface MarkingDetailContract {
    interface View extends LoadingMessageHost {
        void showAnalysis(String questionTitle, String analysis);
        void showLastPage();
        void showNextPage();
        void showQuestions(List<SmallQuestion> questions, SmallQuestionContent smallQuestionContent);
        void showRawPapers(ArrayList<String> rawPapers);
        void showStatistics(SmallQuestionContent smallQuestionContent, Statistics statistics);

        /**
         * Called when a commit fails with MarkingConstants.ErrorCodes.CONFLICT_CODE; other commit
         * errors are shown as a toast.
         */
        void showConflict();
    }

    interface Presenter {
        void commitMarks(Context context, Long paperGroupId, Long paperId, int tab);
        void destroy();
        int getPageCount();
        String getProblemReason(Context context);
        String getQuestionTitle();
        List<DoubleMark> getResults();
        SmallQuestion getQuestion(int position);
        boolean isMorePages();
        boolean isProblemTyped();
        void loadAnalysis(Context context, int position);
        void loadNextQuestion(Context context, Long paperGroupId, Long paperId, Long sdQuestionId, int tab);
        void loadPreviousQuestion(Context context, Long paperGroupId, Long paperId, Long sdQuestionId, int tab);
        /**
         * page may be null, in which case MarkingDetailPresenter sends no offset parameter.
         */
        void loadQuestions(Context context, Long paperGroupId, Long paperId, Long sdQuestionId, Integer page, int tab);
        void loadRawPapers(Context context);
        void loadStatistics(Context context, Long paperGroupId, Long paperId, Long sdQuestionId, int tab);
    }
}
