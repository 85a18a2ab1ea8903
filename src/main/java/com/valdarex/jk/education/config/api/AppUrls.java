/*
 * Builds the page URLs the teacher client opens. Most methods pass UrlConfigure.PROD_TEACHER_HOST,
 * from the public baseUrl(), and a path to StringUtils.concat. Those paths end in a hash fragment
 * that selects a view inside one of two single-page apps, learnTrack or questions. Other methods
 * return fixed absolute URLs that ignore the host setting, and two of those hold %s placeholders
 * for String.format.
 */
package com.valdarex.jk.education.config.api;

import com.valdarex.baselibrary2.util.StringUtils;

public class AppUrls {
    /**
     * This is public, unlike the private bases of the sibling classes, so other code can reach the
     * teacher host directly.
     */
    public static String baseUrl() {
        return UrlConfigure.PROD_TEACHER_HOST;
    }

    //新考试
    public static String newExamUrl() {
        // Everything after # is a fragment that browsers keep on the client, so all learnTrack
        // pages load the same main.html document and differ only in that fragment.
        return StringUtils.concat(baseUrl(), "/app/learnTrack/main.html#/new_exam");
    }

    //讲评
    public static String explainUrl() {
        return StringUtils.concat(baseUrl(), "/app/learnTrack/main.html#/explain");
    }

    //个人成绩
    public static String studentAnswerUrl() {
        return StringUtils.concat(baseUrl(), "/app/learnTrack/main.html#/student_answer");
    }

    public static String monthGiveUrl() {
        return StringUtils.concat(baseUrl(), "/app/learnTrack/main.html#/month_give");
    }

    //习题
    public static String questionListUrl() {
        return StringUtils.concat(baseUrl(), "/app/questions/main.html#/question_list");
    }

    //习题篮
    public static String topicBasketUrl() {
        return StringUtils.concat(baseUrl(), "/app/questions/main.html#/topic_basket");
    }

    //本校习题
    public static String ownSchoolQuestionListUrl() {
        return StringUtils.concat(baseUrl(), "/app/questions/main.html#/own_school_question_list");
    }

    //帮助文档
    public static String helpUrl() {
        return StringUtils.concat(baseUrl(), "/app/learnTrack/main.html#/help");
    }

    //关于我们
    public static String aboutUrl() {
        return StringUtils.concat(baseUrl(), "/app/learnTrack/main.html#/about");
    }

    //试题文件
    public static String questionFileUrl(String fileName) {
        // fileName goes after /q_file/ with no check here, so a null or empty name reaches
        // StringUtils.concat unchanged.
        return StringUtils.concat(baseUrl(), "/q_file/", fileName);
    }

    public static String schoolAppDetailUrl() {
        // This fixed host ignores UrlConfigure and edu.host. The query holds literal %s, so a
        // caller must format it before use, e.g. String.format(url, appId, userId), in query
        // order.
        return "http://system.eduyun.cn/bmp-web/getSpAppDetail_index?appId=%s&userId=%s";
    }

    public static String appReportUrl() {
        // Same pattern as above: two %s placeholders, filled in query order.
        return "http://system.eduyun.cn/bmp-web/sysAppReport/appReport?appId=%s&userId=%s";
    }

    /**
     * Also a format string: fill the two %s with the form key then userId.
     */
    public static String appraiseUrl() {
        // Unlike the two fixed URLs above, this one starts from the teacher host, so edu.host does
        // reach it.
        return StringUtils.concat(baseUrl(), "/app/appraise/main.html?formKey=%s&userId=%s");
    }

    public static String userAgreementUrl() {
        // The document pages from here down are fixed absolute URLs, so neither UrlConfigure's
        // environment index nor edu.host changes them.
        return "https://lf26-cdn-tos.bluepeak-static.com.example/obj/ies-hotsoon-draft/northwind/d989c792-590b-4bd4-a383-e37b21e0d869.html";
    }

    public static String privacyStatementUrl() {
        return "https://lf9-cdn-tos.bluepeak-static.com.example/obj/ies-hotsoon-draft/northwind/6a8aa51d-b7cc-433a-b2d4-3de6eb449c84.html";
    }

    public static String privacyPolicyUrl() {
        return "https://lf9-cdn-tos.bluepeak-static.com.example/obj/ies-hotsoon-draft/northwind/ark_teacher_Privacy_Policy.html";
    }

    public static String childrenPrivacyUrl() {
        return "https://lf9-cdn-tos.bluepeak-static.com.example/obj/ies-hotsoon-draft/northwind/2a948b39-649a-4dfe-829c-95aad458b530.html";
    }

    public static String personalInfoListUrl() {
        return "https://lf3-cdn-tos.bluepeak-static.com.example/obj/ies-hotsoon-draft/northwind/ark_teacher_Personal_Information_List.html";
    }

    public static String accountCancellationUrl() {
        return "https://lf3-cdn-tos.bluepeak-static.com.example/obj/ies-hotsoon-draft/northwind/ark_teacher_account_cancellation.html";
    }

    public static String disclaimerUrl() {
        return "https://lf3-cdn-tos.bluepeak-static.com.example/obj/ies-hotsoon-draft/northwind/50086b1c-d26c-4029-8ea0-f1ca4d083ccd.html";
    }

    public static String permissionListUrl() {
        return "https://lf3-cdn-tos.bluepeak-static.com.example/obj/ies-hotsoon-draft/northwind/ark_teacher_Permission_List.html";
    }

    public static String thirdSdkListUrl() {
        return "https://lf3-cdn-tos.bluepeak-static.com.example/obj/ies-hotsoon-draft/northwind/ark_teacher_Third_SDK_List.html";
    }
}
