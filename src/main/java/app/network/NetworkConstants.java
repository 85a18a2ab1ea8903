/*
 * Host names, paths and response field names for network calls. NATIVE_APP_URL and
 * NEWS_ARTICLE_PATH are not final, so any code may reassign them at run time, and readers see the
 * latest value rather than one fixed at compile time.
 */
package app.network;

public class NetworkConstants {
    public static final String CHANNEL_HOST = "ichannel.service.example";
    public static final String FROM_NOTIFICATION_KEY = "from_notification";
    public static final String IB_HOST = "ib.service.example";
    public static final String IS_HOST = "is.service.example";
    public static final String ISUB_HOST = "isub.service.example";
    public static final String LOG_HOST = "log.service.example";
    public static String NATIVE_APP_URL = "http://nativeapp.portal.example";
    public static String NEWS_ARTICLE_PATH = "/news_article";
    public static final String MON_HOST = "mon.service.example";
    /**
     * These four keys repeat the values of ApiResponse's response constants, so a change to one
     * set must be matched in the other.
     */
    public static final String RESPONSE_DATA_KEY = "data";
    public static final String RESPONSE_ERROR_KEY = "error";
    public static final String RESPONSE_MESSAGE_KEY = "message";
    public static final String RESPONSE_SUCCESS_KEY = "success";
    public static final String SECURITY_HOST = "security.service.example";
}
