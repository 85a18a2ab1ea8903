/*
 * Describes one update entry that is mapped from JSON or passed between screens as Serializable.
 * It holds text, an image, a link, a warning style and a read flag. Instances sort newest first by
 * creation time. isRead compares the int flag with 1, isSetPushTimeDelay compares the link's host
 * with a string resource, and isShowPop tests the warning way. Key holds the bundle keys for an
 * entry's id and category.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.valdarex.jk.education.R;

import java.io.Serializable;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 动态实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicEntity implements Serializable, Comparable<DynamicEntity> {

    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 536971008L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 所属用户ID
     */
    private long userId;

    /**
     * 分类
     */
    private long category;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    /**
     * 布局
     */
    private int layout;

    /**
     * 图片地址
     */
    private String image;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 点击动作描述
     */
    private String actionDesc;

    /**
     * 点击跳转URL
     */
    private String appUrl;

    /**
     * 预警方式
     */
    private int appWarnWay;

    /**
     * 预警图片
     */
    private String appWarnImage;

    /**
     * 是否已读，0：未读；1：已读
     */
    private int isRead;

    /**
     * 构造方法
     */
    public DynamicEntity() {
    }

    /**
     * 构造方法
     *
     * @param id          id
     * @param userId      userId
     * @param category    category
     * @param title       title
     * @param content     content
     * @param layout      layout
     * @param image       image
     * @param createTime  createTime
     * @param actionDesc  actionDesc
     * @param appUrl      appUrl
     * @param appWarnWay  appWarnWay
     * @param appWarnImage appWarnImage
     * @param isRead      isRead
     */
    public DynamicEntity(Long id, long userId, long category, String title, String content,
                         int layout, String image, Date createTime, String actionDesc, String appUrl,
                         int appWarnWay, String appWarnImage, int isRead) {
        // All thirteen fields are assigned directly with no checks, so null strings or a null
        // createTime are kept as given.
        this.id = id;
        this.userId = userId;
        this.category = category;
        this.title = title;
        this.content = content;
        this.layout = layout;
        this.image = image;
        this.createTime = createTime;
        this.actionDesc = actionDesc;
        this.appUrl = appUrl;
        this.appWarnWay = appWarnWay;
        this.appWarnImage = appWarnImage;
        this.isRead = isRead;
    }

    /**
     * 比较两个DynamicEntity，按照发布时间从大到小排序
     *
     * @param another 要比较的另外一个DynamicEntity
     * @return int
     */
    @Override
    public int compareTo(DynamicEntity another) {
        // Negating the natural Date order puts later entries first. For example, comparing a 10:00
        // entry with a 09:00 entry gives -1, so the 10:00 entry sorts first. Both createTime
        // values must be non-null.
        return -this.getCreateTime().compareTo(another.getCreateTime());
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppWarnImage() {
        return appWarnImage;
    }

    public int getAppWarnWay() {
        return appWarnWay;
    }

    public long getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * id is a boxed Long and may be null, unlike userId and category.
     */
    public Long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the raw 0/1 code; isRead() gives the boolean form.
     */
    public int getIsRead() {
        return isRead;
    }

    public int getLayout() {
        return layout;
    }

    public String getTitle() {
        return title;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * 是否已读过
     *
     * @return boolean
     */
    public boolean isRead() {
        // Any value other than 1 counts as unread, including 0 and any unexpected code.
        return this.isRead == 1;
    }

    /**
     * 是否设置时间delay
     *
     * @param context context
     * @return boolean
     */
    public boolean isSetPushTimeDelay(Context context) {
        boolean result = false;
        // A null or empty appUrl returns false without parsing.
        if (!TextUtils.isEmpty(this.appUrl)) {
            Uri uri = Uri.parse(this.appUrl);
            String host = context.getString(R.string.path_push_time_settings);
            // Only the link's host is compared, so its scheme and path do not matter.
            // TextUtils.equals also treats a null host as unequal to a non-null resource string.
            result = TextUtils.equals(uri.getHost(), host);
        }
        return result;
    }

    /**
     * 是否展示pop
     *
     * @return boolean
     */
    public boolean isShowPop() {
        // Warning ways 0 and 2 show the pop-up; 1 and any other value do not.
        return this.appWarnWay == 0 || this.appWarnWay == 2;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppWarnImage(String appWarnImage) {
        this.appWarnImage = appWarnImage;
    }

    public void setAppWarnWay(int appWarnWay) {
        this.appWarnWay = appWarnWay;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Expects 0 for unread and 1 for read, which is what isRead() tests.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * bundle Key
     */
    public static final class Key {
        /**
         * 动态ID
         */
        public static final String ID = "key_dynamic_id";
        /**
         * 动态分类
         */
        public static final String CATE = "key_dynamic_cate";
    }


}
