/*
 * Wraps a single UpdateInfo in the public data field, tagged through c_2 with the key data.
 */
package net.cyratro.android.videoapputilites.api.response;

import com.google.gson.a.c_2;

import net.cyratro.android.videoapputilites.api.model.UpdateInfo;

public class UpdateResponse extends BaseUpdateResponse {

    @c_2(a = "data")
    public UpdateInfo data;

}
