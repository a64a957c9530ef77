// Stand-in for Play Services Instance ID: never contacts a server. A random id is kept in the
// SharedPreferences file "iid" (key "id"); the token is that id combined with the sender id,
// so it stays the same for a sender until the file is cleared.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class a_2 {
    private final SharedPreferences prefs;

    private a_2(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("iid", Context.MODE_PRIVATE);
    }

    public static a_2 c(Context context) {
        return new a_2(context);
    }

    public String a(String senderId, String scope, Bundle extras) {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        return id + ":" + senderId;
    }
}
