package com.valdarex.jk.education.beans.jk_rank;

/**
 * 加载列表脚部，没有更多
 */

public class JkRankListItemFootEnd extends JkRankListItem {
}
