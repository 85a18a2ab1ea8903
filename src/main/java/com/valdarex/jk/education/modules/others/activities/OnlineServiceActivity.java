/*
 * Hosts an embedded customer-service chat. After the base activity sets up its fragment manager,
 * initData configures the helper and asks the chat SDK for a message fragment, which replaces the
 * content container. The first permission result the activity receives is inspected, and any
 * denied permissions from it are requested once more through PermissionHelper under a fixed
 * request code. Every later result goes to the base class.
 */
package com.valdarex.jk.education.modules.others.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.valdarex.baselibrary2.message.PermissionHelper;
import com.valdarex.baselibrary2.util.permission.PermissionDenied;
import com.valdarex.baselibrary2.util.permission.PermissionGranted;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.utils.helpers.OnlineServiceHelper;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:在线客服
 */

public class OnlineServiceActivity extends AppBaseActivity {
  private static final String TAG = "OnlineServiceActivity";
  /**
   * Links the re-request to the annotated denied and granted callbacks below, which are matched by
   * this code.
   */
  private static final int PERMISSION_REQUEST_CODE = 1001;
  private FragmentManager fragmentManager;
  /**
   * Set on the first result and never reset, so the re-request happens at most once per activity
   * instance.
   */
  private boolean permissionRequested = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_online_service);
  }

  @Override
  protected void initFragmentManager() {
    super.initFragmentManager();
    fragmentManager = getSupportFragmentManager();
  }

  @Override
  protected void initData() {
    super.initData();
    showOnlineServiceFragment();
  }

  private void showOnlineServiceFragment() {
    OnlineServiceHelper.getInstance().setup(this);
    ConsultSource consultSource = OnlineServiceHelper.getInstance().getConsultSource(this);
    // The SDK is given the layout's title-bar container, so activity_online_service must contain
    // ll_online_service_qiyu_titlebar_root.
    ServiceMessageFragment serviceMessageFragment = Unicorn.newServiceFragment(OnlineServiceHelper.getInstance().getTitle(this),
        consultSource, (LinearLayout) findViewById(R.id.ll_online_service_qiyu_titlebar_root));
    // When the SDK returns no fragment, the content area simply stays empty.
    if (serviceMessageFragment != null) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.content, serviceMessageFragment);
      // FragmentTransaction.commit throws if the activity has already saved its state. Here that
      // is only printed, and the chat is not shown.
      try {
        transaction.commit();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionRequested) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Only the first result is handled here: denied permissions are requested once more
        permissionRequested = true;
        // An empty or mismatched result still sets the flag, so that first callback is used up
        // without a re-request.
        if (permissions.length <= 0 || grantResults.length <= 0) {
            return;
        }
        if (permissions.length != grantResults.length) {
            return;
        }
        requestDeniedPermissions(permissions, grantResults);
    }


    /**
     * Collects every permission whose result is PERMISSION_DENIED. For example, permissions
     * [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] give [RECORD_AUDIO]. The arrays must
     * be the same length, since each index is read from both.
     */
    public void requestDeniedPermissions(@NonNull String[] permissions, @NonNull int[] grantResults) {
        ArrayList<String> list = null;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(permissions[i]);
            }
        }
        // The list is created only when a denial is found, so null means every permission was
        // granted and there is nothing to ask again.
        if (list == null || list.isEmpty()) {
            return;
        }
        String[] array = new String[list.size()];
        list.toArray(array);
        PermissionHelper.with(this)
                .requestCode(PERMISSION_REQUEST_CODE)
                .permissions(array)
                .request();
    }

    @PermissionDenied(PERMISSION_REQUEST_CODE)
    public void deniedPermission(List<String> deniedPermissionList) {

    }

    @PermissionGranted(PERMISSION_REQUEST_CODE)
    public void grantedPermission() {

    }
}
