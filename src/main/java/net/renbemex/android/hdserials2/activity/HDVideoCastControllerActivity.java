package net.renbemex.android.hdserials2.activity;

import net.cyratro.android.videoapputilites.chromecast.BaseCastControllerActivity;

/**
 * The app's cast controller screen, opened by the cast manager (Application's castActivityClass).
 */
public class HDVideoCastControllerActivity extends BaseCastControllerActivity {
}
