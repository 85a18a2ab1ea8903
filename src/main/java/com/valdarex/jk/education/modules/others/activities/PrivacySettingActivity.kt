package com.valdarex.jk.education.modules.others.activities

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.valdarex.baselibrary2.util.ClickUtil
import com.valdarex.jk.education.R
import com.valdarex.jk.education.data.config.AppUrls
import com.valdarex.jk.education.router.RouteNavigator
import com.valdarex.jk.education.modules.base.AppBaseActivity

class PrivacySettingActivity : AppBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_setting)
    }

    @OnClick(
        R.id.user_privacy, R.id.privacy_policy, R.id.permission_list,
        R.id.personal_info_collection_list, R.id.personal_info, R.id.third_sdk_list
    )
    fun onViewClicked(view: View) {
        // Drops a tap that comes too soon after the previous one, so a double tap cannot open the
        // same page twice.
        if (ClickUtil.isFastClick()) return
        when (view.id) {
            // Each web entry passes an empty hybrid title, so the opened page supplies its own
            // title.
            R.id.user_privacy -> RouteNavigator.from(this)
                .to(AppUrls.userPrivacyUrl())
                .putExtra("key_hybrid_title", "")
                .start()
            R.id.privacy_policy -> RouteNavigator.from(this)
                .to(AppUrls.privacyPolicyUrl())
                .putExtra("key_hybrid_title", "")
                .start()
            R.id.permission_list -> RouteNavigator.from(this)
                .to(AppUrls.permissionListUrl())
                .putExtra("key_hybrid_title", "")
                .start()
            R.id.personal_info_collection_list -> RouteNavigator.from(this)
                .to(AppUrls.personalInfoCollectionUrl())
                .putExtra("key_hybrid_title", "")
                .start()
            R.id.third_sdk_list -> RouteNavigator.from(this)
                .to(AppUrls.thirdSdkListUrl())
                .putExtra("key_hybrid_title", "")
                .start()
            // Unlike the other entries, this opens an in-app route by path rather than a web URL.
            R.id.personal_info -> RouteNavigator.from(context)
                .toPath(R.string.path_user_info)
                .start()
        }
    }
}
