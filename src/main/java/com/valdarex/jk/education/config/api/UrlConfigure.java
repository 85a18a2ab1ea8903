/*
 * Holds the base URLs for every backend service in four environments: development, test,
 * pre-release and production. Five host arrays list one host per environment, at the index given
 * by the *_INDEX constants, and each URL field picks an entry and appends a service path. The
 * static block runs once, at class initialization, and can overwrite all five arrays with the
 * edu.host system property before the URL fields are computed. The helper classes shown here read
 * the PROD_ fields, so the first access to any of them initializes this class and freezes the
 * result.
 */
package com.valdarex.jk.education.config.api;

public class UrlConfigure {
    /**
     * These index every host array below. Each array must keep four entries in this order; a
     * shorter one throws ArrayIndexOutOfBoundsException while the class initializes, which
     * surfaces as ExceptionInInitializerError.
     */
    private static final int DEV_INDEX = 0;//开发环境
    private static final int TEST_INDEX = 1;//测试环境
    private static final int PRE_INDEX = 2;//集测环境
    private static final int PROD_INDEX = 3;//上线环境

    /**
     * final fixes only the array reference, not its elements, which is what lets the static block
     * overwrite them. Entry 3 feeds every PROD_ field built from this array.
     */
    private static final String[] API_HOSTS = {
            "https://api-dev.northwind.cn.example",//开发环境域名
            "https://api-test.northwind.cn.example",//测试环境域名
            "https://api-pre-northwind.bluepeak.net.example",//集测环境域名
            "https://api.northwind.com.example"//线上环境域名
    };

    /**
     * The first three environments share one log host, so with default hosts the DEV, TEST and PRE
     * log-service URLs are equal.
     */
    private static final String[] LOG_HOSTS = {
            "https://devlogservice.northwind.com.example",
            "https://devlogservice.northwind.com.example",
            "https://devlogservice.northwind.com.example",
            "https://logservice.northwind.com.example",
    };

    private static final String[] IMAGE_HOSTS = {
            "https://image.northwind.cn.example",
            "https://image.northwind.cn.example",
            "https://image.northwind.cn.example",
            "https://image.northwind.com.example",
    };

    private static final String[] TEACHER_HOSTS = {
            "https://teacher-dev.northwind.cn.example",
            "https://teacher-test.northwind.cn.example",
            "https://teacher-pre-northwind.bluepeak.net.example",
            "https://teacher.northwind.com.example"
    };

    private static final String[] STUDENT_HOSTS = {
            "https://student-hy-dev.northwind.cn.example",
            "https://student-hy-test.northwind.cn.example",
            "https://student-pre-northwind.bluepeak.net.example",
            "https://student-hy.northwind.com.example"
    };

    /**
     * The system property edu.host (e.g. http://127.0.0.1:8090), when set, replaces every host
     * above, so all the URLs below point at that server. Must run before the fields below.
     */
    static {
        // The property is read only here. Setting edu.host after this class has initialized has no
        // effect, because the URL fields are already computed by then.
        String host = System.getProperty("edu.host");
        // An unset or empty property leaves the default hosts in place, so the per-environment
        // values apply.
        if (host != null && !host.isEmpty()) {
            for (String[] hosts : new String[][]{API_HOSTS, LOG_HOSTS, IMAGE_HOSTS, TEACHER_HOSTS, STUDENT_HOSTS}) {
                // Every slot is filled, not just production. For example, with edu.host set to H,
                // DEV_ACCOUNT_URL, TEST_ACCOUNT_URL and PROD_ACCOUNT_URL all become H followed by
                // /eop-account, so the environment index no longer selects anything.
                java.util.Arrays.fill(hosts, host);
            }
        }
    }

    //----------------------------开发环境api域名配置-------

    public static final String DEV_ACCOUNT_URL = API_HOSTS[DEV_INDEX] + "/eop-account";

    /**
     * These fields read array elements, so they are not compile-time constants. Other classes
     * therefore fetch them at run time, after the static block, rather than inlining values fixed
     * at build time.
     */
    public static final String DEV_CD_LOG_URL = API_HOSTS[DEV_INDEX] + "/cd-log";

    public static final String DEV_SO_EXAM_URL = API_HOSTS[DEV_INDEX] + "/so-exam";

    public static final String DEV_SO_LEARNING_URL = API_HOSTS[DEV_INDEX] + "/so-learning";

    public static final String DEV_SO_ANALYSIS_URL = API_HOSTS[DEV_INDEX] + "/so-analysis";

    public static final String DEV_BIZ_MIS_URL = API_HOSTS[DEV_INDEX] + "/biz-mis";

    public static final String DEV_EOP_MIS_URL = API_HOSTS[DEV_INDEX] + "/eop-mis";

    public static final String DEV_SSP_PUSH_URL = API_HOSTS[DEV_INDEX] + "/ssp-push";

    public static final String DEV_SO_QUESTION_URL = API_HOSTS[DEV_INDEX] + "/so-question";

    /**
     * This field is built on LOG_HOSTS, not API_HOSTS; with default hosts the DEV value equals the
     * TEST and PRE values.
     */
    public static final String DEV_LOG_SERVICE_URL = LOG_HOSTS[DEV_INDEX] + "/northwind-logcollect-service";

    /**
     * Host-only fields carry no service path; callers such as AppUrls append their own.
     */
    public static final String DEV_TEACHER_HOST = TEACHER_HOSTS[DEV_INDEX];
    public static final String DEV_STUDENT_HOST = STUDENT_HOSTS[DEV_INDEX];

    public static final String DEV_IMAGE_HOST = IMAGE_HOSTS[DEV_INDEX];

    public static final String DEV_SO_OPERATION_URL = API_HOSTS[DEV_INDEX] + "/so-operation";

    public static final String DEV_CD_ONLINE_URL = API_HOSTS[DEV_INDEX] + "/cd-online";

    public static final String DEV_CD_PAPER_URL = API_HOSTS[DEV_INDEX] + "/cd-paper";

    //----------------------------测试环境api域名配置-------

    public static final String TEST_ACCOUNT_URL = API_HOSTS[TEST_INDEX] + "/eop-account";

    public static final String TEST_CD_LOG_URL = API_HOSTS[TEST_INDEX] + "/cd-log";

    public static final String TEST_SO_EXAM_URL = API_HOSTS[TEST_INDEX] + "/so-exam";

    public static final String TEST_SO_LEARNING_URL = API_HOSTS[TEST_INDEX] + "/so-learning";

    public static final String TEST_SO_ANALYSIS_URL = API_HOSTS[TEST_INDEX] + "/so-analysis";

    public static final String TEST_BIZ_MIS_URL = API_HOSTS[TEST_INDEX] + "/biz-mis";

    public static final String TEST_EOP_MIS_URL = API_HOSTS[TEST_INDEX] + "/eop-mis";

    public static final String TEST_SSP_PUSH_URL = API_HOSTS[TEST_INDEX] + "/ssp-push";

    public static final String TEST_SO_QUESTION_URL = API_HOSTS[TEST_INDEX] + "/so-question";

    public static final String TEST_TEACHER_HOST = TEACHER_HOSTS[TEST_INDEX];
    public static final String TEST_STUDENT_HOST = STUDENT_HOSTS[TEST_INDEX];

    public static final String TEST_LOG_SERVICE_URL = LOG_HOSTS[TEST_INDEX] + "/northwind-logcollect-service";

    public static final String TEST_IMAGE_HOST = IMAGE_HOSTS[TEST_INDEX];

    public static final String TEST_SO_OPERATION_URL = API_HOSTS[TEST_INDEX] + "/so-operation";

    public static final String TEST_PF_EDUYUN_URL = API_HOSTS[TEST_INDEX] + "/pf-eduyun";

    public static final String TEST_CD_ONLINE_URL = API_HOSTS[TEST_INDEX] + "/cd-online";

    public static final String TEST_CD_PAPER_URL = API_HOSTS[TEST_INDEX] + "/cd-paper";

    //----------------------------预发布环境api域名配置-------
    public static final String PRE_ACCOUNT_URL = API_HOSTS[PRE_INDEX] + "/eop-account";

    public static final String PRE_CD_LOG_URL = API_HOSTS[PRE_INDEX] + "/cd-log";

    public static final String PRE_SO_EXAM_URL = API_HOSTS[PRE_INDEX] + "/so-exam";

    public static final String PRE_SO_LEARNING_URL = API_HOSTS[PRE_INDEX] + "/so-learning";

    public static final String PRE_SO_ANALYSIS_URL = API_HOSTS[PRE_INDEX] + "/so-analysis";

    public static final String PRE_BIZ_MIS_URL = API_HOSTS[PRE_INDEX] + "/biz-mis";

    public static final String PRE_EOP_MIS_URL = API_HOSTS[PRE_INDEX] + "/eop-mis";

    public static final String PRE_SSP_PUSH_URL = API_HOSTS[PRE_INDEX] + "/ssp-push";

    public static final String PRE_SO_QUESTION_URL = API_HOSTS[PRE_INDEX] + "/so-question";

    public static final String PRE_TEACHER_HOST = TEACHER_HOSTS[PRE_INDEX];
    public static final String PRE_STUDENT_HOST = STUDENT_HOSTS[PRE_INDEX];

    public static final String PRE_LOG_SERVICE_URL = LOG_HOSTS[PRE_INDEX] + "/northwind-logcollect-service";

    public static final String PRE_IMAGE_HOST = IMAGE_HOSTS[PRE_INDEX];

    public static final String PRE_SO_OPERATION_URL = API_HOSTS[PRE_INDEX] + "/so-operation";

    public static final String PRE_PF_EDUYUN_URL = API_HOSTS[PRE_INDEX] + "/pf-eduyun";

    public static final String PRE_CD_ONLINE_URL = API_HOSTS[PRE_INDEX] + "/cd-online";

    public static final String PRE_CD_PAPER_URL = API_HOSTS[PRE_INDEX] + "/cd-paper";


    //----------------------------线上环境api域名配置-------

    public static final String PROD_ACCOUNT_URL = API_HOSTS[PROD_INDEX] + "/eop-account";

    /**
     * A worked case with default hosts: PROD_INDEX is 3, so this field takes the fourth API host
     * and appends /cd-log. ApiConfig uses PROD_ACCOUNT_URL the same way with /eop-account, then
     * adds its own /api path.
     */
    public static final String PROD_CD_LOG_URL = API_HOSTS[PROD_INDEX] + "/cd-log";

    public static final String PROD_SO_EXAM_URL = API_HOSTS[PROD_INDEX] + "/so-exam";

    public static final String PROD_SO_LEARNING_URL = API_HOSTS[PROD_INDEX] + "/so-learning";

    public static final String PROD_SO_ANALYSIS_URL = API_HOSTS[PROD_INDEX] + "/so-analysis";

    public static final String PROD_BIZ_MIS_URL = API_HOSTS[PROD_INDEX] + "/biz-mis";

    public static final String PROD_EOP_MIS_URL = API_HOSTS[PROD_INDEX] + "/eop-mis";

    public static final String PROD_SSP_PUSH_URL = API_HOSTS[PROD_INDEX] + "/ssp-push";

    public static final String PROD_SO_QUESTION_URL = API_HOSTS[PROD_INDEX] + "/so-question";

    /**
     * AppUrls reads PROD_TEACHER_HOST and SummerReportApi reads PROD_STUDENT_HOST, both as bare
     * hosts.
     */
    public static final String PROD_TEACHER_HOST = TEACHER_HOSTS[PROD_INDEX];
    public static final String PROD_STUDENT_HOST = STUDENT_HOSTS[PROD_INDEX];

    /**
     * This is the only PROD field built on LOG_HOSTS; PointUploadApi builds its /receive paths on
     * it.
     */
    public static final String PROD_LOG_SERVICE_URL = LOG_HOSTS[PROD_INDEX] + "/northwind-logcollect-service";

    public static final String PROD_IMAGE_HOST = IMAGE_HOSTS[PROD_INDEX];

    public static final String PROD_SO_OPERATION_URL = API_HOSTS[PROD_INDEX] + "/so-operation";

    /**
     * This is JoinEduApi's base. It sits on API_HOSTS, so unlike EDUYUN_DEV_HOST below it follows
     * edu.host.
     */
    public static final String PROD_PF_EDUYUN_URL = API_HOSTS[PROD_INDEX] + "/pf-eduyun";

    public static final String PROD_CD_ONLINE_URL = API_HOSTS[PROD_INDEX] + "/cd-online";

    public static final String PROD_CD_PAPER_URL = API_HOSTS[PROD_INDEX] + "/cd-paper";

    /**
     * A string literal, hence a compile-time constant: the static block cannot change it, and
     * classes that read it get the value inlined at build time.
     */
    public static final String EDUYUN_DEV_HOST = "http://pf-eduyun-dev.northwind.cn.example:8080";
}
