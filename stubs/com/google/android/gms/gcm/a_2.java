// Stand-in for Play Services GCM: the listener service base. Push can't be had here; the extras
// of the Intent the service is started with are delivered as the incoming message.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class a_2 extends Service {
    public abstract void a(Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        a(extras != null ? extras : new Bundle());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
