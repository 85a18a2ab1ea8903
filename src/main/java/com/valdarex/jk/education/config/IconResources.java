/*
 * Collects the drawable ids of the top action icons into a private static list.
 */
package com.valdarex.jk.education.config;

import com.valdarex.jk.education.R;

import java.util.ArrayList;
import java.util.List;

public final class IconResources {
    //顶部Action图标
    private static List<Integer> ICON_IDS = new ArrayList<>();

    /**
     * Appends on every call, so calling twice stores each of the four ids twice.
     */
    public static void loadIcons() {
        ICON_IDS.add(R.mipmap.ic_top_filter);
        ICON_IDS.add(R.mipmap.ic_top_menu);
        ICON_IDS.add(R.mipmap.ic_fav_knowledge);
        ICON_IDS.add(R.mipmap.ic_faved_knowledge);
    }
}
