/*
 * Loads the contribution week rank screen: the teacher's score, current rank, the week's top ten
 * and the first page of score records. All of them are published together to LiveData for binding.
 * The four requests run one after another in a single GlobalScope coroutine, so each waits for the
 * previous one. The score-record list is shown only when it has entries.
 */
package com.valdarex.jk.education.modules.rank.contribution

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdarex.jk.education.beans.ContributionWeekRank
import com.valdarex.jk.education.beans.ContributionWeekRankRecord
import com.valdarex.jk.education.beans.CurrentContribution
import com.valdarex.jk.education.beans.UserScore
import com.valdarex.jk.education.modules.base.mvvm.viewmodel.AppBaseViewModel
import com.valdarex.jk.education.network.ContributionApi
import com.valdarex.jk.education.service.ServiceHub
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The contribution week rank (activity_contribution_week_rank): the teacher's JK money and rank,
 * the week's top ten with the week's dates, and the teacher's score records (shown instead of the
 * empty row when there are any).
 */
class ContributionWeekRankViewModel(app: Application) : AppBaseViewModel(app) {

    /**
     * Starts false, so the records list stays hidden until records arrive.
     */
    private val scoreRecordVisibility = MutableLiveData(false)
    private val userScore = MutableLiveData<UserScore>()
    private val currentInfo = MutableLiveData<CurrentContribution>()
    private val dateTime = MutableLiveData<String>()
    private val randData = MutableLiveData<List<ContributionWeekRank>>()
    private val scoreRecord = MutableLiveData<List<ContributionWeekRankRecord>>()

    private val api: ContributionApi by lazy {
        ServiceHub.operationService
    }

    fun getScoreRecordVisibility(): LiveData<Boolean> = scoreRecordVisibility
    fun getUserScore(): LiveData<UserScore> = userScore
    fun getCurrentInfo(): LiveData<CurrentContribution> = currentInfo
    fun getDateTime(): LiveData<String> = dateTime
    fun getRandData(): LiveData<List<ContributionWeekRank>> = randData
    fun getScoreRecord(): LiveData<List<ContributionWeekRankRecord>> = scoreRecord

    override fun initData() {
        super.initData()
        GlobalScope.launch {
            // Only this request shows the loading indicator, and it leaves it up on completion;
            // the others run without one, so a single indicator covers all four.
            val score = request(autoDismiss = false) { api.getUserScore() }
            val current = request(loading = false) { api.getCurrentRank() }
            val top = request(loading = false) { api.getTopTenList() }
            val records = request(loading = false) {
                // First page of records, twenty per page.
                api.getUserScoreDetail(hashMapOf("pageNum" to 1, "pageSize" to 20))
            }?.list
            // Dismissed once, after the last request.
            dismissLoading()
            // All values are set together on the main thread, where LiveData.value must be set.
            runOnMain {
                userScore.value = score
                currentInfo.value = current
                randData.value = top
                // The week's dates come from the first top-ten entry; an empty or null list gives
                // null.
                dateTime.value = top?.firstOrNull()?.formatDateTime()
                scoreRecord.value = records
                // For example, null or an empty list keeps the records hidden, and a single record
                // shows them.
                scoreRecordVisibility.value = !records.isNullOrEmpty()
            }
        }
    }
}
