/*
 * Acts on the mark entry of the season popup menu, toggling every episode of the season at
 * menuSeasonPosition between viewed and not viewed through setSeasonViewed.
 */
package net.renbemex.android.hdserials2.ui.details;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import net.renbemex.android.hdserials2.R;

final class SeasonMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final VideoDetailsView details;

    SeasonMenuItemListener(VideoDetailsView details) {
        this.details = details;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_mark_group:
                if (this.details.isSeasonViewed(this.details.menuSeasonPosition.intValue())) {
                    this.details.setSeasonViewed(this.details.menuSeasonPosition.intValue(), false);
                    break;
                } else {
                    this.details.setSeasonViewed(this.details.menuSeasonPosition.intValue(), true);
                    break;
                }
            // Any other id returns false, which leaves the click unhandled by this listener.
            default:
                return false;
        }
        return true;
    }
}
