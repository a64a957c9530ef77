/*
 * Builds a plain-text share intent for a URL, and checks whether the package manager knows any
 * activity that can handle an intent.
 */
package net.cyratro.android.videoapputilites.util;

import android.content.Context;
import android.content.Intent;

public final class IntentUtils {

	public static Intent createShareIntent(String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, url);
		return intent;
	}

	public static boolean isIntentAvailable(Context context, Intent intent) {
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

}
