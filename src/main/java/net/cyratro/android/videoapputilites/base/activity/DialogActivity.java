/*
 * Generic message screen driven by intent extras: "message", "title", "action_title", "action_url"
 * and "cose_app". The action button is shown only when both the action title and URL are present;
 * tapping it opens the URL with a view intent and then closes the screen. If "cose_app" is true,
 * onStop asks the application to close the app, so leaving this screen in any way ends the app.
 */
package net.cyratro.android.videoapputilites.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.cyratro.android.videoapputilites.AppResources;
import net.cyratro.android.videoapputilites.base.BaseApplication;

public class DialogActivity extends AppCompatActivity implements View.OnClickListener {
    private ActionBar actionBar;
    private BaseApplication app;
    private String actionUrl;
    private boolean closeAppOnStop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        app = (BaseApplication) getApplication();
        // Setting the theme before super.onCreate makes it apply to this screen; 0 means no
        // override.
        int newTheme = app.getThemeStyleId(true);
        if (newTheme != 0) {
            setTheme(newTheme);
        }
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        // getSupportActionBar is used without a null check here, so the theme must provide an
        // action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        setContentView(AppResources.LayoutRes.dialog);

        Intent intent = getIntent();
        String message = intent.getStringExtra("message");
        String title = intent.getStringExtra("title");
        actionUrl = intent.getStringExtra("action_url");
        String actionName = intent.getStringExtra("action_title");
        // Callers must use this exact key spelling, "cose_app", for the flag to be read.
        closeAppOnStop = intent.getBooleanExtra("cose_app", false);
        // A missing or empty title leaves the action bar's default title in place.
        if (title != null && !title.equals("")){
            actionBar.setTitle(title);
        }
        ((TextView) findViewById(AppResources.IdRes.dialog_message)).setText(message);
        Button btnAction = (Button) findViewById(AppResources.IdRes.dialog_action_button);
        if (actionName == null || actionUrl == null) {
            // INVISIBLE keeps the button's layout space. The early return also skips attaching the
            // click listener.
            btnAction.setVisibility(View.INVISIBLE);
            return;
        }

        btnAction.setText(actionName);
        btnAction.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == AppResources.IdRes.dialog_action_button) {
            if (actionUrl != null) {
                Uri webpage = Uri.parse(actionUrl);
                Intent intentBrowser = new Intent();
                intentBrowser.setAction(Intent.ACTION_VIEW);
                // The data and MIME type are set together, giving the URL with type text/html.
                intentBrowser.setDataAndType(webpage, "text/html");
                startActivity(intentBrowser);
            }
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // onStop also runs after the action button opens the browser or finishes this screen, so
        // with the flag set those paths close the app too.
        if (closeAppOnStop) {
            app.closeApp();
        }
        super.onStop();
    }
}
