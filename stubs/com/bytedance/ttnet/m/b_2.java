/*
 * Stands in for the vendor TTNet request metrics (obfuscated com.bytedance.ttnet.m.b_2; TTNet is
 * not rebuilt): the fields TTNetHelper reports, with the meaning its report keys give them.
 */
package com.bytedance.ttnet.m;

import org.json.JSONObject;

public class b_2 {
    /** remote IP */
    public String a;
    /** app-level request start, before all interceptors, request start, response back, read done, end */
    public long c;
    public long d;
    public long e;
    public long f;
    public long g;
    public long h;
    /** recycle count */
    public int i;
    /** timing: dns, connect, ssl, send, receive, socket reused, waiting, total, bytes sent and received */
    public long j;
    public long k;
    public long l;
    public long m;
    public long o;
    public boolean p;
    public long q;
    public long r;
    public long s;
    public long t;
    /** 0 when the timing fields were measured */
    public int v;
    /** request log */
    public String y;
    /** request info */
    public JSONObject z;
    /** streaming */
    public boolean A;
}
