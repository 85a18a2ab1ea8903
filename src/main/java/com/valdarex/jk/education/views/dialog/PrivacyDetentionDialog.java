/*
 * Shows a follow-up privacy notice whose message has one tappable link, plus two buttons, each
 * reporting to a three-action callback. The constructor sets the layout, binds mCenterTip, turns
 * off cancelling and builds the styled message. The link reports doGoBack and the buttons report
 * doAgree or notAgree, and every path then dismisses the dialog.
 */
package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdarex.baselibrary2.util.ScreenUtils;
import com.valdarex.jk.education.R;

/**
 * 弹出声明的拦截弹窗
 */
public class PrivacyDetentionDialog extends BaseDialog {

    @BindView(R.id.center_tip)
    TextView mCenterTip;
    private PrivacyAgreementCallback callback;

    public PrivacyDetentionDialog(@NonNull Context context, @NonNull PrivacyAgreementCallback callback) {
        super(context);
        setContentView(R.layout.dialog_privacy_detention);
        // Must follow setContentView so that mCenterTip can be found.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // With back presses and outside taps turned off, only the link or a button closes the
        // dialog.
        setCancelable(false);
        this.callback = callback;
        String linkTxt = context.getString(R.string.privacy_policy_detention_click);
        String bottomTipTxt = context.getString(R.string.privacy_policy_detention_tip, linkTxt);
        SpannableString spannableString = new SpannableString(bottomTipTxt);
        // The formatted tip must contain linkTxt; otherwise indexOf gives -1 and setSpan throws.
        // For example, a 4-character link at 20 is colored and made tappable over [20, 24).
        int linkDetentionPosition = bottomTipTxt.indexOf(linkTxt);
        spannableString.setSpan(new ForegroundColorSpan(0xFF3D88EA),
                linkDetentionPosition,
                linkDetentionPosition + linkTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span field is already initialized here, because field initializers run before the
        // constructor body.
        spannableString.setSpan(mPrivacyPolicyClickSpan,
                linkDetentionPosition,
                linkDetentionPosition + linkTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mCenterTip.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpan would not receive taps; the transparent
        // highlight removes the press background.
        mCenterTip.setMovementMethod(LinkMovementMethod.getInstance());
        mCenterTip.setText(spannableString);
    }

    /**
     * Tapping the link calls doGoBack (which shows the agreement dialog again) and then dismisses
     * this dialog, so it is not left open under the agreement dialog.
     */
    private ClickableSpan mPrivacyPolicyClickSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            if (callback != null) {
                callback.doGoBack();
            }
            dismiss();
        }

        // Draws the link in the paint's link color, without an underline.
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    };

    @OnClick({R.id.agree, R.id.disagree})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.agree) {
            if (callback != null) {
                callback.doAgree();
            }
        } else if (id == R.id.disagree) {
            if (callback != null) {
                callback.notAgree();
            }
        }
        // Runs after either button's callback.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the width to 85% of the screen width, so 720 px becomes 612; it is applied after
        // super.show().
        layoutParams.width = (int) (ScreenUtils.getScreenSize()[0] * 0.85f);
        // set to window
        window.setAttributes(layoutParams);
    }

    public interface PrivacyAgreementCallback {

        void doAgree();

        void doGoBack();

        void notAgree();

    }
}
