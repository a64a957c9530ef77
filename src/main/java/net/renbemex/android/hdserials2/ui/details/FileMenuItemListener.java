/*
 * Handles clicks in the per-episode popup menu that VideoDetailsView builds, acting on the episode
 * whose indices the view stored in menuSeasonPosition and menuEpisodePosition before it showed the
 * menu. The mark entry toggles the episode's viewed state. Each play entry first sets castActionId
 * and openWithChooser on the shared view, then calls selectFile, and playback reads those flags
 * later, once the sources are ready.
 */
package net.renbemex.android.hdserials2.ui.details;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.model.ListState;
import net.renbemex.android.hdserials2.model.VideoItem;

final class FileMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final VideoDetailsView details;

    FileMenuItemListener(VideoDetailsView videoDetails) {
        this.details = videoDetails;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Cleared on every item so that only open-with-chooser opens the chooser.
        this.details.openWithChooser = false;
        switch (item.getItemId()) {
            case R.id.action_mark_file:
                ListState listState = this.details.seasons.get(this.details.menuSeasonPosition);
                VideoItem fileItem = listState.items.get(this.details.menuEpisodePosition);
                // The toggle decides from the application's viewed state, not from the item's
                // selected flag; setFileViewed then updates both the flag and the stored state.
                if (this.details.application.isFileViewed(fileItem.video.id)) {
                    this.details.setFileViewed(this.details.menuSeasonPosition.intValue(), this.details.menuEpisodePosition.intValue(), false);
                    break;
                } else {
                    this.details.setFileViewed(this.details.menuSeasonPosition.intValue(), this.details.menuEpisodePosition.intValue(), true);
                    break;
                }
            case R.id.action_open_with_chooser:
                // Zero means local playback, because playSource casts only when castActionId is
                // non-zero.
                this.details.castActionId = 0;
                this.details.openWithChooser = true;
                this.details.selectFile(this.details.menuSeasonPosition.intValue(), this.details.menuEpisodePosition.intValue(), false);
                break;
            case R.id.action_play_in_player:
                this.details.castActionId = 0;
                this.details.selectFile(this.details.menuSeasonPosition.intValue(), this.details.menuEpisodePosition.intValue(), false);
                break;
            case R.id.action_play_in_player_with_select_quality:
                this.details.castActionId = 0;
                // Passing true makes selectFile set askQuality, so onSourcesReady shows the
                // quality dialog even when a preferred quality is configured.
                this.details.selectFile(this.details.menuSeasonPosition.intValue(), this.details.menuEpisodePosition.intValue(), true);
                break;
            case R.id.action_add_to_queue:
            case R.id.action_play_next:
            case R.id.action_play_now:
                // The menu item id itself is kept, because the cast callback in playSource
                // switches on it to choose between play now, add to queue and play next.
                this.details.castActionId = item.getItemId();
                this.details.selectFile(this.details.menuSeasonPosition.intValue(), this.details.menuEpisodePosition.intValue(), false);
                break;
        }
        // Returns true for every item, including ids that no case matches.
        return true;
    }
}
