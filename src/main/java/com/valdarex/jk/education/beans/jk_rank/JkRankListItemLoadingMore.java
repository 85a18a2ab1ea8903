package com.valdarex.jk.education.beans.jk_rank;

/**
 * 加载列表脚部，加载中
 */

public class JkRankListItemLoadingMore extends JkRankListItem {
}
