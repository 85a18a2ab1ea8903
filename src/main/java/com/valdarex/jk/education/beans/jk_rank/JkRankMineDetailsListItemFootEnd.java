package com.valdarex.jk.education.beans.jk_rank;

/**
 * 荣誉详情列表脚部， 没有更多
 */

public class JkRankMineDetailsListItemFootEnd extends JkRankMineDetailsListItem {
}
