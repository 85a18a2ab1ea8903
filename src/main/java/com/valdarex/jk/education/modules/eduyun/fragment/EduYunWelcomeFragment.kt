/*
 * Shows the welcome text and bind button for cloud-pass binding. newInstance stores the name under
 * the "name" argument, and onCreate reads it back. onViewCreated fills four text views with spans
 * built from string resources. Each builder formats a resource with a substring, finds that
 * substring with indexOf, and styles that range. The bind button casts the host to EduYunActivity
 * and calls startBinding, so the fragment must be hosted by that activity.
 */
package com.valdarex.jk.education.modules.eduyun.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valdarex.jk.education.R
import com.valdarex.jk.education.modules.base.AppBaseFragment
import com.valdarex.jk.education.modules.eduyun.activity.EduYunActivity

/**
 * 云通行证绑定的引导页
 */
class EduYunWelcomeFragment : AppBaseFragment(), View.OnClickListener {
    /**
     * 姓名
     */
    private var mNameStr: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Stays null when no arguments were set. buildTitle then returns an empty title.
        mNameStr = bundle?.getString("name")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edy_yun_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title: TextView = view.findViewById(R.id.contentTitle)
        title.text = buildTitle()
        val cp1 : TextView = view.findViewById(R.id.contentPart1)
        cp1.text = buildContentPart1()
        val cp2 : TextView = view.findViewById(R.id.contentPart2)
        cp2.text = buildContentPart2()
        val cp3 : TextView = view.findViewById(R.id.contentPart3)
        cp3.text = buildContentPart3()

        val bindButton: Button = view.findViewById(R.id.bind)
        bindButton.setOnClickListener(this)
    }

    private fun buildTitle(): CharSequence {
        // A null or empty name yields a blank title instead of a formatted one.
        if (mNameStr.isNullOrEmpty()) {
            return ""
        }

        val target = getString(R.string.edu_yun_welcome_title, mNameStr)
        val sp = SpannableString(target)
        // Throws if the fragment is detached. It is only called from onViewCreated, while
        // attached.
        val c = ContextCompat.getColor(context!!, R.color.color_accent)
        val fcs = ForegroundColorSpan(c)
        // Colors the first name-length characters. The highlight matches the name only if the
        // formatted title starts with it. For a two-letter name the span covers indices 0 up to 2,
        // end exclusive.
        sp.setSpan(fcs, 0, mNameStr!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    private fun buildContentPart1(): CharSequence {
        val subStr = getString(R.string.edu_yun_welcome_content_part_1_sub)
        val target = getString(R.string.edu_yun_welcome_content_part_1, subStr)
        // indexOf returns the first match. If the substring were absent it would return -1, and
        // setSpan would then throw IndexOutOfBoundsException.
        val idx = target.indexOf(subStr)
        // End is exclusive. For example, with idx 5 and a four-character substring, the span
        // covers 5 up to 9.
        val endIdx = idx + subStr.length
        val sp = SpannableString(target)
        sp.setSpan(StyleSpan(Typeface.BOLD), idx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    private fun buildContentPart2(): CharSequence {
        val hotLine = getString(R.string.customer_service_hot_line)
        val subStr = getString(R.string.edu_yun_welcome_content_part_2_sub_1)
        val target = getString(R.string.edu_yun_welcome_content_part_2, subStr, hotLine)
        // Searched separately from the hot line, so each gets its own first-match range.
        val idx1 = target.indexOf(subStr)
        val endIdx1 = idx1 + subStr.length
        val sp = SpannableString(target)
        sp.setSpan(StyleSpan(Typeface.BOLD), idx1, endIdx1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val idx2 = target.indexOf(hotLine)
        val endIdx2 = idx2 + hotLine.length
        sp.setSpan(StyleSpan(Typeface.BOLD), idx2, endIdx2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Enlarges the hot line to 1.6 times the base size, on top of the bold span.
        sp.setSpan(RelativeSizeSpan(1.6f), idx2, endIdx2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    /**
     * Follows the same format, find and bold steps as part 1.
     */
    private fun buildContentPart3(): CharSequence {
        val subStr = getString(R.string.edu_yun_welcome_content_part_3_sub)
        val target = getString(R.string.edu_yun_welcome_content_part_3, subStr)
        val idx = target.indexOf(subStr)
        val endIdx = idx + subStr.length
        val sp = SpannableString(target)
        sp.setSpan(StyleSpan(Typeface.BOLD), idx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sp
    }

    override fun onClick(v: View?) {
        val activity = activity
        // The activity is null when detached, and the click is then ignored. The cast throws
        // ClassCastException under any other host.
        if (activity != null) {
            (activity as EduYunActivity).startBinding()
        }
    }

    companion object Factory {
        /**
         * Writes the "name" key that onCreate reads back, so the name survives fragment
         * recreation.
         */
        fun newInstance(name: String): EduYunWelcomeFragment {
            val bundle = Bundle()
            bundle.putString("name", name)
            val fragment = EduYunWelcomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
