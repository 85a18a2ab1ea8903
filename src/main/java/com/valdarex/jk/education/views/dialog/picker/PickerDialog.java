/*
 * A dialog holding a PickerView whose adapter reads the list filled by setData and shows each
 * item's getTitle. Confirm hands the item at the wheel's current position to the listener, and
 * both buttons dismiss. setData only refills the list the adapter reads and does not notify the
 * adapter.
 */
package com.valdarex.jk.education.views.dialog.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.IPicker;
import com.valdarex.jk.education.views.dialog.BaseDialog;
import com.valdarex.jk.education.views.pickview.PickerView;
import com.valdarex.jk.education.views.pickview.adapter.PickerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择框：滚轮展示各项的标题，确定时把选中的一项交给监听器
 */
public class PickerDialog<T extends IPicker> extends BaseDialog implements View.OnClickListener {

    private final List<T> mData = new ArrayList<>();
    private OnPickedListener<T> mListener;
    private PickerView mPickerView;

    public PickerDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Copies the items, so later changes to the caller's list are not seen; a null list makes
     * addAll throw.
     */
    public void setData(List<T> data) {
        mData.clear();
        mData.addAll(data);
    }

    public void setOnSelectedListener(OnPickedListener<T> listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker);
        mPickerView = findViewById(R.id.picker);
        mPickerView.setAdapter(new PickerAdapter<T>() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public String getItemText(int position) {
                return mData.get(position).getTitle(getContext());
            }

            @Override
            public T getItem(int position) {
                return mData.get(position);
            }
        });
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Empty data is checked because the wheel's position is clamped to 0 then, and get(0) on
        // an empty list would throw.
        if (v.getId() == R.id.confirm && mListener != null && !mData.isEmpty()) {
            mListener.onSelectPicked(mData.get(mPickerView.getCurrentPosition()));
        }
        // Reached for both buttons, so the dialog closes whether or not a listener ran.
        dismiss();
    }

    public interface OnPickedListener<T> {
        void onSelectPicked(T selected);
    }
}
