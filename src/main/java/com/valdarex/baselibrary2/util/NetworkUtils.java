package com.valdarex.baselibrary2.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 记录本机当前的 IPv4 地址；网络变化时调用 {@link #updateNetworkState()} 刷新
 */
public class NetworkUtils {

  /**
   * The field is volatile so that a refresh on one thread is seen by readers on other threads.
   */
  private static volatile String ipAddress = "";

  private NetworkUtils() {

  }

  /**
   * 重新读取本机的 IPv4 地址
   */
  public static void updateNetworkState() {
    ipAddress = findIpv4Address();
  }

  /**
   * 最近一次 {@link #updateNetworkState()} 得到的 IPv4 地址，如 "192.168.1.5"；没有网络或还未刷新时为空串
   */
  public static String getIpAddress() {
    return ipAddress;
  }

  /**
   * The first IPv4 address of an interface that is up and not loopback.
   */
  private static String findIpv4Address() {
    try {
      Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
      // Null when the device has no network interface at all.
      if (interfaces == null) {
        return "";
      }
      // Interfaces are taken in the order the system lists them, so when Wi-Fi and mobile data are
      // both up, the first one listed wins.
      for (NetworkInterface networkInterface : Collections.list(interfaces)) {
        if (!networkInterface.isUp() || networkInterface.isLoopback()) {
          continue;
        }
        for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
          // A 4-byte address is IPv4, so IPv6 addresses are skipped.
          if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
            return address.getHostAddress();
          }
        }
      }
    } catch (SocketException e) {
      return "";
    }
    return "";
  }
}
