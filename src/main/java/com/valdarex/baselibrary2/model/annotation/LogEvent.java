package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe：事件类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogEvent {

    /**进入页面*/
    String INTO_PAGE = "jk_intopage";

    /**离开页面*/
    String OUT_PAGE = "jk_outpage";

    /**App本身原因造成的切换*/
     String SWITCH = "jk_switch";

    /**编辑*/
     String EDIT = "jk_edit";

    /**切换tab*/
    String SWITCH_TAB = "jk_tab";

    /**搜索信息*/
    String SEARCH = "jk_search";

    /**登录*/
    String LOGIN = "jk_login";

    /**注册*/
     String REGISTER = "jk_register";

    /**支付*/
    String PAY = "jk_pay";

    /**下载*/
     String DOWNLOAD = "Download";

    /**页面浏览*/
     String PAGE_VIEW = "jk_pageview";

    /**筛选*/
     String SCREEN = "jk_screen";

    /**退款*/
     String REFUND = "jk_refund";

    /**重置密码*/
     String REPASS = "jk_repass";

    /**上传文件*/
     String UPLOAD = "jk_upload";

    /**推送消息*/
    String MESSAGE = "jk_msg";

    /**扫一扫*/
     String SCAN = "jk_scan";

    /**AI标注*/
     String AI_LABEL = "jk_label";

    /**教材订购*/
     String ORDER = "jk_order";

    /**充值*/
     String RECHARGE = "jk_recharge";

    /**购买乐币*/
     String BUY = "jk_buy";

    /**点击*/
     String CLICK = "jk_click";
}
