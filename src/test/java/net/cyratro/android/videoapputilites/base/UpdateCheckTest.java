/*
 * Runs the update check end to end: a manual check from the About screen, the automatic check when
 * the main screen starts, the new-version screen, and its download paths. Tests change the
 * "version" object in the backend server's JSON. keepData gives each test a deep copy and
 * restoreData puts the original back, so no change carries over to the next test. Checks run
 * asynchronously, so results are awaited with waitFor before asserting on started activities or
 * toasts.
 */
package net.cyratro.android.videoapputilites.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import net.cyratro.android.videoapputilites.R;
import net.cyratro.android.videoapputilites.base.activity.AboutActivity;
import net.cyratro.android.videoapputilites.base.activity.DialogActivity;
import net.cyratro.android.videoapputilites.base.activity.NewVersionActivity;
import net.renbemex.android.hdserials2.RobolectricCase;
import net.renbemex.android.hdserials2.activity.MainActivity;
import standin.BackendServer;

public class UpdateCheckTest extends RobolectricCase {
    /**
     * The update url the server data holds. The new-version screen shows it under the changes
     * text, and the download requests it.
     */
    private static final String APK_URL = "http://api.example/hdserials.apk";
    private BaseApplication app;
    private JsonObject data;

    @Before
    public void keepData() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        data = BackendServer.data;
        // Tests edit only the copy, so restoring the kept object undoes every change, however
        // deep.
        BackendServer.data = data.deepCopy();
    }

    @After
    public void restoreData() {
        BackendServer.data = data;
    }

    private static void setVersion(String key, Object value) {
        // add replaces a key that already exists. Gson turns the int, string or boolean value into
        // the matching JSON value.
        BackendServer.data.getAsJsonObject("version").add(key, new Gson().toJsonTree(value));
    }

    private Intent nextActivity() {
        // peek leaves the intent queued so the next call can take it. Taking it means later null
        // checks see only activities started after this one.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The About screen's check finds version 2.0 and opens the new-version screen for it. */
    private NewVersionActivity offerNewVersion() {
        // With code 2 the About check treats the server version as newer and opens the offer.
        setVersion("code", 2);
        setVersion("name", "2.0");
        Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.about_check_updates).performClick();
        Intent offer = nextActivity();
        assertEquals(NewVersionActivity.class.getName(), offer.getComponent().getClassName());
        // Robolectric does not start activities itself, so the offered intent is used to build the
        // screen here.
        return Robolectric.buildActivity(NewVersionActivity.class, offer).setup().get();
    }

    @Test
    public void aboutCheckOffersNewerVersion() {
        NewVersionActivity screen = offerNewVersion();
        assertEquals("2.0", text(screen, R.id.new_version_name));
        assertEquals("Исправления ошибок\n\n" + APK_URL, text(screen, R.id.new_version_changes));
        screen.findViewById(R.id.new_version_remind_later).performClick();
        // Reminding later only closes the screen. No download or other activity starts.
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aboutCheckReportsActualVersionOrRequestError() {
        // a manual check is a version check even when the server has a message
        setVersion("msg_content", "Сайт переехал");
        Button check = Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.about_check_updates);
        check.performClick();
        // Each click ends in one toast, so the running count tells when each check has finished.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(app.getString(R.string.dialog_new_version_already_actual), ShadowToast.getTextOfLatestToast());
        // without its video list the server answers every API request with 400 and a plain-text error
        BackendServer.data.remove("videos");
        check.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(app.getString(R.string.common_request_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void automaticCheckShowsServerMessageAndClosesApp() {
        setVersion("msg_title", "Новости");
        setVersion("msg_content", "Сайт переехал");
        setVersion("msg_action_title", "Открыть");
        setVersion("msg_action_url", "http://hdserials.example/");
        setVersion("close_app", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building MainActivity runs the automatic check. Because message fields are set, it opens
        // DialogActivity and not the new-version screen.
        ActivityController<DialogActivity> dialog = Robolectric.buildActivity(DialogActivity.class, nextActivity()).setup();
        assertEquals("Новости", dialog.get().getSupportActionBar().getTitle());
        assertEquals("Сайт переехал", text(dialog.get(), R.id.dialog_message));
        Button action = dialog.get().findViewById(R.id.dialog_action_button);
        assertEquals("Открыть", action.getText().toString());
        action.performClick();
        // The action button opens its url in a started activity.
        assertEquals(Uri.parse("http://hdserials.example/"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(dialog.get().isFinishing());
        // With close_app set, the main screen stays open while the dialog is finishing and
        // finishes only once the dialog stops.
        assertFalse(main.isFinishing());
        dialog.pause().stop();
        assertTrue(main.isFinishing());
    }

    @Test
    public void downloadOpensInstallerOnlyForApkSignedLikeTheApp() {
        // With storage permission granted, the download goes through DownloadManager and not the
        // viewer fallback tested below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageManager pm = app.getPackageManager();
        Signature own = new Signature("0a0b0c");
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {own};
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // First an APK signed differently from the app, then one signed like it. Each round goes
        // through a fresh offer.
        for (Signature signature : new Signature[] {new Signature("0d0e0f"), own}) {
            NewVersionActivity screen = offerNewVersion();
            screen.findViewById(R.id.new_version_download).performClick();
            assertTrue(screen.isFinishing());
            // The request just queued is the last one, and request ids count from 0, so its id is
            // the count minus 1.
            long id = shadowOf(dm).getRequestCount() - 1;
            DownloadManager.Request request = shadowOf(dm).getRequest(id);
            assertEquals(Uri.parse(APK_URL), shadowOf(request).getUri());
            Uri apk = shadowOf(request).getDestination();
            PackageInfo archive = new PackageInfo();
            archive.signatures = new Signature[] {signature};
            // Registers the chosen signature for the file at the download's destination, so the
            // completion check reads it.
            shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
            complete(id + 1);
            // A completion broadcast for another download id starts nothing.
            assertNull(shadowOf(app).peekNextStartedActivity());
            complete(id);
            Intent install = shadowOf(app).getNextStartedActivity();
            if (signature == own) {
                assertEquals(apk, install.getData());
                assertEquals("application/vnd.android.package-archive", install.getType());
            } else {
                assertNull(install);
                // With a different signature, nothing opens and the request error toast shows.
                assertEquals(app.getString(R.string.common_request_error), ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private void complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the main looper until idle so the broadcast is delivered before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadWithoutPermissionOpensUrlInViewer() {
        NewVersionActivity screen = offerNewVersion();
        screen.findViewById(R.id.new_version_download).performClick();
        // Without the permission, the download click asks for it with request code 0.
        assertEquals(0, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Denying it shows the toast and opens the APK url in a viewer intent.
        screen.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.start_simple_update_download), ShadowToast.getTextOfLatestToast());
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse(APK_URL), viewer.getData());
        assertTrue(screen.isFinishing());
    }
}
