/*
 * Shows a cancelable alert dialog with a fixed title resource, the given message and an OK button
 * whose inline listener dismisses the dialog.
 */
package net.cyratro.android.videoapputilites.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import net.renbemex.android.hdserials2.R;

public final class MessageDialog {

	public static void showMessage(Context context, String message) {
		// show() both builds and displays the dialog, so the context must be able to host a
		// window.
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.video_details_watch_title)
				.setMessage(message).setCancelable(true)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						})
				.show();
	}

}
