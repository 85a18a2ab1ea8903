/*
 * Turns a password into the lowercase hexadecimal MD5 digest of its UTF-8 bytes, building the hex
 * text from a fixed digit table.
 */
package com.valdarex.baselibrary2.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 发送给服务端前的密码编码
 */
public class PasswordUtils {

  private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  private PasswordUtils() {

  }

  /**
   * 密码 UTF-8 字节的 MD5，32 位小写十六进制；服务端按同样方式保存密码
   */
  public static String encode(String password) {
    MessageDigest digest;
    try {
      digest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform is required to provide MD5.
      throw new IllegalStateException(e);
    }
    byte[] hash = digest.digest(password.getBytes(StandardCharsets.UTF_8));
    // Two hex characters per byte: the 16 digest bytes become 32 characters.
    char[] hex = new char[hash.length * 2];
    for (int i = 0; i < hash.length; i++) {
      // The mask after the shift drops the sign bits that a negative Java byte brings in; for
      // example, byte -1 (0xFF) gives indexes 15 and 15, so "ff".
      hex[i * 2] = HEX_DIGITS[(hash[i] >> 4) & 0x0F];
      hex[i * 2 + 1] = HEX_DIGITS[hash[i] & 0x0F];
    }
    return new String(hex);
  }
}
