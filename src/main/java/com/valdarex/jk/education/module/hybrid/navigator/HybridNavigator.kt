package com.valdarex.jk.education.module.hybrid.navigator

import android.app.Activity
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest
import com.valdarex.jk.education.router.RouteNavigator

/**
 * Opens the page a hybrid request names in its param "url" (a web address opens in the hybrid
 * page, an app route opens its screen).
 */
object HybridNavigator {

    fun navigation(activity: Activity?, request: HybridRequest) {
        // A null activity drops the request, and no route is opened.
        if (activity == null) {
            return
        }
        // The url parameter is passed on unchecked and may be null or empty.
        RouteNavigator.with(activity).url(request.getParam("url")).navigate()
    }
}
