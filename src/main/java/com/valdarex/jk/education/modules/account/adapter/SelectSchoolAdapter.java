/*
 * Lists schools to choose from and marks the one stored for the current user with a check icon at
 * the end of the name. The stored school id is read from UserManager on every bind and compared as
 * text with each item's id. The matching row gets no click listener so it cannot be picked again,
 * while every other row forwards clicks to the caller's listener with the School as its tag.
 */
package com.valdarex.jk.education.modules.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.School;
import com.valdarex.jk.education.logging.UserManager;

public class SelectSchoolAdapter extends RecyclerAdapter<School, SelectSchoolAdapter.SelectSchoolViewHolder> {
    private View.OnClickListener clickListener = null;

    public SelectSchoolAdapter(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(SelectSchoolViewHolder holder, int position, int type) {
        // The first row hides its top divider; INVISIBLE keeps the row height equal to the others.
        holder.lineView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        School item = getItem(position);

        // 显示学校名
        holder.nameView.setText(item.getSchoolName());

        // 是否选中
        String id = UserManager.getInstance().getSchoolIdString(mContext);
        Drawable drawable;
        // The item id is turned into text before comparing, e.g. id 12 matches a stored "12"; a
        // null stored id never matches.
        if (String.valueOf(item.getId()).equals(id)) {
            drawable = mContext.getResources().getDrawable(R.mipmap.selected);
            // The listener is cleared, not just left unset, because a reused holder may carry the
            // listener from an unselected row.
            holder.getItemView().setOnClickListener(null);
        } else {
            // A transparent drawable replaces the check icon that a recycled row may still show
            // from an earlier bind.
            drawable = new ColorDrawable(Color.TRANSPARENT);
            holder.getItemView().setOnClickListener(clickListener);
        }
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null,
                null, drawable, null);

        // The tag is set on every row, selected or not, so the listener always reads this row's
        // school.
        holder.getItemView().setTag(item);
    }

    @Override
    public SelectSchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_school, parent, false);
        return new SelectSchoolViewHolder(view, viewType);
    }

    class SelectSchoolViewHolder extends RecyclerAdapter.Holder {
        TextView nameView;
        View lineView;

        SelectSchoolViewHolder(View view, int viewType) {
            super(view, viewType);

            nameView = view.findViewById(R.id.tv_item_select_school_name);
            lineView = view.findViewById(R.id.view_item_select_school_line);
        }
    }
}
