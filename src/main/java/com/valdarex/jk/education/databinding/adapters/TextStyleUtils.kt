package com.valdarex.jk.education.databinding.adapters

import android.widget.TextView

/**
 * Text styles that the bound layouts set.
 */
object TextStyleUtils {

    @JvmStatic
    fun setBold(view: TextView, bold: Boolean) {
        // Fake bold thickens the strokes without changing the typeface. invalidate is needed
        // because changing the paint alone does not redraw the view.
        view.paint.isFakeBoldText = bold
        view.invalidate()
    }

    /**
     * Same as [setBold].
     */
    @JvmStatic
    fun setBoldText(view: TextView, bold: Boolean) {
        setBold(view, bold)
    }
}
