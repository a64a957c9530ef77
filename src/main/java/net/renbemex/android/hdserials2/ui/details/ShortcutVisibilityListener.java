/*
 * Reveals the create-shortcut button once the poster has loaded. The shortcut click handler in
 * VideoDetailsView depends on this, because it casts the poster's drawable to GlideBitmapDrawable
 * and reads its bitmap.
 */
package net.renbemex.android.hdserials2.ui.details;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import net.renbemex.android.hdserials2.R;

public final class ShortcutVisibilityListener implements RequestListener<String, GlideDrawable> {
    final VideoDetailsView details;

    public ShortcutVisibilityListener(VideoDetailsView videoDetails) {
        this.details = videoDetails;
    }

    @Override
    public final boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false from both callbacks lets Glide carry on with its default handling. On
        // failure the button keeps whatever visibility it already had.
        return false;
    }

    @Override
    public final boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.details.findViewById(R.id.create_shortcut_btn).setVisibility(View.VISIBLE);
        return false;
    }
}
