package com.valdarex.jk.education.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.valdarex.baselibrary2.image.loader.ImageLoader;
import com.valdarex.baselibrary2.util.DateUtils;
import com.valdarex.baselibrary2.util.DensityUtil;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Dynamic;

/**
 * Draws one pushed message as a stack of children: a body chosen by the message's layout type,
 * then an optional date row, then the action row. Until setPushMessage is called, measuring falls
 * back to ViewGroup defaults and layout places nothing.
 */
public class PushMessageInfoView extends ViewGroup implements View.OnClickListener {

    private static final String TAG = "PushMessageInfoView";

    private static final int DEFAULT_TEXT_SIZE = 14;
    private static final int DEFAULT_DATETEXT_SIZE = 10;
    private static final int HORIZONTAL_IMAGE_SIZE = 50;
    private static final int DATE_TEXT_COLOR = 0xffd4d4d4;

    /**
     * 默认的一个控件间的边距值
     */
    private int mDefaultPadding;
    /**
     * 图片预设大小（横向排列的图片大小）
     */
    private int mHorizontalImageSize;
    /**
     * 配置信息实体类
     */
    private Dynamic mPushMessage;

    private int isDateVisiable;

    private ImageView mImageView;

    private TextView mTitleView;
    private TextView mDescriptionView;
    private TextView mDateView;
    private TextView mActionView;

    public PushMessageInfoView(Context context) {
        super(context);
        init(context, null);
    }

    public PushMessageInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PushMessageInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化数据
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PushMessageInfoView);
        // The first styleable attribute is compared against View.GONE in measure and layout, so
        // only the value 8 hides the date row; the default 0 shows it.
        isDateVisiable = typedArray.getInt(0, 0);
        typedArray.recycle();
        // 默认边距值是 10 个 dp 单位的大小
        mDefaultPadding = DensityUtil.dp2px(context, 10f);
        mHorizontalImageSize = DensityUtil.dp2px(context, HORIZONTAL_IMAGE_SIZE);

        // Every child is created and added up front, whatever the layout type; children a layout
        // type does not use are never measured or laid out and so keep zero size.
        getImageView(context);
        getTitleView(context);
        getDescriptionView(context);
        getDateView(context);
        getActionView(context);
        setOnClickListener(this);
    }

    /**
     * 复杂布局 - 横向排列
     *
     * @param l      左 top
     * @param t      上 top
     * @param r      右 top
     * @param b      下 top
     * @return the bottom of the last component
     */
    private int layoutComplexHorizontal(int l, int t, int r, int b) {

        // The image is measured as an exact square, so its height also serves as its width here.
        int imageOffset = mImageView.getMeasuredHeight();
        // 图片的位置
        int l1 = l + mDefaultPadding, t1 = t + mDefaultPadding;
        int r1 = l1 + imageOffset, b1 = t1 + imageOffset;
        mImageView.layout(l1, t1, r1, b1);

        int height = 0;
        if (!TextUtils.isEmpty(mPushMessage.getContent())) {
            height = mDescriptionView.getMeasuredHeight();
            // 内容的位置
            mDescriptionView.layout(r1, t1, r, t1 + height);
        }

        // The row is as tall as its taller part; for example, an image of 150 px beside 90 px of
        // text gives t1 + 150.
        return t1 + Math.max(imageOffset, height);
    }

    /**
     * 复杂布局 - 纵向排列
     *
     * @param l      左 top
     * @param t      上 top
     * @param r      右 top
     * @param bottom 下 top
     * @return the bottom of the last component
     */
    private int layoutComplexVertical(int l, int t, int r, int bottom) {

        // Image, title and content are stacked full width in that order, and each empty text is
        // skipped without leaving a gap.
        int imageOffset = mImageView.getMeasuredHeight();
        mImageView.layout(l, t, r, t + imageOffset);

        if (!TextUtils.isEmpty(mPushMessage.getTitle())) {
            // 标题的位置
            int titleOffset = mTitleView.getMeasuredHeight();
            mTitleView.layout(l, t + imageOffset, r, t + imageOffset + titleOffset);
            imageOffset += titleOffset;
        }

        if (!TextUtils.isEmpty(mPushMessage.getContent())) {
            // 内容的位置
            int descriptionOffset = mDescriptionView.getMeasuredHeight();
            mDescriptionView.layout(l, t + imageOffset, r, t + imageOffset + descriptionOffset);
            imageOffset += descriptionOffset;
        }

        return t + imageOffset;
    }


    /**
     * 图片布局
     *
     * @param l      左 top
     * @param t      上 top
     * @param r      右 top
     * @param bottom 下 top
     * @return the bottom of the last component
     */
    private int layoutImage(int l, int t, int r, int bottom) {
        int imageOffset = mImageView.getMeasuredHeight();
        mImageView.layout(l, t, r, t + imageOffset);
        return t + imageOffset;
    }

    /**
     * 纯文本布局
     *
     * @param l      左 top
     * @param t      上 top
     * @param r      右 top
     * @param bottom 下 top
     * @return the bottom of the last component
     */
    private int layoutText(int l, int t, int r, int bottom) {

        // Used for layout type 0; the description is the only content child.
        int height = mDescriptionView.getMeasuredHeight();
        mDescriptionView.layout(l, t, r, t + height);
        return t + height;
    }

    /**
     * 复杂布局时的测量 - 横向排列
     *
     * @param width   ViewGroup 的宽度
     * @param heightSpec The requested height as a packed integer.
     * @return the contain's height.
     */
    private int measureLayoutComplexHorizontal(int width, int heightSpec) {

        int height = 0;

        // The image is forced to a fixed square of HORIZONTAL_IMAGE_SIZE dp, whatever size the
        // bitmap has.
        int imageMeasureSpec = MeasureSpec.makeMeasureSpec(mHorizontalImageSize, MeasureSpec.EXACTLY);
        mImageView.measure(imageMeasureSpec, imageMeasureSpec);

        height += mImageView.getMeasuredHeight() + mDefaultPadding;

        if (!TextUtils.isEmpty(mPushMessage.getContent())) {
            // The text width is the total width minus image, left padding and right padding. For
            // example, with 1080 px, a 150 px image and 30 px padding, height is 180 here, giving
            // 1080 - 180 - 30 = 870.
            int widthSpec = MeasureSpec.makeMeasureSpec(width - height - mDefaultPadding, MeasureSpec.EXACTLY);
            mDescriptionView.measure(widthSpec, heightSpec);
            // height now holds only the text height; the max below takes the taller part.
            height = mDescriptionView.getMeasuredHeight();
        }

        // The row starts below the top padding, as layoutComplexHorizontal places it.
        return Math.max(height, mImageView.getMeasuredHeight()) + mDefaultPadding;
    }

    /**
     * 复杂布局时的测量 - 纵向排列
     *
     * @param widthSpec  The requested width as a packed integer.
     * @param heightSpec The requested height as a packed integer.
     * @return the contain's height.
     */
    private int measureLayoutComplexVertical(int widthSpec, int heightSpec) {

        int height = 0;
        mImageView.measure(widthSpec, heightSpec);
        height += mImageView.getMeasuredHeight();

        if (!TextUtils.isEmpty(mPushMessage.getTitle())) {
            mTitleView.measure(widthSpec, heightSpec);
            height += mTitleView.getMeasuredHeight();
        }

        if (!TextUtils.isEmpty(mPushMessage.getContent())) {
            mDescriptionView.measure(widthSpec, heightSpec);
            height += mDescriptionView.getMeasuredHeight();
        }

        return height;
    }

    /**
     * 图片测量规则
     *
     * @param widthSpec  The requested width as a packed integer.
     * @param heightSpec The requested height as a packed integer.
     * @return the contain's height.
     */
    private int measureLayoutImage(int widthSpec, int heightSpec) {

        mImageView.measure(widthSpec, heightSpec);

        return mImageView.getMeasuredHeight();
    }

    /**
     * 文本测量规则
     *
     * @param widthSpec  The requested width as a packed integer.
     * @param heightSpec The requested height as a packed integer.
     * @return the contain's height.
     */
    private int measureLayoutText(int widthSpec, int heightSpec) {

        mDescriptionView.measure(widthSpec, heightSpec);

        return mDescriptionView.getMeasuredHeight();
    }
    public TextView getActionView(Context context) {
        if (mActionView == null){
            // The item height is used as a minimum, so the action row stays a full item tall even
            // when its text is short or empty.
            int itemMinHeight = context.getResources().getDimensionPixelOffset(R.dimen.item_height);
            mActionView = new AppCompatTextView(context);
            mActionView.setTextColor(context.getResources().getColor(R.color.dark_main_blue));
            mActionView.setGravity(Gravity.CENTER);
            mActionView.setMinHeight(itemMinHeight);
            addView(mActionView);
        }
        return mActionView;
    }


    public TextView getDateView(Context context) {
        if (mDateView == null) {
            // 创建时间
            mDateView = new TextView(context);
            mDateView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mDateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_DATETEXT_SIZE);
            // The vertical padding of 5 is raw pixels, not dp.
            mDateView.setPadding(mDefaultPadding, 5, mDefaultPadding, 5);
            mDateView.setTextColor(DATE_TEXT_COLOR);
            addView(mDateView);
        }
        return mDateView;
    }

    public TextView getDescriptionView(Context context) {
        if (mDescriptionView == null) {
            mDescriptionView = new TextView(context);
            // Content is capped at three lines and ends with an ellipsis, so measured height stays
            // bounded for long messages.
            mDescriptionView.setMaxLines(3);
            mDescriptionView.setPadding(mDefaultPadding, mDefaultPadding, mDefaultPadding, mDefaultPadding);
            mDescriptionView.setLineSpacing(0, 1.2f);
            mDescriptionView.setEllipsize(TextUtils.TruncateAt.END);
            mDescriptionView.setTextColor(context.getResources().getColor(R.color.notice_title));
            mDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
            addView(mDescriptionView);
        }
        return mDescriptionView;
    }

    public ImageView getImageView(Context context) {
        if (mImageView == null) {
            mImageView = new ImageView(context);
            addView(mImageView);
        }
        return mImageView;
    }

    public TextView getTitleView(Context context) {
        if (mTitleView == null) {
            mTitleView = new TextView(context);
            mTitleView.setTextColor(context.getResources().getColor(R.color.notice_title));
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
            mTitleView.setMaxLines(1);
            mTitleView.setPadding(mDefaultPadding, mDefaultPadding, mDefaultPadding, 0);
            addView(mTitleView);
        }
        return mTitleView;
    }
    @Override
    public void onClick(View v) {
        // The click listener is set on the whole view in init, so v is always this view; with no
        // listener set, the click is ignored.
        if (mActionListener != null) {
            mActionListener.onActionClick(this, v);
        }
    }

    private OnActionListener mActionListener;

    @SuppressWarnings({"unused", "WeakerAccess"})
    public interface OnActionListener {
        void onActionClick(ViewGroup viewGroup, View view);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mActionListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (mPushMessage == null) {
            return;
        }
        // 未知的布局类型时沿用 t 作为起始偏移
        int offsetHeight = t;
        int width = r - l;

        // A reused view may hold bounds from an earlier message; the children this message's
        // layout skips are emptied so that nothing stale is drawn.
        mImageView.layout(0, 0, 0, 0);
        mTitleView.layout(0, 0, 0, 0);
        mDescriptionView.layout(0, 0, 0, 0);
        switch (mPushMessage.getLayout()) {
            case 0:
                // Children are laid out in this view's own coordinates, so they run from 0 to the
                // width and from the top 0, not from the parent-relative l, t and r.
                offsetHeight = layoutText(0, 0, width, b);
                break;
            case 1:
                offsetHeight = layoutComplexHorizontal(0, 0, width, b);
                break;
            case 2:
                offsetHeight = layoutComplexVertical(0, 0, width, b);
                break;
            case 3:
                offsetHeight = layoutImage(0, 0, width, b);
                break;
        }

        // This must check the same way as onMeasure, or the date view would be placed without a
        // valid measurement.
        if (isDateVisiable != GONE){
            int dateHeight = mDateView.getMeasuredHeight();
            mDateView.layout(0, offsetHeight, width, offsetHeight + dateHeight);
            offsetHeight += dateHeight;
        }

        int actionHeight = mActionView.getMeasuredHeight();
        mActionView.layout(0, offsetHeight, width, offsetHeight + actionHeight);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mPushMessage == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // 取控件应有的宽度（多用于Match Parent 或者直接指定数值）
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 测量 ViewGroup 宽度
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // 测量 ViewGroup 高度
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        int measureHeight = 0;
        switch (mPushMessage.getLayout()) {
            case 0:
                measureHeight += measureLayoutText(widthSpec, heightSpec);
                break;
            case 1:
                measureHeight += measureLayoutComplexHorizontal(width, heightSpec);
                break;
            case 2:
                measureHeight += measureLayoutComplexVertical(widthSpec, heightSpec);
                break;
            case 3:
                measureHeight += measureLayoutImage(widthSpec, heightSpec);
                break;
        }
        if (isDateVisiable != GONE){
            mDateView.measure(widthSpec, heightSpec);
            measureHeight += mDateView.getMeasuredHeight();
        }
        mActionView.measure(widthSpec, heightSpec);
        measureHeight += mActionView.getMeasuredHeight();
        // The total height is forced exactly; the width still follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
    }


    public void setPushMessage(Dynamic entity) {

        if (entity == null) {
            Log.i(TAG, "setPushMessage: entity is null");
            return;
        }
        this.mPushMessage = entity;
        // Empty title or content leaves the previous text in the view, but the layout skips those
        // views and empties their bounds, so stale text is not shown.
        if (!TextUtils.isEmpty(mPushMessage.getTitle())) {
            mTitleView.setText(Html.fromHtml(mPushMessage.getTitle()));
        }
        if (!TextUtils.isEmpty(mPushMessage.getContent())) {
            mDescriptionView.setText(Html.fromHtml(mPushMessage.getContent()));
        }
        mDateView.setText(DateUtils.formatMillis(mPushMessage.getCreateTime(), DateUtils.FORMAT_DATE_TIME_SECONDS));
        mActionView.setText(mPushMessage.getActionDesc());

        // The image is always requested, even for the text-only layout type 0, where it is never
        // laid out.
        ImageLoader.createRequest(getContext()).load(mPushMessage.getImage()).into(mImageView);
    }
}
