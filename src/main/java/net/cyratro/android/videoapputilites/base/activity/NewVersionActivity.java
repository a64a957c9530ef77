/*
 * Presents an available update read from the serialized UpdateInfo extra "version_info", showing
 * its name, its changes and the download URL. The download button saves the auto-update checkbox
 * state and then calls startDownload; remind-later just closes. When the screen comes from a
 * non-manual check and auto-update is enabled, the download starts immediately with a toast. On
 * Android M and later, the storage write permission is requested first, and
 * onRequestPermissionsResult then starts the download whether or not it was granted.
 */
package net.cyratro.android.videoapputilites.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import net.cyratro.android.videoapputilites.AppResources;
import net.cyratro.android.videoapputilites.api.model.UpdateInfo;
import net.cyratro.android.videoapputilites.base.BaseApplication;

public class NewVersionActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {
    private BaseApplication app;
    private ActionBar actionBar;
    private UpdateInfo versionInfo;
    private CheckBox autoUpdateCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        app = (BaseApplication) getApplication();
        int newTheme = app.getThemeStyleId(true);
        if (newTheme != 0) {
            setTheme(newTheme);
        }

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The intent must carry extras, or the next line dereferences null; a missing
        // manual_checking reads as false.
        Bundle bundle = intent.getExtras();
        Boolean manualChecking = bundle.getBoolean("manual_checking");
        // version_info is required, because its fields are read below without a null check.
        versionInfo = (UpdateInfo) bundle.getSerializable("version_info");

        setContentView(AppResources.LayoutRes.dialog_new_version);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(AppResources.StringRes.dialog_new_version_title);

        ((TextView) findViewById(AppResources.IdRes.new_version_name)).setText(versionInfo.name);
        ((TextView) findViewById(AppResources.IdRes.new_version_changes)).setText(versionInfo.changes + "\n\n" + versionInfo.downloadUrl);
        findViewById(AppResources.IdRes.new_version_download).setOnClickListener(this);
        findViewById(AppResources.IdRes.new_version_remind_later).setOnClickListener(this);
        autoUpdateCheckBox = (CheckBox) findViewById(AppResources.IdRes.new_version_auto_update);
        // The checkbox starts from the stored setting, and onClick writes it back only when
        // download is pressed.
        autoUpdateCheckBox.setChecked(app.getAutoUpdate());

        // Auto-download happens only for non-manual checks; a manual check always waits for the
        // user's tap.
        if (!manualChecking && app.getAutoUpdate()) {
            Toast.makeText(this, getResources().getString(AppResources.StringRes.start_auto_update), Toast.LENGTH_LONG).show();
            startDownload();
        }
    }

    private void startDownload() {
        Boolean havePermission = true;
        // The runtime check applies only on M and later, where this permission must be granted at
        // run time; earlier versions go straight to the download.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(NewVersionActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
            // The download is deferred to onRequestPermissionsResult, which calls downloadUpdate
            // and finish itself.
            havePermission = false;
        }
        if (havePermission) {
            app.downloadUpdate(versionInfo);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial and a cancelled request (empty grantResults) both show the fallback toast; the
        // request code is not checked because only one request is made.
        if (((grantResults.length != 1) || (grantResults[0] != PackageManager.PERMISSION_GRANTED))) {
            Toast.makeText(this, getResources().getString(AppResources.StringRes.start_simple_update_download), Toast.LENGTH_LONG).show();
        }
        // The download is started even without the permission, after the toast above.
        app.downloadUpdate(versionInfo);
        finish();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == AppResources.IdRes.new_version_download) {
            app.setAutoUpdate(autoUpdateCheckBox.isChecked());
            startDownload();
        } else if (viewId == AppResources.IdRes.new_version_remind_later) {
            finish();
        }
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
}
