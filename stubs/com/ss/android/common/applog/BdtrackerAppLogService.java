/*
 * Stands in for the vendor com.ss.android.common.applog.BdtrackerAppLogService, the service
 * AppLogManager switches to in bdtracker mode. The bdtracker SDK it fronts (com.bytedance.applog
 * 5.x) is not in the tree, so in this stand-in bdtracker mode serves the same calls through
 * AppLogManager's default service.
 */
package com.ss.android.common.applog;

class BdtrackerAppLogService extends AppLogManager.DefaultAppLogService {
}
