/*
 * Runs the first-login step that sets a password in a two-field form. A shared watcher enables the
 * experience button only while both fields hold text. Clicks are debounced through ClickUtil
 * before validation runs. If UserManager.checkPassword rejects the pair, both fields are cleared.
 * Otherwise the password goes to the hosting FirstLoginActivity. Views are cached per id, and the
 * cache is emptied in onDestroyView so a recreated view hierarchy is looked up again.
 */
package com.valdarex.jk.education.modules.account.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.valdarex.baselibrary2.util.ClickUtil
import com.valdarex.baselibrary2.log.Logger2
import com.valdarex.baselibrary2.ui.widget.edittext.EditTextPro
import com.valdarex.jk.education.R
import com.valdarex.jk.education.logging.UserManager
import com.valdarex.jk.education.modules.account.activities.FirstLoginActivity

class FirstLoginSettingPasswordFragment : Fragment(), View.OnClickListener {

    companion object {
        private const val TAG = "FirstLoginSettingPWD"
    }

    /**
     * Both fields report to this watcher. For example, "pw1" and "" disable experience, and "pw1"
     * and "pw2" enable it. Whether the two entries match is left to submitPassword.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val passwordText =
                (findCachedView(R.id.password) as EditTextPro).getInputText()
            val passwordAgainText =
                (findCachedView(R.id.passwordAgain) as EditTextPro).getInputText()
            val isEnabled =
                if (TextUtils.isEmpty(passwordText) || TextUtils.isEmpty(passwordAgainText)) {
                    false
                } else {
                    true
                }
            (findCachedView(R.id.experience) as TextView).isEnabled = isEnabled
        }

    }

    /**
     * Lazily created id-to-view map. It is cleared when the fragment's view is destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_first_login_setting_password, container, false)
    }

    /**
     * Listeners are attached here because findCachedView depends on the fragment's root view,
     * which exists only after onCreateView has returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val minLength = resources.getInteger(R.integer.password_min_length)
        val maxLength = resources.getInteger(R.integer.password_max_length)
        val tips = getString(R.string.set_password_tip, minLength, maxLength)
        (findCachedView(R.id.tip) as TextView).text = tips

        (findCachedView(R.id.password) as EditTextPro).addTextChangedListener(mTextWatcher)
        (findCachedView(R.id.passwordAgain) as EditTextPro).addTextChangedListener(mTextWatcher)
        (findCachedView(R.id.experience) as TextView).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A click that ClickUtil reports as too fast is dropped before any validation, which
        // avoids a double submission.
        if (ClickUtil.isFastClick()) {
            return
        }
        when (view?.id) {
            R.id.experience -> {
                submitPassword()
            }
        }
    }

    private fun clearPasswordFields() {

        (findCachedView(R.id.password) as EditTextPro).setInputText("")
        (findCachedView(R.id.password) as EditTextPro).requestFocus()
        (findCachedView(R.id.passwordAgain) as EditTextPro).setInputText("")
    }

    /**
     * context!! throws if the fragment is no longer attached. On failure the fields are cleared
     * and nothing is forwarded.
     */
    private fun submitPassword() {
        val password = (findCachedView(R.id.password) as EditTextPro).getInputText()
        val passwordAgain = (findCachedView(R.id.passwordAgain) as EditTextPro).getInputText()
        val checkPasswordRet =
            UserManager.checkPassword(context!!, password, passwordAgain)

        if (!checkPasswordRet) {
            Logger2.debug(TAG, "setPassword: ")
            clearPasswordFields()
            return
        }

        // The host must be a FirstLoginActivity or null, because the cast throws for any other
        // type. Nothing is sent while the activity is finishing.
        val activity = activity as FirstLoginActivity?
        if (null != activity && !activity.isFinishing) {
            activity.submitPassword(password)
        }
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }

    /**
     * Returns null without caching anything when the fragment has no view, that is before
     * onCreateView or after onDestroyView.
     */
    fun findCachedView(viewId: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![viewId]
        if (null == cachedView) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById<View>(viewId)
            viewCache!![viewId] = cachedView
        }
        return cachedView
    }

    /**
     * Dropping the cache here stops views from the destroyed hierarchy being returned after the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

}
