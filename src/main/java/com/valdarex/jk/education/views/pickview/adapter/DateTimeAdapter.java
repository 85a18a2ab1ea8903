/*
 * Exposes the inclusive integer range from start to end as picker items, where position i maps to
 * start plus i, and each setter keeps start no greater than end.
 */
package com.valdarex.jk.education.views.pickview.adapter;

import androidx.annotation.IntRange;

public class DateTimeAdapter extends PickerAdapter<Integer> {
    private int mStart = 0;
    private int mEnd = 0;

    @Override
    public int getCount() {
        // The range is inclusive, so start 3 and end 5 give 3 items.
        return mEnd - mStart + 1;
    }

    public int getEnd() {
        return mEnd;
    }


    @Override
    public String getItemText(int position) {
        return String.valueOf(mStart + position);
    }

    public int getStart() {
        return mStart;
    }

    @Override
    public Integer getItem(int i) {
        return mStart + i;
    }

    public void setEnd(@IntRange(from = 1) int end) {
        if (mEnd == end) {
            return;
        }
        mEnd = end;
        // Pulling start down to the new end keeps the count at one or more.
        if (mStart > mEnd) {
            mStart = end;
        }
        notifyDataSetChanged();
    }

    public void setStart(@IntRange(from = 0) int start) {
        if (mStart == start) {
            return;
        }
        mStart = start;
        if (mStart > mEnd) {
            mEnd = start;
        }
        notifyDataSetChanged();
    }
}
