package com.bytedance.bdturing.setting;

public final class R {

  private R() {}

  public static final class string {
    public static final int app_name = 2131689532;

    private string() {}
  }
}
