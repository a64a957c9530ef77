// Stand-in for the cast companion library's MiniController: the title and subtitle of the media on
// the cast device, shown while one is loaded and gone otherwise (g_3 hears each change); a tap
// opens the controller screen through f, the cast manager.
package com.google.android.libraries.cast.companionlibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

public class MiniController extends LinearLayout {
    public b_2 g_3;
    public VideoCastManager f;
    private final TextView title;
    private final TextView subtitle;

    public interface b_2 {
        void a(int visibility);
    }

    public MiniController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        subtitle = new TextView(context);
        addView(title);
        addView(subtitle);
        setVisibility(GONE);
        setOnClickListener(view -> {
            if (f != null) {
                f.openController(getContext());
            }
        });
    }

    public void setOnMiniControllerVisibilityChangedListener(b_2 listener) {
        g_3 = listener;
    }

    /** Shows the loaded media, or hides the controller when there is none. */
    public void a(MediaInfo media) {
        if (media != null && media.metadata != null) {
            title.setText(media.metadata.getString(MediaMetadata.KEY_TITLE));
            subtitle.setText(media.metadata.getString(MediaMetadata.KEY_SUBTITLE));
        }
        int visibility = media != null ? VISIBLE : GONE;
        if (visibility != getVisibility()) {
            setVisibility(visibility);
            if (g_3 != null) {
                g_3.a(visibility);
            }
        }
    }
}
