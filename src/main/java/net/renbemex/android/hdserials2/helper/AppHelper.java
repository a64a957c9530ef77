/*
 * Holds the Application given through setApplication and offers static helpers built on it:
 * resource strings, the image cache folder name used by GlideConfiguration, a cached device and
 * app identification string, and a home-screen shortcut for a video.
 */
package net.renbemex.android.hdserials2.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.Locale;

import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.MainActivity;

/**
 * App helper class
 * (app wide static functions)
 */
public final class AppHelper
{
    private static Application application = null;

    /**
     * Must be called before getString or getAppKey can use resources; until then getString returns
     * null and getAppKey returns a fixed fallback.
     */
    public static void setApplication(Application application)
    {
        AppHelper.application = application;
    }

    /**
     * Get string by resource ID (from application)
     *
     * @param resId resource ID
     * @return string from XML
     */
    public static String getString(int resId)
    {
        return application == null ? null : application.getResources().getString(resId);
    }

    public static String getImageCacheName()
    {
        return "image";
    }

    private static String userAgent = null;

    /**
     * Builds the string once and caches it in userAgent as semicolon-separated parts, for example
     * Android;<app name> v.<versionName>;en-US;<manufacturer> <model>;SDK
     * <sdk>;v.<release>(<codename>).
     */
    public static String getAppKey()
    {
        if (userAgent != null) {
            return userAgent;
        }

        if (application != null) {
            userAgent = "";

            String appVersion;
            try {
                appVersion = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e){
                // A package name that cannot be found still yields a key, with unk. as the
                // version.
                appVersion = "unk.";
            }

            userAgent =
                    "Android" +
                    ";" + application.getResources().getString(R.string.app_name) + " v." + appVersion +
                    ";" + Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry() +

                    ";" + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL +
                    ";SDK " + android.os.Build.VERSION.SDK +

                    ";v." + android.os.Build.VERSION.RELEASE + "(" + android.os.Build.VERSION.CODENAME + ")"
            ;

        } else {
            // Not cached, so the full user agent is built once the application is set
            return "Android video app";
        }

        return userAgent;
    }

    /**
     * Add video icon to home screen
     */
    public static void createShortcut(Context context, int videoId, String videoTitle, Bitmap videoImage)
    {
        // The shortcut opens MainActivity with ACTION_VIEW and the video_id extra; the launcher
        // receives it through the install-shortcut broadcast, which is sent from the application
        // context.
        Intent shortcutIntent = new Intent(context.getApplicationContext(), MainActivity.class);
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        shortcutIntent.putExtra("video_id", videoId);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, videoTitle);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, videoImage);

        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.getApplicationContext().sendBroadcast(addIntent);
    }
}
