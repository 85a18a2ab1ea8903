/*
 * Connects the verification SDK to a retrofit-style network stack. sendGet and sendPost build a
 * call from the host and a header list made by toHeaderList, then read the response body with
 * readBytes. Both return an empty array instead of throwing when the status is not 200 or the call
 * fails. The two install methods hand anonymous callbacks to library hooks: one adds an SDK
 * version header to requests, and the other turns a bdturing-verify response header into a
 * blocking BdTuringSdk verification.
 */
package com.bytedance.bdturing.ttnet;

import com.bytedance.bdturing.BdTuringSdk;
import com.bytedance.bdturing.VerifyListener;
import com.bytedance.bdturing.verify.request.VerifyRequest;
import com.bytedance.retrofit2.b0;
import com.bytedance.retrofit2.i0.g_2;
import com.bytedance.retrofit2.i0.h_2;
import com.bytedance.ttnet.q.e_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class TtnetNetUtils {
  /**
   * Puts the SDK version under x-vc-bdturing-sdk-version, then passes e_2.b a callback that adds
   * those pairs to the request it receives from its chain.
   */
  public static void installSdkVersionHeader() {
    final Map<String, String> headers = new HashMap<>();
    headers.put("x-vc-bdturing-sdk-version", TtnetBuildConfig.VERSION_NAME);
    e_2.b(new com.bytedance.retrofit2.h0.a_2() {
      @Override
      public b0 a(com.bytedance.retrofit2.h0.a_2.a_3 chain) throws Exception {
        final com.bytedance.retrofit2.f0.c_2 request = chain.request();
        final LinkedList<com.bytedance.retrofit2.f0.b_2> headerList = new LinkedList<>();
        // Entries from request.s() are copied first and the new pair is appended after them; with
        // one map entry, a list of three headers becomes four.
        headerList.addAll(request.s());
        for (String key : headers.keySet()) {
          headerList.add(new com.bytedance.retrofit2.f0.b_2(key, headers.get(key)));
        }
        com.bytedance.retrofit2.f0.c_2 newRequest = request.H().e(headerList).a();
        return chain.b(newRequest);
      }
    });
  }

  /**
   * A new API object is built from the host on every call; TtnetRequestAdapter passes its full url
   * as this host, and the same string goes to doGet and doPost again.
   */
  private static INetworkApi getNetworkApi(String host) {
    return e_2.u(host).h(INetworkApi.class);
  }

  /**
   * Only status 200 yields the body; any other status, or an exception from execute or from
   * reading, yields an empty array, so an empty body and a failure look the same to callers.
   */
  public static byte[] sendGet(String host, String apiPath,
                               Map<String, String> getParams, Map<String, String> extraHeaders) {
    List<com.bytedance.retrofit2.f0.b_2> headerList = toHeaderList(extraHeaders);

    com.bytedance.retrofit2.c_2<g_2> call =
        getNetworkApi(host).doGet(true, host, getParams, headerList);

    try {
      b0<g_2> execute = call.execute();
      if (execute.b() == 200) {
        g_2 response = execute.a();
        return readBytes(response.d());
      }
    } catch (Exception e) {
    }

    return new byte[0];
  }

  /**
   * Follows the same result rules as sendGet. The body is wrapped in an anonymous h_2 whose
   * length() reports body.length and whose three string methods return null; body must not be
   * null, since both write and length dereference it.
   */
  public static byte[] sendPost(final String host, final String apiPath,
                                Map<String, String> getParams, final byte[] body,
                                Map<String, String> extraHeaders) {
    List<com.bytedance.retrofit2.f0.b_2> headerList = toHeaderList(extraHeaders);

    com.bytedance.retrofit2.c_2<g_2> call =
        getNetworkApi(host).doPost(host, getParams, new h_2() {
          @Override
          public void b(OutputStream out) throws IOException {
            out.write(body);
          }

          @Override
          public long length() {
            return body.length;
          }

          @Override
          public String e() {
            return null;
          }

          @Override
          public String c() {
            return null;
          }

          @Override
          public String a() {
            return null;
          }
        }, headerList);

    try {
      b0<g_2> execute = call.execute();
      if (execute.b() == 200) {
        g_2 response = execute.a();
        return readBytes(response.d());
      }
    } catch (Exception e) {
    }

    return new byte[0];
  }

  /**
   * Copies the stream in chunks of up to 1024 bytes until read returns -1; a 2500-byte body is
   * read as 1024, 1024 and 452 bytes.
   */
  private static byte[] readBytes(InputStream is) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int size;
    while ((size = is.read(buffer)) != -1) {
      baos.write(buffer, 0, size);
    }
    return baos.toByteArray();
  }

  /**
   * Passes a callback to the e_2.x hook; the callback returns true only when a verification it
   * started reports success.
   */
  public static void installVerifyInterceptor() {
    com.bytedance.frameworks.baselib.network.d.e_2.x(
        new com.bytedance.frameworks.baselib.network.d.e_2.k() {
      @Override
      public boolean a(Map<String, List<String>> responseHeaders) {
        // The result is a one-element array because the anonymous listener can only capture
        // effectively final locals; the latch, counting one, is released by either listener
        // method.
        final boolean[] result = {false};
        final CountDownLatch latch = new CountDownLatch(1);
        if (responseHeaders.containsKey("bdturing-verify")) {
          List<String> list = responseHeaders.get("bdturing-verify");

          // A key whose value list is null or empty returns false without starting a verification.
          if (list == null || list.size() < 1) {
            return false;
          }

          String subject = list.get(0);

          VerifyRequest request = new VerifyRequest(subject);
          // The activity comes from the SDK config and the subject is the first header value; any
          // later values are ignored.
          BdTuringSdk.getInstance().verify(BdTuringSdk.getInstance().getConfig().getActivity(), request,
              new VerifyListener() {
            @Override
            public void onFail(int code, JSONObject result1) {
              latch.countDown();
            }

            @Override
            public void onSuccess(int code, JSONObject result1) {
              result[0] = true;
              latch.countDown();
            }
          });
          // Blocks until the verification reports a result.
          try {
            latch.await();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        // Without the bdturing-verify header, this returns false at once.
        return result[0];
      }
    });
  }

  /**
   * A null map gives an empty list; otherwise the list has one header per key, in the map's
   * iteration order.
   */
  private static List<com.bytedance.retrofit2.f0.b_2> toHeaderList(Map<String, String> map) {
    List<com.bytedance.retrofit2.f0.b_2> list = new LinkedList<>();
    if (map != null) {
      Set<String> strings = map.keySet();
      for (String key : strings) {
        list.add(new com.bytedance.retrofit2.f0.b_2(key, map.get(key)));
      }
    }
    return list;
  }

}
