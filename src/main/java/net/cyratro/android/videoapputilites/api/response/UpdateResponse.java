/*
 * Wraps a single UpdateInfo in the public data field, tagged with the key data.
 */
package net.cyratro.android.videoapputilites.api.response;

import com.google.gson.annotations.SerializedName;

import net.cyratro.android.videoapputilites.api.model.UpdateInfo;

public class UpdateResponse extends BaseUpdateResponse {

    @SerializedName("data")
    public UpdateInfo data;

}
