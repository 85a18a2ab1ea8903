/*
 * Binds the PC scan-login screen's timeout text, login text, login container and rescan container
 * to the activity's fields, then nulls them on unbind. Without an explicit root, the window's
 * decor view is searched, which needs the content view in place.
 */
package com.valdarex.jk.education.modules.account.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class ScanLoginOnPcActivity_ViewBinding implements Unbinder {
  private ScanLoginOnPcActivity target;

  @UiThread
  public ScanLoginOnPcActivity_ViewBinding(ScanLoginOnPcActivity target) {
    // Uses the decor view as the root, so the binding covers the whole window rather than one
    // subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanLoginOnPcActivity_ViewBinding(ScanLoginOnPcActivity target, View source) {
    this.target = target;
    // The field name tvLoginTimeOut is bound to the id login_by_qrcode_fail; the field and id
    // names differ, so renaming one does not rename the other.
    target.tvLoginTimeOut = Utils.findRequiredViewAsType(source, R.id.login_by_qrcode_fail, "field 'tvLoginTimeOut'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'tvLogin'", TextView.class);
    target.llLoginContainer = Utils.findRequiredViewAsType(source, R.id.login_container, "field 'llLoginContainer'", LinearLayout.class);
    // A missing id or a view that is not a LinearLayout makes this lookup throw at bind time.
    target.llRescanContainer = Utils.findRequiredViewAsType(source, R.id.rescan_contanier, "field 'llRescanContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanLoginOnPcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any later unbind call throws instead of nulling the fields
    // twice.
    this.target = null;

    // The fields are released so the activity no longer holds the views after unbind.
    target.tvLoginTimeOut = null;
    target.tvLogin = null;
    target.llLoginContainer = null;
    target.llRescanContainer = null;
  }
}
