/*
 * Pairs a presenter that loads question blocks for a tab, paper group and paper with a view that
 * shows them or an empty state, plus the loading and message calls inherited from
 * LoadingMessageHost.
 */
package com.valdarex.jk.education.marking.contract;

import android.content.Context;

import com.valdarex.jk.education.beans.marking.QuestionBlock;
import com.valdarex.jk.education.modules.base.LoadingMessageHost;

import java.util.List;

public interface QuestionBlockContract {
    interface Presenter {
        void destroy();

        void loadQuestionBlocks(Context context, int tab, Long paperGroupId, Long paperId);
    }

    interface View2 extends LoadingMessageHost {
        void showEmpty();
        void showQuestionBlocks(List<QuestionBlock> questionBlocks);
    }
}
