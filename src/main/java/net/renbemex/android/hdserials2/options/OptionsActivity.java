/*
 * Shows the options screen in the app's chosen theme, with an up arrow that just finishes the
 * activity.
 */
package net.renbemex.android.hdserials2.options;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;

/**
 * Hosts OptionsFragment, which restarts this screen through getIntent when the theme or the
 * language changes.
 */
public class OptionsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the views are created with it.
        setTheme(((Application) getApplication()).getThemeStyleId(true));
        super.onCreate(savedInstanceState);
        setTitle(R.string.options_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After a recreation the fragment manager restores the existing fragment, so it is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new OptionsFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
