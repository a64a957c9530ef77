/*
 * Sets up one shared cast manager when the process starts, keeps the auto-update flag in the
 * default shared preferences, and runs the app's update flow. checkForUpdates records whether the
 * check is manual and starts an UpdateCheckTask built from the subclass's UpdateChecker. The task
 * reports back through onVersionReceived or onVersionError, which read that flag and then clear
 * it. A newer version opens NewVersionActivity and a server message opens DialogActivity.
 * downloadUpdate either hands the link to a viewer, or downloads the file and opens the installer
 * once its signatures match this app's.
 */
package net.cyratro.android.videoapputilites.base;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.libraries.cast.companionlibrary.cast.d.e;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.cyratro.android.videoapputilites.AppResources;
import net.cyratro.android.videoapputilites.util.UrlUtils;
import net.cyratro.android.videoapputilites.base.activity.DialogActivity;
import net.cyratro.android.videoapputilites.base.activity.NewVersionActivity;
import net.cyratro.android.videoapputilites.base.activity.UpdateCheckTask;
import net.cyratro.android.videoapputilites.base.activity.UpdateListener;
import net.cyratro.android.videoapputilites.api.UpdateChecker;
import net.cyratro.android.videoapputilites.api.model.UpdateInfo;

public abstract class BaseApplication extends Application implements UpdateListener {
	/**
	 * Read only when the cast manager is first built in onCreate, so a value assigned after that
	 * never reaches the manager.
	 */
	public static String castAppId;
	private static List<MediaQueueItem> queueItems = new ArrayList<>();
	/**
	 * Static and created once per process: the null check in onCreate stops a later onCreate call
	 * from building a second one.
	 */
	protected static VideoCastManager castManager = null;
	protected static Class<?> castActivityClass = e.class;

	protected SharedPreferences preferences;
	/**
	 * Set by checkForUpdates and read by the callbacks of the task it starts, then reset to false
	 * after every response or error. It decides whether an up-to-date result or a failed request
	 * is shown to the user.
	 */
	private boolean manualChecking = false;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		final Context applicationContext = getApplicationContext();
		if (castManager == null) {
			castManager = VideoCastManager.a(applicationContext, castAppId, castActivityClass);
			castManager.x = 0.05;
			castManager.m();
			castManager.j = false;
			castManager.P();
			castManager.a(Locale.getDefault());
			castManager.c(true);
		}
	}

	public final Boolean getAutoUpdate() {
		// Gives false when the key has never been written.
		return preferences.getBoolean("auto_update", false);
	}

	public final void setAutoUpdate(Boolean autoUpdate) {
		preferences.edit().putBoolean("auto_update", autoUpdate).apply();
	}

	public final String getVersionName() {
		// Stays empty when the package lookup fails, and that empty string is what the method then
		// returns.
		String version = "";
		PackageManager pm = getPackageManager();
		try {
			version = pm.getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return version;
	}

	public static VideoCastManager getCastManager() {
		return castManager;
	}

	public abstract int getThemeStyleId(boolean withActionBar);

	public final void checkForUpdates(Boolean manual) {
		manualChecking = manual;
		// The flag is stored before the task starts, so the callback sees the mode of this check.
		new UpdateCheckTask(this, createUpdateChecker()).execute();
	}

	public abstract UpdateChecker createUpdateChecker();

	@Override
	public final void onVersionReceived(UpdateInfo info) {
		Resources res = getResources();
		int versionCode = 0;
		// A manual check, or a response with no message, compares version codes; an automatic
		// check whose response carries a message shows that message instead.
		if (manualChecking || info.msgContent == null) {
			try {
				// If the lookup fails, versionCode stays 0, so any positive info.code counts as
				// newer.
				versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				Toast.makeText(BaseApplication.this, e.getMessage(), Toast.LENGTH_LONG).show();
			}
			// Example: installed code 12 and server code 13 opens NewVersionActivity; a server
			// code of 12 falls to the branch below.
			if (info.code > versionCode) {
				Intent showDialog = new Intent();
				showDialog.setClass(BaseApplication.this, NewVersionActivity.class);
				showDialog.putExtra("version_info", info);
				showDialog.putExtra("manual_checking", manualChecking);
				showDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				BaseApplication.this.startActivity(showDialog);
			}
			else {
				// Only a manual check tells the user the installed version is current; an
				// automatic one stays silent.
				if (manualChecking && versionCode >= info.code) {
					Toast.makeText(BaseApplication.this, res.getString(AppResources.StringRes.dialog_new_version_already_actual), Toast.LENGTH_LONG).show();
				}
			}
		}
		else {
			Intent msgIntent = new Intent(BaseApplication.this, DialogActivity.class);
			msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			msgIntent.putExtra("title", info.msgTitle);
			msgIntent.putExtra("message", info.msgContent);
			msgIntent.putExtra("action_title", info.msgActionTitle);
			msgIntent.putExtra("action_url", info.msgActionUrl);
			msgIntent.putExtra("cose_app", info.closeApp);
			BaseApplication.this.startActivity(msgIntent);
		}
		// Cleared so that a later automatic check is not treated as manual.
		manualChecking = false;
	}

	@Override
	public final void onVersionError() {
		if (manualChecking) {
			Resources res = getResources();
			Toast.makeText(BaseApplication.this, res.getString(AppResources.StringRes.common_request_error), Toast.LENGTH_LONG).show();
		}
		manualChecking = false;
	}

	public abstract String getAppName();

	public abstract void closeApp();

	public final void downloadUpdate(UpdateInfo info) {
		// Without write permission on external storage, the download link is handed to another
		// activity instead of DownloadManager.
		if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
			Uri uri = Uri.parse(info.downloadUrl);
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The text/html type is tried first; if starting that intent throws, the same URI
				// is opened with no type.
				intent.setDataAndType(uri, "text/html");
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(uri);
				startActivity(intent);
			}
		} else {
			final String appName = getAppName();
			final String fileTitle = appName + " v." + info.name;
			final String fileDescription = getString(AppResources.StringRes.new_version_download_description, appName);

			String fileName = UrlUtils.getFileName(info.downloadUrl);
			// Falls back to update.apk when no file name can be taken from the URL.
			if (TextUtils.isEmpty(fileName)) {
				fileName = "update.apk";
			}

			final String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName;
			final Uri fileUri = Uri.parse("file://" + filePath);

			File downloadedFile = new File(filePath);
			// A file of the same name left from an earlier download is removed, so the new one
			// lands at exactly this path, which the receiver later checks and installs.
			if (downloadedFile.exists()) {
				downloadedFile.delete();
			}

			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.downloadUrl));
			request.setDescription(fileDescription);
			request.setTitle(fileTitle);
			request.setDestinationUri(fileUri);

			DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			final long downloadId = manager.enqueue(request);

			// once the download finishes, open the package installer for it
			BroadcastReceiver onComplete = new BroadcastReceiver() {
				@Override
				public void onReceive(Context ctxt, Intent intent) {
					// The broadcast fires for every finished download, so only the one with the id
					// returned by enqueue goes on. Any other id is ignored and the receiver stays
					// registered.
					long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
					if (completedId != downloadId) {
						return;
					}
					// Unregistered on the first matching broadcast, before the signature check, so
					// the install step runs at most once.
					unregisterReceiver(this);
					if (!isSignedLikeThisApp(filePath)) {
						Toast.makeText(BaseApplication.this, getString(AppResources.StringRes.common_request_error), Toast.LENGTH_LONG).show();
						return;
					}

					Intent intentInstall = new Intent(Intent.ACTION_VIEW);
					intentInstall.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					intentInstall.setDataAndType(fileUri, "application/vnd.android.package-archive");

					startActivity(intentInstall);
				}
			};
			registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}

	/**
	 * Returns true only when the archive has at least one signature and its signature array equals
	 * this app's, element by element and in order. An unreadable archive or a failed lookup of
	 * this package gives false.
	 */
	private boolean isSignedLikeThisApp(String apkPath) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
