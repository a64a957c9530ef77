/*
 * Expands or collapses one season's episode list when its header is clicked. The season's gridMode
 * flag mirrors the collapsed state and is true while the list is hidden. updateSeasonIcons reads
 * that flag to pick the arrow icon, so the flag must be set before that call.
 */
package net.renbemex.android.hdserials2.ui.details;

import android.view.View;
import android.widget.LinearLayout;

import net.renbemex.android.hdserials2.model.ListState;

public final class SeasonToggleClickListener implements View.OnClickListener {
    final VideoDetailsView details;
    final LinearLayout layout;
    final ListState seasonState;
    final int seasonIndex;

    public SeasonToggleClickListener(VideoDetailsView videoDetails, LinearLayout linearLayout, ListState listState, int positionSelect) {
        this.details = videoDetails;
        this.layout = linearLayout;
        this.seasonState = listState;
        this.seasonIndex = positionSelect;
    }

    @Override
    public final void onClick(View view) {
        final int scrollTarget;
        if (this.layout.getVisibility() == View.VISIBLE) {
            this.seasonState.gridMode = true;
            this.layout.setVisibility(View.GONE);
        } else {
            this.seasonState.gridMode = false;
            this.layout.setVisibility(View.VISIBLE);
            // This walks three parents up from the clicked view, so the header must sit at least
            // that deep. The scroll target is that ancestor's top plus the top of the view two
            // levels up.
            View contentView = (View) view.getParent().getParent().getParent();
            int top = contentView.getTop();
            scrollTarget = top + ((View) view.getParent().getParent()).getTop();
            // The scroll is posted so that it runs on a later pass of the UI thread, after the
            // visibility change has been handled.
            details.post(new Runnable() {
                @Override
                public final void run() {
                    details.smoothScrollTo(0, scrollTarget);
                }
            });
        }
        this.details.updateSeasonIcons(this.seasonIndex);
    }
}
