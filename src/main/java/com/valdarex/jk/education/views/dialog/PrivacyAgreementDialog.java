/*
 * Shows a privacy notice whose message holds two tappable links, one opening the privacy policy
 * page and one opening the user agreement page. It also has agree and disagree buttons, which
 * report to a callback and then close the dialog. All setup happens in the constructor: the
 * layout, the ButterKnife binding, the non-cancelable mode and the styled text. Back presses and
 * outside taps cannot close it, so only the two buttons end it.
 */
package com.valdarex.jk.education.views.dialog;

import android.content.Context;
import com.valdarex.jk.education.modules.base.AppHybridActivity;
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
import com.valdarex.jk.education.config.api.AppUrls;
import com.valdarex.jk.education.router.RouteNavigator;

/**
 * 阅读隐私声明
 */
public class PrivacyAgreementDialog extends BaseDialog {

    @BindView(R.id.center_tip)
    TextView mCenterTip;
    private PrivacyAgreementCallback callback;

    public PrivacyAgreementDialog(@NonNull Context context, @NonNull PrivacyAgreementCallback callback) {
        super(context);
        setContentView(R.layout.dialog_privacy_agreement);
        // Binding must follow setContentView, because ButterKnife finds mCenterTip in the inflated
        // layout.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.callback = callback;
        // The two local names are crossed relative to their resources. The spans below still pair
        // the user_policy_name text with the user agreement URL and the privacy_policy_name text
        // with the privacy policy URL.
        String linkUserTxt = context.getString(R.string.privacy_policy_name);
        String linkPrivacyTxt = context.getString(R.string.user_policy_name);
        String bottomTipTxt = context.getString(R.string.privacy_policy_guide_center_tip, linkPrivacyTxt, linkUserTxt);
        SpannableString spannableString = new SpannableString(bottomTipTxt);
        // indexOf finds only the first occurrence. The formatted tip must contain both link texts,
        // because -1 would give setSpan an invalid start and make it throw. For example, a
        // 6-character link found at 12 is colored over [12, 18).
        int linkPrivacyPosition = bottomTipTxt.indexOf(linkPrivacyTxt);
        spannableString.setSpan(new ForegroundColorSpan(0xFF3D88EA),
                linkPrivacyPosition,
                linkPrivacyPosition + linkPrivacyTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // mUserClickableSpan is already set at this point: instance field initializers run before
        // the constructor body, even though the fields are declared below it.
        spannableString.setSpan(mUserClickableSpan,
                linkPrivacyPosition,
                linkPrivacyPosition + linkPrivacyTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int linkUserPosition = bottomTipTxt.indexOf(linkUserTxt);
        spannableString.setSpan(new ForegroundColorSpan(0xFF3D88EA),
                linkUserPosition,
                linkUserPosition + linkUserTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(mPrivacyClickableSpan,
                linkUserPosition,
                linkUserPosition + linkUserTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // hides the tap background.
        mCenterTip.setHighlightColor(Color.TRANSPARENT);
        mCenterTip.setMovementMethod(LinkMovementMethod.getInstance());
        mCenterTip.setText(spannableString);
    }

    private ClickableSpan mPrivacyClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            RouteNavigator.with(getContext())
                    .url(AppUrls.privacyPolicyUrl())
                    .putExtra(AppHybridActivity.KEY_HYBRID_TITLE, "")
                    .navigate();
        }

        // Uses the paint's link color and drops the default underline.
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    };
    private ClickableSpan mUserClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            RouteNavigator.with(getContext())
                    .url(AppUrls.userAgreementUrl())
                    .putExtra(AppHybridActivity.KEY_HYBRID_TITLE, "")
                    .navigate();
        }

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
        // Dismisses for either button, after the callback has run.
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
        // Sets the width to 85% of the screen width, after super.show() so the window already
        // exists.
        layoutParams.width = (int) (ScreenUtils.getScreenSize()[0] * 0.85f);
        // set to window
        window.setAttributes(layoutParams);
    }

    public interface PrivacyAgreementCallback {

        void doAgree();

        void notAgree();

    }
}
