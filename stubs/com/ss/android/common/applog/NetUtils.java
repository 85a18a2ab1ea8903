/*
 * Stands in for the vendor com.ss.android.common.applog.NetUtils: the app log's HTTP posts (body
 * gzipped on request, any status but 200 thrown as HttpException) and the common query
 * parameters (app id, device and install id, app and OS version) added to its URLs. The vendor's
 * body encryption is not rebuilt: postEncrypted sends the same bytes, marked tt-data=a.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bytedance.common.utility.HttpException;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.deviceregister.DeviceRegisterManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import app.network.AppInfoProvider;
import com.valdarex.jk.education.utils.http.ttnet.ConvertIOException;

public final class NetUtils {

    private static volatile HeaderValueProvider headerValueProvider;

    private NetUtils() {
    }

    public static void setHeaderValueProvider(HeaderValueProvider provider) {
        headerValueProvider = provider;
    }

    /** A device id is bad when it is missing, "0" or not a number. */
    public static boolean isBadDeviceId(String deviceId) {
        if (StringUtils.isEmpty(deviceId) || "0".equals(deviceId)) {
            return true;
        }
        for (int i = 0; i < deviceId.length(); i++) {
            if (!Character.isDigit(deviceId.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static String addCommonParams(String url, boolean full) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        appendCommonParams(builder, full);
        return builder.toString();
    }

    public static void appendCommonParams(StringBuilder builder, boolean full) {
        boolean first = builder.indexOf("?") < 0;
        for (Map.Entry<String, String> param : commonParams(full).entrySet()) {
            builder.append(first ? '?' : '&').append(param.getKey()).append('=')
                    .append(Uri.encode(param.getValue()));
            first = false;
        }
    }

    private static Map<String, String> commonParams(boolean full) {
        Map<String, String> params = new LinkedHashMap<>();
        put(params, "aid", DeviceRegisterManager.getAid());
        put(params, "device_id", DeviceRegisterManager.getDeviceId());
        put(params, "iid", DeviceRegisterManager.getInstallId());
        params.put("device_platform", "android");
        if (full) {
            AppInfoProvider provider = AppLogHelper.getAppInfoProvider();
            if (provider != null) {
                put(params, "app_name", provider.getAppName());
                put(params, "channel", provider.getChannel());
                put(params, "version_name", provider.getVersion());
                params.put("version_code", String.valueOf(provider.getVersionCode()));
                params.put("update_version_code", String.valueOf(provider.getUpdateVersionCode()));
                params.put("manifest_version_code", String.valueOf(provider.getManifestVersionCode()));
            }
            put(params, "os_version", Build.VERSION.RELEASE);
            params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            put(params, "device_type", Build.MODEL);
            put(params, "device_brand", Build.BRAND);
        }
        return params;
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (!StringUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Posts data to url and returns the answer's body. gzip compresses the body, withCommonParams
     * adds the common parameters to url, followRedirects follows 3xx answers, and instant (a
     * real-time send) waits 5 s instead of 15 s.
     */
    public static String post(String url, byte[] data, boolean gzip, String contentType, boolean withCommonParams,
            boolean followRedirects, boolean instant) throws IOException {
        if (withCommonParams) {
            url = addCommonParams(url, true);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int timeout = instant ? 5000 : 15000;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            HeaderValueProvider provider = headerValueProvider;
            String headerValue = provider != null ? provider.getValue() : null;
            if (!StringUtils.isEmpty(headerValue)) {
                connection.setRequestProperty("X-SS-Header-Value", headerValue);
            }
            byte[] body = data;
            if (gzip) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                try (GZIPOutputStream out = new GZIPOutputStream(buffer)) {
                    out.write(data);
                }
                body = buffer.toByteArray();
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpException(status, "HTTP " + status + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    answer.write(chunk, 0, n);
                }
                return new String(answer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The vendor sends data encrypted and reads an answer encrypted with keyIv; this stand-in sends
     * the bytes as they are. A retry within the retry window is marked config_retry=b.
     */
    public static String postEncrypted(String url, byte[] data, Context context, boolean retry, String[] keyIv,
            String plain, boolean withCommonParams, boolean instant) throws IOException {
        if (retry) {
            url = url + (url.indexOf('?') < 0 ? "?" : "&") + "config_retry=b";
        }
        return post(url, data, true, "application/octet-stream;tt-data=a", withCommonParams, false, instant);
    }

    /**
     * Sorts a failed request as the app's network layer does (ConvertIOException: the HTTP status,
     * or a code for a timeout, a refused connection, an unknown host, SSL or other I/O errors).
     * messages[0] gets the error's message.
     */
    public static int checkHttpRequestException(Throwable throwable, String[] messages) {
        if (throwable == null) {
            return 0;
        }
        if (messages != null && messages.length > 0) {
            messages[0] = throwable.getMessage();
        }
        return ConvertIOException.ConvertIOExceptionToStatus(throwable, messages);
    }
}
