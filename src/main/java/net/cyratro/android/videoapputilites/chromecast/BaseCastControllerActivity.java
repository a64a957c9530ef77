/*
 * Adds swipe gestures to a cast controller screen, tracked over the pageview: a horizontal drag
 * previews a new playback position and seeks there on release, and a vertical drag sets the cast
 * volume while the finger moves. onCreate looks up the text, progress and seek views. It then
 * layers two hidden notification overlays onto the activity's content view and calls the
 * onViewsInflated and onSetupComplete hooks. onTouch keeps gesture state in fields across DOWN,
 * MOVE and UP or CANCEL: the first move past a threshold picks the gesture, later moves update the
 * overlay, and the release sends the seek and restores the views.
 */
package net.cyratro.android.videoapputilites.chromecast;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.libraries.cast.companionlibrary.cast.c.b_2;
import com.google.android.libraries.cast.companionlibrary.cast.c.d;
import com.google.android.libraries.cast.companionlibrary.cast.d.e;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

import net.cyratro.android.videoapputilites.R;

public class BaseCastControllerActivity extends e implements View.OnTouchListener {
  private static String TAG = "BaseVideoCastControllerActivity";

  protected ViewGroup contentView;
  private ViewGroup volumeNotificationContainer, positionNotificationContainer;
  private TextView primaryTextView;
  private TextView secondaryTextView;
  private TextView volumeNotificationView, newPositionView, positionShiftView;
  private ProgressBar progressBar;
  private SeekBar seekBar;
  /**
   * Recorded on ACTION_DOWN; lastX and lastY move only when a step passes 5 pixels, so slow drags
   * build up until they cross that threshold.
   */
  private float downX = 0, downY = 0, lastX = 0, lastY = 0, viewWidth = 0, viewHeight = 0;
  private boolean gestureInProgress = false, isSeekGesture = false;
  private double startVolume;
  /**
   * Held in seekBar units, which the drag scaling below treats as milliseconds.
   */
  private int maxProgress, startProgress, newProgress;
  private VideoCastManager castManager;

  private String volumeTemplate;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        castManager = VideoCastManager.z();

        volumeTemplate = getString(R.string.volume_notification_tpl);

        primaryTextView = (TextView) findViewById(R.id.textview1);
        secondaryTextView = (TextView) findViewById(R.id.textview2);
        progressBar = (ProgressBar) findViewById(R.id.progressbar1);
        seekBar = (SeekBar) findViewById(R.id.seekbar);

        // Drag distances are scaled by this view's measured width and height.
        findViewById(R.id.pageview).setOnTouchListener(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);

// Get ViewGroup of the main content view.
        contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

// Inflate the volume gesture status view into the main content view
// so it appears on top of the other views of the Activity
        View gView = inflater.inflate(R.layout.cast_gesture_volume, contentView, /*attachToRoot*/ true);
        // With attachToRoot true, inflate returns contentView itself rather than the new layout,
        // so gView is the content view and this lookup searches its whole tree; the second inflate
        // behaves the same way.
        volumeNotificationContainer = (ViewGroup) gView.findViewById(R.id.volume_notification_ct);
        volumeNotificationView = (TextView) volumeNotificationContainer.findViewById(R.id.volume_notification);

// Inflate the position gesture status view into the main content view
// so it appears on top of the other views of the Activity
        gView = inflater.inflate(R.layout.cast_gesture_position, contentView, /*attachToRoot*/ true);
        positionNotificationContainer = (ViewGroup) gView.findViewById(R.id.position_notification_ct);
        newPositionView = (TextView) positionNotificationContainer.findViewById(R.id.new_position_notification);
        positionShiftView = (TextView) positionNotificationContainer.findViewById(R.id.position_shift_notification);

        // Subclass hooks, called in this order once every view field and overlay is in place; both
        // are empty here.
        onViewsInflated();
        onSetupComplete();
    }

  private double getCurrentVolume() {
      // -1 marks an unknown volume and is returned when there is no manager or F() throws; onTouch
      // starts no volume gesture below 0.
      double ret = -1.0;
      if (castManager != null) {
          try {
              ret = castManager.F();
          } catch (Exception e) {
              // the volume stays unknown (-1)
          }
      }
      return ret;
  }

  private void setControlsVisible(boolean areVisible) {
      // Only the two text views are hidden during a gesture; the seek bar and the progress bar
      // keep their visibility.
      primaryTextView.setVisibility(areVisible ? View.VISIBLE : View.GONE);
      secondaryTextView.setVisibility(areVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
      final int action = MotionEventCompat.getActionMasked(event);

      switch (action) {
          case MotionEvent.ACTION_DOWN: {
              // Remember where we started
              downX = lastX = event.getX();
              downY = lastY = event.getY();
              viewWidth = v.getMeasuredWidth();
              viewHeight = v.getMeasuredHeight();
              // Consuming ACTION_DOWN is what lets the following MOVE and UP events reach this
              // listener.
              return true;
          }

          case MotionEvent.ACTION_MOVE: {
              float x = event.getX();
              float y = event.getY();
              if (!gestureInProgress) {
                  float totalXDistance = Math.abs(x - downX);
                  float totalYDistance = Math.abs(y - downY);
                  // Horizontal distance is tested first, so a diagonal drag past 20 pixels on both
                  // axes becomes a seek. If the progress bar is visible, the seek is refused, and
                  // because of the else no volume gesture starts on that move either; the test
                  // repeats on the next move.
                  if (totalXDistance > 20) {
                      boolean isPlaying = progressBar != null && progressBar.getVisibility() == View.VISIBLE;
                      if (!isPlaying) {
                          gestureInProgress = true;
                          isSeekGesture = true;
                          maxProgress = seekBar.getMax();
                          startProgress = seekBar.getProgress();
                          newProgress = startProgress;
                          positionNotificationContainer.setVisibility(View.VISIBLE);
                      }
                  } else if (totalYDistance > 20) {
                      isSeekGesture = false;
                      startVolume = getCurrentVolume();
                      // Starts only when the volume is known; with -1 the drag is ignored and the
                      // test repeats on later moves.
                      if (startVolume >=0) {
                          gestureInProgress = true;
                          volumeNotificationContainer.setVisibility(View.VISIBLE);
                      }
                  }
                  if (gestureInProgress) {
                      setControlsVisible(false);
                  }
              } else {
                  if (isSeekGesture) {
                      float deltaX = x - lastX;
                      if (Math.abs(deltaX) > 5) {
                          // The position comes from the total drag since ACTION_DOWN, not from
                          // this step, and a full view width equals 300 seconds. Example: with
                          // width 1000 and a 250 pixel drag to the right, 0.25 times 300 rounds to
                          // 75, times 1000 gives 75000 added to startProgress, and the result is
                          // clamped to 0 through maxProgress.
                          float totalDeltaX = x - downX;
                          lastX = event.getX();
                          float perAllRange = totalDeltaX / viewWidth;
                          int intervalToScale = 300; // 5 minutes, in seconds
                          int deltaTime = Math.round(perAllRange * intervalToScale);
                          // Smooth position to the interval of seconds
                          deltaTime *= 1000;
                          int newTime = deltaTime + startProgress;
                          newTime = Math.max(0, newTime);
                          newTime = Math.min(maxProgress, newTime);
                          // shift is taken after clamping, so at either end it shows the real
                          // change; a zero shift is labelled with a minus sign.
                          int shift = newTime - startProgress;
                          newProgress = newTime;

                          String posString = com.google.android.libraries.cast.companionlibrary.a.d.a(newProgress);
                          String shiftString = com.google.android.libraries.cast.companionlibrary.a.d.a(Math.abs(shift));
                          shiftString = "[" + (shift > 0 ? "+" : "-") + shiftString + "]";
                          newPositionView.setText(posString);
                          positionShiftView.setText(shiftString);
                      }
                  } else {
                      final float minDeltaYForVolume = 5;
                      float deltaY = y - lastY;
                      if (Math.abs(deltaY) > minDeltaYForVolume) {
                          // downY minus y makes an upward drag raise the volume, since screen y
                          // grows downward, and a full view height changes the volume by 1.0.
                          // Example: height 800, start volume 0.4 and a 200 pixel drag up give
                          // 0.65, which is shown as 65.
                          float totalDeltaY = downY - y;
                          lastY = event.getY();
                          float perAllRange = totalDeltaY / viewHeight;
                          double volume = startVolume + perAllRange;
                          volume = Math.max(0.0, volume);
                          volume = Math.min(1.0, volume);
                          // Set volume
                          if (castManager != null) {
                              try {
                                  // The volume is sent on every step past 5 pixels, not only on
                                  // release; if sending fails, a toast appears but the overlay
                                  // text still updates.
                                  castManager.b(volume);
                              } catch (Exception e) {
                                  CastUtils.showToast(this, R.string.ccl_failed_setting_volume);
                              }
                          }
                          String volumePc = String.format(volumeTemplate, Math.round(volume * 100));
                          volumeNotificationView.setText(volumePc);

                      }
                  }
              }
              return true;
          }
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL: {
              if (gestureInProgress) {
                  if (isSeekGesture) {
                      // The seek is sent once, on release, and only when the target differs from
                      // the start position; either of its failure types shows a toast.
                      if (startProgress != newProgress) {
                          // Set seek
                          try {
                              castManager.i(newProgress);
                          } catch (d | b_2 e) {
                              e.printStackTrace();
                              CastUtils.showToast(this, R.string.ccl_failed_request);
                          }
                      }
                      positionNotificationContainer.setVisibility(View.GONE);
                  } else {
                      volumeNotificationContainer.setVisibility(View.GONE);
                  }
                  // isSeekGesture is left unchanged; the first qualifying move of the next gesture
                  // sets it again.
                  setControlsVisible(true);
                  gestureInProgress = false;
              }
              return true;
          }
          // ACTION_OUTSIDE is consumed with no effect, and every other action returns false.
          case MotionEvent.ACTION_OUTSIDE:
              return true;
      }
      return false;
  }

  public void  onViewsInflated() {

  };

  public void onSetupComplete() {
  }


}
