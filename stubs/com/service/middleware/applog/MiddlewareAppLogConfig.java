/*
 * Stands in for the vendor middleware hook com.service.middleware.applog.MiddlewareAppLogConfig:
 * custom fields that the log uploader adds to the header of every batch it sends.
 */
package com.service.middleware.applog;

import org.json.JSONObject;

public interface MiddlewareAppLogConfig {

    JSONObject getHeaderCustom();
}
