/*
 * Callbacks for update checks: one for a failure, one carrying the fetched version info.
 */
package net.cyratro.android.videoapputilites.base.activity;

import net.cyratro.android.videoapputilites.api.model.UpdateInfo;

public interface UpdateListener {
    void onVersionError();
    void onVersionReceived(UpdateInfo versionInfo);
}
