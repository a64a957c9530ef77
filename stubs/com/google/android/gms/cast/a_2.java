// Stand-in for the Cast API (Cast.CastApi and Cast.MessageReceivedCallback): messages and volume go
// to the stand-in receiver the client is connected to; its reply goes to the namespace's callback.
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.d;

public final class a_2 {
    public static final CastApi c = new CastApi();

    public interface e {
        void a(String message);
    }

    public static final class CastApi {
        public d<Status> a(c_2 client, String namespace, String message) {
            final Status status;
            if (client.receiver == null) {
                status = new Status(7, "Not connected to a cast device");
            } else {
                status = new Status(0);
                String reply = client.receiver.a(message);
                e callback = client.callbacks.get(namespace);
                if (callback != null) {
                    callback.a(reply);
                }
            }
            return resultCallback -> resultCallback.a(status);
        }

        public void a(c_2 client, String namespace, e callback) {
            client.callbacks.put(namespace, callback);
        }

        public void a(c_2 client, double volume) {
            client.receiver.volume = Math.max(0, Math.min(1, volume));
        }

        public double b(c_2 client) {
            return client.receiver.volume;
        }
    }
}
