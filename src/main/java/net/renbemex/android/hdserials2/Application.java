/*
 * Sets up the app when the process starts and then acts as a global access point for settings and
 * favorites. onCreate fills in the cast settings, runs the base setup, stores the singleton,
 * applies the saved language and theme, obtains the DatabaseHelper, starts Crashlytics through
 * Fabric and passes itself to AppHelper. Other code reaches it through getInstance. The setting
 * getters read SharedPreferences on each call, except shouldAnimatePreview, which caches its
 * answer.
 */
package net.renbemex.android.hdserials2;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.libraries.cast.companionlibrary.notification.VideoCastNotificationService;

import java.util.Locale;

import net.renbemex.android.hdserials2.activity.BaseVideoActivity;
import net.renbemex.android.hdserials2.activity.HDVideoCastControllerActivity;
import net.renbemex.android.hdserials2.helper.AppHelper;
import net.renbemex.android.hdserials2.helper.DatabaseHelper;
import net.renbemex.android.hdserials2.rest.HdSerialsApi;
import net.cyratro.android.videoapputilites.base.BaseApplication;
import net.cyratro.android.videoapputilites.api.UpdateChecker;

public class Application extends BaseApplication {

    private static Application instance;
    public DatabaseHelper databaseHelper;

    @Override
    public final UpdateChecker createUpdateChecker() {
        return HdSerialsApi.getInstance();
    }

    @Override
    public void onCreate() {
        castAppId = getString(R.string.cast_app_id);
        castActivityClass = HDVideoCastControllerActivity.class;
        VideoCastNotificationService.a();
        super.onCreate();
        // instance is assigned only after the base setup, so getInstance returns null to anything
        // called from inside super.onCreate().
        instance = this;
        // getLanguage returns an empty string when no language is saved, and setLocale turns that
        // into the device default.
        setLocale(getLanguage());
        if (castManager != null) {
            castManager.c(false);
        }
        // databaseHelper stays null until this point, so removeFavorite and isFileViewed must not
        // be called earlier.
        databaseHelper = DatabaseHelper.getInstance(this);
        // Applies the no-action-bar variant of the saved theme; on first launch this call also
        // stores the dark theme as the saved choice.
        setTheme(getThemeStyleId(false));
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
        AppHelper.setApplication(this);
    }

    /**
     * lang must not be null; an empty value falls back to the device's default language.
     */
    public final void setLocale(String lang) {
        if (lang.isEmpty()) {
            lang = Locale.getDefault().getLanguage();
        }
        Resources res = getBaseContext().getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(lang);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    public static Application getInstance() {
        return instance;
    }

    /**
     * Deletes only when isFavorite reports the video, and then removes every favorite_video row
     * with that id; the writable database is closed right after.
     */
    public final void removeFavorite(Integer videoId) {
        if (databaseHelper.isFavorite(videoId)) {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.delete("favorite_video", "video_id = ?", new String[]{videoId.toString()});
            db.close();
        }
    }

    public final boolean isFileViewed(Integer fileId) {
        return this.databaseHelper.isViewed(fileId);
    }

    public final String getLanguage() {
        return preferences.getString("app_language", "");
    }

    public final int getThemeStyleId() {
        return getThemeStyleId(false);
    }

    /**
     * When no theme is stored yet, the dark theme value is saved with apply(), which writes
     * asynchronously, and is used for this call. Without an action bar the name gets a
     * .NoActionBar suffix before it is resolved to a style id: a stored HDLight becomes
     * HDLight.NoActionBar, which is R.style.HDLight_NoActionBar. getIdentifier returns 0 if no
     * style has that name.
     */
    @Override
    public final int getThemeStyleId(boolean withActionBar) {
        String theme = preferences.getString("app_theme", null);
        if (theme == null) {
            SharedPreferences.Editor editor = preferences.edit();
            theme = getResources().getString(R.string.theme_dark_value);
            editor.putString("app_theme", theme);
            editor.apply();
        }
        if (!withActionBar) {
            theme += ".NoActionBar";
        }
        return getResources().getIdentifier(theme, "style", getPackageName());
    }

    @Override
    public final String getAppName() {
        return getString(R.string.app_name);
    }

    /**
     * Maps both variants of a style to that theme's title string; any other id, including the
     * plain dark styles and unknown ids, gets theme_dark.
     */
    public static int getThemeTitleRes(int resourceId) {
        switch (resourceId) {
            case R.style.HDLight:
            case R.style.HDLight_NoActionBar:
                return R.string.theme_light;

            case R.style.HDDark_Large:
            case R.style.HDDark_Large_NoActionBar:
                return R.string.theme_dark_large;

            case R.style.HDDark_XLarge:
            case R.style.HDDark_XLarge_NoActionBar:
                return R.string.theme_dark_xlarge;

            default:
                return R.string.theme_dark;
        }
    }

    /**
     * The value is stored as a string, so a non-numeric value makes parseInt throw
     * NumberFormatException; with nothing stored the result is 0.
     */
    public final int getPlayQuality() {
        return Integer.parseInt(preferences.getString("play_quality", "0"));
    }

    /**
     * Also stored as a string; the default is page 1.
     */
    public final Integer getStartPage() {
        return Integer.valueOf(preferences.getString("start_page", "1"));
    }

    public final String getDefaultVideosPageMode() {
        return preferences.getString("default_videos_page_mode", "grid");
    }

    public final Boolean shouldShowSubmitSearchButton() {
        return preferences.getBoolean("show_submit_search_button", false);
    }

    public final Boolean shouldShowTitleOnVideoGrid() {
        return preferences.getBoolean("show_title_on_video_grid_view", true);
    }

    /**
     * Holds the preview-animation setting after its first read; later preference changes are not
     * seen until this field is set back to null.
     */
    public Boolean animatePreviewCache = null;

    public final Boolean shouldAnimatePreview() {
        if (animatePreviewCache == null) {
            animatePreviewCache = preferences.getBoolean("animate_preview_appearing", true);
        }
        return animatePreviewCache;
    }

    public final Boolean shouldAutoPlaySeries() {
        return preferences.getBoolean("auto_play_series", false);
    }

    public final Boolean shouldUseKinopoiskMobileVersion() {
        return preferences.getBoolean("use_kinopoisk_mobile_version", false);
    }

    public final boolean shouldUseWebviewForComments() {
        return preferences.getBoolean("use_webview_for_comments", false);
    }

    /**
     * Looks up the no-action-bar style, so a stored light theme matches HDLight_NoActionBar; any
     * other theme gives false.
     */
    public final boolean isLightTheme() {
        int themeId = getThemeStyleId(false);
        return (themeId == R.style.HDLight || themeId == R.style.HDLight_NoActionBar);
    }

    @Override
    public final void closeApp() {
        BaseVideoActivity.finishAll();
    }
}
