/*
 * Manages files under a "valdarex" folder in the storage path, each one addressed as
 * baseDir/dir/user plus a file name. Most methods come in pairs: the Base variant fills in
 * getBaseDir() and delegates to an At/Dir variant, which builds the directory path and hands it to
 * FileUtil or IoUtil. Reads go through the static IoUtil.readString and writes go through the
 * shared IoUtil instance. Both add the .data suffix, so callers pass bare names. The class is a
 * lazily created singleton whose only state is that IoUtil reference.
 */
package com.valdarex.baselibrary2.io;

import com.valdarex.baselibrary2.util.FileUtil;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * valdarex 目录下文件的读写、列举与删除的封装
 */
public class FileStore {

  /**
   * volatile lets the double-checked lock in getInstance publish a fully built instance.
   */
  private static volatile FileStore instance = null;
  private IoUtil ioUtil;

  private FileStore() {
    this.ioUtil = IoUtil.getInstance();
  }

  /**
   * Always ends with a separator, so callers take the branch that adds none, e.g.
   * "<storage>/valdarex/".
   */
  private static String getBaseDir() {
    return StringUtils.concat(FileUtil.getStoragePath(), File.separator, "valdarex", File.separator);
  }

  public static FileStore getInstance() {
    if (instance == null) {
      synchronized (FileStore.class) {
        if (instance == null) {
          instance = new FileStore();
        }
      }
    }
    return instance;
  }

  // ------------------------------------
  // >>>> CLEAR
  // ------------------------------------

  /**
   * 清空 fclasssroom base 下所有directroy文件
   */
  public void clearAll() {
    this.clearDir(null);
  }

  /**
   * 清空 dir 目录
   */
  public void clearDir(String dir) {
    // clearFolder already ends with deleteFile(dir, null), so this runs the same delete on
    // baseDir/dir a second time.
    this.clearFolder(dir);
    this.deleteFile(dir, null);
  }

  /**
   * 清空根目录文件
   */
  public void clearRootDir() {
    this.clearFolder(null);
  }

  /**
   * 删除 "valdarex" 路径，再删除 dir 目录
   */
  public void clearFolder(String dir) {
    // Passes the relative name "valdarex", not getBaseDir(), so what it removes depends on how
    // FileUtil.delete resolves relative paths.
    FileUtil.delete("valdarex");
    this.deleteFile(dir, null);
  }

  // ------------------------------------
  // <<<< READ
  // ------------------------------------

  /**
   * 在 baseDir 下创建文件
   *
   * @param dir directory
   */
  public boolean readStringFromBase(String dir, String user, String fileName) {
    return this.readStringFromDir(getBaseDir(), dir, user, fileName);
  }

  /**
   * 在 baseDir/dir/user 目录下创建 fileName.data 文件
   *
   * @param baseDir base
   * @param dir directory
   * @param fileName file name
   * @return {@code true} 成功; {@code false} 失败
   */
  public boolean readStringFromDir(String baseDir, String dir, String user, String fileName) {
    // Every At/Dir method shares this path rule: a separator is inserted only when baseDir lacks
    // one. For example, baseDir "/s", dir "cfg" and user "u1" give "/s/cfg/u1", and baseDir "/s/"
    // gives the same path.
    String filePath;
    if (baseDir.endsWith(File.separator)) {
      filePath = StringUtils.concat(baseDir, dir, File.separator, user);
    } else {
      filePath = StringUtils.concat(baseDir, File.separator, dir, File.separator, user);
    }
    // This creates a file rather than reading one: it makes fileName.data, with the same suffix
    // IoUtil.readString looks for, and returns whatever FileUtil.createFile reports.
    return FileUtil.createFile(filePath, fileName + IoUtil.DATA_SUFFIX);
  }

  // ------------------------------------
  // >>>> DELETE
  // ------------------------------------

  /**
   * 删除 baseDir/dir/user 目录
   */
  public void deleteFile(String dir, String user) {
    this.deleteFileAt(getBaseDir(), dir, user);
  }

  /**
   * 删除 baseDir/dir/user 目录
   */
  public void deleteFileAt(String baseDir, String dir, String user) {
    String filePath;
    if (baseDir.endsWith(File.separator)) {
      filePath = StringUtils.concat(baseDir, dir, File.separator, user);
    } else {
      filePath = StringUtils.concat(baseDir, File.separator, dir, File.separator, user);
    }
    // This deletes the whole baseDir/dir/user path, not a single file inside it.
    FileUtil.delete(filePath);
  }

  // ------------------------------------
  // <<<< LIST
  // ------------------------------------

  /**
   * 枚举指定目录下的文件夹内容
   */
  public ArrayList<String> listLines(String dir, String user) {
    return this.listLinesAt(getBaseDir(), dir, user);
  }

  /**
   * 枚举指定目录下，指定目录文件夹内容
   */
  public ArrayList<String> listLinesAt(String baseDir, String dir, String user) {
    String filePath;
    if (baseDir.endsWith(File.separator)) {
      filePath = StringUtils.concat(baseDir, dir, File.separator, user);
    } else {
      filePath = StringUtils.concat(baseDir, File.separator, dir, File.separator, user);
    }
    return FileUtil.listFileNames(filePath);
  }

  /**
   * 列出文件夹下面的所有文件
   */
  public int countFiles(String dir) {
    // dir is used as given, not resolved under getBaseDir(), so the caller must pass a full path.
    // The result is the size of the returned name list.
    ArrayList<String> fileNames = FileUtil.listFileNames(dir);
    return fileNames.size();
  }

  /**
   * 遍历目录下文件
   */
  public List<String> listFiles(String baseDir, String dir, String user) {
    String filePath;
    if (baseDir.endsWith(File.separator)) {
      filePath = StringUtils.concat(baseDir, dir, File.separator, user);
    } else {
      filePath = StringUtils.concat(baseDir, File.separator, dir, File.separator, user);
    }
    // This lists through FileUtil.listAllFiles, while listLinesAt uses listFileNames on the same
    // kind of path.
    return FileUtil.listAllFiles(filePath);
  }

  // ------------------------------------
  // >>>> 数据类型处理
  // ------------------------------------

  /**
   * 读取一个整形
   *
   * @return value
   * @throws Exception NumberFormatException occurs if string doesn't represent a int
   */
  public int readIntFromBase(String dir, String user, String fileName) throws Exception {
    return this.readIntFromDir(getBaseDir(), dir, user, fileName);
  }

  public int readIntFromDir(String baseDir, String dir, String user, String fileName) throws Exception {
    String filePath;
    if (baseDir.endsWith(File.separator)) {
      filePath = StringUtils.concat(baseDir, dir, File.separator, user);
    } else {
      filePath = StringUtils.concat(baseDir, File.separator, dir, File.separator, user);
    }
    // readString joins lines with no separator, so a file holding "4" and "2" on two lines parses
    // as 42. Text that is not an integer throws NumberFormatException.
    String readString = IoUtil.readString(filePath, fileName);
    return Integer.parseInt(readString);
  }

  public <T> T readObjectFromBase(String dir, String user, String fileName, Class<T> clz) throws
      IOException {
    return this.readObjectFromDir(getBaseDir(), dir, user, fileName, clz);
  }

  public <T> T readObjectFromDir(String baseDir, String dir, String user, String fileName, Class<T> clz)
      throws IOException {
    // Reads fileName.data as one string and parses it as JSON into clz. If the file is missing,
    // the call fails here with an IOException before any parsing.
    String jsonStr = this.readStringAt(baseDir, dir, user, fileName);
    return JsonUtils.fromJson(jsonStr, clz);
  }

  /**
   * 读取 valdarex 目录basedir的内容
   *
   * @return never null
   */
  public String readStringFromBaseDir(String dir, String user, String fileName) throws IOException {
    return this.readStringAt(getBaseDir(), dir, user, fileName);
  }

  /**
   * parentDir 目录下的 subDir 目录下读取 fileName.data 文件的内容
   *
   * @return never null
   */
  public String readStringAt(String parentDir, String subDir, String user, String fileName) throws IOException {
    String filePath;
    if (parentDir.endsWith(File.separator)) {
      filePath = StringUtils.concat(parentDir, subDir, File.separator, user);
    } else {
      filePath = StringUtils.concat(parentDir, File.separator, subDir, File.separator, user);
    }
    return IoUtil.readString(filePath, fileName);
  }

  /**
   * 在 baseDir/dir/user 目录下创建名为 value 的文件
   */
  public void writeStringToBase(String dir, String user, String value) {
    this.writeStringToDir(getBaseDir(), dir, user, value);
  }

  /**
   * 在 baseDir/dir/user 目录下创建名为 value 的文件
   */
  public void writeStringToDir(String baseDir, String dir, String user, String value) {
    String filePath;
    if (baseDir.endsWith(File.separator)) {
      filePath = StringUtils.concat(baseDir, dir, File.separator, user);
    } else {
      filePath = StringUtils.concat(baseDir, File.separator, dir, File.separator, user);
    }
    // value is passed as the file name, not as content, and no .data suffix is added.
    FileUtil.createFile(filePath, value);
  }

  /**
   * 存储任意对象
   */
  public void writeObjectToBase(String dir, String user, String fileName, Object object)
      throws IOException {
    // The object is serialized first, and the JSON text lands in fileName.data. readObjectFromBase
    // with the same dir, user and fileName reads it back.
    this.writeStringToBaseAt(dir, user, fileName, JsonUtils.toJson(object));
  }

  /**
   * 写入 baseDir 下 dir/user 目录的内容,提供文件名和内容
   */
  public void writeStringToBaseAt(String dir, String user, String fileName, String value)
      throws IOException {
    this.writeStringToPath(getBaseDir(), dir, user, fileName, value);
  }

  /**
   * 在 parentDir/subDir下 写入 fileName 文件,内容为 value
   */
  public void writeStringToPath(String parentDir, String subDir, String user, String fileName,
      String value) throws IOException {
    String path;
    if (parentDir.endsWith(File.separator)) {
      path = StringUtils.concat(parentDir, subDir, File.separator, user);
    } else {
      path = StringUtils.concat(parentDir, File.separator, subDir, File.separator, user);
    }
    // IoUtil.writeString creates any missing directories and replaces any existing fileName.data.
    ioUtil.writeString(path, fileName, value);
  }
}
