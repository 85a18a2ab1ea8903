package com.valdarex.jk.education;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valdarex.jk.education";
  public static final String BUILD_TYPE = "release";
  public static final String SECRET_KEY = "YOUR_SECRET_KEY";
  public static final String ANALYTICS_APP_KEY = "YOUR_ANALYTICS_APP_KEY";
  public static final String PUSH_APP_SECRET = "YOUR_PUSH_APP_SECRET";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final String SHARE_APP_SECRET = "YOUR_SHARE_APP_SECRET";
  public static final int HTTP_BAD_REQUEST_CODE = 400;
  public static final String FLAVOR_LABEL = "生产版本";
  public static final int SUCCESS_CODE = 0;
  public static final int RETRY_CODE = 300;
  public static final int PERMISSION_REQUEST_CODE = 100;
  public static final int CAMERA_REQUEST_CODE = 101;
  public static final int PICK_IMAGE_REQUEST_CODE = 102;
  public static final int LOGIN_REQUEST_CODE = 300;
  public static final int REFRESH_REQUEST_CODE = 200;
  public static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
  public static final String VERSION_NAME = "4.16.8";
  public static final int VERSION_CODE = 2022041420;
}
