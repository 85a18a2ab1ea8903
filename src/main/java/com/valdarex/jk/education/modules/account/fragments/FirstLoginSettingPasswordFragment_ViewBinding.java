/*
 * Wires a password-setting fragment's views: two EditText inputs and three clickable views (two
 * ImageView clear buttons and one TextView) are assigned to the fragment's fields. Each clickable
 * view sends its clicks to the fragment's single onViewClicked, which has to tell them apart by
 * the View it gets. The caller supplies the source view, which is the root of the fragment's
 * inflated layout, and must call unbind exactly once when that view goes away.
 */
package com.valdarex.jk.education.modules.account.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdarex.jk.education.R;

public class FirstLoginSettingPasswordFragment_ViewBinding implements Unbinder {
  private FirstLoginSettingPasswordFragment target;

  private View viewClearPassword;

  private View viewClearPasswordAgain;

  private View viewExperience;

  @UiThread
  public FirstLoginSettingPasswordFragment_ViewBinding(final FirstLoginSettingPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    // The view is looked up once and used twice: it is cast for the typed field and it gets the
    // shared click listener.
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'mClearPassword' and method 'onViewClicked'");
    // Fails if the layout puts a different widget type at this id, so changing the layout means
    // changing the field type too.
    target.mClearPassword = Utils.castView(view, R.id.clear_password, "field 'mClearPassword'", ImageView.class);
    viewClearPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPasswordAgain = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'mPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_password_again, "field 'mClearPasswordAgain' and method 'onViewClicked'");
    target.mClearPasswordAgain = Utils.castView(view, R.id.clear_password_again, "field 'mClearPasswordAgain'", ImageView.class);
    viewClearPasswordAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.experience, "field 'mExperience' and method 'onViewClicked'");
    target.mExperience = Utils.castView(view, R.id.experience, "field 'mExperience'", TextView.class);
    viewExperience = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstLoginSettingPasswordFragment target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mClearPassword = null;
    target.mPasswordAgain = null;
    target.mClearPasswordAgain = null;
    target.mExperience = null;

    // The listeners must be detached as well as the fields nulled, because each listener still
    // holds the fragment.
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
    viewClearPasswordAgain.setOnClickListener(null);
    viewClearPasswordAgain = null;
    viewExperience.setOnClickListener(null);
    viewExperience = null;
  }
}
