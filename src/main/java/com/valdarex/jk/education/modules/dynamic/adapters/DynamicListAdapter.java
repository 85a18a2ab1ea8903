/*
 * Shows a flat list of Dynamic entries in which ItemLoadingMore and ItemFootEnd instances, mixed
 * into the data itself, are drawn as loading and footer rows instead of messages. Only normal rows
 * get a PushMessageInfoView, which is filled and tagged with its entry at bind time. Its action
 * callback reads the tag back and navigates to the entry's app URL when the entry reports itself
 * valid.
 */
package com.valdarex.jk.education.modules.dynamic.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Dynamic;
import com.valdarex.jk.education.beans.ItemFootEnd;
import com.valdarex.jk.education.beans.ItemLoadingMore;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.PushMessageInfoView;

import java.util.List;

/**
 * 二级列表界面
 *
 */

public class DynamicListAdapter extends RecyclerAdapter<Dynamic, DynamicListAdapter.ListViewHolder> {

    private final int TYPE_ITEM = 0;
    //底部空间
    private final int TYPE_FOOTER = 1;
    //加载更多
    private final int TYPE_LOADING_MORE = 2;

    public DynamicListAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(ListViewHolder holder, int position, int viewType) {
        // Footer and loading rows use static layouts and have no pushInfo to fill.
        if (viewType != TYPE_ITEM) {
            return;
        }

        Dynamic entry = getItem(position);
        holder.pushInfo.setPushMessage(entry);
        holder.pushInfo.setTag(entry);

    }


    @Override
    public int getItemCount() {
        List<Dynamic> data = getData();
        if (data == null || data.isEmpty()) {
            return 0;
        }

        // The count is the data size with no extra rows, because marker rows are ordinary entries
        // in the data.
        int count = data.size();

        return count;
    }

    @Override
    public int getItemViewType(int position) {

        Dynamic entry = getItem(position);


        // The row type comes from each entry's runtime class, so adding or removing a marker entry
        // in the data is what shows or hides these rows.
        if (entry instanceof ItemLoadingMore) {
            return TYPE_LOADING_MORE;
        }

        if (entry instanceof ItemFootEnd) {
            //底部空间
            return TYPE_FOOTER;
        }

        //默认返回列表项
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        if (viewType == TYPE_FOOTER) {
            view = mLayoutInflater.inflate(R.layout.item_dynamic_footer, parent, false);
        } else if (viewType == TYPE_LOADING_MORE) {
            view = mLayoutInflater.inflate(R.layout.item_dynamic_loading_more, parent, false);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_push_list, parent, false);
        }


        return new ListViewHolder(view, viewType);
    }

    class ListViewHolder extends Holder implements PushMessageInfoView.OnActionListener {

        //推送消息明细
        PushMessageInfoView pushInfo;

        ListViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

            //动态消息的列表
            if (viewType == TYPE_ITEM) {
                pushInfo = itemView.findViewById(R.id.info);
                pushInfo.setOnActionListener(this);
            }

        }

        @Override
        public void onActionClick(ViewGroup container, View targetView) {
            // The tag was set in onBindViewHolder. Entries for which isValid returns false are
            // ignored; otherwise the app URL opens with the parameter map as JSON under
            // pageParams.
            Dynamic entry = (Dynamic) container.getTag();

            if (!entry.isValid(mContext)) {
                //不可跳转
                return;
            }

            RouteNavigator.with(mContext)
                    .url(entry.getAppUrl())
                    .putExtra(
                            "pageParams",
                            JsonUtils.toJson(entry.getAppUrlParamsMap()))
                    .navigate();

        }
    }
}
