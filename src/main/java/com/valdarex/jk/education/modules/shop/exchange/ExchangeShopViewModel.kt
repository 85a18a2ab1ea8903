package com.valdarex.jk.education.modules.shop.exchange

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdarex.jk.education.beans.Goods
import com.valdarex.jk.education.logging.UserManager
import com.valdarex.jk.education.modules.base.mvvm.viewmodel.Pull2RefreshViewModel
import com.valdarex.jk.education.network.ContributionApi
import com.valdarex.jk.education.service.ServiceHub
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The exchange shop: the gifts, a page at a time, and the teacher's name and JK money.
 */
class ExchangeShopViewModel(app: Application) : Pull2RefreshViewModel<Goods>(app) {

    private val userName = MutableLiveData<String>()
    private val userScore = MutableLiveData<String>()

    private val api: ContributionApi by lazy {
        ServiceHub.operationService
    }

    fun getUserName(): LiveData<String> = userName

    fun getUserScore(): LiveData<String> = userScore

    /**
     * The score the opening screen passed; the server's score replaces it once read.
     */
    fun setUserScore(score: Int) {
        // The number is kept as text for display.
        userScore.value = score.toString()
    }

    override fun initData() {
        super.initData()
        // When there is no user container, the name stays null.
        userName.value = UserManager.getInstance().getUserContainer(context)?.user?.showName
        loadData(1)
        GlobalScope.launch {
            // A failed or null result leaves the score that setUserScore gave.
            request(loading = false) { api.getUserScore() }?.let {
                // LiveData.value may only be set on the main thread.
                runOnMain { userScore.value = it.userScore.toString() }
            }
        }
    }

    override fun refreshData() {
        super.refreshData()
        // A refresh starts again from page 1.
        loadData(1)
    }

    /**
     * Loads a page of gifts; the first page shows the loading dialog.
     */
    fun loadData(page: Int) = GlobalScope.launch {
        // pageNum counts from 1; page 3 asks for pageNum 3 with pageSize 10.
        val params = hashMapOf<String, Any>("pageNum" to page, "pageSize" to PAGE_SIZE)
        loadPageData(page, page == 1) { api.getGoodsList(params) }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
