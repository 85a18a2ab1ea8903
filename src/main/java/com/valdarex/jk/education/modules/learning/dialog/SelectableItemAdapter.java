/*
 * Backs a single-choice grid in which the data's isCurrentSelected flag decides which cell is
 * highlighted. setData records the first flagged item as the baseline, and binding tracks the
 * highlighted view and its item. Tapping an unselected cell moves both the highlight and the data
 * flag before notifying the ItemSelectListener. hasSelectionChanged compares the baseline, by
 * reference, with the item tagged on the highlighted view.
 */
package com.valdarex.jk.education.modules.learning.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.report.config.ISelectClassOrSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于选择的列表
 */
class SelectableItemAdapter<DATA extends ISelectClassOrSubject> extends RecyclerAdapter<DATA, SelectableItemAdapter<DATA>.ItemHolder> {
  private static final String TAG = "SelectPermissionAdapter";
  /**
   * Last highlighted title view, whose plain tag holds its data item; updated by binding and by
   * taps.
   */
  private View selectedView;
  private ItemSelectListener listener;
  private RecyclerView recyclerView;
  /**
   * Read only when a holder is created, so changing it later does not affect cells already built.
   */
  private boolean enabled;
  /**
   * Baseline set in setData and never changed by taps; it is the reference point for
   * hasSelectionChanged.
   */
  private DATA selectedData;
  private DATA currentItem;

  SelectableItemAdapter(Context context, RecyclerView recyclerView) {
    super(context);
    this.recyclerView = recyclerView;
    this.enabled = true;
  }

  private void notifyItemClick(View view, int position) {
    if (listener != null) {
      listener.onClick(recyclerView, view, position);
    }
  }

  private void notifyItemSelected(View view, int position) {
    if (listener != null) {
      listener.onSelected(recyclerView, view, position);
    }
  }

  @Override
  public void clear() {
    setData(new ArrayList<DATA>());
    notifyDataSetChanged();
  }

  /**
   * 获取当前所选项
   */
  public DATA getSelectedItem() {
    return selectedView == null ? null : (DATA) selectedView.getTag();
  }

  public boolean hasSelectionChanged() {
    // Returns false until both a baseline and a highlighted view exist. The comparison is by
    // identity, so an equal but distinct object counts as changed.
    if (selectedData != null && selectedView != null) {
      ISelectClassOrSubject originSelection = (ISelectClassOrSubject) selectedView.getTag();
      return selectedData != originSelection;
    }
    return false;
  }

  @Override
  public void onBindViewHolder(SelectableItemAdapter<DATA>.ItemHolder holder, int position, int realPosition) {
    DATA data = getItem(position);
    holder.titleView.setText(data.getTitle());
    // Two tags are needed: the keyed tag gives onClick the position, and the plain tag holds the
    // data item.
    holder.titleView.setTag(R.id.tag_view_position, position);
    holder.titleView.setTag(data);
    if (data.isCurrentSelected()) {
      holder.titleView.setSelected(true);
      // Any view bound to a flagged item becomes selectedView, even though a recycled view may
      // later show another item.
      selectedView = holder.titleView;
      currentItem = data;
    } else {
      holder.titleView.setSelected(false);
    }
  }

  @NonNull
  @Override
  public SelectableItemAdapter<DATA>.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = mLayoutInflater.inflate(R.layout.item_selected_class_v4, parent, false);
    return new ItemHolder(v, viewType);
  }

  void setOnItemSelectListener(ItemSelectListener listener) {
    this.listener = listener;
  }

  @Override
  public void setData(List<DATA> data, boolean isDealNoData) {
    // 记录初始选中的数据
    if (data != null) {
      // Only the first flagged item is taken; any later flagged items are ignored.
      for (DATA datum : data) {
        if (datum.isCurrentSelected()) {
          selectedData = datum;
          currentItem = datum;
          break;
        }
      }
    }
    super.setData(data, isDealNoData);
  }

  void setEnabled(boolean b) {
    enabled = b;
  }

  interface ItemSelectListener {
    void onClick(View widget, View v, int position);

    void onSelected(View widget, View v, int position);
  }

  class ItemHolder extends Holder implements View.OnClickListener {
    TextView titleView;

    ItemHolder(View v, int viewType) {
      super(v, viewType);
      titleView = v.findViewById(R.id.title);
      titleView.setEnabled(enabled);
      titleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      int position = (int) v.getTag(R.id.tag_view_position);
      notifyItemClick(v, position);
      // A tap on the highlighted cell triggers only the onClick notification, not onSelected.
      if (v.isSelected()) {
        Log.i(TAG, "onClick: entry is already selected");
      } else {
        DATA old = currentItem;
        v.setSelected(true);
        ((ISelectClassOrSubject) v.getTag()).setCurrentSelected(true);
        // 将原有的select改为false
        if (selectedView != null && selectedView != v) {
          selectedView.setSelected(false);
        }
        // The old item is cleared through the tracked item, since selectedView may have been
        // rebound to another item.
        if (old != null && old != v.getTag()) {
          old.setCurrentSelected(false);
        }
        // Tracking is updated before the listener is notified, so getSelectedItem already returns
        // the new item inside onSelected.
        selectedView = v;
        currentItem = (DATA) v.getTag();
        notifyItemSelected(v, position);
      }
    }
  }
}
