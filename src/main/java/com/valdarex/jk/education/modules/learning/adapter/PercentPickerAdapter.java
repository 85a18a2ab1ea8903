/*
 * Supplies a picker with eleven percentages, 0 to 100 in steps of 10, shown as text such as "30 %"
 * and returned as Integer items. The static helpers map a picker index to its percentage without
 * needing an adapter instance.
 */
package com.valdarex.jk.education.modules.learning.adapter;

import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.views.pickview.adapter.PickerAdapter;

public class PercentPickerAdapter extends PickerAdapter<Integer> {
    private static final int[] PERCENTS = new int[]{0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100};

    /**
     * Valid positions run from 0 to getMaxIndex(). For example, position 3 gives 30, and any
     * position outside that range throws ArrayIndexOutOfBoundsException.
     */
    public static int getPercent(int position) {
        return PERCENTS[position];
    }

    public static int getMaxIndex() {
        return PERCENTS.length - 1;
    }

    @Override
    public int getCount() {
        return PERCENTS.length;
    }

    @Override
    public String getItemText(int position) {
        return StringUtils.concat(PERCENTS[position], " %");
    }

    @Override
    public Integer getItem(int position) {
        return PERCENTS[position];
    }
}
