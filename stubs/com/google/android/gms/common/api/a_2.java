// Stand-in for Play Services' Api, holding the client-side Api.Client type.
package com.google.android.gms.common.api;

public final class a_2 {
    public interface c_2 {
    }
}
