/*
 * Holds Android resource names as string constants, grouped into nested classes by resource type:
 * layouts, one drawable and view ids. Each value is spelled exactly like its field name, so the
 * compiler checks only the field reference and not whether a resource with that name exists.
 */
package com.braveren.android.util;

public final class KR {

	public static final class layout {

		public static final String sq_download_activity = "sq_download_activity";
		public static final String sq_download_status_bar = "sq_download_status_bar";
		public static final String sq_download_notify = "sq_download_notify";
	}

	public static final class drawable {

		public static final String sq_logo_mobile = "sq_logo_mobile";
	}

	/**
	 * The string, style, color and dimen groups declare no constants.
	 */
	public static final class string {

	}

	public static final class style {

	}

	public static final class color {

	}

	public static final class dimen {

	}

	public static final class id {

		/**
		 * Each id value has to match a view id in a layout for any lookup by name to find it.
		 */
		public static final String sq_download_appIcon = "sq_download_appIcon";
		public static final String sq_download_title = "sq_download_title";
		public static final String sq_download_description = "sq_download_description";
		public static final String sq_download_progress_bar = "sq_download_progress_bar";
		public static final String sq_download_progress_text = "sq_download_progress_text";
		public static final String sq_download_paused_text = "sq_download_paused_text";
		public static final String sq_download_notify_ic = "sq_download_notify_ic";
		public static final String sq_download_notify_pb = "sq_download_notify_pb";
		public static final String sq_download_notify_tv = "sq_download_notify_tv";
		public static final String sq_download_notify_app_name = "sq_download_notify_app_name";

		public static final String sq_download_txt = "sq_download_txt";
		public static final String sq_download_pbar = "sq_download_pbar";

	}
}
