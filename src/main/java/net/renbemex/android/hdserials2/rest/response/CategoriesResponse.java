/*
 * Gson wrapper for category lists: the JSON "data" array becomes categories, alongside whatever
 * BaseUpdateResponse maps.
 */
package net.renbemex.android.hdserials2.rest.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.renbemex.android.hdserials2.rest.entity.Category;
import net.cyratro.android.videoapputilites.api.response.BaseUpdateResponse;

public class CategoriesResponse extends BaseUpdateResponse {
    @SerializedName(value = "data")
    public ArrayList<Category> categories;
}
