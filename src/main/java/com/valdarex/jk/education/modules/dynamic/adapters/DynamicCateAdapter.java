/*
 * Feeds a RecyclerView list of dynamic categories, optionally preceded by a banner row at position
 * 0 that shifts every category index by one. Each position maps to one of three view types: the
 * banner, the category with id 1 (shown with newest learning-status statistics), or any other
 * category (shown with its latest push message). onCreateViewHolder inflates one layout per type,
 * and CateViewHolder looks up only that layout's views, so each bind method touches only the
 * fields set for its type. Clicks rely on tags set during binding: the category root carries its
 * DynamicCate, and the status root and push view carry a Dynamic that the handlers read back
 * before navigating through RouteNavigator.
 */
package com.valdarex.jk.education.modules.dynamic.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.ui.adapter.RecyclerAdapter;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Dynamic;
import com.valdarex.jk.education.beans.DynamicCate;
import com.valdarex.jk.education.beans.NewestLeaningStatus;
import com.valdarex.jk.education.beans.SelectedPermissionContainer;
import com.valdarex.jk.education.config.api.SummerReportApi;
import com.valdarex.jk.education.logging.AuthorityHelper;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.LearningStatusView;
import com.valdarex.jk.education.views.PushMessageInfoView;

import java.util.List;

/**
 * 分类
 *
 */

public class DynamicCateAdapter extends RecyclerAdapter<DynamicCate, DynamicCateAdapter.CateViewHolder> {

    private static final String TAG = "DynamicCateAdapter";

    /**
     * View type values that getItemViewType returns and that onCreateViewHolder and the
     * CateViewHolder constructor compare against to choose a layout and its views.
     */
    private static final int TYPE_LEANING_STATUS = 1;
    private static final int TYPE_OTHERS = 2;
    private static final int TYPE_BANNER = 3;

    /**
     * When true, getItemCount adds one row and getItem shifts every index down by one so that
     * position 0 is the banner; change it only through setShowBanner so the list is refreshed.
     */
    private Boolean showBanner = false;

    /**
     * 最新学情
     */
    private NewestLeaningStatus leaningStatus;

    public DynamicCateAdapter(Context context) {
        super(context);

    }

    /**
     * Tags the category root with its DynamicCate so that onClick's cate_root case can open that
     * category's list.
     */
    private void bindCate(CateViewHolder holder, DynamicCate cate) {
        holder.cateRoot.setTag(cate);
        holder.cateImage.setImageResource(cate.getCateImage());
        holder.cateTitle.setText(cate.getFormatTitle(mContext));
    }

    /**
     * Used only for the id-1 category; the status block is filled from the adapter-wide
     * leaningStatus, while the click target and action text come from this category's last
     * message.
     */
    private void bindLeaningStatus(CateViewHolder holder, DynamicCate cate) {

        // Holders are recycled, so the block must be hidden explicitly here, or a row could keep a
        // previous row's statistics.
        if (leaningStatus == null) {
            hideLeaningStatus(holder);
            return;
        }

        Dynamic lastMsgVo = cate.getLastMsgVo();
        if (lastMsgVo == null) {
            hideLeaningStatus(holder);
            return;
        }

        showLeaningStatus(holder);
        holder.gradeAssignmentMark.setVisibility(leaningStatus.isAlreadyGradeAssignment() ? View.VISIBLE : View.GONE);
        holder.leaningTitle.setText(leaningStatus.getExamName());//考试标题
        holder.leaningStatus1.setTitle(leaningStatus.getNewLeaningTitle1(mContext));
        holder.leaningStatus1.setData(leaningStatus.getMine1(), leaningStatus.getOthers1(), leaningStatus.getUnit1(), false);

        holder.leaningStatus2.setTitle(leaningStatus.getNewLeaningTitle2(mContext));
        holder.leaningStatus2.setData(leaningStatus.getMine2(), leaningStatus.getOthers2(), leaningStatus.getUnit2(), false);
        holder.leaningStatus3.setTitle(leaningStatus.getNewLeaningTitle3(mContext));
        // Only the third row passes true as the last argument; its visibility is decided just
        // below.
        holder.leaningStatus3.setData(leaningStatus.getMine3(), leaningStatus.getOthers3(), leaningStatus.getUnit3(), true);

        //是否显示第三列
        if (!AuthorityHelper.isShopSchoolAllowed(mContext)) {
            holder.leaningStatus3.setVisibility(View.GONE);
        } else {
            holder.leaningStatus3.setVisibility(leaningStatus.isShowLast(mContext) ? View.VISIBLE : View.GONE);
        }

        // onClick's leaning_status_root case casts this tag to Dynamic to open the message detail.
        holder.leaningStatusRoot.setTag(lastMsgVo);
        holder.actionText.setText(lastMsgVo.getActionDesc());
    }

    /**
     * With no last message, the divider and the push view are hidden. Otherwise the push view is
     * tagged with the message, which onActionClick casts back to Dynamic from the container it
     * receives.
     */
    private void bindOthers(CateViewHolder holder, DynamicCate cate) {
        Dynamic lastMsgVo = cate.getLastMsgVo();
        if (lastMsgVo == null) {
            holder.lineView.setVisibility(View.GONE);
            holder.lastPushInfo.setVisibility(View.GONE);

            Logger2.log(TAG, "bindOthers: lastMessage is null");
            return;
        }

        holder.lineView.setVisibility(View.VISIBLE);
        holder.lastPushInfo.setTag(lastMsgVo);
        holder.lastPushInfo.setVisibility(View.VISIBLE);
        holder.lastPushInfo.setPushMessage(lastMsgVo);
    }

    /**
     * Only id 1 gets the status layout; every other id, including 0 or negative values, gets
     * TYPE_OTHERS.
     */
    private int getCateViewType(DynamicCate entry) {
        if (entry.getId() == 1) {
            //最新学情，特殊处理
            return TYPE_LEANING_STATUS;
        }

        //除最新学情之外的其他分类
        return TYPE_OTHERS;
    }

    /**
     * Returns the last message of the first entry with id 1. Null covers a null or empty list, no
     * id-1 entry, or an id-1 entry without a message, and callers cannot tell these cases apart.
     */
    private Dynamic findLeaningLastMsg(List<DynamicCate> data) {

        if (data == null || data.isEmpty()) {
            return null;
        }

        for (DynamicCate item : data) {
            if (item.getId() == 1) {
                return item.getLastMsgVo();
            }
        }

        return null;
    }

    private void hideLeaningStatus(CateViewHolder holder) {
        holder.leaningStatusRoot.setVisibility(View.GONE);
    }

    private void showLeaningStatus(CateViewHolder holder) {
        holder.leaningStatusRoot.setVisibility(View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        // Example: 4 categories with the banner shown give 5 rows, and without it 4.
        int count = super.getItemCount();
        if (showBanner) {
            return count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (showBanner) {
            if (position == 0) {
                //是banner的显示位置
                return TYPE_BANNER;
            }

            // getItem already removes the banner offset, so this is the same call as the
            // non-banner branch below.
            return getCateViewType(getItem(position));
        }

        return getCateViewType(getItem(position));
    }

    @Override
    public DynamicCate getItem(int position) {

        if (showBanner) {
            if (position == 0) {
                //是banner的显示位置
                return null;
            }

            return super.getItem(position - 1);
        }

        return super.getItem(position);
    }

    @Override
    public void onBindViewHolder(CateViewHolder holder, int position, int viewType) {

        // The banner needs no per-position binding, because its click listeners are attached once
        // in the holder constructor.
        if (viewType == TYPE_BANNER) {
            //显示banner
            return;
        }

        if (viewType == TYPE_LEANING_STATUS) {
            DynamicCate cate = getItem(position);
            bindCate(holder, cate);
            bindLeaningStatus(holder, cate);
        } else {
            DynamicCate cate = getItem(position);
            bindCate(holder, cate);
            bindOthers(holder, cate);
        }
    }

    @NonNull
    @Override
    public CateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        if (viewType == TYPE_BANNER) {
            view = mLayoutInflater.inflate(R.layout.item_push_cate_banner, parent, false);
        } else if (viewType == TYPE_LEANING_STATUS) {
            //最新学情，特殊处理
            view = mLayoutInflater.inflate(R.layout.item_push_cate_leaning_status, parent, false);
        } else {
            //其他分类
            view = mLayoutInflater.inflate(R.layout.item_push_cate_others, parent, false);
        }

        return new CateViewHolder(view, viewType);
    }

    /**
     * 设置banner的显示状态
     */
    public void setShowBanner(boolean showBanner) {
        // Toggling the banner shifts every position by one, so the whole list is redrawn rather
        // than a single row being inserted or removed.
        this.showBanner = showBanner;
        notifyDataSetChanged();
    }

    /**
     * Replaces the stored status on the first load, or when the stored status is null, or when the
     * old id-1 message is null or not equal to the new one. Example: old and new id-1 messages
     * that are equal keep the old status and ignore the argument. If they differ, the argument is
     * stored even when it is null, which then hides the block.
     */
    public void setDataWithStatus(List<DynamicCate> data, NewestLeaningStatus leaningStatus) {

        List<DynamicCate> oldData = getData();

        if (oldData == null || oldData.isEmpty()) {
            this.leaningStatus = leaningStatus;
        } else {
            //判断最新学情的数据是否更新
            Dynamic oldItem = findLeaningLastMsg(oldData);
            Dynamic newItem = findLeaningLastMsg(data);
            if (this.leaningStatus == null || oldItem == null || !oldItem.equals(newItem)) {
                this.leaningStatus = leaningStatus;
            }
        }

        super.setData(data);
    }

    /**
     * Fields are filled only for the holder's own view type and stay null otherwise; bindCate,
     * bindLeaningStatus and bindOthers assume that the holder's type matches.
     */
    class CateViewHolder extends Holder implements View.OnClickListener, PushMessageInfoView.OnActionListener {

        View lineView;
        ImageView cateImage;
        TextView cateTitle;
        View cateRoot;

        //最新学情
        View leaningStatusRoot;
        //banner的左侧
        View bannerLeft;
        //是否批阅了一张考卷
        View gradeAssignmentMark;
        //统计的第一行
        LearningStatusView leaningStatus1;
        //统计的第二行
        LearningStatusView leaningStatus2;
        //统计的第三行
        LearningStatusView leaningStatus3;
        //考试标题
        TextView leaningTitle;
        //动作描述
        TextView actionText;
        //最新动态
        PushMessageInfoView lastPushInfo;
        //banner的右侧
        View bannerRight;

        CateViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

            if (viewType == TYPE_BANNER) {
                bannerLeft = itemView.findViewById(R.id.banner_left);
                bannerRight = itemView.findViewById(R.id.banner_right);
                //banner点击
                bannerLeft.setOnClickListener(this);
                bannerRight.setOnClickListener(this);

            } else if (viewType == TYPE_LEANING_STATUS) {
                //最新学情，特殊处理
                bindCateViews(itemView);
                bindLeaningViews(itemView);
            } else if (viewType == TYPE_OTHERS) {
                //普通动态
                bindCateViews(itemView);
                bindPushInfo(itemView);
            }
        }

        /**
         * 假期作业
         */
        private void openHolidayHomework() {
            UserManager userUtils = UserManager.getInstance();
            SelectedPermissionContainer perm = userUtils.getSelectedPermission(mContext);

            String url;
            // A post of 2 builds the URL without subjectId and subjectBaseId. Every other post
            // value appends both before clzssId.
            if (perm.getPost() == 2) {
                url = SummerReportApi.summerReportUrl() +
                        "?teacherId=" + userUtils.getUserId(mContext)
                        + "&schoolId=" + perm.getSchoolId()
                        + "&schoolYear=" + perm.getSchoolYear()
                        + "&roleId=" + perm.getRoleId()
                        + "&gradeId=" + perm.getGradeId()
                        + "&clzssId=" + perm.getClzssId();
            } else {
                url = SummerReportApi.summerReportUrl() +
                        "?teacherId=" + userUtils.getUserId(mContext)
                        + "&schoolId=" + perm.getSchoolId()
                        + "&schoolYear=" + perm.getSchoolYear()
                        + "&roleId=" + perm.getRoleId()
                        + "&gradeId=" + perm.getGradeId()
                        + "&subjectId=" + perm.getSubjectId()
                        + "&subjectBaseId=" + perm.getSubjectBaseId()
                        + "&clzssId=" + perm.getClzssId();
            }
            Log.e(TAG, "假期作业链接: " + url);

            // The report opens as a hybrid page titled through the key_hybrid_title extra.
            RouteNavigator
                    .with(mContext)
                    .url(url)
                    .putExtra("key_hybrid_title", "假期作业报告")
                    .navigate();

        }

        /**
         * 打开在线阅卷
         */
        private void openMarkingOnline() {
            // ClickUtil.isFastClick gates all four open methods except openHolidayHomework, so
            // rapid repeated taps are ignored.
            if (ClickUtil.isFastClick()) {
                return;
            }

            RouteNavigator.with(mContext)
                    .path(R.string.path_marking_online)
                    .navigate();
        }

        /**
         * Navigation is skipped on a fast click, a null entry, or when isValid returns false.
         * Otherwise it opens the entry's app URL, with its parameter map serialized to JSON under
         * pageParams.
         */
        private void openPushDetail(Dynamic entry) {
            if (ClickUtil.isFastClick()) {
                return;
            }

            if (entry == null) {
                Log.i(TAG, "goPushDetail:  entry is null");
                return;
            }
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

        /**
         * 打开分类的列表
         */
        private void openCateDetail(DynamicCate entry) {
            if (ClickUtil.isFastClick()) {
                return;
            }

            // The category id is passed as a string under dynamic_category.
            RouteNavigator.with(mContext)
                    .path(R.string.path_dynamic_classify)
                    .putExtra("dynamic_category", String.valueOf(entry.getId()))
                    .navigate();

        }

        /**
         * Looks up the status layout's views. Only the root gets a click listener, so a tap
         * anywhere in the block opens the last message.
         */
        private void bindLeaningViews(View itemView) {
            //最新学情
            leaningStatus1 = itemView.findViewById(R.id.leaning_status_1);
            leaningStatus2 = itemView.findViewById(R.id.leaning_status_2);
            leaningStatus3 = itemView.findViewById(R.id.leaning_status_3);

            leaningStatusRoot = itemView.findViewById(R.id.leaning_status_root);
            leaningStatusRoot.setOnClickListener(this);

            gradeAssignmentMark = itemView.findViewById(R.id.grade_assignment_mark);
            actionText = itemView.findViewById(R.id.action);
            leaningTitle = itemView.findViewById(R.id.leaning_title);
        }

        private void bindPushInfo(View itemView) {
            //最新动态
            lastPushInfo = itemView.findViewById(R.id.last_push_info);
            lastPushInfo.setOnActionListener(this);
        }

        /**
         * Shared by the status and others layouts. lineView is looked up for both, but only
         * bindOthers changes its visibility.
         */
        private void bindCateViews(View itemView) {
            cateImage = itemView.findViewById(R.id.cate_image);
            cateTitle = itemView.findViewById(R.id.cate_title);
            cateRoot = itemView.findViewById(R.id.cate_root);
            cateRoot.setOnClickListener(this);

            lineView = itemView.findViewById(R.id.line);
        }

        /**
         * Fires from the push view bound in bindOthers; the container's tag is the Dynamic set
         * there.
         */
        @Override
        public void onActionClick(ViewGroup container, View targetView) {
            Dynamic entry = (Dynamic) container.getTag();
            openPushDetail(entry);
        }

        @Override
        public void onClick(View v) {

            // Clicks on ids other than these four do nothing.
            switch (v.getId()) {

                case R.id.leaning_status_root://最新学情
                    Dynamic entry = (Dynamic) v.getTag();
                    openPushDetail(entry);
                    break;

                //banner点击事件
                case R.id.banner_left:
                    openMarkingOnline();
                    break;
                case R.id.banner_right:
                    openHolidayHomework();
                    break;

                case R.id.cate_root:
                    openCateDetail((DynamicCate) v.getTag());
                    break;
            }

        }


    }
}
