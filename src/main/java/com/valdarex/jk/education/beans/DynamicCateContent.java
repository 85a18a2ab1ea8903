/*
 * Holds the message categories and picks out the latest message of the learning-status category.
 * The list is kept non-null so the lookup can loop without a check.
 */
package com.valdarex.jk.education.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的消息类别，每个类别带它最新的一条消息
 */
public class DynamicCateContent {

    private List<DynamicCate> list = new ArrayList<>();

    public List<DynamicCate> getList() {
        return list;
    }

    public void setList(List<DynamicCate> list) {
        // A null from the parser becomes an empty list, so getList() and the lookup never see
        // null.
        this.list = list == null ? new ArrayList<DynamicCate>() : list;
    }

    /**
     * 最新学情类别的最新一条消息，没有时为 null
     */
    @JSONField(serialize = false, deserialize = false)
    public Dynamic getLastLeaningStatus() {
        for (DynamicCate cate : list) {
            // Returns the first matching category's message, which may itself be null; later
            // categories with the same id are ignored.
            if (cate.getId() == DynamicCate.Key.LEANING_STATUS) {
                return cate.getLastMsgVo();
            }
        }
        return null;
    }
}
