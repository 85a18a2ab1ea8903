/*
 * Collects a new password twice and passes it to the hosting ForgetPasswordActivity. One shared
 * text watcher enables the submit button only while both fields hold text. A click, after a
 * fast-click guard, checks the pair with UserManager.checkPassword, then either submits the
 * password or clears both fields. Views are looked up through requireView on every use, so these
 * paths only work while the fragment's view exists.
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
import com.valdarex.baselibrary2.ui.widget.edittext.EditTextPro
import com.valdarex.baselibrary2.util.ClickUtil
import com.valdarex.jk.education.R
import com.valdarex.jk.education.logging.UserManager
import com.valdarex.jk.education.modules.account.activities.ForgetPasswordActivity

class ForgetPwdSettingPasswordFragment : Fragment(), View.OnClickListener {

    /**
     * The same watcher instance is attached to both fields, so an edit in either one re-reads
     * both. For example, "abc" with an empty confirmation leaves submit disabled.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val password = requireView().findViewById<EditTextPro>(R.id.password)
            var enable = !TextUtils.isEmpty(password.inputText)
            val passwordAgain = requireView().findViewById<EditTextPro>(R.id.passwordAgain)
            // An empty confirmation forces false whatever the first field held, so enabling needs
            // both fields non-empty.
            enable = if (TextUtils.isEmpty(passwordAgain.inputText)) false else enable
            val submit = requireView().findViewById<TextView>(R.id.submit)
            submit.isEnabled = enable
        }
    }

    private fun submitPassword() {
        val passwordEditText =
            requireView().findViewById<EditTextPro>(R.id.password)
        val password = passwordEditText.inputText

        val againEditText =
            requireView().findViewById<EditTextPro>(R.id.passwordAgain)
        val passwordAgain = againEditText.inputText

        val activity = activity
        // Submission happens only when the host is a ForgetPasswordActivity that is not finishing;
        // in any other case the click does nothing.
        if (activity != null && !activity.isFinishing && activity is ForgetPasswordActivity) {
            if (UserManager.checkPassword(activity, password, passwordAgain)) {
                activity.submitNewPassword(password)
            } else {
                // When the check fails, both inputs are emptied and focus returns to the first
                // field so the user re-enters both.
                resetPasswordInputs()
            }
        }
    }

    private fun resetPasswordInputs() {
        requireView().findViewById<EditTextPro>(R.id.password)
            .setInputText("")
        requireView().findViewById<EditTextPro>(R.id.password).requestFocus()
        requireView().findViewById<EditTextPro>(R.id.passwordAgain).setInputText("")
    }

    override fun onClick(v: View?) {
        // Taps that isFastClick reports as too rapid return early, so a burst of taps does not
        // submit more than once.
        if (ClickUtil.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.submit -> {
                submitPassword()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_forget_pwd_setting_password, container, false,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tip is formatted with the minimum and maximum lengths from resources, so the text
        // shown follows those integer values.
        val minLength = resources.getInteger(R.integer.password_min_length)
        val maxLength = resources.getInteger(R.integer.password_max_length)
        val tip = resources.getString(R.string.set_password_tip, minLength, maxLength)
        val tipText = requireView().findViewById<TextView>(R.id.tip)
        tipText.text = tip
        // Listeners are attached here because the views exist only after onCreateView has inflated
        // the layout.
        requireView().findViewById<EditTextPro>(R.id.password).addTextChangedListener(textWatcher)
        requireView().findViewById<EditTextPro>(R.id.passwordAgain).addTextChangedListener(textWatcher)
        val submit = requireView().findViewById<TextView>(R.id.submit)
        submit.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
