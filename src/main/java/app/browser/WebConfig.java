/*
 * Holds browser-side bundle keys, URL schemes, HTTP header names, channel and device model names,
 * integer codes and API URLs as static constants. It extends ApiHosts, so its URL fields are built
 * during class initialization by calling the ApiHosts builders, which also lets it reach the
 * protected buildIsubUrl. The channel and model constants are reused by reference inside the
 * grouped arrays further down.
 */
package app.browser;

/**
 * 浏览器相关额外的常量
 */
public class WebConfig extends app.network2.ApiHosts {

    // bundle related
    public static final String referer = "referer";
    /**
     * Key values follow no single pattern: only fromSplashActivity and forbidSplashAdFromInnerApp
     * carry a bundle_ prefix, so use the constant rather than deriving a key from a field name.
     */
    public static final String tip = "tip";
    public static final String keyWords = "key_words";
    public static final String quickLaunch = "quick_launch";
    public static final String suspendAudio = "suspend_audio";
    public static final String stayTt = "stay_tt";
    public static final String screenName = "screen_name";
    public static final String slideOutLeft = "slide_out_left";
    public static final String screenContext = "screen_context";
    public static final String visitorCount = "visitor_count";
    public static final String fromSplashActivity = "bundle_from_splash_activity";
    public static final String forbidSplashAdFromInnerApp = "bundle_forbid_splash_ad_from_inner_app";
    public static final String fromSearchNotification = "from_search_notification";

    /**
     * The standard MIME type Android uses for APK package archives.
     */
    public static final String apkMimeType = "application/vnd.android.package-archive";
    public static final String sohunewsNewsUrl = "sohunews://pr/news";
    public static final String loadTimeScript = "javascript:void prompt('sslocal://loadtime:' + (performance.timing.domComplete - performance.timing.navigationStart))";
    /**
     * Must stay identical to the prefix spelled out inside loadTimeScript, because the script
     * contains that text as a literal and does not read this field.
     */
    public static final String loadTimeScheme = "sslocal://loadtime:";
    public static final String tencentMmPackage = "com.tencent.mm";

    // url scheme related
    public static final String snssdkScheme = "snssdk";
    /**
     * Scheme names are bare, with no "://", so compare them with a parsed URI's scheme rather than
     * with the start of a URL string.
     */
    public static final String sslocalScheme = "sslocal";
    public static final String larkScheme = "lark";
    public static final String localsdkScheme = "localsdk";
    public static final String gsdk114Scheme = "gsdk114";

    public static final String keyErrorMessage = "message";
    public static final String keyError = "error";
    public static final String keySuccess = "success";
    public static final String keyData = "data";
    public static final String keySessionExpired = "session_expired";

    /**
     * Standard HTTP header names. refererHeader is capitalized, while the bundle key referer above
     * is lowercase, and the two are not interchangeable.
     */
    public static final String userAgentHeader = "User-Agent";
    public static final String refererHeader = "Referer";


    public static final String googleChannel = "google";
    public static final String dingzhiChannel = "91dingzhi";
    public static final String gfanChannel = "gfan";
    public static final String goapkChannel = "goapk";
    public static final String woChannel = "wo";
    public static final String oppoChannel = "oppo";
    public static final String samsungChannel = "SAMSUNG";
    public static final String xiaomiChannel = "com/xiaomi";
    public static final String itellChannel = "itell";
    public static final String yusunChannel = "yusun1";
    public static final String adChannel = "91ad";
    public static final String zsyyhChannel = "zsyyh";
    public static final String hiapkChannel = "hiapk";
    public static final String localDevChannel = "local_dev";
    public static final String localTestChannel = "local_test";  // 本地测试用的渠道
    public static final String channel360 = "360";
    public static final String baiduChannel = "baidu";
    public static final String tengxunChannel = "tengxun";

    public static final String tclDeviceModel = "TCL-EOS2-i718M";
    public static final String coolpad8297Model = "Coolpad8297N-W00";
    public static final String coolpad8713Model = "Coolpad8713";
    public static final String coolpad5313Model = "Coolpad5313S";
    public static final String huaweiM100Model = "yidong-HUAWEI-M100-TL00";
    public static final String huaweiSurModel = "yidong-HUAWEI-SUR-TL00";
    public static final String alios3Model = "alios3";
    /**
     * These wrap the model constants in arrays so a lookup can scan them. final fixes only the
     * array reference, and elements can still be reassigned.
     */
    public static final String[] alios3Models = new String[]{alios3Model};
    public static final String[] huaweiModels = new String[]{huaweiM100Model, huaweiSurModel};

    /**
     * The groups reuse the channel constants by reference, and one name can sit in several groups:
     * woChannel is in A, B and C, and goapkChannel is in B, C and E. Group D mixes channel names
     * with three of the model strings declared above, so a membership test against it matches
     * either kind.
     */
    public static final String[] channelGroupA = new String[]{woChannel, samsungChannel, googleChannel, dingzhiChannel};
    public static final String[] channelGroupB = new String[]{gfanChannel, goapkChannel, woChannel, oppoChannel, samsungChannel};
    public static final String[] channelGroupC = new String[]{goapkChannel, woChannel, oppoChannel, samsungChannel};
    public static final String[] channelGroupD = new String[]{xiaomiChannel, itellChannel, yusunChannel,
            coolpad8297Model, coolpad8713Model, coolpad5313Model};
    public static final String[] channelGroupE = new String[]{adChannel, goapkChannel, zsyyhChannel,
            gfanChannel, hiapkChannel, localDevChannel};

    public static final int modeNone = 0x0;
    public static final int modeOne = 0x1;
    public static final int modeTwo = 0x2;

    public static final String forceShowToolbar = "force_show_toolbar";
    public static final String useSwipe = "use_swipe";
    public static final String useSearchTitle = "bundle_use_search_title";
    public static final String useCachedList = "use_cached_list";
    public static final String showToolbar = "show_toolbar";
    public static final String showBottomToolbar = "show_bottom_toolbar";
    /**
     * 2 * 60 * 1000 = 120000 ms. The product is computed in int and then widened to long, which is
     * exact at this size.
     */
    public static final long twoMinuteTimeout = 2 * 60 * 1000;
    public static final String bundleUserId = "bundle_user_id";

    public static final String swipeMode = "swipe_mode";

    /**
     * Codes run from 105 to 113 in steps of one. codeReload reuses 113, equal to codeRefresh, so a
     * switch on these codes cannot have both as separate case labels.
     */
    public static final int codeFeedback = 105;
    public static final int codeDownload = 106;
    public static final int codeOpenNormal = 107;
    public static final int codeOpenAlt = 108;
    public static final int codeExit = 109;
    public static final int codeLogin = 110;
    public static final int codeShare = 111;
    public static final int codeUpdate = 112;
    public static final int codeRefresh = 113;
    public static final int codeReload = 113;

    // web links
    public static final String browserInfoUrl = app.network2.ApiHosts.buildIbUrl("/service/1/z_browser_info/");
    public static final String uninstallUrl = app.network2.ApiHosts.buildIbUrl("/questionnaire/uninstall/");
    public static final String faqUrl = app.network2.ApiHosts.buildIbUrl("/faq/v2/");
    public static final String adEventUrl = app.network2.ApiHosts.buildIsubUrl("/2/data/ad_event/");
    public static final String uploadImageUrl = app.network2.ApiHosts.buildIsubUrl("/2/data/upload_image/");
    public static final String reportUserUrl = app.network2.ApiHosts.buildIbUrl("/feedback/1/report_user/");
    public static final String reportCommentUrl = app.network2.ApiHosts.buildIbUrl("/feedback/1/report_comment/");
    public static final String videoReportUrl = app.network2.ApiHosts.buildIbUrl("/video_api/report/");
    public static final String feedbackCommandUrl = app.network2.ApiHosts.buildIbUrl("/command/feedback/");
    public static final String reportJsonUrl = app.network2.ApiHosts.buildIbUrl("/feedback/1/report_json/");
    public static final String wapAppUrl = app.network2.ApiHosts.buildIsubUrl("/2/wap/app/");
    /**
     * Unlike its neighbors, this is a bare path with no host, so a caller must join it to a base
     * URL itself.
     */
    public static final String getBlacklistPath = "/get_blacklist/";
    public static final String jsSdkConfigUrl = app.network2.ApiHosts.buildIbUrl("/client_auth/js_sdk/config/v1/");


}
