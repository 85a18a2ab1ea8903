/*
 * Shows the cloud-pass welcome page and starts the binding route from it. readIntentExtras stores
 * the user name and ticket from the intent. initView passes the name to a new
 * EduYunWelcomeFragment, selects the lesson tab and registers this activity as the bottom bar's
 * listener. A bottom-bar click or the fragment's bind button calls startBinding, which forwards
 * the stored ticket.
 */
package com.valdarex.jk.education.modules.eduyun.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.valdarex.baselibrary2.ui.widget.BottomBar
import com.valdarex.jk.education.modules.base.AppBaseActivity
import com.valdarex.jk.education.modules.eduyun.fragment.EduYunWelcomeFragment
import com.valdarex.jk.education.router.RouteNavigator
import com.valdarex.jk.education.R

/**
 * 云通行证引导页
 */
class EduYunActivity : AppBaseActivity(), BottomBar.OnSelectedChangedListener {
    /**
     * Set only when the "key_user_name" extra is present. initView reads it, so reading it while
     * unset throws, because it is lateinit.
     */
    private lateinit var mUserName: String
    /**
     * Set only when the "ticket" extra is present. startBinding reads it under the same lateinit
     * rule.
     */
    private lateinit var mTicket: String

    override fun readIntentExtras() {
        val intent = intent
        intent?.let {
            if (it.hasExtra("key_user_name")) {
                mUserName = it.getStringExtra("key_user_name")
            }
            if (it.hasExtra("ticket")) {
                mTicket = it.getStringExtra("ticket")
            }
        }
    }

    /**
     * Every click starts binding, even a repeat click on the selected item, because isSameView is
     * not checked.
     */
    override fun onSelectedClick(view: View?, isSameView: Boolean) {
        this.startBinding()
    }

    override fun onSelectedChanged(parent: ViewGroup?, selectId: Int, index: Int) {

    }

    override fun initView() {
        super.initView()
        val fragmentManager = supportFragmentManager
        // The check below keeps a recreated activity from stacking a second welcome page over the
        // one the fragment manager restores.
        val beginTransaction = fragmentManager.beginTransaction()
        // Adds the welcome fragment to R.id.content only when no fragment is already there.
        if (fragmentManager.findFragmentById(R.id.content) == null) {
            beginTransaction.add(R.id.content, EduYunWelcomeFragment.newInstance(mUserName))
        }
        beginTransaction.commit()

        val bottomBar = findViewById<BottomBar>(R.id.bottomBar)
        bottomBar.selectedId = R.id.lesson
        bottomBar.setOnSelectedChangedListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.valdarex.jk.education.R.layout.activity_main)
    }

    /**
     * Public because EduYunWelcomeFragment calls it through its host.
     */
    fun startBinding() {
        val intent = RouteNavigator.with(context)
            .path(com.valdarex.jk.education.R.string.path_edu_yun_bind)
        intent.putExtra("ticket", mTicket).navigate()
    }
}
