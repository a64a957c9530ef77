/*
 * Shows the per-season popup menu when a season's menu button is clicked. The clicked view's tag
 * must be a FilePosition; its indices are copied into the details view's menu positions so that
 * SeasonMenuItemListener can act on them later. The mark entry's title switches between add and
 * remove according to isSeasonViewed.
 */
package net.renbemex.android.hdserials2.ui.details;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import net.renbemex.android.hdserials2.R;
import net.renbemex.android.hdserials2.model.FilePosition;

public final class SeasonMenuClickListener implements View.OnClickListener {
    final VideoDetailsView details;

    public SeasonMenuClickListener(VideoDetailsView videoDetails) {
        this.details = videoDetails;
    }

    @Override
    public final void onClick(View view) {
        FilePosition selectPosition = (FilePosition) view.getTag();
        PopupMenu popup = new PopupMenu(this.details.context, view);
        popup.getMenuInflater().inflate(R.menu.file_group_menu, popup.getMenu());
        // These are stored before the menu is shown because the item listener reads them only when
        // an entry is chosen; the next menu opened overwrites them.
        this.details.menuSeasonPosition = Integer.valueOf(selectPosition.seasonPosition);
        this.details.menuEpisodePosition = Integer.valueOf(selectPosition.filePosition);
        MenuItem markSeasonMenuItem = popup.getMenu().findItem(R.id.action_mark_group);
        if (this.details.isSeasonViewed(selectPosition.seasonPosition)) {
            markSeasonMenuItem.setTitle(R.string.video_details_remove_season_from_viewed);
        } else {
            markSeasonMenuItem.setTitle(R.string.video_details_add_season_to_viewed);
        }
        popup.setOnMenuItemClickListener(new SeasonMenuItemListener(this.details));
        popup.show();
    }
}
