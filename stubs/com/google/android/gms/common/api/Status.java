// Stand-in for Play Services' Status: a status code (0 or below is success) and a message.
package com.google.android.gms.common.api;

public final class Status implements f {
    public final int i;
    public final String message;

    public Status(int code) {
        this(code, null);
    }

    public Status(int code, String message) {
        this.i = code;
        this.message = message;
    }

    public boolean a() {
        return i <= 0;
    }

    @Override
    public Status b() {
        return this;
    }
}
