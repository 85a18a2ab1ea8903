package com.valdarex.baselibrary2.ui.widget.watermark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valdarex.baselibrary2.util.DensityUtil;

/**
 * The watermark over a screen: the {@link WatermarkUtils} text repeated in slanted rows, faint,
 * letting touches through to the views below. It lies on top of the activity's content view.
 */
public class WaterMarkView extends View {

  private static final float ROTATION_DEGREES = -30f;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int spacing;

  public WaterMarkView(Context context) {
    super(context);
    paint.setColor(Color.argb(0x26, 0x99, 0x99, 0x99));
    paint.setTextSize(DensityUtil.sp2px(context, 14f));
    spacing = DensityUtil.dp2px(context, 60f);
  }

  /**
   * Shows or hides the watermark of {@code activity} ({@link View#VISIBLE}, {@link View#INVISIBLE}
   * or {@link View#GONE}). While {@link WatermarkUtils} is disabled, the watermark stays hidden.
   */
  public static void updateVisibility(Activity activity, int visibility) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    ViewGroup content = activity.findViewById(android.R.id.content);
    if (content == null) {
      return;
    }
    WaterMarkView view = null;
    for (int i = 0; i < content.getChildCount(); i++) {
      if (content.getChildAt(i) instanceof WaterMarkView) {
        view = (WaterMarkView) content.getChildAt(i);
        break;
      }
    }
    boolean show = visibility == View.VISIBLE && WatermarkUtils.isEnabled()
        && !TextUtils.isEmpty(WatermarkUtils.getText());
    if (view == null) {
      if (!show) {
        return;
      }
      view = new WaterMarkView(activity);
      content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
    }
    if (show) {
      view.setVisibility(View.VISIBLE);
    } else {
      // Asked to show while disabled or without text: hidden all the same.
      view.setVisibility(visibility == View.VISIBLE ? View.GONE : visibility);
    }
    view.bringToFront();
    view.invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    String text = WatermarkUtils.getText();
    if (TextUtils.isEmpty(text)) {
      return;
    }
    int width = getWidth();
    int height = getHeight();
    float textWidth = paint.measureText(text);
    float stepX = textWidth + spacing;
    float stepY = paint.getTextSize() + spacing;
    canvas.save();
    canvas.rotate(ROTATION_DEGREES, width / 2f, height / 2f);
    // The rotated rows must still cover the corners, so they run over the diagonal's length.
    float diagonal = (float) Math.hypot(width, height);
    for (float y = (height - diagonal) / 2; y < (height + diagonal) / 2; y += stepY) {
      for (float x = (width - diagonal) / 2; x < (width + diagonal) / 2; x += stepX) {
        canvas.drawText(text, x, y, paint);
      }
    }
    canvas.restore();
  }
}
