/*
 * Gson mapping of the filter options from getFilterData: categories, genres, countries and the
 * allowed year range.
 */
package net.renbemex.android.hdserials2.rest;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.entity.FilterCategory;
import net.renbemex.android.hdserials2.rest.entity.Genre;
import net.renbemex.android.hdserials2.rest.entity.base.CountriesList;

public final class FilterData {
    @SerializedName(value = "categories")
    public ArrayList<FilterCategory> categories;

    @SerializedName(value = "genres")
    public ArrayList<Genre> genres;

    @SerializedName(value = "countries")
    public CountriesList countries;

    /**
     * If a year key is absent from the JSON, Gson leaves these primitive ints at 0 rather than
     * null.
     */
    @SerializedName(value = "min_year")
    public int minYear;

    @SerializedName(value = "max_year")
    public int maxYear;
}
