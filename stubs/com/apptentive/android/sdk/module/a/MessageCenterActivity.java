// Stand-in for the Apptentive feedback SDK: its message screen, a plain screen with no messages.
package com.apptentive.android.sdk.module.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MessageCenterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No messages");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }
}
