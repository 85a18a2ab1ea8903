/*
 * Keeps one process-wide shop-school flag, and maps a post value plus the user's data auths from
 * UserManager to a selected index. Only checkShopSchoolAsync sets the flag, and only to true.
 * resetShopSchool is the only call that clears it.
 */
package com.valdarex.jk.education.logging

import android.content.Context
import com.valdarex.jk.education.network.api.ShopSchoolApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AuthorityHelper {

    fun initialize() {}

    companion object {
        @JvmStatic
        fun isShopSchool(): Boolean {
            // Stays false until a checkShopSchoolAsync job finishes with non-null data, so join
            // the returned Job before relying on it.
            return shopSchoolFlag
        }

        @JvmStatic
        fun isShopSchoolAllowed(context: Context): Boolean {
            val dataAuths = UserManager.getInstance().getDataAuths(context)
            // No auths at all means not allowed.
            if (dataAuths == null || dataAuths.isEmpty()) return false
            for (dataAuth in dataAuths) {
                if (dataAuth.dataCode == "10001") {
                    // Only an auth value of 1 hides the shop; other entries are skipped
                    if (dataAuth.auth == 1) return false
                }
            }
            // Also reached when no entry has code "10001".
            return true
        }

        private var shopSchoolFlag = false

        @JvmStatic
        fun checkShopSchoolAsync(schoolId: Long): Job {
            val job = GlobalScope.launch {
                val shopSchool = ShopSchoolApi().fetchShopSchool(schoolId)
                // Once true, later checks for any schoolId cannot clear it.
                if (!shopSchoolFlag) shopSchoolFlag = shopSchool.data != null
            }
            return job
        }

        @JvmStatic
        fun updateShopSchool(context: Context, post: Long): Boolean {
            // Example: post 4 with access not allowed selects index 0 and returns true, and post 1
            // always selects index 1 and returns false.
            return when (post.toInt()) {
                0, 1, 2 -> {
                    UserManager.getInstance().setSelectedIndex(1)
                    false
                }
                else -> {
                    if (!isShopSchoolAllowed(context)) {
                        UserManager.getInstance().setSelectedIndex(0)
                        true
                    } else {
                        UserManager.getInstance().setSelectedIndex(1)
                        false
                    }
                }
            }
        }

        @JvmStatic
        fun needsShopSchoolUpdate(context: Context, post: Long): Boolean {
            // Posts outside 0..5 report true without checking auths, unlike updateShopSchool.
            return when (post.toInt()) {
                0, 1, 2 -> {
                    false
                }
                3, 4, 5 -> {
                    !isShopSchoolAllowed(context)
                }
                else -> {
                    true
                }
            }
        }

        @JvmStatic
        fun resetShopSchool(){
            shopSchoolFlag = false
        }
    }
}
