/*
 * Calls onBackPressed right after creation, so it leaves through AppBaseActivity's back handling
 * as soon as it starts.
 */
package com.valdarex.jk.education.modules.base;

import android.os.Bundle;

public class ExitAppActivity extends AppBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    onBackPressed();
  }
}
