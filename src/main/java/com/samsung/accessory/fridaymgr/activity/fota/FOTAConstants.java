package com.samsung.accessory.fridaymgr.activity.fota;

public class FOTAConstants {

	/**
	 * Basic Constants
	 */
	public static final boolean					FOTA_DEBUG_MODE											= false;

	/**
	 * 200 * 1024 * 1024 = 209,715,200 bytes. The product is computed in int and still fits below
	 * 2^31 before it is widened to long.
	 */
	public static final long						UPGRADABLE_FOTA_MAX_BINARY_SIZE							= 200 * 1024 * 1024;
	public static final int							MIN_DEVICE_BATTERY_LEVEL								= 10;
	/**
	 * FOTADialog keeps its own copy of 30 for the low-battery text, so changing this value does
	 * not change the number shown to the user.
	 */
	public static final int							MIN_GEAR_BATTERY_LEVEL									= 30;
	public static final int							FOTA_COPY_PROCESS_MAX_FAILED_COUNT						= 3;
	/**
	 * This is taken from the class itself, so renaming or moving FOTAProgressActivity keeps this
	 * name correct.
	 */
	public static final String						FOTA_PROGRESS_ACTIVITY_CLASS_NAME						= FOTAProgressActivity.class.getName();
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms. The int product fits without overflow.
	 */
	public static final long						FOTA_VERSION_CHECKING_TIME_TH							= 24 * 3600 * 1000;	// 1 day.

	/**
	 * Constants to define FOTA Copy Process Result ID
	 */
	public interface FOTA_Copy_Process_Result_Id {
		/**
		 * Only 1 and 3 are defined. A receiver comparing against these must not assume the values
		 * are consecutive.
		 */
		public static final int						COPY_DONE = 1;
		public static final int						COPY_ERROR = 3;
	}

	/**
	 * Constants to define FOTA Process Result ID
	 */
	public interface FOTA_Process_Result_Id {
		public static final int						PROCESS_AVAILABLE = 1;
		public static final int						NETWORK_NOT_AVAILABLE = 2;
		public static final int						NETWORK_IS_ROAMING = 3;
		public static final int						BT_CONNECTION_NOT_AVAILABLE = 4;
		public static final int						DEVICE_BATTERY_NOT_ENOUGH = 5;
		public static final int						GEAR_BATTERY_NOT_ENOUGH = 6;
		public static final int						GEAR_MEMORY_NOT_ENOUGH = 7;
		public static final int						DEVICE_MEMORY_NOT_ENOUGH = 8;
	}

	/**
	 * Constants to define Notification Id.
	 */
	public interface Notification_Id {
		/**
		 * The base is 0xE000 (57344), and the entries use offsets 1 to 12, listed out of numeric
		 * order. Each id must stay distinct so that one notification does not replace another.
		 */
		public static final int				UPDATE_DEFAULT				= 0xE000;
		public static final int				UPDATE_AVAILABLE			= UPDATE_DEFAULT + 2;
		public static final int				UPDATE_CHECKING				= UPDATE_DEFAULT + 1;
		public static final int				UPDATE_COPYING				= UPDATE_DEFAULT + 6;
		public static final int				UPDATE_READY_TO_INSTALL		= UPDATE_DEFAULT + 5;
		public static final int				UPDATE_DOWNLOADING			= UPDATE_DEFAULT + 3;
		public static final int				UPDATE_DOWNLOADED			= UPDATE_DEFAULT + 4;
		public static final int				UPDATE_COPYING_FAILED		= UPDATE_DEFAULT + 8;
		public static final int				UPDATE_RESTART_TO_COPY		= UPDATE_DEFAULT + 7;
		public static final int				UPDATE_CANCELED				= UPDATE_DEFAULT + 10;
		public static final int				UPDATE_POSTPONED			= UPDATE_DEFAULT + 9;
		public static final int				UPDATE_DONE					= UPDATE_DEFAULT + 12;
		public static final int				UPDATE_START_TO_INSTALL		= UPDATE_DEFAULT + 11;
	}

	/**
	 * Constants to define arguments which are transferred as a bundle.
	 */
	public static final String				BUNDLE_ARG_CLASS = "class";
	public static final String				BUNDLE_ARG_PROCESS_STATUS = "status";
	public static final String				BUNDLE_ARG_BINARY_SIZE = "binarySize";
	public static final String				BUNDLE_ARG_UPDATE_CONTENT = "updateContent";


	/**
     *
     * Friday Manager Debug Test Mode related constants.
     *
     */

	/**
	 * Key code used as a click event for FOTA debug testing.
	 */
	public static final int         FOTA_CLICK_EVENT                   			= 16;

	/**
	 * This can be used to print logs that are related to FOTA
	 */
	public static final String          FOTA_DEBUG_TAG                     			= "";

}
