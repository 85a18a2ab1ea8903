package com.valdarex.jk.education.beans.jk_rank;

/**
 * 个人荣誉榜详情列表脚部， 加载中
 */

public class JkRankMineDetailsListItemLoadingMore extends JkRankMineDetailsListItem {
}
