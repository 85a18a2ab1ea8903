/*
 * A message category that holds its unread count, warning settings and most recent message. The id
 * selects the result of four methods. For ids 1 to 4 from Key they give a specific icon, a title
 * string, true and an index from 0 to 3. Any other id gives a fallback icon, an empty title, false
 * and an index outside 0 to 3.
 */
package com.valdarex.jk.education.beans;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.valdarex.jk.education.R;

import java.io.Serializable;

/**
 * Description 消息类别
 */

public class DynamicCate implements Serializable {
    /**
     * 描述
     */
    private String description;

    /**
     * 类别ID
     */
    private int id;

    /**
     * 图标
     */
    private String icon;

    private String bgImage;

    /**
     * 类别名称
     */
    private String title;

    /**
     * 未读条数
     */
    private int unReadCount;

    /**
     * 预警描述
     */
    private String warnDesc;

    /**
     * 预警大于次数
     */
    private int warnLimit;


    /**
     * 接收人对应消息分类里
     * 时间倒序排列的第一条消息
     */
    private Dynamic lastMsgVo;

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getWarnDesc() {
        return warnDesc;
    }

    public void setWarnDesc(String warnDesc) {
        this.warnDesc = warnDesc;
    }

    public int getWarnLimit() {
        return warnLimit;
    }

    public void setWarnLimit(int warnLimit) {
        this.warnLimit = warnLimit;
    }

    public Dynamic getLastMsgVo() {
        return lastMsgVo;
    }

    public void setLastMsgVo(Dynamic lastMsgVo) {
        this.lastMsgVo = lastMsgVo;
    }


    /**
     * 消息分类
     */
    public static final class Key {

        /**
         * 学习状态
         */
        public static final int LEANING_STATUS = 1;

        /**
         * AI 推荐
         */
        public static final int AI_RECOMMEND = 2;

        /**
         * 学生状态
         */
        public static final int STUDENT_STATUDS = 3;

        /**
         * 秘书
         */
        public static final int JK_SECRETARY = 4;

        /**
         * A string key kept beside the numeric ids; it is not one of the category values.
         */
        public static final String CATE = "dynamic_category";
    }


    /**Common**/

    @JSONField(serialize = false,deserialize = false)
    public int getCateImage() {
        // Excluded from JSON. Unknown ids, including 0, fall back to icon_notice_type_score
        // instead of failing.
        switch (getId()) {
            case Key.LEANING_STATUS: {
                return R.mipmap.ic_home_leaning_status;
            }
            case Key.AI_RECOMMEND: {
                return R.mipmap.ic_home_ai_recommand;
            }
            case Key.STUDENT_STATUDS: {
                return R.mipmap.ic_home_student_status;
            }
            case Key.JK_SECRETARY: {
                return R.mipmap.ic_home_secretary;
            }
            default: {
                return R.mipmap.icon_notice_type_score;
            }
        }
    }

    /**
     * True only for ids 1 to 4, the same ids for which the other methods skip their fallbacks.
     */
    public boolean isVailed() {
        switch (getId()) {
            case Key.LEANING_STATUS:
            case Key.AI_RECOMMEND:
            case Key.STUDENT_STATUDS:
            case Key.JK_SECRETARY: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Titles come from string resources for ids 1 to 4; any other id returns an empty string, not
     * null.
     */
    public String getFormatTitle(Context context) {
        int id = getId();
        switch (id) {
            case Key.LEANING_STATUS: {
                return context.getString(R.string.home_leaning_status);
            }
            case Key.AI_RECOMMEND: {
                return context.getString(R.string.home_ai_recommend);
            }
            case Key.STUDENT_STATUDS: {
                return context.getString(R.string.home_student_status);
            }
            case Key.JK_SECRETARY: {
                return context.getString(R.string.home_jk_secretary);
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Excluded from JSON. Converts the 1-based id to a 0-based position, e.g. JK_SECRETARY (4)
     * gives 3. Id 0 gives -1 and ids above 4 give 4 or more, both outside a four-slot range.
     */
    @JSONField(serialize = false,deserialize = false)
    public int getIndex() {
        return this.getId() - 1;
    }
}
