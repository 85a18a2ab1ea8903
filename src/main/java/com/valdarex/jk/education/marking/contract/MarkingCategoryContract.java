/*
 * Pairs a presenter that loads category info for one paper group and paper with a view that
 * displays it, alongside the loading and message calls the view inherits from LoadingMessageHost.
 */
package com.valdarex.jk.education.marking.contract;

import android.content.Context;

import com.valdarex.jk.education.beans.marking.MarkingCategoryInfo;
import com.valdarex.jk.education.modules.base.LoadingMessageHost;

public interface MarkingCategoryContract {
    interface Presenter {
        void destroy();
        void loadCategoryInfo(Context context, Long paperGroupId, Long paperId);
    }

    interface View2 extends LoadingMessageHost {
        void showCategoryInfo(MarkingCategoryInfo categoryInfo);
    }
}
