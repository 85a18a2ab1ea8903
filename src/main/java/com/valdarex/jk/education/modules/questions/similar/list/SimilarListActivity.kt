/*
 * Shows a paged list of similar questions with pull-to-refresh and load-more, driven by
 * SimilarListViewModel. initView builds a bound item adapter and wraps it in a LoadMoreAdapter,
 * which serves as both the RecyclerView's adapter and the refresh view's footer. loadPage forwards
 * each requested page to the view model. observeViewModel hands the view model the intent's
 * parameters, then sends its list, single-item updates and dialog requests through that same
 * adapter, so initView must run first.
 */
package com.valdarex.jk.education.modules.questions.similar.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.valdarex.baselibrary2.ui.widget.StatusView
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.headers.google.GoogleStyleHeader
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.recycleview.LoadMoreAdapter
import com.valdarex.jk.education.R
import com.valdarex.jk.education.beans.SimilarQuestion
import com.valdarex.jk.education.beans.params.SimilarIntentParams
import com.valdarex.jk.education.databinding.ActivitySimilarListBinding
import com.valdarex.jk.education.helper.livedata.event.Event
import com.valdarex.jk.education.modules.base.mvvm.state.EmptyState
import com.valdarex.jk.education.modules.base.mvvm.view.Pull2RefreshActivity
import com.valdarex.jk.education.views.adapter.BindPullToRefreshAdapter
import com.valdarex.jk.education.views.dialog.ClassroomExplanationDialog
import com.valdarex.jk.education.views.recyclerview.itemdecoration.SpacingDecoration

class SimilarListActivity :
    Pull2RefreshActivity<ActivitySimilarListBinding, SimilarListViewModel>() {

    private lateinit var adapter: BindPullToRefreshAdapter<SimilarQuestion>

    override fun initView() {
        super.initView()
        adapter = BindPullToRefreshAdapter(this)
        adapter.addLayout(2, R.layout.item_similar_list)

        val loadMoreAdapter = LoadMoreAdapter(this, adapter)
        findViewById<RecyclerView>(R.id.list).run {
            addItemDecoration(SpacingDecoration(10))
            // Inside run the RecyclerView is the receiver, so this sets the list's adapter to the
            // wrapper, not the activity's adapter field.
            adapter = loadMoreAdapter
        }
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).run {
            // The qualified this is needed because plain this here is the PullToRefreshView.
            setHeader(GoogleStyleHeader(this@SimilarListActivity.context))
            setFooter(loadMoreAdapter)
        }
    }

    override fun loadPage(v: View, pager: Int, refresh: Boolean) {
        // Only the page number is passed on: the view and refresh flag are ignored, and nothing
        // happens if the binding has no vm.
        dataBinding.vm?.getData(pager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_similar_list)
    }

    override fun showEmptyState(empty: EmptyState) {
        super.showEmptyState(empty)
        // Hides the status view right after the base class handles the empty state.
        findViewById<StatusView>(R.id.statusView).hide()
    }

    override fun observeViewModel(vm: SimilarListViewModel) {
        super.observeViewModel(vm)

        // Deserializes the JSON string extra into SimilarIntentParams and hands it to the view
        // model before any LiveData is observed.
        JSON.parseObject(
            intent.getStringExtra("similar_intent_params"),
            SimilarIntentParams::class.java
        ).let {
            vm.applyIntentParams(it)
        }
        vm.listData.observe(this) {
            setListData(it)
        }
        vm.analysisChanged.observe(this) {
            onItemChanged(it)
        }
        vm.showTipDialog.observe(this) {
            showDialog(it)
        }
        // Relies on the adapter created in initView; if initView has not run, the lateinit access
        // throws.
        adapter.addVariable(5, vm)
    }

    // region Live Data Listeners

    /**
     * Single item changed.
     *
     */
    private fun onItemChanged(event: Event<Int>) {
        event.content()?.run {
            adapter.notifyItemChanged(this)
        }
    }

    private fun setListData(data: List<SimilarQuestion>?) {
        adapter.setData(data)
    }

    private fun showDialog(event: Event<Boolean>) {
        // Any non-null content opens the dialog, whatever its Boolean value.
        event.content()?.run {
            ClassroomExplanationDialog(context).show()
        }
    }

    // endregion

}
