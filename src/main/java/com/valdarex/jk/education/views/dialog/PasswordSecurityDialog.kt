/*
 * Shows a non-cancellable warning dialog about the user's password, built from a PasswordSecurity
 * value. updateView picks one of three layouts. A non-null surplusDay gives a deferrable warning.
 * isActive gives a forced change, and any other state gives a forced change via phone
 * verification. setData and onCreate both call updateView, so data may be supplied before or after
 * the dialog is shown. onClick either reports a deferral through OnActionListener or dismisses and
 * navigates to a change-password or verify-phone route.
 */
package com.valdarex.jk.education.views.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valdarex.baselibrary2.R as BaseR
import com.valdarex.baselibrary2.log.Logger2
import com.valdarex.jk.education.R
import com.valdarex.jk.education.beans.PasswordSecurity
import com.valdarex.jk.education.logging.UserManager
import com.valdarex.jk.education.router.RouteNavigator

class PasswordSecurityDialog(context: Context) : BaseDialog(context), View.OnClickListener {
    companion object {
        private val TAG: String = "PasswordSecurityDialog"
    }

    /**
     * Only notified when the user defers the change; the navigation buttons do not call it.
     */
    private var mOnActionListener: OnActionListener? = null
    private var mPasswordSecurity: PasswordSecurity? = null

    init {
        // Back presses and outside taps cannot close the dialog, so only the buttons in the layout
        // dismiss it.
        setCancelable(false)
    }

    /**
     * Rebuilds the visible buttons, header and highlighted message from mPasswordSecurity; safe to
     * call repeatedly since every branch sets all four button visibilities.
     */
    private fun updateView() {
        val content = findViewById<TextView>(R.id.content)
        // content is null until setContentView runs in onCreate, so a setData call before the
        // dialog is shown only stores the data and onCreate redraws it later.
        if (content == null || mPasswordSecurity == null) {
            Logger2.warn(TAG, "updateView: content is null or mPasswordSecurity null ")
            return
        }
        val password = context.getString(R.string.password_security_content_tip_params_1)
        // A remaining-day count means the change can still be postponed, so the later, go-to and
        // exit controls are shown instead of nowModify.
        if (mPasswordSecurity!!.surplusDay != null) {
            findViewById<TextView>(R.id.laterModify).visibility = View.VISIBLE
            findViewById<TextView>(R.id.gotoModify).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.exit).visibility = View.VISIBLE
            findViewById<TextView>(R.id.nowModify).visibility = View.GONE

            // For example, surplusDay 0 uses the "now" wording, while surplusDay 5 inserts "5".
            val day = if (mPasswordSecurity!!.surplusDay == 0) {
                context.getString(R.string.password_security_now_day)
            } else {
                mPasswordSecurity!!.surplusDay.toString()
            }
            val tipContent = context.getString(R.string.password_security_content_tip_1, password, day)
            // Span positions come from the first occurrence of each inserted text in the formatted
            // message.
            val indexPassword = tipContent.indexOf(password)
            val indexDay = tipContent.indexOf(day)

            val builder = SpannableString(tipContent)
            builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.password_security_red_tip)),
                    indexPassword, password.length + indexPassword,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The blue span runs one character past the day text: if "5" sits at index 10, indices
            // 10 and 11 are coloured.
            builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.password_security_blue_tip)),
                    indexDay, indexDay + day.length + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            findViewById<TextView>(R.id.contentHeader).text = context.getString(R.string.password_security_content_header_1)
            content.text = builder
        } else if (mPasswordSecurity!!.isActive) {
            // In both forced branches the stored access token is cleared before the dialog is
            // drawn, and only nowModify is offered.
            UserManager.getInstance().clearAccessToken(context)
            findViewById<TextView>(R.id.laterModify).visibility = View.GONE
            findViewById<TextView>(R.id.gotoModify).visibility = View.GONE
            findViewById<ImageView>(R.id.exit).visibility = View.GONE
            findViewById<TextView>(R.id.nowModify).visibility = View.VISIBLE

            val tipContent = context.getString(R.string.password_security_content_tip_2, password)
            val indexPassword = tipContent.indexOf(password)

            val builder = SpannableString(tipContent)
            builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.password_security_red_tip)),
                    indexPassword, password.length + indexPassword,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            findViewById<TextView>(R.id.contentHeader).text = context.getString(R.string.password_security_content_header_1)
            content.text = builder
        } else {
            UserManager.getInstance().clearAccessToken(context)
            findViewById<TextView>(R.id.laterModify).visibility = View.GONE
            findViewById<TextView>(R.id.gotoModify).visibility = View.GONE
            findViewById<ImageView>(R.id.exit).visibility = View.GONE
            findViewById<TextView>(R.id.nowModify).visibility = View.VISIBLE

            val tipContent = context.getString(R.string.password_security_content_tip_3, password)
            val indexPassword = tipContent.indexOf(password)

            val builder = SpannableString(tipContent)
            builder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.password_security_red_tip)),
                    indexPassword, password.length + indexPassword,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Only this branch uses the second header text; the other two share the first.
            findViewById<TextView>(R.id.contentHeader).text = context.getString(R.string.password_security_content_header_2)
            content.text = builder
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Deferral notifies the listener before dismissing, so the listener runs while the
            // dialog is still showing.
            BaseR.id.exit, R.id.laterModify -> {
                mOnActionListener?.onLaterModify()
                dismiss()
            }
            R.id.gotoModify -> {
                dismiss()
                RouteNavigator.with(context).path(R.string.path_revise_pwd).navigate()
            }
            R.id.nowModify -> {
                // mPasswordSecurity is dereferenced without a check, so nowModify relies on
                // setData having been called.
                dismiss()

                // An active account goes straight to password revision; otherwise the user must
                // verify their phone first.
                if (mPasswordSecurity!!.isActive) {
                    RouteNavigator.with(context).path(R.string.path_revise_pwd).navigate()
                } else {
                    RouteNavigator.with(context).path(R.string.path_verify_phone).navigate()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_password_security)
        findViewById<View>(R.id.exit).setOnClickListener(this)
        findViewById<View>(R.id.laterModify).setOnClickListener(this)
        findViewById<View>(R.id.gotoModify).setOnClickListener(this)
        findViewById<TextView>(R.id.nowModify).setOnClickListener(this)

        updateView()
    }

    /**
     * Stores the state and redraws at once; before onCreate the redraw is skipped, as described in
     * updateView.
     */
    fun setData(security: PasswordSecurity) {
        this.mPasswordSecurity = security
        updateView()
    }

    fun setOnActionListener(listener: OnActionListener) {
        mOnActionListener = listener
    }

    interface OnActionListener {
        fun onLaterModify()
    }
}
