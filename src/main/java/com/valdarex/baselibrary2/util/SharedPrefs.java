/*
 * Wraps SharedPreferences in small chained objects: with() opens the default file named after the
 * package, and group() opens another file by name. key() gives an Entry that reads or removes one
 * key, and the put methods return an Editor that the caller commits. Each SharedPrefs instance
 * holds one file, and group() returns a new instance rather than changing this one.
 */
package com.valdarex.baselibrary2.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的链式读写：
 * <pre>
 * SharedPrefs.with(context).key("k").get(defValue);
 * SharedPrefs.with(context).group("g").putString("k", "v").apply();
 * SharedPrefs.with(context).key("k").remove();
 * </pre>
 * 不指定 group 时使用应用默认的 "包名_preferences" 文件。
 */
public class SharedPrefs {

  /**
   * Kept so group() can open a different file from the same context.
   */
  private final Context context;
  private final SharedPreferences preferences;

  private SharedPrefs(Context context, String name) {
    this.context = context;
    this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public static SharedPrefs with(Context context) {
    // Same file name the framework uses for default preferences, so values written through
    // PreferenceManager's default preferences are readable here.
    return new SharedPrefs(context, context.getPackageName() + "_preferences");
  }

  /**
   * 改用名为 name 的文件
   */
  public SharedPrefs group(String name) {
    return new SharedPrefs(context, name);
  }

  public Entry key(String key) {
    return new Entry(preferences, key);
  }

  /**
   * 写入后需调用返回值的 apply() 或 commit()
   */
  public SharedPreferences.Editor putString(String key, String value) {
    // Each put starts a fresh Editor. Puts from separate calls each need their own apply(), while
    // further puts chained on the returned Editor are written together.
    return preferences.edit().putString(key, value);
  }

  public SharedPreferences.Editor putInt(String key, int value) {
    return preferences.edit().putInt(key, value);
  }

  public SharedPreferences.Editor putBoolean(String key, boolean value) {
    return preferences.edit().putBoolean(key, value);
  }

  /**
   * 清空当前文件（立即提交）
   */
  public void clear() {
    // apply() does not report a failed disk write.
    preferences.edit().clear().apply();
  }

  /**
   * 一个键的读取与删除
   */
  public static class Entry {

    private final SharedPreferences preferences;
    private final String key;

    private Entry(SharedPreferences preferences, String key) {
      this.preferences = preferences;
      this.key = key;
    }

    /**
     * 读取保存的值，没有该键时返回 defValue。类型由保存时决定，与期望类型不符时抛 ClassCastException。
     */
    @SuppressWarnings("unchecked")
    public <T> T get(T defValue) {
      // Looks the key up in getAll() rather than a typed getter, so one method serves every stored
      // type. The unchecked cast means a wrong type only fails where the caller uses the result.
      Object value = preferences.getAll().get(key);
      return value == null ? defValue : (T) value;
    }

    /**
     * 删除该键（立即提交）
     */
    public void remove() {
      preferences.edit().remove(key).apply();
    }
  }
}
