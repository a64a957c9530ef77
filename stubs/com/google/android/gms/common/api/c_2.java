// Stand-in for Play Services' GoogleApiClient joined to the cast stand-in: it runs each request at
// once; while connected it holds the stand-in receiver and the message callbacks by namespace.
package com.google.android.gms.common.api;

import com.google.android.gms.cast.StandInReceiver;
import com.google.android.gms.cast.internal.b_2;

import java.util.HashMap;
import java.util.Map;

public class c_2 implements a_2.c_2 {
    public StandInReceiver receiver;
    public final Map<String, com.google.android.gms.cast.a_2.e> callbacks = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <R extends f> d<R> a(b_2 request) {
        request.b(this);
        return (d<R>) (d<?>) request;
    }
}
