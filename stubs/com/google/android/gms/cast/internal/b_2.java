// Stand-in for Play Services' request base (BaseImplementation.ApiMethodImpl): a pending result
// that the request sets once; the callback gets it when set, or at once if it already is.
package com.google.android.gms.cast.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.d;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.g;

public abstract class b_2 implements d<f> {
    private f result;
    private g callback;

    public b_2(c_2 client) {
    }

    protected abstract void a(a_2.c_2 client);

    public abstract f a(Status status);

    public final void a(f result) {
        if (this.result == null) {
            this.result = result;
            if (callback != null) {
                callback.a(result);
            }
        }
    }

    @Override
    public final void a(g callback) {
        this.callback = callback;
        if (result != null) {
            callback.a(result);
        }
    }

    // runs the request; called by the client
    public final void b(a_2.c_2 client) {
        a(client);
    }
}
