/*
 * Shows a screen with a time-of-day greeting in the top bar, a relogin button and a hot line tip
 * whose number opens HotLineDialog when tapped. Views are looked up in initData, and the activity
 * serves as the click listener for the relogin button alone. Tapping relogin sends a logout
 * request without waiting for its reply and opens the login path with FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.content.Intent;
import com.valdarex.jk.education.config.AppConstants;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.ui.widget.TopBar;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.views.dialog.HotLineDialog;

import java.util.Calendar;

public class NoDataAcitivity extends AppBaseActivity implements View.OnClickListener {
  private TopBar topBar;
  private TextView hotLineView;

  private void requestLogout() {
    UserManager userManager = UserManager.getInstance();
    // The request is queued with a null callback, so its result is never read.
    RestManager.newRequestBuilder().url(ApiConfig.logoutUrl())
        .addParam("accessToken", userManager.getAccessToken(this))
        .addParam("clientValue", AppConstants.CLIENT_TYPE)
        .enqueue(null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_no_data);
  }

  @Override
  protected void initData() {
    super.initData();

    topBar = findViewById(R.id.topBar);

    setGreeting();

    findViewById(R.id.relogin).setOnClickListener(this);
    hotLineView = findViewById(R.id.hot_line);
    setupHotLineText();
  }

  private void setGreeting() {
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    // Hours come from the device clock in 24-hour form: 7 gives good_morning, 10 gives
    // good_forenoon, 15 gives good_afternoon and 20 gives good_evening.
    if (hour < 8) {
      topBar.setText(getString(R.string.good_morning));
    } else if (hour < 12) {
      topBar.setText(getString(R.string.good_forenoon));
    } else if (hour < 18) {
      topBar.setText(getString(R.string.good_afternoon));
    } else {
      topBar.setText(getString(R.string.good_evening));
    }
  }

  private void setupHotLineText() {
    int textColor = getResources().getColor(R.color.text_blue);
    String value = getString(R.string.no_data_hot_line_tip);
    String hotLine = getString(R.string.customer_service_hot_line);
    // The number is formatted into the tip and then found in the result, so the span can start
    // where it begins.
    value = StringUtils.format(value, hotLine);
    int start = value.indexOf(hotLine);
    // The span runs from the number to the end of the text, so anything after the number in the
    // tip is clickable too.
    int end = value.length();
    SpannableString spannableString = new SpannableString(value);
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View view) {
        new HotLineDialog(NoDataAcitivity.this).show();
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Draws the link in the blue text colour without the default underline.
        ds.setColor(textColor);
        ds.setUnderlineText(false);
      }
    };
    spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    hotLineView.setText(spannableString);
    // A highlight colour of 0 is fully transparent, so tapping the link leaves no coloured block
    // behind.
    hotLineView.setHighlightColor(0);
    // LinkMovementMethod lets the TextView pass taps on to the ClickableSpan.
    hotLineView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public void onClick(View v) {
    // Navigation follows straight after the logout request is queued, without its result.
    requestLogout();
    // FLAG_ACTIVITY_CLEAR_TASK removes this screen from the back stack when login opens.
    RouteNavigator.with(this).path(R.string.path_welcome_login).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate();
  }
}
