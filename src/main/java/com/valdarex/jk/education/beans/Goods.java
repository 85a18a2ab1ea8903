/*
 * Models a product with public fields; getCover is the only logic, returning the first image
 * address after it passes through ImageUrlHelper.imageUrl.
 */
package com.valdarex.jk.education.beans;

import com.valdarex.jk.education.config.api.ImageUrlHelper;

import java.util.List;

/**
 * 商品类
 */

public class Goods {

    public int id;/*id*/
    public int price;/*价格，单位分*/
    public String goodsName;/*商品名称*/
    public String remark;/*描述说明*/
    public List<String> imageUrlList;

    public String createTime;
    public String updateTime;
    public int deleted;

    /**
     * 获取商品封面图片地址，即imageUrlList的第一张
     */
    public String getCover(){
        // Returns null, not an empty string, when there are no images, so callers must handle
        // null.
        if(imageUrlList != null && !imageUrlList.isEmpty()){
            return ImageUrlHelper.imageUrl(imageUrlList.get(0));
        }
        return null;
    }
}
