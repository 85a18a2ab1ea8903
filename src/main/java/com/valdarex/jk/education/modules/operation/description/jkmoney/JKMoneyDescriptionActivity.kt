/*
 * Displays a bundled HTML asset page in the WebView of its layout.
 */
package com.valdarex.jk.education.modules.operation.description.jkmoney

import android.os.Bundle
import android.webkit.WebView
import com.valdarex.jk.education.R
import com.valdarex.jk.education.modules.base.AppBaseActivity

class JKMoneyDescriptionActivity : AppBaseActivity() {

    companion object {
        private const val url: String = "file:///android_asset/description/jk_money.html"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_jk_money_description)
        // The WebView must exist in the layout set just above, so this lookup has to follow
        // setContentView.
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }
}
