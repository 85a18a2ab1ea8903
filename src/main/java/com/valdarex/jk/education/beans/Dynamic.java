/*
 * One message delivered to a user, carrying display data, an action link with query-style
 * parameters and a read flag. getAppUrlParamsMap splits appUrlParams into key-value pairs. isValid
 * builds a DynamicIntroduction from those pairs and asks UserManager whether it is valid, possibly
 * appending a post parameter to appUrlParams along the way. isSetPushTimeDelay checks the action
 * link's host against a string resource, and equality and hashing use only userId, id, actionDesc
 * and appUrl.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.logging.UserManager;

import java.io.Serializable;
import java.util.Map;
import java.util.HashMap;

/**
 * Description 动态
 */

public class Dynamic implements Serializable {

    private Long id;

    /**
     * 接收人Id
     */
    private long userId;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    /**
     * 配图
     */
    private String image;

    /**
     * 详细描述
     */
    private String actionDesc;

    /**
     * 动作链接地址
     */
    private String appUrl;

    /**
     * 动作参数
     */
    private String appUrlParams;

    /**
     * APP提醒方式
     */
    private int appWarnWay;

    /**
     * 弹窗图片链接
     */
    private String appWarnImage;

    /**
     * 推送开始时间
     */
    private long createTime;

    /**
     * 消息分类
     */
    private long category;

    /**
     * 是否已经读取
     */
    private int isRead;

    private int layout;

    public long getCategory() {
        return category;
    }

    public int getAppWarnWay() {
        return appWarnWay;
    }

    public String getAppWarnImage() {
        return appWarnImage;
    }

    public void setAppWarnImage(String appWarnImage) {
        this.appWarnImage = appWarnImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppUrlParams() {
        return appUrlParams;
    }

    public void setAppUrlParams(String appUrlParams) {
        this.appUrlParams = appUrlParams;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setAppWarnWay(int appWarnWay) {
        this.appWarnWay = appWarnWay;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    /**
     * Warn ways 0 and 2 show a pop-up; 1 or any other value does not.
     */
    public boolean isShowPop() {
        return appWarnWay == 0 || appWarnWay == 2;
    }

    /**
     * Only an isRead value of 1 counts as read; 0, 2 or any other value counts as unread.
     */
    public boolean isRead() {
        return isRead == 1;
    }


    public static final class Key {
        public static final String DETAIL = "key_dynamic_detail";
        public static final String CATE = "key_dynamic_cate";
        public static final String ID = "key_dynamic_id";

        /**文字布局：标题，内容**/
        public static final int LAYOUT_TEXT = 0;

        /**复杂布局：标题，图片（Nullable） 左右**/
        public static final int LAYOUT_COMPLEX_HORIZONTAL = 1;

        /**复杂布局：标题，图片（Nullable） 上下**/
        public static final int LAYOUT_COMPLEX_VERTICAL = 2;

        /**图片布局：图片（Nullable）**/
        public static final int LAYOUT_IMAGE = 3;
    }


    /**
     * Secretary messages (category 4) pass without any check. Otherwise at least one key=value
     * pair is required; with none, a dynamic_is_invalid toast is shown and false is returned.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isValid(Context context) {
        if (category == DynamicCate.Key.JK_SECRETARY) {
            return true;
        }
        Map<String, String> map = getAppUrlParamsMap();
        if (map == null || map.isEmpty()) {
            ToastUtils.show(context, R.string.dynamic_is_invalid);
            return false;
        }

        // Each parameter is converted with StringUtils.toInt, and schoolYear fills the year field;
        // a missing key passes null to toInt.
        DynamicIntroduction introduction = new DynamicIntroduction();
        introduction.schoolId = StringUtils.toInt(map.get("schoolId"));
        introduction.year = StringUtils.toInt(map.get("schoolYear"));
        introduction.roleId = StringUtils.toInt(map.get("roleId"));
        introduction.post = StringUtils.toInt(map.get("post"));
        introduction.gradeId = StringUtils.toInt(map.get("gradeId"));
        introduction.subjectId = StringUtils.toInt(map.get("subjectId"));
        introduction.classId = StringUtils.toInt(map.get("classId"));
        UserManager m = UserManager.getInstance();
        // When appUrlParams has no post entry, the role post from UserManager is appended, so
        // "schoolId=3" becomes "schoolId=3&post=<rolePost>". This changes the object itself, so a
        // later call finds "post=" and appends nothing. introduction.post was already taken from
        // the map before this step.
        if (!TextUtils.isEmpty(this.appUrlParams)) {
            if (!this.appUrlParams.contains("post=")) {
                int rolePost = m.getRolePost(context, introduction);
                this.appUrlParams = StringUtils.concat(this.appUrlParams, "&post=", rolePost);
            }
        }
        // The final answer comes entirely from UserManager.isIntroductionValid.
        return m.isIntroductionValid(context, introduction);
    }

    /**
     * 判断动作链接是否指向推送时间设置页
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isSetPushTimeDelay(Context context) {
        if (TextUtils.isEmpty(appUrl)) {
            return false;
        }

        // Only the host is compared with path_push_time_settings, so scheme, path and query are
        // ignored. A link without a host yields null, which TextUtils.equals treats as unequal to
        // the resource string.
        Uri parse = Uri.parse(this.appUrl);
        String host = parse.getHost();
        String setTime = context.getString(R.string.path_push_time_settings);
        return TextUtils.equals(host, setTime);
    }

    /**
     * Excluded from JSON. Pairs are split on "&" and then on "=", and only pieces with exactly two
     * parts are kept. "schoolId=3&post=&a=b=c&gradeId=7" gives {schoolId=3, gradeId=7}, because
     * "post=" splits into one part and "a=b=c" into three. A repeated key keeps its last value,
     * and null or empty input returns an empty map, never null.
     */
    @JSONField(serialize = false, deserialize = false)
    public Map<String, String> getAppUrlParamsMap() {
        // The map's keys are the split strings, which only this map refers to.
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(appUrlParams)) {
            return map;
        }
        String[] array = appUrlParams.split("&");
        for (String set : array) {
            String[] split = set.split("=");
            if (split.length == 2) {
                map.put(split[0], split[1]);
            }
        }
        return map;
    }

    /**
     * Only userId, id, actionDesc (null-safe) and appUrl are compared, so copies that differ in
     * title, read state or create time are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Dynamic dynamic = (Dynamic) o;

        if (userId != dynamic.userId) {
            return false;
        }
        if (!id.equals(dynamic.id)) {
            return false;
        }
        if (actionDesc != null ? !actionDesc.equals(dynamic.actionDesc) : dynamic.actionDesc != null) {
            return false;
        }
        return appUrl.equals(dynamic.appUrl);

    }

    /**
     * Combines the same four fields as equals with multiplier 31. The long userId is folded by
     * xoring its high and low halves, e.g. 1L contributes 1.
     */
    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (actionDesc != null ? actionDesc.hashCode() : 0);
        result = 31 * result + appUrl.hashCode();
        return result;
    }
}
