/*
 * Draws a badge over an image: either a dot, or a pill holding text or a count, filled with the
 * background paint and optionally outlined with a border. Settings come from XML attributes in the
 * constructor or from the chainable Badge setters. commit() turns mode, text, text size, padding
 * and radius into textRect near the origin and requests layout. onMeasure then copies textRect
 * into drawRect at the chosen corner using the padding scales, and onDraw paints drawRect and
 * centres the text in it. The colour setters update their paint at once; the other setters only
 * store values, so commit() is needed before those changes reach drawRect.
 */
package com.valdarex.baselibrary2.ui.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.FloatRange;
import androidx.appcompat.widget.AppCompatImageView;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.ui.widget.badge.Badge;
import com.valdarex.baselibrary2.util.DensityUtil;

/**
 * 角标ImageView
 */
public class PromptImageView extends AppCompatImageView implements Badge {

    private static final String TAG = "PromptImageView";

    private Paint textPaint; //文字画笔
    private Paint backgroundPaint; //背景画笔，用于绘制背景圆
    private Paint borderPaint; //背景边框画笔
    private Rect textBounds; //文字所占范围
    /**
     * The badge box near the origin, built by updateBadgeRect; it is never drawn directly.
     */
    private RectF textRect; //角标背景范围
    /**
     * textRect moved to its corner in onMeasure and painted by onDraw; it stays stale until a
     * layout pass runs.
     */
    private RectF drawRect; //角标实际绘制位置
    private int mode; //显示模式
    private int backgroundColor; //角标画笔颜色
    private String text;
    private int textColor;
    private int padding; //角标View-padding
    private int textSize;
    private int position; //显示位置
    /**
     * In DOT mode this is the side of the dot's square, and in TEXT mode with empty text it is the
     * side of the placeholder box; the drawn corners are fully round either way.
     */
    private int radius; //圓角-半径px

    /**
     * Fraction of the view width left between the badge and the start or end edge, depending on
     * position.
     */
    private float widthPaddingScale;
    private float heightPaddingScale;

    private boolean hasBackgroundBorder; //是否有背景边框
    private int backgroundBorderColor;
    private int backgroundBorderSize;

    public PromptImageView(Context context) {
        this(context, null);
    }

    public PromptImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromptImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PromptImageView);
        // When the attributes are absent, the defaults are DOT mode, white text, a red background,
        // start position and 0.06 for both padding scales.
        mode = array.getInt(R.styleable.PromptImageView_promptMode, Mode.DOT);
        text = array.getString(R.styleable.PromptImageView_promptText);
        textColor = array.getColor(R.styleable.PromptImageView_promptTextColor, Color.WHITE);
        textSize = array.getDimensionPixelSize(R.styleable.PromptImageView_promptTextSize, getDefaultTextSize(context));
        padding = array.getDimensionPixelSize(R.styleable.PromptImageView_promptPadding, getDefaultPadding(context));
        radius = array.getDimensionPixelSize(R.styleable.PromptImageView_promptRadius, getDefaultRadius(context));

        position = array.getInt(R.styleable.PromptImageView_promptPosition, Position.ALIGN_START);
        backgroundColor = array.getColor(R.styleable.PromptImageView_promptBackground, Color.RED);
        widthPaddingScale = array.getFloat(R.styleable.PromptImageView_widthPaddingScale, DEFAULT_PADDING_SCALE);
        heightPaddingScale = array.getFloat(R.styleable.PromptImageView_heightPaddingScale, DEFAULT_PADDING_SCALE);

        hasBackgroundBorder = array.getBoolean(R.styleable.PromptImageView_promptHasBackgroundBorder,false);
        // A border colour of 0 is fully transparent; the stroke width defaults to 1 px.
        backgroundBorderColor = array.getColor(R.styleable.PromptImageView_promptBackgroundBorderColor,0);
        backgroundBorderSize = array.getDimensionPixelSize(R.styleable.PromptImageView_promptBackgroundBorderSize,1);
        array.recycle(); //回收TypedArray

        init();
    }

    private void init() {
        // Clamps the XML scales, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0; the setters store
        // their argument as given.
        widthPaddingScale = Math.min(1.0f, Math.max(0.0f, widthPaddingScale));//widthPaddingScale限定在[0.0f ~ 1.0f]
        heightPaddingScale = Math.min(1.0f, Math.max(0.0f, heightPaddingScale));//heightPaddingScale限定在[0.0f ~ 1.0f]

        initPaints();
        textBounds = new Rect();
        textRect = new RectF();
        drawRect = new RectF();
        // commit() needs the paints and rects created above, so it must run last.
        commit();
    }

    private void initPaints() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(backgroundColor);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        // STROKE paints only the outline, so the border can be drawn over the filled background.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(backgroundBorderColor);
        borderPaint.setStrokeWidth(backgroundBorderSize);
    }

    //Badge 文字背景色
    @Override
    public PromptImageView setBadgeBackgroundColor(@ColorRes int color) {
        // The theme-aware getColor exists only from API 23 (M); older releases use the
        // one-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            backgroundColor = getResources().getColor(color, getContext().getTheme());
        } else {
            backgroundColor = getResources().getColor(color);
        }
        backgroundPaint.setColor(backgroundColor);
        return this;
    }

    //Badge 文字颜色
    @Override
    public PromptImageView setTextColor(@ColorRes int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textColor = getResources().getColor(color, getContext().getTheme());
        } else {
            textColor = getResources().getColor(color);
        }
        textPaint.setColor(textColor);
        return this;
    }

    //Badge 文字大小
    @Override
    public PromptImageView setTextSize(@DimenRes int textSize) {
        // A new text size changes the text bounds, so commit() must follow to resize the badge.
        this.textSize = getResources().getDimensionPixelSize(textSize);
        textPaint.setTextSize(this.textSize);
        return this;
    }

    //Badge 文字留白
    @Override
    public PromptImageView setWidthPaddingScale(@FloatRange(from = 0.0f, to = 1.0f) float scale) {
        this.widthPaddingScale = scale;
        return this;
    }

    @Override
    public PromptImageView setHeightPaddingScale(@FloatRange(from = 0.0f, to = 1.0f) float scale) {
        this.heightPaddingScale = scale;
        return this;
    }

    @Override
    public PromptImageView setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public PromptImageView setRadius(@DimenRes int radius) {
        this.radius = getResources().getDimensionPixelSize(radius);
        return this;
    }

    @Override
    public PromptImageView setBadgePadding(@DimenRes int padding) {
        this.padding = getResources().getDimensionPixelSize(padding);
        return this;
    }

    @Override
    public PromptImageView setCount(int count) {
        // Counts above 99 show as "99+"; zero and negatives keep their digits, e.g. -3 becomes
        // "-3".
        if (count > 99) {
            text = "99+";
        } else {
            text = String.valueOf(count);
        }
        return this;
    }

    @Override
    public PromptImageView setText(String text) {
        try {
            // Whole-number text goes through setCount, so "150" also becomes "99+". Anything
            // Integer.valueOf rejects, including null and "1.5", is stored unchanged.
            int count = Integer.valueOf(text);
            setCount(count);
        } catch (NumberFormatException e) { //非整数
            this.text = text;
        }
        return this;
    }

    @Override
    public PromptImageView setPosition(int position) {
        this.position = position;
        return this;
    }

    //Badge 提交设置
    @Override
    public PromptImageView commit() {
        // Passing false makes updateBadgeRect request layout, so onMeasure recomputes drawRect
        // from the new textRect.
        updateBadgeRect(false);
        return this;
    }


    /**
     * NONE mode leaves textRect untouched. With isOnlyUpdateBackground true, only textRect
     * changes, and drawRect keeps its old place until some other layout pass.
     */
    protected PromptImageView updateBadgeRect(boolean isOnlyUpdateBackground) {
        if (mode == Mode.TEXT) {  //文本信息，即计数信息
            if (TextUtils.isEmpty(text)) {
                // Empty text gets a radius-sized square without padding, though onMeasure and
                // onDraw skip empty text in TEXT mode.
                textBounds.set(0, 0, radius, radius);
                textRect.set(textBounds);
            } else {
                // The bounds are measured relative to the baseline, so top is negative.
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
                // Narrow text such as a single digit is widened to its height plus 1, so the pill
                // is at least round rather than an upright oval.
                if (textBounds.width() < textBounds.height()) { //orientation-h > orientation-w
                    textBounds.right = textBounds.left + textBounds.height() + 1;
                }
                textRect.set(textBounds);
                textRect.set(textRect.left-padding,textRect.top-padding,textRect.right+padding,textRect.bottom+padding);
                // Moves the box so its top meets the bounds' bottom edge. For "5" with bounds
                // (1,-14,9,0): widening gives (1,-14,16,0), padding 5 gives (-4,-19,21,5), and the
                // offset (5,19) gives (1,0,26,24).
                textRect.offset(padding,textBounds.height()+padding);
            }
        } else if (mode == Mode.DOT) { //只显示一个点
            // The dot's diameter equals radius, and no padding is added.
            textRect.set(0, 0, radius, radius);
        }
        if (!isOnlyUpdateBackground) {
            requestLayout(); //TextRect变化导致View必须重新绘制
        }
        return this;
    }

    protected int getDefaultPadding(Context context) {
        // Subclasses may override this; the context argument is not used here.
        return DensityUtil.dp2px(5);
    }

    protected int getDefaultRadius(Context context) {
        return DensityUtil.dp2px(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 0 is Mode.NONE, so only the image is drawn.
        if (mode == 0) {
            return;
        } else if (mode == Mode.TEXT && TextUtils.isEmpty(text)) {
            return;
        }
        //绘制背景
        canvas.drawRoundRect(drawRect, 999.0f, 999.0f, backgroundPaint);
        if (hasBackgroundBorder) {
            // Drawn after the fill so the stroke lies on top; half the stroke width falls outside
            // drawRect.
            canvas.drawRoundRect(drawRect, 999.0f, 999.0f, borderPaint);
        }
        //绘制文字
        if (mode == Mode.TEXT && !TextUtils.isEmpty(text)) {
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Centres the font's line box vertically. With drawRect top 0 and bottom 24, and
            // metrics top -15 and bottom 4, the 19 px line leaves (24 - 19) / 2 = 2.5, so the
            // baseline is 0 + 2.5 + 15 = 17.5.
            float baseline = drawRect.top + (drawRect.bottom - drawRect.top - fontMetricsInt.bottom + fontMetricsInt.top) / 2.0f - fontMetricsInt.top;
            // CENTER alignment makes drawText treat x as the midpoint of the text.
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, drawRect.centerX(), baseline, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Placement is skipped in the same cases where onDraw draws nothing, so drawRect keeps its
        // old value.
        if (mode == 0) {
            return;
        }
        if (mode == Mode.TEXT && TextUtils.isEmpty(text)) {
            return;
        }
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        switch (position) {
            case Badge.Position.ALIGN_START:
                drawRect.set(textRect);
                // For example, a 10×10 dot in a 100×100 view with scale 0.06 lands at (6,6,16,16).
                drawRect.offset(viewWidth * widthPaddingScale, viewHeight * heightPaddingScale); //背景位置
                break;
            case Badge.Position.ALIGN_END:
                drawRect.set(textRect);
                // The right edge lands at width × (1 - scale) when textRect starts at x 0; the
                // same dot lands at (84,6,94,16).
                drawRect.offset(viewWidth * (1 - widthPaddingScale) - textRect.width(), viewHeight * heightPaddingScale); //背景位置
                break;
            // Any other position leaves drawRect as it was after the last measure.
            default:
                break;
        }
    }


    protected int getDefaultTextSize(Context context) {
        // getDimensionPixelOffset truncates the dimension to whole pixels instead of rounding.
        return context.getResources().getDimensionPixelOffset(R.dimen.K_title);
    }

}
