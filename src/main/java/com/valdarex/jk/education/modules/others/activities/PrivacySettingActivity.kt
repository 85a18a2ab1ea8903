/*
 * Shows a list of privacy-related entries and opens the matching page when one is tapped. Most
 * entries open as web pages through the router, and one opens as an in-app screen. initView reads
 * the @OnClick id list by reflection and gives each of those views a listener that calls
 * onViewClicked. onViewClicked then picks the destination from the view id.
 */
package com.valdarex.jk.education.modules.others.activities

import android.os.Bundle
import com.valdarex.jk.education.modules.base.AppHybridActivity
import android.view.View
import butterknife.OnClick
import com.valdarex.baselibrary2.util.ClickUtil
import com.valdarex.jk.education.R
import com.valdarex.jk.education.config.api.AppUrls
import com.valdarex.jk.education.router.RouteNavigator
import com.valdarex.jk.education.modules.base.AppBaseActivity

class PrivacySettingActivity : AppBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_setting)
    }

    // No ButterKnife binding is generated for this class, so the @OnClick views are wired here.
    override fun initView() {
        super.initView()
        // Looks the handler up by name and reads its annotation's ids, so adding an id to @OnClick
        // is enough to wire a view. Renaming the method makes getMethod throw, and every listed id
        // must exist in the inflated layout.
        for (id in javaClass.getMethod("onViewClicked", View::class.java).getAnnotation(OnClick::class.java).value) {
            findViewById<View>(id).setOnClickListener { onViewClicked(it) }
        }
    }

    @OnClick(
        R.id.user_privacy, R.id.privacy_policy, R.id.permission_list,
        R.id.personal_info_collection_list, R.id.personal_info, R.id.third_sdk_list
    )
    fun onViewClicked(view: View) {
        // Returns early when ClickUtil reports a fast repeat click, before any navigation starts.
        if (ClickUtil.isFastClick()) return
        when (view.id) {
            // The web entries each pass an empty title extra to the hybrid page.
            R.id.user_privacy -> RouteNavigator.with(this)
                .url(AppUrls.userAgreementUrl())
                .putExtra(AppHybridActivity.KEY_HYBRID_TITLE, "")
                .navigate()
            R.id.privacy_policy -> RouteNavigator.with(this)
                .url(AppUrls.privacyPolicyUrl())
                .putExtra(AppHybridActivity.KEY_HYBRID_TITLE, "")
                .navigate()
            R.id.permission_list -> RouteNavigator.with(this)
                .url(AppUrls.permissionListUrl())
                .putExtra(AppHybridActivity.KEY_HYBRID_TITLE, "")
                .navigate()
            R.id.personal_info_collection_list -> RouteNavigator.with(this)
                .url(AppUrls.personalInfoListUrl())
                .putExtra(AppHybridActivity.KEY_HYBRID_TITLE, "")
                .navigate()
            R.id.third_sdk_list -> RouteNavigator.with(this)
                .url(AppUrls.thirdSdkListUrl())
                .putExtra(AppHybridActivity.KEY_HYBRID_TITLE, "")
                .navigate()
            // Unlike the other entries, this one routes by a string-resource path rather than a
            // URL and sets no title.
            R.id.personal_info -> RouteNavigator.with(context)
                .path(R.string.path_user_info)
                .navigate()
        }
    }
}
