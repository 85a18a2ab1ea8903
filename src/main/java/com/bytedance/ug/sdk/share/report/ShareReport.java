/*
 * Builds and sends analytics events for stages of the share SDK. Each report method creates a
 * fresh params object, fills in the shared device, app and SDK fields through addCommonParams, and
 * may add a metrics object holding total_duration. It then hands the event name, a status code and
 * both objects to ShareEventSender.sendEvent. Boolean outcomes become status 0 for true and 1 for
 * false, while int results are passed through unchanged.
 */
package com.bytedance.ug.sdk.share.report;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.util.ShareLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareReport {
	/**
	 * Public and static, so any caller can read or set it; no method in this class reads it, so
	 * callers compute the durations they pass in.
	 */
	public static long lastReportTime;

	/**
	 * 填充所有埋点共用的参数
	 */
	public static void addCommonParams(JSONObject paramsJsonObj) {
		try {
			// A replacement object made here is only local, so the caller never sees its values;
			// callers must pass their own object to receive the fields.
			if (paramsJsonObj == null) {
				paramsJsonObj = new JSONObject();
			}
			// The device id and app id keys are added only when non-empty, so events can lack
			// ug_share_did or ug_share_aid.
			String weiboKey = ShareConfigManager.getInstance().getDeviceId();
			if (!TextUtils.isEmpty(weiboKey)) {
				paramsJsonObj.put("ug_share_did", weiboKey);
			}

			String localConfig = ShareConfigManager.getInstance().getAppId();
			if (!TextUtils.isEmpty(localConfig)) {
				paramsJsonObj.put("ug_share_aid", localConfig);
			}
			// JSONObject.put replaces existing keys, so these fixed values overwrite any
			// same-named key the caller already set.
			paramsJsonObj.put("tag", "ug_sdk_share");
			paramsJsonObj.put("ug_share_v_code", String.valueOf(231006));
			paramsJsonObj.put("ug_share_v_name", "2.3.1-rc.6");
			paramsJsonObj.put("ug_share_os_api", String.valueOf(Build.VERSION.SDK_INT));
			paramsJsonObj.put("ug_share_platform", "android");
		} catch (JSONException e) {
			ShareLogger2.error(e.toString());
		}
	}


	/**
	 * 信息接口请求
	 */
	public static void reportInfoInterfaceRequest(boolean result) {
		JSONObject paramsJsonObj = new JSONObject();
		addCommonParams(paramsJsonObj);
		// A true result is reported as status 0 and false as status 1, with no metrics.
		ShareEventSender.sendEvent("ug_sdk_share_info_interface_request", result ? 0 : 1, null, paramsJsonObj, null, null);
	}

	/**
	 * 读取隐藏接口
	 */
	public static void reportHiddenInterfaceRead() {
		JSONObject paramsJsonObj = new JSONObject();
		addCommonParams(paramsJsonObj);
		// A read is always reported with status 0 and carries no metrics.
		ShareEventSender.sendEvent("ug_sdk_share_hidden_interface_read", 0, null, paramsJsonObj, null, null);
	}


	/**
	 * 写入隐藏接口
	 */
	public static void reportHiddenInterfaceWrite(boolean result, long time) {
		try {
			JSONObject paramsJsonObj = new JSONObject();
			addCommonParams(paramsJsonObj);
			JSONObject metricsJson = new JSONObject();
			// The duration is stored as given; this method does not convert its unit.
			metricsJson.put("total_duration", time);
			ShareEventSender.sendEvent("ug_sdk_share_hidden_interface_write", result ? 0 : 1, null, paramsJsonObj, metricsJson, null);
		} catch (JSONException e) {
			// If building the metrics fails, sendEvent is skipped and no event is sent.
			e.printStackTrace();
		}
	}


	/**
	 * 点击渠道时，渠道调用失败上报信息：错误码，调用的时间(时长)
	 */
	public static void reportChannelClickFailed(int result, long time) {
		try {
			JSONObject paramsJsonObj = new JSONObject();
			addCommonParams(paramsJsonObj);
			JSONObject metricsJson = new JSONObject();
			metricsJson.put("total_duration", time);
			// The caller's error code is sent unchanged as the event status.
			ShareEventSender.sendEvent("ug_sdk_share_channel_clicked_failed", result, null, paramsJsonObj, metricsJson, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Time from the start of a share (lastReportTime) to one of its stages: 0 channel chosen,
	 * 1 handed to the channel, 2 cancelled in a dialog, 3 failed.
	 */
	public static void reportDuration(int result, long time) {
		try {
			JSONObject paramsJsonObj = new JSONObject();
			addCommonParams(paramsJsonObj);
			JSONObject metricsJson = new JSONObject();
			metricsJson.put("total_duration", time);
			ShareEventSender.sendEvent("ug_sdk_share_duration", result, null, paramsJsonObj, metricsJson, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 弹出分享面板，上报结果和时长
	 */
	public static void reportPanelShow(int result, long time) {
		try {
			JSONObject paramsJsonObj = new JSONObject();
			addCommonParams(paramsJsonObj);
			JSONObject metricsJson = new JSONObject();
			metricsJson.put("total_duration", time);
			ShareEventSender.sendEvent("ug_sdk_share_panel_show", result, null, paramsJsonObj, metricsJson, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 读取二维码信息
	 */
	public static void reportQrcodeInterfaceRead() {
		JSONObject paramsJsonObj = new JSONObject();
		addCommonParams(paramsJsonObj);
		ShareEventSender.sendEvent("ug_sdk_share_qrcode_interface_read", 0, null, paramsJsonObj, null, null);
	}

	/**
	 * 文件下载, 下载链接
	 */
	public static void reportFileDownload(int result, String url, long time) {
		try {
			JSONObject paramsJsonObj = new JSONObject();
			// The url is set before the common fields, and no common key is named url, so the
			// order does not matter; a null url leaves no url key.
			paramsJsonObj.put("url", url);
			addCommonParams(paramsJsonObj);
			JSONObject metricsJson = new JSONObject();
			metricsJson.put("total_duration", time);
			ShareEventSender.sendEvent("ug_sdk_share_file_download", result, null, paramsJsonObj, metricsJson, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图片下载统计
	 */
	public static void reportImageDownload(boolean success, String url, long time) {
		try {
			JSONObject paramsJsonObj = new JSONObject();
			addCommonParams(paramsJsonObj);
			// Here the url is added after the common fields, which has the same effect as adding
			// it first.
			paramsJsonObj.put("url", url);
			JSONObject metricsJson = new JSONObject();
			metricsJson.put("total_duration", time);
			ShareEventSender.sendEvent("ug_sdk_share_image_download", success ? 0 : 1, null, paramsJsonObj, metricsJson, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 请求初始接口
	 */
	public static void reportInitialInterfaceRequest(boolean result) {
		JSONObject paramsJsonObj = new JSONObject();
		addCommonParams(paramsJsonObj);
		ShareEventSender.sendEvent("ug_sdk_share_initial_interface_request", result ? 0 : 1, null, paramsJsonObj, null, null);
	}

	/**
	 * 请求识别接口
	 */
	public static void reportRecognizeInterfaceRequest(boolean result) {
		JSONObject paramsJsonObj = new JSONObject();
		addCommonParams(paramsJsonObj);
		ShareEventSender.sendEvent("ug_sdk_share_recognize_interface_request", result ? 0 : 1, null, paramsJsonObj, null, null);
	}


	/**
	 * 视频下载统计
	 */
	public static void reportVideoDownload(int result, String url, long time) {
		try {
			JSONObject paramsJsonObj = new JSONObject();
			paramsJsonObj.put("url", url);
			addCommonParams(paramsJsonObj);
			JSONObject metricsJson = new JSONObject();
			metricsJson.put("total_duration", time);
			ShareEventSender.sendEvent("ug_sdk_share_video_download", result, null, paramsJsonObj, metricsJson, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 视频下载时长统计
	 */
	public static void reportVideoDownloadDuration(int result, String url, long time) {
		try {
			JSONObject paramsJsonObj = new JSONObject();
			paramsJsonObj.put("url", url);
			// Unlike the other methods, the duration goes into params as a string, so no metrics
			// object is sent.
			paramsJsonObj.put("duration", String.valueOf(time));
			addCommonParams(paramsJsonObj);
			ShareEventSender.sendEvent("ug_sdk_share_video_download_duration", result, null, paramsJsonObj, null, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
