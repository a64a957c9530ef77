// Stand-in for the Cast SDK's channel base: h sends the channel's messages.
package com.google.android.gms.cast.internal;

public abstract class d {
    public n h;

    // called when the channel is left without a sender; the stand-in keeps nothing to reset
    public void a() {
    }
}
