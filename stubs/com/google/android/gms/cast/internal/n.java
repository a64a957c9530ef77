// Stand-in for the Cast SDK's message sender: hands out request ids and sends channel messages.
package com.google.android.gms.cast.internal;

import java.io.IOException;

public interface n {
    long a();

    void a(String namespace, String message, long requestId) throws IOException;
}
