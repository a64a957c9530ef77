/*
 * Shows an about screen using the application's theme. The version line comes from a string
 * resource with "{version}" replaced by the app's version name, and the title and description come
 * from intent extras. A check-for-updates button, shown unless the extra about_show_check_version
 * is false, calls the application's checkForUpdates; the home arrow closes the screen.
 */
package net.cyratro.android.videoapputilites.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.cyratro.android.videoapputilites.AppResources;
import net.cyratro.android.videoapputilites.base.BaseApplication;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    private ActionBar actionBar;
    private BaseApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the views inflate with it; an id of 0
        // keeps the manifest theme.
        app = (BaseApplication) getApplication();
        int newTheme = app.getThemeStyleId(true);
        if (newTheme != 0) {
            setTheme(newTheme);
        }

        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(AppResources.StringRes.about_title);
        }
        setContentView(AppResources.LayoutRes.about);

        // The resource string must contain the literal "{version}" placeholder, or the version
        // name is not inserted.
        String version = getString(AppResources.StringRes.about_version);
        ((TextView) findViewById(AppResources.IdRes.about_version)).setText(version.replace("{version}", app.getVersionName()));

        Intent intent = getIntent();
        String description = intent.getStringExtra("about_description");
        ((TextView) findViewById(AppResources.IdRes.about_description)).setText(description);
        String title = intent.getStringExtra("about_title");
        ((TextView) findViewById(AppResources.IdRes.about_title)).setText(title);
        // Defaults to true, so callers that omit the extra get the button.
        boolean showCheckUpdates = intent.getBooleanExtra("about_show_check_version", true);
        Button checkUpdates = (Button) findViewById(AppResources.IdRes.about_check_updates);
        checkUpdates.setOnClickListener(this);
        checkUpdates.setVisibility(showCheckUpdates ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == AppResources.IdRes.about_check_updates) {
            app.checkForUpdates(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        // Returns true for every item, so all menu selections count as handled, not only home.
        return true;
    }
}
