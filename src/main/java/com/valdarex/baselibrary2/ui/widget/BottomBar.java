package com.valdarex.baselibrary2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Tab bar of a main screen: each child is a tab. A tap on a tab selects it (the tab view is marked
 * selected) and tells the listener; the tab's id is the selected id.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

    public interface OnSelectedChangedListener {
        /**
         * A tab was tapped; isSameView tells whether it was already the selected one.
         */
        void onSelectedClick(View view, boolean isSameView);

        void onSelectedChanged(ViewGroup parent, int selectId, int index);
    }

    private int selectedId = View.NO_ID;
    private OnSelectedChangedListener listener;

    public BottomBar(Context context) {
        super(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation get this listener; tabs added later do not react to
        // taps.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs without an id share View.NO_ID, the starting selection, so a tap on one reports
        // isSameView true and does not select it.
        boolean same = v.getId() == selectedId;
        if (listener != null) {
            listener.onSelectedClick(v, same);
        }
        // A tap on the selected tab calls only onSelectedClick; onSelectedChanged is not repeated.
        if (!same) {
            setSelectedId(v.getId());
        }
    }

    public int getSelectedId() {
        return selectedId;
    }

    /**
     * Selects the tab of this id; an id of no tab selects none.
     */
    public void setSelectedId(int id) {
        // Kept even when no tab has this id, so getSelectedId can return an id that matches no
        // tab.
        selectedId = id;
        int index = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(child.getId() == id);
            if (child.getId() == id) {
                index = i;
            }
        }
        // No tab matching means no callback; passing the current id again calls the listener
        // again.
        if (listener != null && index >= 0) {
            listener.onSelectedChanged(this, id, index);
        }
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.listener = listener;
    }
}
