package net.renbemex.android.hdserials2.ui.details;

import android.view.View;
import android.widget.ImageButton;

import net.renbemex.android.hdserials2.R;

/**
 * Shows the shortcut button once the poster image is ready, since the shortcut is drawn from it.
 */
public final class ShortcutVisibilityListener implements com.bumptech.glide.g.d<String, com.bumptech.glide.load.resource.a.b_2> {
    final VideoDetailsView details;

    public ShortcutVisibilityListener(VideoDetailsView videoDetails) {
        this.details = videoDetails;
    }

    @Override
    public final boolean a() {
        ((ImageButton) this.details.findViewById(R.id.create_shortcut_btn)).setVisibility(View.VISIBLE);
        // Returning false leaves Glide to set the image as usual.
        return false;
    }
}
