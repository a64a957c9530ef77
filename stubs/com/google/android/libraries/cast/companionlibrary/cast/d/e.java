// Stand-in for the cast companion library's VideoCastControllerActivity: shows the title and
// subtitle of the media on the cast device, a progress bar until it is loaded, and its position
// on the seek bar (out of the duration); a seek bar drag seeks the device.
package com.google.android.libraries.cast.companionlibrary.cast.d;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import java.util.List;

import net.cyratro.android.videoapputilites.R;

/**
 * Unlike the companion library's controller screen, this one has no play, pause or skip buttons;
 * it shows only text, a progress spinner and the seek bar.
 */
public class e extends AppCompatActivity {
    private final com.google.android.libraries.cast.companionlibrary.cast.a.d consumer =
            new com.google.android.libraries.cast.companionlibrary.cast.a.d() {
                @Override
                public void a(List<MediaQueueItem> queue, MediaQueueItem currentItem, boolean detached) {
                    update();
                }
            };
    private SeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccl_controller);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                try {
                    VideoCastManager.z().i(bar.getProgress());
                } catch (Exception e) {
                    update();
                }
            }
        });
        update();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoCastManager.z().a(consumer);
    }

    @Override
    protected void onPause() {
        VideoCastManager.z().b(consumer);
        super.onPause();
    }

    private void update() {
        MediaStatus status = VideoCastManager.z().getMediaStatus();
        boolean loaded = status != null && status.media != null;
        findViewById(R.id.progressbar1).setVisibility(loaded ? View.GONE : View.VISIBLE);
        if (loaded && status.media.metadata != null) {
            ((TextView) findViewById(R.id.textview1)).setText(status.media.metadata.getString(MediaMetadata.KEY_TITLE));
            ((TextView) findViewById(R.id.textview2)).setText(status.media.metadata.getString(MediaMetadata.KEY_SUBTITLE));
        }
        seekBar.setMax(loaded ? (int) status.media.f_3 : 0);
        seekBar.setProgress(loaded ? (int) status.position : 0);
    }
}
