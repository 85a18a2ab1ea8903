/*
 * Binds ISelectDialog items into list rows with a title and an optional subtitle. Both text views
 * are aligned with a gravity fixed when the adapter is built. Each holder applies that gravity
 * once when it is created, so binding only sets the texts and the subtitle's visibility.
 */
package com.valdarex.jk.education.views.dialog.select.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdarex.baselibrary2.ui.adapter.BaseListAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.ISelectDialog;

class SelectAdapter<T extends ISelectDialog> extends BaseListAdapter<T, SelectAdapter<T>.ViewHolder> {

    private int mGravity;
    private boolean hasArrow = true;

    SelectAdapter(Context context) {
        // The default gravity is start-aligned and vertically centred.
        this(context, Gravity.START | Gravity.CENTER_VERTICAL);
    }

    SelectAdapter(Context context, int gravity) {
        super(context);
        mGravity = gravity;
    }

    void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
    }

    @Override
    public void onBindViewHolder(ViewGroup parent, ViewHolder holder, int position, int viewType) {
        ISelectDialog sd = getItem(position);
        holder.title.setText(sd.getTitle(mContext));
        // A null or empty subtitle hides its view with GONE, so the row shrinks to the title
        // alone. Visibility is set in both branches because a recycled holder keeps its last
        // state.
        if (TextUtils.isEmpty(sd.getSubTitle(mContext))) {
            holder.subTitle.setVisibility(View.GONE);
        } else {
            holder.subTitle.setVisibility(View.VISIBLE);
        }
        holder.subTitle.setText(sd.getSubTitle(mContext));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_dialog_selet, parent, false);
        return new ViewHolder(v, viewType);
    }


    class ViewHolder extends BaseListAdapter.ViewHolder {

        TextView title;
        TextView subTitle;

        ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            title = itemView.findViewById(R.id.title);
            // The gravity comes from the enclosing adapter and is applied once per inflated row,
            // not on each bind.
            title.setGravity(mGravity);
            subTitle = itemView.findViewById(R.id.sub_title);
            subTitle.setGravity(mGravity);
        }

    }
}
