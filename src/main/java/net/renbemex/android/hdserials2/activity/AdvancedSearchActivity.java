/*
 * A search form built from the filter data that ConfigLoadTask loads. When the data arrives, each
 * spinner gets an "any" entry followed by the server's items, and the year fields get the minimum
 * and maximum years as hints. On a click, the spinners and number fields are read into a
 * VideoRequestFilter and a missing year bound is taken from its hint. A title is built from the
 * chosen entries, and FilterVideosActivity is started with the filter and the title as extras.
 * Until the data arrives, the spinners have no adapter.
 */
package net.renbemex.android.hdserials2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.Application;
import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.activity.videolist.FilterVideosActivity;
import net.renbemex.android.hdserials2.adapter.CountryFilterAdapter;
import net.renbemex.android.hdserials2.adapter.FilterCategoryAdapter;
import net.renbemex.android.hdserials2.adapter.GenreFilterAdapter;
import net.renbemex.android.hdserials2.rest.FilterData;
import net.renbemex.android.hdserials2.rest.entity.Country;
import net.renbemex.android.hdserials2.rest.entity.FilterCategory;
import net.renbemex.android.hdserials2.rest.entity.Genre;
import net.renbemex.android.hdserials2.rest.entity.base.MultiLangTitlesObject;
import net.renbemex.android.hdserials2.rest.request.VideoRequestFilter;
import net.renbemex.android.hdserials2.task.ConfigLoadTask;
import net.renbemex.android.hdserials2.task.callback.RequestCallback;

/**
 * Search form over the server's filter data: category, genre, country, years and minimum
 * ratings. The search opens FilterVideosActivity with the filter.
 */
public class AdvancedSearchActivity extends AppCompatActivity implements View.OnClickListener {

    private Spinner categorySpinner;
    private Spinner genreSpinner;
    private Spinner countrySpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies to the views the layout
        // inflates.
        setTheme(((Application) getApplication()).getThemeStyleId(true));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_search);
        setTitle(R.string.advanced_search_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        categorySpinner = (Spinner) findViewById(R.id.advanced_search_category);
        genreSpinner = (Spinner) findViewById(R.id.advanced_search_genre);
        countrySpinner = (Spinner) findViewById(R.id.advanced_search_country);
        findViewById(R.id.advanced_search_button).setOnClickListener(this);

        new ConfigLoadTask(new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(FilterData data) {
                showFilterData(data);
            }

            @Override
            public void onError() {
                // On error only a toast is shown; the spinners stay without adapters, so a later
                // search sets no category, genre or country.
                Toast.makeText(AdvancedSearchActivity.this, R.string.common_request_error, Toast.LENGTH_LONG).show();
            }
        }).execute();
    }

    /**
     * Each list starts with an "any" entry of id 0, which sets no filter.
     */
    private void showFilterData(FilterData data) {
        ArrayList<FilterCategory> categories = withAny(new FilterCategory(), data.categories);
        categorySpinner.setAdapter(new FilterCategoryAdapter(this, categories));
        ArrayList<Genre> genres = withAny(new Genre(), data.genres);
        genreSpinner.setAdapter(new GenreFilterAdapter(this, genres));
        ArrayList<Country> countries = withAny(new Country(), data.countries);
        countrySpinner.setAdapter(new CountryFilterAdapter(this, countries));
        ((EditText) findViewById(R.id.advanced_search_year_from)).setHint(String.valueOf(data.minYear));
        ((EditText) findViewById(R.id.advanced_search_year_to)).setHint(String.valueOf(data.maxYear));
    }

    private <T extends MultiLangTitlesObject> ArrayList<T> withAny(T any, ArrayList<T> items) {
        // Only title_ru is set on the "any" entry; it is also the field the search title reads.
        any.title_ru = getString(R.string.advanced_search_any);
        ArrayList<T> result = new ArrayList<T>();
        result.add(any);
        // A null list from the server leaves only the "any" entry.
        if (items != null) {
            result.addAll(items);
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        VideoRequestFilter filter = new VideoRequestFilter();
        // Ids that aren't positive give null, so both the "any" entry and a spinner with no
        // adapter (whose invalid row id is negative) leave the filter unset.
        filter.categoryId = selectedId(categorySpinner);
        filter.genreId = selectedId(genreSpinner);
        filter.countryId = selectedId(countrySpinner);
        // Text that isn't an integer makes Integer.valueOf throw a NumberFormatException.
        filter.yearFrom = number(R.id.advanced_search_year_from);
        filter.yearTo = number(R.id.advanced_search_year_to);
        // A single bound takes the other from its field's hint, the filter data's min or max year.
        if (filter.yearFrom == null && filter.yearTo != null) {
            // For example, with only 2010 typed in the "to" field and a hint of 1990, the filter
            // covers 1990 to 2010; when both fields are empty, both bounds stay null.
            filter.yearFrom = hint(R.id.advanced_search_year_from);
        }
        if (filter.yearTo == null && filter.yearFrom != null) {
            filter.yearTo = hint(R.id.advanced_search_year_to);
        }
        // Each rating is optional and stays null when its field is empty.
        filter.hdRating = number(R.id.advanced_search_hd_rating);
        filter.kpRating = number(R.id.advanced_search_kp_rating);
        filter.imdbRating = number(R.id.advanced_search_imdb_rating);

        // The title names the chosen entries, e.g. "Drama, USA"; with none it is the screen title.
        String title = "";
        for (Spinner spinner : new Spinner[]{categorySpinner, genreSpinner, countrySpinner}) {
            if (selectedId(spinner) != null) {
                // The cast holds because every entry comes from a withAny list, whose elements
                // extend MultiLangTitlesObject.
                MultiLangTitlesObject item = (MultiLangTitlesObject) spinner.getSelectedItem();
                title += (title.isEmpty() ? "" : ", ") + item.title_ru;
            }
        }
        if (title.isEmpty()) {
            title = getString(R.string.advanced_search_title);
        }

        Intent intent = new Intent(this, FilterVideosActivity.class);
        intent.putExtra("filter", filter);
        intent.putExtra("filter_title", title);
        startActivity(intent);
    }

    private static Integer selectedId(Spinner spinner) {
        long id = spinner.getSelectedItemId();
        return id > 0 ? Integer.valueOf((int) id) : null;
    }

    private Integer number(int viewId) {
        String text = ((EditText) findViewById(viewId)).getText().toString().trim();
        // Trimming makes a field of spaces count as empty and turns " 2005 " into 2005.
        return text.isEmpty() ? null : Integer.valueOf(text);
    }

    private Integer hint(int viewId) {
        CharSequence hint = ((EditText) findViewById(viewId)).getHint();
        // Parses the hint that showFilterData set with String.valueOf, so a hint of "1990" gives
        // 1990; with no hint the result is null.
        return hint == null ? null : Integer.valueOf(hint.toString());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen instead of navigating to a parent, and returns true to mark the
        // navigation as handled.
        finish();
        return true;
    }
}
