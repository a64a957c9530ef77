/*
 * Settings screen that loads main_preferences, shows each setting's current value as its summary,
 * and reacts to changes. onCreate reads the stored values from the Application and maps them to
 * display labels. onPreferenceChange refreshes summaries and, for theme and language, applies the
 * change and restarts the hosting activity. Every change is accepted by returning true.
 */
package net.renbemex.android.hdserials2.options;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import java.util.Arrays;

import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.BaseVideoActivity;

/**
 * Options Fragment
 * - set theme
 * - set play quality
 * - set start pages
 */
public final class OptionsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener
{
    private OptionsActivity activity;
    private Application application;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The fragment must be hosted by OptionsActivity, or this cast throws ClassCastException.
        activity = (OptionsActivity) getActivity();
        application = (Application) activity.getApplication();

        int themeStyleId = application.getThemeStyleId();

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.main_preferences);

        Preference themePref = findPreference("app_theme");
        themePref.setOnPreferenceChangeListener(this);
        themePref.setSummary(Application.getThemeTitleRes(themeStyleId));

        Preference langPref = findPreference("app_language");
        langPref.setOnPreferenceChangeListener(this);

        String languageCode = application.getLanguage();
        // The stored language code is looked up in app_language_list_values, and the same index
        // picks the label from app_language_list. Both arrays must therefore stay in the same
        // order and contain the code.
        int index = Arrays.asList(application.getResources().getStringArray(R.array.app_language_list_values)).indexOf(languageCode);
        langPref.setSummary(application.getResources().getStringArray(R.array.app_language_list)[index]);

        Preference qualityPref = findPreference("play_quality");
        qualityPref.setOnPreferenceChangeListener(this);
        int quality = application.getPlayQuality();
        // A quality of 0 is shown as the manual label; any other value is shown as its number, for
        // example 720.
        qualityPref.setSummary(quality == 0 ? application.getResources().getString(R.string.common_manually) : String.valueOf(quality));

        Preference startPagePref = findPreference("start_page");
        startPagePref.setOnPreferenceChangeListener(this);
        Integer startPageNum = application.getStartPage();
        // The start page number indexes start_page_list directly, so it must fall within that
        // array.
        startPagePref.setSummary(application.getResources().getStringArray(R.array.start_page_list)[startPageNum]);

        findPreference("animate_preview_appearing").setOnPreferenceChangeListener(this);
        findPreference("use_webview_for_comments").setOnPreferenceChangeListener(this);

        Preference defaultPageModePref = findPreference("default_videos_page_mode");
        defaultPageModePref.setOnPreferenceChangeListener(this);
        String pageMode = application.getDefaultVideosPageMode();
        // Only "list" selects the list label; any other mode is shown as grid.
        int res_id = pageMode.equals("list") ? R.string.videos_page_mode_list : R.string.videos_page_mode_grid;
        defaultPageModePref.setSummary(application.getResources().getString(res_id));
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        String prefKey = preference.getKey();

        if (prefKey.equals("app_theme")) {
            // The new value is a style name, resolved to a style resource id of this package. That
            // id is applied to the Application and passed to BaseVideoActivity.applyThemeToAll,
            // and then this screen restarts by finishing and relaunching its own intent.
            int res = application.getResources().getIdentifier((String) newValue, "style", application.getPackageName());
            application.setTheme(res);
            BaseVideoActivity.applyThemeToAll(res);
            activity.finish();
            startActivity(activity.getIntent());

        } else if (prefKey.equals("play_quality")) {
            String summary = (String) newValue;
            if (summary.equals("0")) {
                summary = application.getResources().getString(R.string.common_manually);
            }
            preference.setSummary(summary);

        } else if (prefKey.equals("start_page")) {
            // The value arrives as a string such as "2" and is parsed to index the labels.
            Integer startPageNum = Integer.valueOf((String) newValue);
            preference.setSummary(application.getResources().getStringArray(R.array.start_page_list)[startPageNum]);

        } else if (prefKey.equals("default_videos_page_mode")) {
            String defaultPageMode = (String) newValue;
            int res_id = defaultPageMode.equals("list") ? R.string.videos_page_mode_list : R.string.videos_page_mode_grid;
            preference.setSummary(application.getResources().getString(res_id));

        } else if (prefKey.equals("animate_preview_appearing")) {
            // Only the cached flag on the Application instance is updated here; the stored
            // preference itself is saved because the method returns true.
            Application.getInstance().animatePreviewCache = (Boolean) newValue;

        } else if (prefKey.equals("app_language")) {
            String languageCode = (String) newValue;
            Toast.makeText(getActivity(), R.string.app_language_applyed, Toast.LENGTH_LONG).show();
            application.setLocale(languageCode);
            BaseVideoActivity.requestRestartAll();
            activity.finish();
            startActivity(activity.getIntent());

        }

        // Returning true lets the framework store the new value for every key, including
        // use_webview_for_comments, which has no branch of its own.
        return true;
    }
}
