/*
 * Shows notification messages in a RecyclerView and marks a message read when its row is tapped.
 * onCreateViewHolder inflates a row and attaches one click listener to it. onBindViewHolder colors
 * and fills the row and stores the position as the row's tag, which the listener reads back to
 * find its message. The adapter works directly on the list it is given, so read flags set here
 * change the caller's message objects.
 */
package com.valdarex.jk.education.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.NotificationMsg;
import com.valdarex.jk.education.utils.AppInitializer;
import com.valdarex.jk.education.utils.ClickGuard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通知消息适配器
 *
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    //List
    private List<NotificationMsg> messages;

    //上下文引用
    private Context context;
    private LayoutInflater inflater;

    // formatter
    private static final ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal() {
        protected SimpleDateFormat createDateFormat() {
            return new SimpleDateFormat("MM/dd");
        }

        @Override
        protected Object initialValue() {
            return this.createDateFormat();
        }
    };

    /**
     * 构造方法
     * @param context 上下文对象。
     */
    public NotificationAdapter(Context context, List<NotificationMsg> messages) {
        // The context is used for inflating, for color lookups and, on click, as an Activity, so
        // callers must pass an Activity.
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 创建ViewHolder并注册点击事件
     * @param parent parent
     * @param viewType viewType
     * @return ViewHolder
     */
    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View rootView = this.inflater.inflate(R.layout.item_notification, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        // The listener is created once per holder, not once per bind, so it reads the current
        // position from the view tag instead of capturing one.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置为已读
                if (!ClickGuard.isFastDoubleClick()) {
                    final int position = (int) v.getTag();
                    NotificationMsg msg = messages.get(position);
                    // markRead is called only for a message that is still unread. The local flag
                    // is set either way, and notifyItemChanged rebinds the row with the read
                    // colors.
                    if(!msg.getIsRead()) {
                        AppInitializer.getInstance(context).markRead(msg);
                    }
                    msg.setIsRead(true);
                    notifyItemChanged(position);

                    AppInitializer.getInstance(context).onNotificationClick((Activity)context, msg);
                }
            }
        });
        return viewHolder;
    }

    /**
     * 更新item view的布局
     *
     * @param viewHolder viewHolder
     * @param position position
     */
    public void fillViewHolder(ViewHolder viewHolder, int position) {
        // 更新文字
        NotificationMsg message = messages.get(position);
        if(message.getIsRead()) {
            viewHolder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.hint_text_color));
            viewHolder.tvSubtitle.setTextColor(this.context.getResources().getColor(R.color.hint_text_color));
            viewHolder.tvFrom.setTextColor(this.context.getResources().getColor(R.color.notice_from));
        }else {
            viewHolder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.notice_title));
            viewHolder.tvSubtitle.setTextColor(this.context.getResources().getColor(R.color.notice_title));
            viewHolder.tvFrom.setTextColor(this.context.getResources().getColor(R.color.text_blue));
        }
        viewHolder.tvTitle.setText(message.getTitle());
        // A null or empty summary hides the subtitle. Setting VISIBLE otherwise undoes a GONE left
        // on a recycled row.
        if(TextUtils.isEmpty(message.getSummary())) {
            viewHolder.tvSubtitle.setVisibility(View.GONE);
        }else {
            viewHolder.tvSubtitle.setVisibility(View.VISIBLE);
            viewHolder.tvSubtitle.setText(message.getSummary());
        }
        if(!TextUtils.isEmpty(message.getNoticeTypeName())) {
            viewHolder.tvFrom.setText(message.getNoticeTypeName());
        }else {
            // Clearing tvFrom keeps a recycled row from showing the previous message's type name.
            viewHolder.tvFrom.setText("");
        }
        viewHolder.tvTime.setText(this.formatRelativeTime(message.getCreateTime()));
        viewHolder.rootView.setTag(position);
    }

    /**
     * 格式化时间
     * @param date date
     * @return String
     */
    private String formatRelativeTime(Date date) {
        // minuteDiff is a floor division of the elapsed milliseconds. For example, 90 minutes and
        // 40 seconds ago gives 90, which falls in the hour branch and yields 90/60 = 1 hour ago. A
        // future time gives an empty label, under one minute gives "now", and from 1440 minutes on
        // the month/day format is used. The date must be non-null.
        long ms = date.getTime();
        long currentMs = System.currentTimeMillis();
        //计算分钟差
        long minuteDiff = (currentMs - ms) / 1000 / 60;
        String timeStr;
        if (minuteDiff < 0) {
            timeStr = "";
        } else if (minuteDiff == 0) {
            timeStr = "现在";
        } else if (minuteDiff < 60) {
            timeStr = minuteDiff + "分钟前";
        } else if (minuteDiff < 60 * 24) {
            long hourDiff = minuteDiff / 60;
            timeStr = hourDiff + "小时前";
        } else {
            timeStr = dateFormatHolder.get().format(date);
        }
        return timeStr;
    }

    // --- 以下是覆写的方法 ---

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.fillViewHolder(holder, position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rootView)
        protected LinearLayout rootView;

        @Bind(R.id.tv_title)
        protected TextView tvTitle;
        @Bind(R.id.tv_subtitle)
        protected TextView tvSubtitle;
        @Bind(R.id.tv_time)
        protected TextView tvTime;
        @Bind(R.id.tv_from)
        protected TextView tvFrom;

        public ViewHolder(View itemView) {
            super(itemView);
            //ButterKnife初始化
            ButterKnife.bind(this, itemView);
        }
    }
}
