/*
 * Button listener that closes whichever dialog it is attached to, ignoring which button was
 * pressed.
 */
package net.cyratro.android.videoapputilites.util;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
