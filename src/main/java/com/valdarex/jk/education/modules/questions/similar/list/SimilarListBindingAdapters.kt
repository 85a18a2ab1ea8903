package com.valdarex.jk.education.modules.questions.similar.list

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.valdarex.baselibrary2.util.DensityUtil
import com.valdarex.jk.education.beans.Knowledge
import com.valdarex.jk.education.beans.SimilarQuestion
import com.valdarex.jk.education.views.base.AppBaseWebView

/**
 * Binding methods of the similar question rows (item_similar_list).
 */
object SimilarListBindingAdapters {

    /**
     * Shows the analysis, which comes as an html fragment.
     */
    @JvmStatic
    fun loadAnalysisHtml(view: AppBaseWebView, html: String?) {
        // Null html loads an empty page, which clears what a recycled row showed.
        view.loadDataWithBaseURL(null, html ?: "", "text/html", "utf-8", null)
    }

    /**
     * Shows the question's html page.
     */
    @JvmStatic
    fun loadDryHtml(view: AppBaseWebView, url: String?) {
        // The same url is not loaded again, so rebinding a row does not reload its page. A null or
        // empty url leaves the current page.
        if (!url.isNullOrEmpty() && url != view.url) {
            view.loadUrl(url)
        }
    }

    /**
     * One label a knowledge point: the platform's name, else the school's.
     */
    @JvmStatic
    fun setKnowledgeList(layout: FlexboxLayout, list: List<Knowledge>?) {
        // Clearing first keeps a rebind from adding labels twice.
        layout.removeAllViews()
        list?.forEach {
            val label = TextView(layout.context)
            // With both names null, the label is empty.
            label.text = it.jkKnowledgeName ?: it.schoolKnowledgeName
            // 8 dp on the sides and 4 dp above and below.
            val padding = DensityUtil.dp2px(8f)
            label.setPadding(padding, padding / 2, padding, padding / 2)
            layout.addView(label)
        }
    }

    /**
     * An analysis tab: hidden when there is no such analysis.
     */
    @JvmStatic
    fun setAnalysisTitle(view: RadioButton, title: String?) {
        // Only null hides the tab; an empty title keeps it visible with no text.
        view.visibility = if (title == null) View.GONE else View.VISIBLE
        view.text = title
    }

    /**
     * The "answer and analysis" switch is selected while the analysis shows.
     */
    @JvmStatic
    fun setShowAnalysis(view: TextView, show: Boolean) {
        view.isSelected = show
    }

    /**
     * Checking another analysis tab shows that analysis in the row.
     */
    @JvmStatic
    fun bindAnalysisTitleList(group: RadioGroup, item: SimilarQuestion?, vm: SimilarListViewModel?, position: Int) {
        // Each bind replaces the listener, so it acts on this bind's item and position.
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            val index = radioGroup.indexOfChild(radioGroup.findViewById(checkedId))
            val analyses = item?.analysisList ?: return@setOnCheckedChangeListener
            // Checking the current position again does nothing, so restoring the check on rebind
            // sends no notify.
            if (index < 0 || index >= analyses.size || index == item.currentAnalysisPosition) {
                return@setOnCheckedChangeListener
            }
            item.currentAnalysisPosition = index
            item.currentAnalysis = analyses[index]
            vm?.notifyAnalysisChanged(position)
        }
    }
}
