/*
 * Shows a paged, pull-to-refresh list of goods and opens an exchange dialog for a chosen item. The
 * layout is inflated in onCreate and the adapter and list are wired in initView. Each page request
 * goes to the view model by page number, and the user's score is read from the launching intent
 * once the view model is observed.
 */
package com.valdarex.jk.education.modules.shop.exchange

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valdarex.jk.education.R
import com.valdarex.jk.education.beans.Goods
import com.valdarex.jk.education.databinding.ActivityExchangeShopBinding
import com.valdarex.jk.education.modules.base.mvvm.view.Pull2RefreshActivity
import com.valdarex.jk.education.views.adapter.BindAdapter
import com.valdarex.jk.education.views.dialog.ExchangeGoodDialog
import com.valdarex.jk.education.views.recyclerview.itemdecoration.SpacingDecoration

class ExchangeShopActivity : Pull2RefreshActivity<ActivityExchangeShopBinding, ExchangeShopViewModel>() {
    private lateinit var adapter: BindAdapter<Goods>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding(R.layout.activity_exchange_shop)
    }

    override fun initView() {
        super.initView()
        adapter = BindAdapter(this)
        adapter.addLayout(2, R.layout.item_exchange_shop)
        adapter.addVariable(1, this)
        val list = findViewById<RecyclerView>(R.id.list)
        list.addItemDecoration(SpacingDecoration(this, R.dimen.shop_item_padding))
        list.adapter = adapter
    }

    override fun loadPage(v: View, pager: Int, refresh: Boolean) {
        // The refresh flag is ignored, so a refresh and a next-page request both just load the
        // given page. If the binding has no view model, nothing loads.
        dataBinding.vm?.loadData(pager)
    }

    override fun observeViewModel(vm: ExchangeShopViewModel) {
        super.observeViewModel(vm)
        // If the launching intent lacks this extra, the score defaults to 0.
        vm.setUserScore(intent.getIntExtra("key_user_score", 0))
    }

    fun exchangeGoods(goods: Goods) {
        val map = HashMap<String,String>()
        map["giftid"] = goods.id.toString()
        // The goods id is sent as a string under "giftid" with the click event.
        logFeatures("jk_click","点击立即兑换","C11-01",map)
        // The dialog is shown without the selected goods.
        ExchangeGoodDialog(context).show()
    }
}
