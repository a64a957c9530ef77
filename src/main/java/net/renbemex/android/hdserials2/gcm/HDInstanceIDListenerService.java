/*
 * Reacts to a call of b by starting RegistrationIntentService, so the token is fetched and the
 * topics are subscribed again in that service.
 */
package net.renbemex.android.hdserials2.gcm;

import android.content.Intent;

import com.google.android.gms.iid.b_2;

public class HDInstanceIDListenerService extends b_2
{
    @Override
    public final void b()
    {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
