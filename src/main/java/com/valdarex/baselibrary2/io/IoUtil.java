/*
 * Reads and writes text files by directory and name. readString and writeString both add the .data
 * suffix, so they pair with each other, while readFile uses the name unchanged. Reads are static;
 * writes go through a lazily created singleton whose getter is synchronized.
 */
package com.valdarex.baselibrary2.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtil {

  public static final String DEFAULT_DIR = "valdarex";

  public static final String DATA_SUFFIX = ".data";

  private static String TAG = "jike-IoUtil";

  private static IoUtil instance = null;

  public static synchronized IoUtil getInstance() {
    if (instance == null) {
      instance = new IoUtil();
    }
    return instance;
  }

  /**
   * 读取文件内容
   */
  public static String readString(String dirPath, String fileName) throws IOException {
    File content = new File(dirPath, fileName + DATA_SUFFIX);

    StringBuilder sb = new StringBuilder();
    BufferedReader reader = new BufferedReader(new FileReader(content));
    String result;
    // readLine strips line breaks and they are not added back, so a file holding "1\n2" reads as
    // "12".
    while ((result = reader.readLine()) != null) {
      sb.append(result);
    }
    reader.close();
    return sb.toString();
  }

  public static String readFile(String dirPath, String fileName) throws IOException {
    File content = new File(dirPath, fileName);

    StringBuilder sb = new StringBuilder();
    BufferedReader reader = new BufferedReader(new FileReader(content));
    String result;
    while ((result = reader.readLine()) != null) {
      sb.append(result);
    }
    reader.close();
    return sb.toString();
  }

  /**
   * 写入文件(目录不存在时自动创建)
   */
  public void writeString(String dirPath, String fileName, String contents)
      throws IOException {

    // The suffix is added here, so callers pass the bare name: writing "cfg" produces cfg.data,
    // which readString(dirPath, "cfg") then finds.
    fileName = fileName + DATA_SUFFIX;

    File dir = new File(dirPath);
    if (!dir.exists()) {
      dir.mkdirs();
    }

    String wContents = contents;
    // A null value is written as an empty file instead of failing on getBytes.
    if (contents == null) {
      wContents = "";
    }

    File wFile = new File(dirPath, fileName);
    // FileOutputStream truncates an existing file, so each write replaces the whole content.
    // getBytes encodes with the platform default charset.
    OutputStream openOutput = this.openOutput(wFile);
    openOutput.write(wContents.getBytes());
    openOutput.close();
  }

  /**
   * 打开文件输入流
   */
  public InputStream openInput(File content) throws FileNotFoundException {
    final FileInputStream input = new FileInputStream(content);
    return input;
  }

  /**
   * 打开文件输出流
   */
  public OutputStream openOutput(File output) throws FileNotFoundException {
    FileOutputStream outputStream = new FileOutputStream(output);
    return outputStream;
  }
}
