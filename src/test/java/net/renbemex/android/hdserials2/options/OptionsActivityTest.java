/*
 * Checks the options screen opened from MainActivity's menu. change imitates a preference widget,
 * and the tests then read the Application singleton, preference summaries and freshly started main
 * screens for the result. Theme and language changes are shown to finish open screens and bring up
 * new ones; follow returns the screen of the given class that the named screen opened.
 */
package net.renbemex.android.hdserials2.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.BrowseCase;
import net.renbemex.android.hdserials2.activity.MainActivity;

public class OptionsActivityTest extends BrowseCase {

    @Test
    public void themeChangeRestartsOpenScreens() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        OptionsActivity options = open(main.get());
        // The main screen is put in the background before the theme changes.
        main.pause().stop();
        change(options, "app_theme", "HDLight");
        // The options screen finishes itself on the change, and a new options screen is opened in
        // its place.
        assertTrue(options.isFinishing());
        follow(options, OptionsActivity.class);

        // When the stopped main screen comes back, it finishes and opens a new main screen with
        // the new theme.
        main.restart().start().resume();
        assertTrue(main.get().isFinishing());
        MainActivity restarted = follow(main.get(), MainActivity.class);
        TypedValue light = new TypedValue();
        // isLightTheme resolves to non-zero data only on a light theme.
        restarted.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.isLightTheme, light, true);
        assertTrue(light.data != 0);
        assertEquals(R.style.HDLight_NoActionBar, Application.getInstance().getThemeStyleId());
    }

    @Test
    public void settingsTakeEffect() {
        MainActivity main = startMain();
        OptionsActivity options = open(main);
        Application app = Application.getInstance();
        // Each change passes through the preference's listener first, and is stored only if the
        // listener accepts it.
        change(options, "play_quality", "720");
        assertEquals(720, app.getPlayQuality());
        assertEquals("720", pref(options, "play_quality").getSummary());
        // Start page 3 is summarised by the favorites page title rather than by the number.
        change(options, "start_page", "3");
        assertEquals(options.getString(R.string.favorite_videos_page_title), pref(options, "start_page").getSummary());
        change(options, "default_videos_page_mode", "list");
        change(options, "animate_preview_appearing", false);
        assertFalse(app.shouldAnimatePreview());
        change(options, "show_submit_search_button", true);

        // A main screen started after these changes opens on page 3, shows that page as a list and
        // enables the search submit button.
        MainActivity next = startMain();
        assertEquals(3, ((ViewPager) next.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(page(next, 3, 0) instanceof ListView);
        assertTrue(((SearchView) MenuItemCompat.getActionView(shadowOf(next).getOptionsMenu().findItem(R.id.menu_action_search))).isSubmitButtonEnabled());

        change(options, "app_language", "ru");
        MainActivity russian = startMain();
        // Titles on a screen started after the switch to ru come out in Russian.
        assertEquals("Избранное", ((ViewPager) russian.findViewById(R.id.pager)).getAdapter().getPageTitle(3));
        assertEquals("Обновить", shadowOf(russian).getOptionsMenu().findItem(R.id.menu_action_refresh).getTitle());
        change(options, "app_language", "en");
        // Switching back to en shows this Russian toast, and the app resources return to English.
        assertEquals("Язык изменён", ShadowToast.getTextOfLatestToast());
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Favorites", ((ViewPager) startMain().findViewById(R.id.pager)).getAdapter().getPageTitle(3));
        // Both main screens opened before the changes are flagged as needing a restart.
        assertTrue(main.needsRestart && next.needsRestart);
    }

    private static OptionsActivity open(MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_preferences));
        return follow(main, OptionsActivity.class);
    }

    private static Preference pref(OptionsActivity options, String key) {
        // The preference fragment is the one placed in android.R.id.content.
        return ((PreferenceFragment) options.getFragmentManager().findFragmentById(android.R.id.content)).findPreference(key);
    }

    /** Changes the preference as its dialog or check box does: the listener first, then the value. */
    private static void change(OptionsActivity options, String key, Object value) {
        Preference pref = pref(options, key);
        Preference.OnPreferenceChangeListener listener = pref.getOnPreferenceChangeListener();
        // With no listener the value is always stored; a listener that returns false vetoes it.
        if (listener == null || listener.onPreferenceChange(pref, value)) {
            // List preferences take the value as a String and the rest as a Boolean check-box
            // state.
            if (pref instanceof ListPreference) {
                ((ListPreference) pref).setValue((String) value);
            } else {
                ((CheckBoxPreference) pref).setChecked((Boolean) value);
            }
        }
    }
}
