/*
 * Gathers the library's string, layout and view id resources into three nested classes. Each field
 * takes the value of the R field of the same name when its nested class is first used. Callers
 * choose the kind of resource by the nested class, because some names appear under more than one
 * kind.
 */
package net.cyratro.android.videoapputilites;

/**
 * The library's resource ids, gathered in one place for the base screens.
 */
public final class AppResources {

	/**
	 * Only the string names listed here are reachable through this class; any other string still
	 * has to be read from R directly.
	 */
	public static final class StringRes {
		public static final int about_title = R.string.about_title;
		public static final int about_version = R.string.about_version;
		public static final int common_request_error = R.string.common_request_error;
		public static final int dialog_new_version_already_actual = R.string.dialog_new_version_already_actual;
		public static final int dialog_new_version_title = R.string.dialog_new_version_title;
		public static final int new_version_download_description = R.string.new_version_download_description;
		public static final int start_auto_update = R.string.start_auto_update;
		public static final int start_simple_update_download = R.string.start_simple_update_download;
	}

	public static final class LayoutRes {
		public static final int about = R.layout.about;
		public static final int dialog = R.layout.dialog;
		public static final int dialog_new_version = R.layout.dialog_new_version;
	}

	/**
	 * about_title and about_version also appear in StringRes, but here they are view ids, so they
	 * hold different values from the string fields.
	 */
	public static final class IdRes {
		public static final int about_check_updates = R.id.about_check_updates;
		public static final int about_description = R.id.about_description;
		public static final int about_title = R.id.about_title;
		public static final int about_version = R.id.about_version;
		public static final int dialog_action_button = R.id.dialog_action_button;
		public static final int dialog_message = R.id.dialog_message;
		public static final int new_version_auto_update = R.id.new_version_auto_update;
		public static final int new_version_changes = R.id.new_version_changes;
		public static final int new_version_download = R.id.new_version_download;
		public static final int new_version_name = R.id.new_version_name;
		public static final int new_version_remind_later = R.id.new_version_remind_later;
	}
}
