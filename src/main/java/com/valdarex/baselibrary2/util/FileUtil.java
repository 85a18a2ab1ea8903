/*
 * Creates, deletes and lists files. Every path argument goes through resolve, which keeps absolute
 * paths and places relative ones under the external storage root. Failures show up as a false
 * result or an empty list rather than an exception. Deletion returns nothing.
 */
package com.valdarex.baselibrary2.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件的创建、删除与列举；相对路径按外部存储根目录解析
 */
public class FileUtil {

  private FileUtil() {

  }

  /**
   * 外部存储根目录，如 "/storage/emulated/0"
   */
  @SuppressWarnings("deprecation")
  public static String getStoragePath() {
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }

  /**
   * 在 dir 下创建空文件 name，目录不存在时一并创建
   *
   * @return 文件已存在或创建成功时返回 true
   */
  public static boolean createFile(String dir, String name) {
    File folder = resolve(dir);
    // If dir exists as a plain file, isDirectory is false and mkdirs fails, so the call ends in
    // false.
    if (!folder.isDirectory() && !folder.mkdirs()) {
      return false;
    }
    File file = new File(folder, name);
    try {
      return file.isFile() || file.createNewFile();
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * 删除文件，或连同其中内容删除目录
   */
  public static void delete(String path) {
    deleteRecursively(resolve(path));
  }

  /**
   * 目录下文件（不含子目录）的文件名
   *
   * @return 目录不存在时为空列表
   */
  public static ArrayList<String> listFileNames(String dir) {
    ArrayList<String> names = new ArrayList<>();
    File[] files = resolve(dir).listFiles();
    if (files != null) {
      for (File file : files) {
        if (file.isFile()) {
          names.add(file.getName());
        }
      }
    }
    return names;
  }

  /**
   * 目录及各级子目录下全部文件的绝对路径
   *
   * @return 目录不存在时为空列表
   */
  public static List<String> listAllFiles(String dir) {
    List<String> paths = new ArrayList<>();
    collectFiles(resolve(dir), paths);
    return paths;
  }

  private static File resolve(String path) {
    File file = new File(path);
    // For example, "logs/a.txt" becomes "/storage/emulated/0/logs/a.txt" on a device with that
    // root.
    return file.isAbsolute() ? file : new File(getStoragePath(), path);
  }

  private static void deleteRecursively(File file) {
    // listFiles gives null for a plain file, so a file is deleted directly. A directory's children
    // are deleted first because File.delete removes only empty directories.
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    file.delete();
  }

  private static void collectFiles(File dir, List<String> paths) {
    File[] files = dir.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      if (file.isDirectory()) {
        collectFiles(file, paths);
      } else {
        paths.add(file.getAbsolutePath());
      }
    }
  }
}
