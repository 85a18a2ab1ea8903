/*
 * Guide screen where the user accepts or declines the privacy policy. The bottom tip turns the
 * policy name into a link that opens the policy page. Disagree opens a dialog, while Agree records
 * consent and routes to the welcome path in a new task. ButterKnife binds the views in onCreate
 * after the layout is set, and initView depends on mBottomTip being bound by then.
 */
package com.valdarex.jk.education.modules.privacy;

import android.content.Intent;
import com.valdarex.jk.education.modules.base.AppHybridActivity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.config.api.AppUrls;
import com.valdarex.jk.education.logging.PrivacyAgreement;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.views.dialog.AgreePrivacyPolicyDialog;

public class PrivacyPolicyGuideActivity extends AppBaseActivity {

    @BindView(R.id.bottom_tip)
    TextView mBottomTip;

    private ClickableSpan privacyPolicySpan = new ClickableSpan() {

        @Override
        public void onClick(@NonNull View widget) {
            // Opens the policy address in the hybrid page and passes an empty title.
            RouteNavigator.with(PrivacyPolicyGuideActivity.this)
                    .url(AppUrls.privacyPolicyUrl())
                    .putExtra(AppHybridActivity.KEY_HYBRID_TITLE, "")
                    .navigate();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the theme's link colour but draws no underline.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    };

    @Override
    protected void initView() {
        super.initView();
        String policyName = getString(R.string.privacy_policy_name);
        SpannableString spannable = new SpannableString(mBottomTip.getText());
        // Links only the first match. If the name is not in the text, indexOf gives -1 and the
        // text stays plain. For example, a 4-character name found at index 10 gets a span over 10
        // to 14.
        int start = spannable.toString().indexOf(policyName);
        if (start >= 0) {
            spannable.setSpan(privacyPolicySpan, start, start + policyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mBottomTip.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mBottomTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy_guide);
        // Binding must follow setContentView, since the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.disagree, R.id.agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.disagree:
                new AgreePrivacyPolicyDialog(this).show();
                break;
            case R.id.agree:
                // Consent is stored before the welcome screen opens.
                PrivacyAgreement.setPrivacyAgreed(this);
                RouteNavigator.with(this)
                        .path(R.string.path_welcome)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigate();
                break;
        }
    }
}
