/*
 * Runs the change-password screen. Three input fields share one watcher that enables the submit
 * button only while all of them hold text. A submit click first checks that the two new entries
 * match with UserManager.checkPassword, then checks the format with PasswordValidator, and only
 * then passes the old and new password to the presenter. handlePasswordError and
 * onChangePasswordSuccess react to the outcome by showing a toast, resetting fields or routing to
 * login. Every view lookup goes through findCachedView, which reuses earlier findViewById results.
 */
package com.valdarex.jk.education.modules.account.activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.valdarex.baselibrary2.util.ToastUtils
import com.valdarex.baselibrary2.net.rest.HttpError
import com.valdarex.baselibrary2.ui.widget.edittext.EditTextPro
import com.valdarex.jk.education.R
import com.valdarex.jk.education.beans.AppHttpResult
import com.valdarex.jk.education.account.presenter.ModifyPasswordPresenter
import com.valdarex.jk.education.logging.UserManager
import com.valdarex.jk.education.router.PasswordValidator
import com.valdarex.jk.education.router.RouteNavigator
import com.valdarex.jk.education.modules.base.AppBaseActivity

class ModifyPasswordActivity : AppBaseActivity(), TextWatcher, View.OnClickListener {

    /**
     * Created in onCreate, so any submit before that point would throw because the lateinit value
     * is not yet set.
     */
    private lateinit var mController: ModifyPasswordPresenter

    /**
     * Created lazily by findCachedView and emptied by clearCachedViews. It maps a view id to the
     * view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * All three fields report to this one watcher, so an edit in any of them re-checks all three.
     * For example, "abc", "x" and "" leave submit disabled until the third field gets text.
     */
    override fun afterTextChanged(s: Editable) {
        val oldPassword = (findCachedView(R.id.oldPassword) as EditTextPro).getInputText()
        val newPassword = (findCachedView(R.id.newPassword) as EditTextPro).getInputText()
        val newPasswordAgain = (findCachedView(R.id.newPasswordAgain) as EditTextPro).getInputText()
        (findCachedView(R.id.submit) as TextView).isEnabled =
                !TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(newPasswordAgain)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.submit-> {
                submitPasswordChange()
            }
            R.id.forgetPassword -> {
                RouteNavigator.with(this@ModifyPasswordActivity).path(R.string.path_verify_phone).navigate()
            }
        }
    }

    /**
     * The match check runs first and clears both new-password fields when it fails. The format
     * check only shows a toast and keeps what was typed. The repeat entry is never sent, only the
     * old and new passwords.
     */
    private fun submitPasswordChange() {
        val oldPassword = (findCachedView(R.id.oldPassword) as EditTextPro).getInputText()
        val newPassword = (findCachedView(R.id.newPassword) as EditTextPro).getInputText()
        val newPasswordAgain = (findCachedView(R.id.newPasswordAgain) as EditTextPro).getInputText()
        val checkPasswordRet = UserManager.checkPassword(this, newPassword, newPasswordAgain)
        if(!checkPasswordRet) {
            clearPasswordFields()
            return
        }

        if (!PasswordValidator.isValidPassword(newPassword)) {
            ToastUtils.show(this, "请使用8-20位字母、数字、字符的组合，更有效保护您的账号安全")
            return
        }

        mController.submitPassword(this, oldPassword, newPassword)
    }

    /**
     * The layout must be set before any findCachedView call, or findViewById finds nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_password)
        mController = ModifyPasswordPresenter(this)
    }

    /**
     * The tip shows the min and max length integers formatted into set_password_tip.
     */
    override fun initViews() {
        super.initViews()
        val minLength = resources.getInteger(R.integer.password_min_length)
        val maxLength = resources.getInteger(R.integer.password_max_length)
        val tips = resources.getString(R.string.set_password_tip, minLength, maxLength)
        (findCachedView(R.id.tip) as TextView).text = tips
        (findCachedView(R.id.oldPassword) as EditTextPro).addTextChangedListener(this)
        (findCachedView(R.id.newPassword) as EditTextPro).addTextChangedListener(this)
        (findCachedView(R.id.newPasswordAgain) as EditTextPro).addTextChangedListener(this)
        (findCachedView(R.id.submit) as TextView).setOnClickListener(this)
        (findCachedView(R.id.forgetPassword) as TextView).setOnClickListener(this)
    }

    /**
     * Leaves the old password in place and moves focus back to the new-password field for
     * re-entry.
     */
    private fun clearPasswordFields() {
        (findCachedView(R.id.newPassword) as EditTextPro).setInputText("")
        (findCachedView(R.id.newPassword) as EditTextPro).focusInput()
        (findCachedView(R.id.newPasswordAgain) as EditTextPro).setInputText("")
    }

    /**
     * The server message is always shown. Code 5 clears the new-password pair, and code 13001
     * clears the old password and focuses it. Any other code only shows the toast.
     */
    fun handlePasswordError(error: HttpError<AppHttpResult<Any?>>) {
        ToastUtils.show(context, error.message)
        when (error.code) {
            5 -> {
                clearPasswordFields()
            }
            13001 -> {
                (findCachedView(R.id.oldPassword) as EditTextPro).setInputText("")
                (findCachedView(R.id.oldPassword) as EditTextPro).focusInput()
            }
        }
    }

    fun onChangePasswordSuccess() {
        ToastUtils.show(this, R.string.modify_password_success)
        // With FLAG_ACTIVITY_CLEAR_TOP, if the login destination is already in the back stack,
        // every activity above it is closed.
        RouteNavigator.with(this).path(R.string.path_welcome_login).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate()
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }

    /**
     * Looks a view up once and then returns it from the map. A null result is stored too, but the
     * null check sends the next call back to findViewById.
     */
    fun findCachedView(viewId: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![viewId]
        if (null == cachedView) {
            cachedView = findViewById<View>(viewId)
            viewCache!![viewId] = cachedView
        }
        return cachedView
    }
}
