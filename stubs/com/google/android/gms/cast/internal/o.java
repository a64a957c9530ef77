// Stand-in for the Cast SDK's request callback: a() on timeout, a(code, data) on the reply.
package com.google.android.gms.cast.internal;

public interface o {
    void a();

    void a(int statusCode, Object data);
}
