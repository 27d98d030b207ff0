/*
 * Holds the shared string and number constants the rest of the program reads: preference file
 * names and the dotted keys stored in them, intent action and extra names, package names, fragment
 * identifiers, and small integer codes for results, modes and earbud sides. Nothing here runs
 * logic; every member is static, so values are reached through the class name and no instance is
 * needed. Most keys take a file-name-dot-entry form whose part before the dot equals one of the
 * PREFERENCE_ file-name constants. Several integer groups reuse the same small values, so a number
 * means something only alongside the group it came from. A few fields are not final and can be
 * reassigned at run time by any caller.
 */
package com.samsung.accessory.friday.utils;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Creating an instance
 * gains nothing, because each member is static and is read as Constants.NAME.
 */
public class Constants {

    /**
     * 273 belongs to the fragment identifier series declared further down, which runs from 256 to
     * 275. It sits between ABOUT_GGEAR_FRAGMENT (272) and VOICE_FEEDBACK_FRAGMENT (274), so any
     * new identifier must avoid it as well as that series.
     */
    public static final int APP_VERSION_FRAGMENT = 273;
    /**
     * Zero and one are the only non-negative results, and all six failure codes run from -1 to -6.
     * A single test of result < 0 therefore catches every failure, while an exact comparison still
     * tells the failure kinds apart.
     */
    public static final int CONNECT_RESULT_SUCCESS = 0;
    public static final int CONNECT_RESULT_ALREADY_CONNECT = 1;
    public static final int CONNECT_RESULT_FAIL = -1;
    public static final int CONNECT_RESULT_FAIL_BY_DEVICEID = -2;
    public static final int CONNECT_RESULT_FAIL_BY_HOSTMANAGER = -3;
    public static final int CONNECT_RESULT_FAIL_BY_CM = -4;
    public static final int CONNECT_RESULT_FAIL_BY_SAP = -5;
    public static final int CONNECT_RESULT_FAIL_BY_SETUPMANAGER = -6;
    public static final String FOTA_NOTIFICATION_EVENT = "fota_notification_event";
    public static final String DB_KEY_DRIVING_MODE_ON = "driving_mode_on";
    /**
     * Declared as a byte rather than an int so it fits a byte-sized message field without a cast.
     * Comparing it with an int still works because Java widens the byte first, so (byte) 2 == 2 is
     * true.
     */
    public static final byte MSG_VALUE_GAME_MODE_DEACTIVE = 2;

    /**
     * Package names are matched exactly against installed apps, so each value must stay character
     * for character as the target app declares it.
     */
    public static final String PKG_GALAXY_APPS = "com.sec.android.app.samsungapps";
    /**
     * This is PKG_GALAXY_APPS with ".Main" appended, so it names a class inside that package
     * rather than a package. Passing it where a package name is expected would find no installed
     * app.
     */
    public static final String PKG_GALAXY_APPS_MAIN = "com.sec.android.app.samsungapps.Main";
    public static final String PKG_GOOGLE_PLAY = "com.android.vending";
    public static final String PKG_CN_QQ = "com.tencent.android.qqdownloader";
    public static final String PKG_CN_360_STORE = "com.qihoo.appstore";
    public static final String PKG_CN_BAIDU = "com.baidu.appsearch";

    /**
     * Holds the same string as S_HEALTH_PACKAGE_NAME further down, so the two compare equal.
     * Editing one without the other would make them diverge.
     */
    public static final String SHEALTH_PACKAGE_NAME = "com.sec.android.app.shealth";
    public static final String VOICE_MEMO_PACKAGE_NAME = "com.sec.android.app.voicenote";
    /**
     * PREFERENCE_SELL_OUT_LOGGING is a file name, but the three keys after it carry no file-name
     * prefix. For example, "sell_out_logging_status" does not begin with
     * "preference_sell_out_logging.", unlike most keys in this class.
     */
    public static final String PREFERENCE_SELL_OUT_LOGGING = "preference_sell_out_logging";
    public static final String SELL_OUT_LOGGING_STATUS = "sell_out_logging_status";
    public static final String SELL_OUT_DEVICE_SERIAL_NUMBER = "sell_out_device_serial_number";
    public static final String SELL_OUT_DEVICE_BT_ADDRESS = "sell_out_device_bt_address";
    public static final String PREFERENCE_GSIM_LOGGING = "preference_gsim_logging";
    /**
     * The part before the dot matches PREFERENCE_GSIM_LOGGING, so this key follows the
     * file-dot-entry form.
     */
    public static final String STATUS_SENT = "preference_gsim_logging.status_sent";
    /**
     * The prefix "preference_locale" is the value of PREFERENCE_LOCALE_CHANGED declared below,
     * even though the two constant names differ.
     */
    public static final String LOCALE_CHANGED_VALUE = "preference_locale.value";
    /**
     * The constant names say DNAS while the values say dnsa, and each value's prefix equals one of
     * the PREFERENCE_*_DNSA file names below. HOME_TIP_DNAS_ONCE ends in card_once where its
     * neighbours end in card_enable, so the exact value, not the naming pattern, identifies the
     * key.
     */
    public static final String HOME_SW_UPDATE_DNAS_ONCE = "preference_home_sw_update_dnsa.card_enable";
    public static final String HOME_TIP_DNAS_ONCE = "preference_home_tips_dnsa.card_once";
    public static final String CHANGING_PLAYLISTS_DNAS_ONCE = "preference_changing_playlists_dnsa.card_enable";
    public static final String EARBUD_CARD_PLAY_MUSIC_FROM_DO_NOT_SHOW_AGAIN = "preference_home.play_music_from_do_not_show_again";
    public static final String SYNC_TRACK_DNAS_ONCE = "preference_sync_track_dnsa.card_enable";
    public static final String TRANSFER_TRACK_DNAS_ONCE = "preference_transfer_track_dnsa.card_enable";
    /**
     * The prefix equals PREFERENCE_SEAMLESS_CONNECTION, declared much later. That is a different
     * key from SETTING_SEAMLESS_CONNECTION, which lives under preference_settings.
     */
    public static final String SEAMLESS_CONNECTION_CARD_SHOW_AGAIN = "preference_seamless_connection.seamless_connection_card_show_again";

    // preference file names
    public static final String PREFERENCE_APPLICATION = "preference_application";
    /**
     * Each file name doubles as the prefix before the dot in its keys. For example,
     * PREFERENCE_HOME "preference_home" plus "." plus "num_of_card" gives HOME_NUM_OF_CARD.
     * Changing a file name's value leaves the keys still carrying the old prefix.
     */
    public static final String PREFERENCE_APP_UPDATE = "preference_app_update";
    public static final String PREFERENCE_BT = "preference_bt";
    public static final String PREFERENCE_BT_FILE_TRANSFER_PROCESS = "preference_bt_file_transfer_process";
    public static final String PREFERENCE_CHANGING_PLAYLISTS_DNSA = "preference_changing_playlists_dnsa";
    public static final String PREFERENCE_DEVICE_INFO = "preference_device_info";
    public static final String PREFERENCE_DIAGNOSTIC_LOGGING_INFO = "preference_diagnostic_logging_info";
    public static final String PREFERENCE_EXERCISE_PROCESS = "preference_exercise_process";
    public static final String PREFERENCE_FIRST_CONNECTION = "preference_firstconnection";
    public static final String PREFERENCE_FIRST_OOBE_TIP = "preference_first_oobe_tip";
    public static final String PREFERENCE_FOTA = "preference_fota";
    public static final String PREFERENCE_HEALTH = "preference_health";
    public static final String PREFERENCE_HOME = "preference_home";
    public static final String PREFERENCE_HOME_SW_UPDATE_DNSA = "preference_home_sw_update_dnsa";
    public static final String PREFERENCE_HOME_TIPS_DNSA = "preference_home_tips_dnsa";
    public static final String PREFERENCE_LOCALE_CHANGED = "preference_locale";
    public static final String PREFERENCE_MULTICONNECTION = "preference_multiconnection";
    public static final String PREFERENCE_MUSIC = "preference_music";
    public static final String PREFERENCE_OOBE_SETTINGS_END = "preference_oobe_settings_end";
    /**
     * The constant name is singular but the value is "preference_settings", the prefix carried by
     * the SETTING_* keys and a few others such as HEALTH_CUSTOM_PACE_DATA_COUNT.
     */
    public static final String PREFERENCE_SETTING = "preference_settings";
    public static final String PREFERENCE_SYNC_TRACK_DNSA = "preference_sync_track_dnsa";
    public static final String PREFERENCE_TOUCHPAD_OTHER_OPTION_LEFT = "preference_touchpad_other_option_left";
    public static final String PREFERENCE_TOUCHPAD_OTHER_OPTION_RIGHT = "preference_touchpad_other_option_right";
    public static final String PREFERENCE_TRANSFER_TRACK_DNSA = "preference_transfer_track_dnsa";
    public static final String PREFERENCE_TTS = "preference_tts";
    public static final String PREFERENCE_VN_APPLICATION_ENABLE = "preference_vn_app_enable";
    public static final String PREFERENCE_VN_APPLICATION_MORE = "preference_vn_app_details";
    public static final String PREFERENCE_VOICE_NOTIFICATION = "preference_voice_notification";

    /**
     * All five keys here start with "preference_application.", the value of
     * PREFERENCE_APPLICATION.
     */
    public static final String APPLICATION_CHANGE_DEVICE = "preference_application.change_device";
    public static final String APPLICATION_CHANGE_MAIN_DEVICE = "preference_application.change_maindevice_status";
    public static final String APPLICATION_SAMSUNG_DEVICE = "preference_application.samsung_device";
    public static final String APPLICATION_SERVICE_STATE = "preference_application.service_state";
    public static final String APPLICATION_USER_CONNECTION = "preference_application.user_connection";


    /**
     * This file name is the prefix of the seven keys that follow, and of the two *_IN_SERVER keys
     * placed among the fota keys.
     */
    public static final String PREFERENCE_DEVICE_SW_VERSION = "preference_device_sw_version";
    public static final String CURRENT_DEVICE_SW_VERSION = "preference_device_sw_version.current_device_sw_version";
    public static final String LATEST_DEVICE_SW_VERSION = "preference_device_sw_version.latest_device_sw_version";
    public static final String LATEST_DEVICE_SW_DESCRIPTION = "preference_device_sw_version.device_sw_description";
    public static final String LATEST_DEVICE_SW_DOWNLOAD_URL = "preference_device_sw_version.device_sw_download_url";
    public static final String LATEST_DEVICE_SW_SIZE = "preference_device_sw_version.device_sw_size";
    public static final String LAST_VERSION_CHECK_TIME = "preference_device_sw_version.last_version_check_time";
    public static final String LAST_MANUAL_UPDATE_VERSION_CHECK_TIME = "preference_device_sw_version.last_manual_update_version_check_time";
    /**
     * Has no dot, so it is not a file-dot-entry key under PREFERENCE_DEVICE_INFO. It only begins
     * with the same characters, joined by an underscore.
     */
    public static final String PREFERENCE_DEVICE_INFO_LAST_DEVICE_SW_VERSION = "preference_device_info_device_sw_version";
    // fota preference
    public static final String PREFERENCE_FOTA_PROCESS = "preference_fota_process";
    /**
     * The short constant name hides its scope: the value sits under preference_fota_process, the
     * value of PREFERENCE_FOTA_PROCESS on the line above. Search by value, not by name, when
     * tracing it.
     */
    public static final String IS_RUNNING = "preference_fota_process.is_running";
    public static final String CURRENT_FOTA_STATUS =
            "preference_fota_process.current_fota_status";
    public static final String DOWNLOAD_UPDATE_AUTOMATICALLY =
            "preference_fota_process.download_update_automatically";
    /**
     * Though grouped with the fota keys, both *_IN_SERVER values use the
     * preference_device_sw_version prefix. The second one's suffix,
     * download_device_sw_version_in_server, also differs in wording from its constant name.
     */
    public static final String CUR_DEVICE_SW_VERSION_IN_SERVER =
            "preference_device_sw_version.cur_device_sw_version_in_server";
    public static final String CUR_DOWNLOAD_SW_VERSION_IN_SERVER =
            "preference_device_sw_version.download_device_sw_version_in_server";
    public static final String IS_INTENTIONALLY_CLOSED =
            "preference_fota_process.is_intentionally_closed";
    /**
     * Belongs to preference_app_update, the value of PREFERENCE_APP_UPDATE, despite being placed
     * in the fota block.
     */
    public static final String LAST_APP_VERSION_CHECK_TIME =
            "preference_app_update.last_app_version_check_time";

    /**
     * The three keys below use this name followed by a dot.
     */
    public static final String PREFERENCE_DEVICE_LOG = "preference_device_log";
    public static final String DEVICE_LOG_DEVICE_TYPE = "preference_device_log.device_type";
    public static final String DEVICE_LOG_DUMPSTATE = "preference_device_log.dumpstate";
    public static final String DEVICE_LOG_COMPLETED_DUMP_DEVICE =
            "preference_device_log.completed_dump_device";
    /**
     * These are two distinct keys. The first has no file prefix, while APP_UPDATE_IS_AVAILABLE is
     * scoped under preference_app_update, so reading one never returns what was stored under the
     * other.
     */
    public static final String UPDATE_IS_AVAILABLE = "update_is_available";
    public static final String APP_UPDATE_IS_AVAILABLE = "preference_app_update.update_is_available";

    /**
     * Values are upper case and drop the APK_ part of the names, so the stored or compared text is
     * exactly LATEST_VERSION_INSTALLED or UPDATE_AVAILABLE.
     */
    public static final String APK_LATEST_VERSION_INSTALLED = "LATEST_VERSION_INSTALLED";
    public static final String APK_UPDATE_AVAILABLE = "UPDATE_AVAILABLE";
    public static final String FOTA_PROGRESS = "fota_progress";
    /**
     * 100 differs from INSTALL_BUTTON_CLICKED (101) and LATER_BUTTON_CLICKED (102), so none of the
     * three can be mistaken for another when compared together.
     */
    public static final int FOTA_ACTIVITY_REQUEST_CODE = 100;
    /**
     * An extra key carrying the ".extra." segment. Intent extras are looked up by exact string, so
     * sender and reader must both use this constant.
     */
    public static final String EXTRA_SPP_STATUS =
            "com.samsung.accessory.friday.service.extra.SPP_STATUS";
    /**
     * Intent filters match actions by exact string. The prefixes here vary: CONNECT_TO_SPP and
     * CONNECT_FAIL lack the ".action." segment that SPP_STATUS_CHANGED has, so they cannot be
     * built from one shared prefix.
     */
    public static final String ACTION_CONNECT_TO_SPP =
            "com.samsung.accessory.friday.service.CONNECT_TO_SPP";
    public static final String ACTION_CONNECT_FAIL =
            "com.samsung.accessory.friday.service.CONNECT_FAIL";
    public static final String ACTION_SPP_STATUS_CHANGED =
            "com.samsung.accessory.friday.service.action.SPP_STATUS_CHANGED";
    /**
     * The value ends in DISCONNECT_SPP_CONNECTION, not CLOSE, so a receiver must register that
     * text.
     */
    public static final String ACTION_CLOSE_SPP_CONNECTION =
            "com.samsung.accessory.friday.service.DISCONNECT_SPP_CONNECTION";
    /**
     * This and the next four actions use lower-case words after ".service.", unlike the upper-case
     * action names around them. Each is still a distinct exact string.
     */
    public static final String ACTION_FAIL_RESET_DEVICE =
            "com.samsung.accessory.friday.service.action_fail_reset_device";
    public static final String ACTION_SUCCESS_RESET_DEVICE =
            "com.samsung.accessory.friday.service.action_success_reset_device";
    public static final String ACTION_START_CHANGE_MAIN_DEVICE =
            "com.samsung.accessory.friday.service.action_start_change_main_device";
    public static final String ACTION_STOP_CHANGE_MAIN_DEVICE =
            "com.samsung.accessory.friday.service.action_stop_change_main_device";
    public static final String ACTION_FAIL_CHANGE_MAIN_DEVICE =
            "com.samsung.accessory.friday.service.action_fail_change_main_device";
    /**
     * Each fota progress and update state has its own action string. A receiver that wants several
     * states must add each one to its filter, because no wildcard matching applies.
     */
    public static final String ACTION_FOTA_PROGRESS_DOWNLOADING =
            "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING";
    public static final String ACTION_FOTA_PROGRESS_COPYING =
            "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING";
    public static final String ACTION_FOTA_PROGRESS_COPY_RESULT =
            "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT";
    public static final String ACTION_FOTA_UPDATE_AVAILABLE =
            "com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE";
    public static final String ACTION_APP_UPDATE_AVAILABLE =
            "com.samsung.accessory.friday.service.action.APP_UPDATE_AVAILABLE";
    public static final String ACTION_FOTA_READY_TO_INSTALL =
            "com.samsung.accessory.friday.service.action.FOTA_READY_TO_INSTALL";
    public static final String ACTION_FOTA_UPDATE_CHECKING =
            "com.samsung.accessory.friday.service.action.FOTA_UPDATE_CHECKING";
    public static final String ACTION_FOTA_UPDATE_DOWNLOADING =
            "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADING";
    public static final String ACTION_FOTA_UPDATE_DOWNLOADED =
            "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED";
    public static final String ACTION_FOTA_UPDATE_COPYING =
            "com.samsung.accessory.friday.service.action.FOTA_UPDATE_COPYING";
    public static final String ACTION_FOTA_UPDATE_COPIED =
            "com.samsung.accessory.friday.service.action.FOTA_UPDATE_COPIED";
    public static final String ACTION_FOTA_UPDATE_DONE =
            "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE";
    public static final String ACTION_FOTA_UPDATE_INIT =
            "com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT";
    /**
     * The value repeats "ACTION_" after ".action.", so the full string must be used as is.
     */
    public static final String ACTION_SETUPWIZARD_COMPLETE =
            "com.samsung.accessory.friday.service.action.ACTION_SETUPWIZARD_COMPLETE";
    /**
     * The ambient sound, equalizer and lock touchpad actions use a ".core.service." segment
     * instead of ".service.action.".
     */
    public static final String ACTION_MSG_ID_AMBIENT_SOUND_UPDATED =
            "com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED";
    public static final String ACTION_MSG_ID_AMBIENT_SOUND_VOLUME_UPDATED =
            "com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_VOLUME_UPDATED";
    public static final String ACTION_NOTIFICATION_SETTING_UPDATE =
            "android.intent.hostmanager.action.NOTIFICATION_SETTTING_UPDATE";
    public static final String ACTION_CHANGE_TTS =
            "com.samsung.accessory.friday.ACTION_CHANGE_TTS";
    public static final String ACTION_MSG_ID_EQUALIZER_UPDATED =
            "com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED";
    public static final String ACTION_VOLUME_MONITOR_ONFF =
            "com.samsung.accessory.friday.action_volumemonitor_onoff";
    public static final String ACTION_UPDATE_VN_MESSAGE =
            "com.samsung.accessory.friday.service.UPDATE_VN_EVENT";
    public static final String ACTION_SET_INBANDRINGTONE =
            "com.samsung.accessory.friday.SET_INBANDRINGTONE";
    public static final String ACTION_NOTIFICATION_LIST_UPDATE =
            "android.intent.hostmanager.action.NOTIFICATION_LIST_UPDATE";
    public static final String ACTION_MSG_ID_CALL_STATE =
            "com.samsung.accessory.friday.service.action.ACTION_MSG_ID_CALL_STATE";
    /**
     * The permission string is ICONX_PACKAGE_NAME's value followed by ".permission.SIGNATURE".
     * Both sides of a protected broadcast must name it exactly.
     */
    public static final String PERMISSION_SIGNATURE =
            "com.samsung.accessory.fridaymgr.permission.SIGNATURE";
    public static final String ICONX_PACKAGE_NAME = "com.samsung.accessory.fridaymgr";
    public static final String ACTION_SERVICE_START =
            "com.samsung.accessory.friday.service.START_SERVICE";
    public static final String ACTION_MSG_ID_SCO_STATE_UPDATED =
            "com.samsung.accessory.friday.service.action.ACTION_MSG_ID_SCO_STATE_UPDATED";
    public static final String ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED =
            "com.samsung.accessory.friday.core.service.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED";
    /**
     * These action strings lie outside the app's own namespace. A receiver sees them only when the
     * sending app uses exactly these values.
     */
    public static final String ACTION_CAR_MODE_CHECK =
            "com.sec.android.automotive.drivelink.carmodechanged";
    public static final String ACTION_CHANGE_THEME =
            "com.samsung.android.theme.themecenter.THEME_APPLY";

    public static final String DOLBY_SOUND_ENABLED =
            "com.samsung.accessory.friday.service.dolbysound_enabled";

    /**
     * Two status-change actions share the ".service.action." prefix and differ only in their final
     * segment.
     */
    public static final String ACTION_ON_CHANGED_WEARABLE_DEVICE_CONNECTED_STATUS =
            "com.samsung.accessory.friday.service.action.ACTION_ON_CHANGED_WEARABLE_DEVICE_CONNECTED_STATUS";
    public static final String ACTION_ON_CHANGED_PACE_SETTER_DB =
            "com.samsung.accessory.friday.service.action.ACTION_ON_CHANGED_PACE_SETTER_DB";
    /**
     * The four voice-notification settings use the preference_voice_notification prefix, the value
     * of PREFERENCE_VOICE_NOTIFICATION.
     */
    public static final String VN_SETTING = "preference_voice_notification.setting";
    public static final String IGNORE_SETTING = "preference_voice_notification.ignore";
    public static final String VN_LANGUAGE = "preference_voice_notification.language";
    public static final String VN_SUPPORTED = "preference_voice_notification.supported";
    /**
     * The vn_extra_ names carry no file prefix, unlike the voice-notification setting keys just
     * above.
     */
    public static final String VN_MESSAGE = "vn_extra_msg";
    public static final String VN_MESSAGE_TYPE = "vn_extra_type";
    public static final String VN_USAGE = "vn_extra_usage";
    public static final String VN_MESSAGE_NOVIB = "vn_extra_no_vibration";
    public static final String VN_MESSAGE_STARTED = "vn_extra_started";
    /**
     * Both values begin with "preference_vn_" but contain no dot, and neither prefix matches a
     * PREFERENCE_ file-name value.
     */
    public static final String NOTIFICATION_CHECK_COUNT = "preference_vn_check_count";
    public static final String PRE_INCOMUNGCALL_STATUS = "preference_vn_pre_incomingcall_status";
    /**
     * Scoped under preference_tts, the value of PREFERENCE_TTS.
     */
    public static final String TTS_INCOMINGCALL_REPEAT = "preference_tts.incomingcall_repeat";

    public static final String PREFERENCE_FIRST_AUTO_RUN = "preference_first_auto_run";

    public static final String PREFERENCE_SEAMLESS_CONNECTION = "preference_seamless_connection";
    /**
     * These fields are static but not final, so any code can reassign them, and later reads see
     * the newest value. Because they are not constant variables, Java does not inline them into
     * other classes, unlike the final fields here.
     */
    public static String ALARM_NAME = "com.sec.android.app.clockpackage";
    public static String CALENDAR_NAME = "com.android.calendar";
    public static String MESSAGE_NAME = "com.android.mms";
    public static String INCOMING_CALL_NAME = "com.android.incoming";
    public static String ZEN_MODE = "zen_mode";
    /**
     * ZEN_MODE_OFF is a plain static int, so it too can be changed at run time.
     */
    public static int ZEN_MODE_OFF = 0;
    /**
     * The prefix preference_bt matches PREFERENCE_BT.
     */
    public static final String BT_LAST_DISCONNECTION_TIME =
            "preference_bt.last_disconnection_time";
    public static final String RECORDING_MODE = "recording_mode";
    /**
     * The response action begins with ICONX_PACKAGE_NAME's value, while the matching request uses
     * a different namespace. The SM request and response form a second pair.
     */
    public static final String ACTION_DEVICELOG_ISSUETRACKER_RESPONSE =
            "com.samsung.accessory.fridaymgr.budslogresult";
    public static final String ACTION_DEVICELOG_ISSUETRACKER_REQUEST =
            "com.samsung.android.issuetracker.budslogrequest";
    public static final String ACTION_DEVICELOG_SM_REQUEST =
            "com.samsung.android.gearlog_sm_request";
    public static final String ACTION_DEVICELOG_SM_RESPONSE =
            "com.samsung.android.gearlog_sm_response";
    public static final int WELNETIX = 1;
    public static final int AUDIOGUIDENOTIiNFO = 4;
    /**
     * Health keys use the preference_health prefix, except HEALTH_CUSTOM_PACE_DATA_COUNT, which
     * sits under preference_settings.
     */
    public static final String HEALTH_LAST_UPDATED_COACH_UUID =
            "preference_health.last_updated_coach_uuid";
    public static final String HEALTH_LAST_UPDATED_COACH_TYPE =
            "preference_health.last_updated_coach_type";
    public static final String HEALTH_LAST_UPDATED_COACH_INDEX =
            "preference_health.last_updated_coach_index";
    public static final String HEALTH_EXERCISE_STATUS_TRIATHLON =
            "preference_health.exercise_status_triathlon";
    public static final String HEALTH_EXERCISE_SELECT_COACH =
            "preference_health.exercise_select_coach";
    public static final String HEALTH_EXERCISE_SELECT_CANCEL =
            "preference_health.exercise_select_coach_cancel";
    public static final String HEALTH_EXERCISE_SELECT_COACH_UUID =
            "preference_health.exercise_select_coach_data_uuid";
    public static final String HEALTH_EXERCISE_SELECT_COACH_DATA =
            "preference_health.exercise_select_coach_data";
    public static final String HEALTH_EXERCISE_SELECT_COACH_DATA_TYPE =
            "preference_health.exercise_select_coach_data_type";
    public static final String HEALTH_INSTALLED_FRIDAY_VERSION =
            "preference_health.installed_friday_version";
    public static final String HEALTH_SHEALTH_OOBE_STATUS =
            "preference_health.shealth_oobe_status";
    public static final String HEALTH_SHEALTH_EXERCISE_STATUS =
            "preference_health.shealth_exercise_status";
    /**
     * Despite the HEALTH_ name, the value's prefix is preference_settings, the value of
     * PREFERENCE_SETTING, not PREFERENCE_HEALTH.
     */
    public static final String HEALTH_CUSTOM_PACE_DATA_COUNT =
            "preference_settings.exercise_custom_pace_count";
    public static final String HEALTH_EXERCISE_SEQUENCE_NUMBER =
            "preference_health.exercise_sequence_number";
    public static final String HEALTH_WORKOUT_DETECTION_WEARABLE =
            "preference_health.workout_detection_wearable";
    public static final String HEALTH_EXERCISE_SELECT_COACH_NAME =
            "preference_health.exercise_select_coach_name";
    public static final String HEALTH_MANAGER_CAPABILITY_EXCHANGE_STATUS =
            "preference_health.manager_capability_exchange_status";
    public static final String HEALTH_DEVICE_CAPABILITY_EXCHANGE_STATUS =
            "preference_health.device_capability_exchange_status";
    public static final String HEALTH_CONNECTED_BD_ADDRESS =
            "preference_health.connected_bd_address";
    /**
     * Both counters live under preference_fota_process, alongside IS_RUNNING and the other fota
     * process keys.
     */
    public static final String FAILED_TO_COPY_COUNT =
            "preference_fota_process.failed_to_copy_count";
    public static final String LATER_BUTTON_CLICK_COUNT =
            "preference_fota_process.later_button_click_count";
    public static final int INSTALL_BUTTON_CLICKED = 101;
    public static final int LATER_BUTTON_CLICKED = 102;
    public static final String ACTION_FOTA_FAILED_TO_COPY =
            "com.samsung.accessory.friday.service.action.FOTA_FAILED_TO_COPY";
    /**
     * KERNEL_EAR_TYPE is 0 and OPEN_EAR_TYPE is 1. These same two numbers also appear in the mode,
     * equalizer and side groups, so an ear-type value must not be compared against those groups.
     */
    public static final int OPEN_EAR_TYPE = 1;
    public static final int KERNEL_EAR_TYPE = 0;
    public static final String SETTING_AUTOEXERCISE_ENABLE =
            "preference_settings.autoexercise_enable";
    /**
     * Every HOME_ key from here through HOME_VOLUME_MODE begins with "preference_home.", the value
     * of PREFERENCE_HOME.
     */
    public static final String HOME_EAR_TYPE = "preference_home.ear_type";
    public static final String HOME_A2DP_VOLUME_LEVEL = "preference_home.a2dp_volume_level";
    public static final String HOME_BATTERY_LEVEL = "preference_home.battery_level";
    public static final String HOME_BATTERY_LEVEL_LEFT = "preference_home.battery_level_left";
    public static final String HOME_BATTERY_LEVEL_RIGHT = "preference_home.battery_level_right";
    public static final String HOME_CALL_STATE = "preference_home.call_state";
    public static final String HOME_HFP_VOLUME_LEVEL = "preference_home.hfp_volume_level";
    public static final String HOME_LAST_CARDS_ORDER = "preference_home.last_cards_order";
    public static final String HOME_LAST_EXERCISE_CALORIES = "preference_home.last_exercise_calories";
    public static final String HOME_LAST_EXERCISE_DISTANCE = "preference_home.last_exercise_distance";
    public static final String HOME_LAST_EXERCISE_DURATION = "preference_home.last_exercise_duration";
    public static final String HOME_LAST_EXERCISE_MISSION_TYPE = "preference_home.last_exercise_mission_type";
    public static final String HOME_LAST_EXERCISE_PACE_INFO_ID = "preference_home.last_exercise_pace_info_id";
    public static final String HOME_LAST_EXERCISE_PACE_NAME = "preference_home.last_exercise_pace_name";
    public static final String HOME_LAST_EXERCISE_RECORD_ID = "preference_home.last_exercise_record_id";
    public static final String HOME_LAST_EXERCISE_TIME = "preference_home.last_exercise_time";
    public static final String HOME_LAST_EXERCISE_TYPE = "preference_home.last_exercise_type";
    public static final String HOME_LAST_SOURCE_TYPE = "preference_home.last_source_type";
    public static final String HOME_LAST_STORAGE_AVAIL_SIZE = "preference_home.last_storage_avail_size";
    public static final String HOME_LAST_STORAGE_TOTAL_SIZE = "preference_home.last_storage_total_size";
    public static final String HOME_LAST_STORAGE_TRACKS = "preference_home.last_storage_tracks";
    public static final String HOME_NUM_OF_CARD = "preference_home.num_of_card";
    public static final String HOME_PREVIOUS_VOLUME_LEVEL = "preference_home.previous_volume_level";
    public static final String HOME_SA_VOLUME_LEVEL = "preference_home.sa_volume_level";
    public static final String HOME_VOLUME_DIRECT_MUTE = "preference_home.volume_direct_mute";
    public static final String HOME_VOLUME_MODE = "preference_home.volume_mode";
    public static final String SETTING_EXERCISE_WORKOUT_ALERTS_ENABLE =
            "preference_settings.exercise_workout_alerts_enable";
    public static final String SETTING_EXERCISE_EARBUD =
            "preference_settings.exercise_earbud";
    public static final String SETTING_EXERCISE_WELCOME_MESSAGE =
            "preference_settings.exercise_welecome";
    /**
     * This is an action string in another app's namespace, not a preference key, despite sitting
     * among the settings keys.
     */
    public static final String START_VOICE_RECORD =
            "voicenote.intent.action.level_activekey";
    /**
     * "preference_btaddress" has no dot and is not "preference_bt." plus an entry, so it does not
     * belong to the PREFERENCE_BT file by prefix.
     */
    public static final String BT_ADDRESS = "preference_btaddress";
    public static final String SETTING_AUDIOGUIDE_ENABLE = "preference_settings.audioguide_enable";
    public static final String SETTING_AUDIOGUIDE_NOTI_INTERVAL = "preference_settings.audioguide_interval";
    public static final String SETTING_AUDIOGUIDE_NOTI_INFO =  "preference_settings.audioguide_info";
    public static final String SETTING_EQUALIZER_ENABLE =
            "preference_settings.equalizer_enable";
    public static final String SETTING_EQUALIZER_TYPE =
            "preference_settings.equalizer_type";
    /**
     * The equalizer types are consecutive from 0 to 4 and fit in a single byte. A stored value
     * outside 0 to 4 matches none of them.
     */
    public static final int EQUALIZER_BASS_BOOST = 0x00;
    public static final int EQUALIZER_SOFT = 0x01;
    public static final int EQUALIZER_DYNAMIC = 0x02;
    public static final int EQUALIZER_CLEAR = 0x03;
    public static final int EQUALIZER_TREBLE_BOOST = 0x04;

    public static final String SETTING_EXERCISECOACH_TYPE =
            "preference_settings.exercisecoach_type";

    /**
     * SETTING_READOUT is itself the prefix of the four keys after it. Its value
     * "preference_settings_readout" uses an underscore, so it is distinct from the
     * preference_settings. keys.
     */
    public static final String SETTING_READOUT =
            "preference_settings_readout";
    public static final String SETTING_READOUT_ENABLE =
            "preference_settings_readout.enable";
    public static final String SETTING_READOUT_INITIAL_CONFIG =
            "preference_settings_readout.initial_config";
    /**
     * The value ends in an underscore and is a leading substring of
     * SETTING_READOUT_SUB_FEATURE_ORDER. A startsWith test on it therefore also matches the order
     * key.
     */
    public static final String SETTING_READOUT_SUB_FEATURE =
            "preference_settings_readout.sub_feature_";
    public static final String SETTING_READOUT_SUB_FEATURE_ORDER =
            "preference_settings_readout.sub_feature_order";

    /**
     * The ambient-sound, wearing, TWS and seamless-connection settings all share the
     * preference_settings prefix.
     */
    public static final String SETTING_AMBIENTSOUND_ENABLE =
            "preference_settings.ambientsound_enable";
    public static final String SETTING_AMBIENTSOUND_TYPE =
            "preference_settings.ambientsound_type";
    public static final String SETTING_AMBIENTSOUND_VOLUME =
            "preference_settings.ambientsound_volume";
    public static final String SETTING_AMBIENT_WEARING_STATUS =
            "preference_settings.ambient_wearing_status";
    public static final String SETTING_TWS_STATUS =
            "preference_settings.tws_status";
    public static final String SETTING_SEAMLESS_CONNECTION =
            "preference_settings.seamless_connection";
    /**
     * The setup wizard codes run from 0 to 3, one value each.
     */
    public static final int REQUEST_SETUPWIZARD = 0;
    public static final int EXIT_SETUPWIZARD = 1;
    public static final int FINISH_SETUPWIZARD = 2;
    public static final int FINISH_SETUPWIZARD_NOTIFICATION = 3;

    /**
     * Both music keys sit under preference_music, the value of PREFERENCE_MUSIC.
     */
    public final static String PREFERENCE_MUSIC_LIST_SYNC_ONGOING = "preference_music.music_list_sync_ongoing";
    public final static String PREFERENCE_MUSIC_LIST_SYNC_DONE = "preference_music.music_list_sync_done";

    /**
     * "...mainconn_status" is a leading substring of SETTING_MAINCONN_SWITCHING_STATUS, so prefix
     * matching on the first key also catches the second.
     */
    public static final String SETTING_MAINCONN_STATUS = "preference_settings.mainconn_status";
    public static final String SETTING_MAINCONN_SWITCHING_STATUS = "preference_settings.mainconn_status_switching";
    public static final String SECONDDEVICE = "preference_multiconnection.second_device_bt_address";

    public final static int MAX_REPEAT_NUM = 3;
    /**
     * Equals 1024 × 1024 (2^20), which a float holds exactly. Dividing a byte count by it gives
     * megabytes, for example 3145728 / MB_SIZE = 3.0f.
     */
    public final static float MB_SIZE = 1048576.0f;
    public static final int MIN_FILE_TRANSFER_GEAR_BATTERY_LEVEL = 2;
    public static final int STATE_FAIL = 4;

    /**
     * The main touchpad choices live under preference_settings. The extra per-side details live in
     * the separate touchpad_other_option_left and _right files.
     */
    public static final String SETTING_TOUCHPAD_ENABLE = "preference_settings.touchpad_enable";
    public static final String SETTING_TOUCHPAD_AUTOLOCK = "preference_settings.touchpad_autolock";
    public static final String SETTING_TOUCHPAD_OPTION_LEFT = "preference_settings.touchpad_option_left";
    public static final String SETTING_TOUCHPAD_OPTION_RIGHT = "preference_settings.touchpad_option_right";
    /**
     * Left and right each use the same four suffixes: menu_name, description, package_name and
     * authorization. Changing a suffix on one side only breaks that symmetry.
     */
    public static final String LEFT_OTHER_OPTION_MENU_NAME = "preference_touchpad_other_option_left.menu_name";
    public static final String LEFT_OTHER_OPTION_DESCRIPTION = "preference_touchpad_other_option_left.description";
    public static final String LEFT_OTHER_OPTION_PACKAGE_NAME = "preference_touchpad_other_option_left.package_name";
    public static final String LEFT_OTHER_OPTION_AUTHORIZATION = "preference_touchpad_other_option_left.authorization";
    public static final String RIGHT_OTHER_OPTION_MENU_NAME = "preference_touchpad_other_option_right.menu_name";
    public static final String RIGHT_OTHER_OPTION_DESCRIPTION = "preference_touchpad_other_option_right.description";
    public static final String RIGHT_OTHER_OPTION_PACKAGE_NAME = "preference_touchpad_other_option_right.package_name";
    public static final String RIGHT_OTHER_OPTION_AUTHORIZATION = "preference_touchpad_other_option_right.authorization";

    public static final String SETTING_VOICE_FEEDBACK_LANGUAGE =
            "preference_settings.voice_feedback_language";
    public static final String SETTING_LEFT_MUTE_EARBUD_STATE = "preference_settings.left_earbud_mute";
    public static final String SETTING_RIGHT_MUTE_EARBUD_STATE = "preference_settings.right_earbud_mute";
    public static final String SETTING_INBANDRINGTONE_SUPPORT =
            "preference_settings.inbandringtone_support";
    public static final String SETTING_VERSION_OF_MR = "preference_settings.version_of_mr";
    /**
     * The first key is a leading substring of SETTING_MUSIC_CONTROL_FEEDBACK_VALUE, which matters
     * for any prefix-based lookup.
     */
    public static final String SETTING_MUSIC_CONTROL_FEEDBACK =
            "preference_settings.music_control_feedback";
    public static final String SETTING_MUSIC_CONTROL_FEEDBACK_VALUE =
            "preference_settings.music_control_feedback_value";
    /**
     * The three modes are numbered 0 to 2. SA_MODE shares 0 with EQUALIZER_BASS_BOOST and
     * KERNEL_EAR_TYPE, so values are comparable only within this group.
     */
    public static final int SA_MODE = 0x00;
    public static final int A2DP_MODE = 0x01;
    public static final int CALL_MODE = 0x02;

    /**
     * Fragment identifiers are distinct values from 256 to 275, together with APP_VERSION_FRAGMENT
     * (273). No constant here uses 266 to 271.
     */
    public static final int TOUCHPAD_FRAGMENT = 263;
    public static final int MUSIC_FRAGMENT = 257;
    public static final int VOICE_NOTIFICATION_FRAGMENT = 258;
    public static final int STATUS_FRAGMENT = 256;
    public static final int EXERCISE_FRAGMENT = 259;
    public static final int FIND_MY_GEAR_FRAGMENT = 260;
    public static final int AMBIENT_SOUND_FRAGMENT = 261;
    public static final int MENU_READOUT_FRAGMENT = 262;
    public static final int HEART_RATE_FRAGMENT = 264;
    public static final int SELECT_DEVICE_FRAGMENT = 265;
    public static final int ABOUT_GGEAR_FRAGMENT = 272;
    public static final int VOICE_FEEDBACK_FRAGMENT = 274;
    public static final int AUDIO_SETTINGS_FRAGMENT = 275;
    /**
     * The four wearing strings cover each combination of the two earbuds: left only, right only,
     * neither, or both.
     */
    public static final String LEFT_WEARING = "left_wearing";
    public static final String RIGHT_WEARING = "right_wearing";
    public static final String NONE_WEARING = "none_wearing";
    public static final String BOTH_WEARING = "both_wearing";
    /**
     * STANDARD_MODE is 1, the same value as A2DP_MODE, EQUALIZER_SOFT, OPEN_EAR_TYPE, LEFT and
     * WELNETIX, so an int alone cannot tell these apart.
     */
    public static final int STANDARD_MODE = 0x01;
    public static final String S_HEALTH_PACKAGE_NAME = "com.sec.android.app.shealth";
    public static final String ONLINE_HELP = "http://www.samsung.com/m-manual/mod/SM-R170/nos";

    /**
     * The sides are single-letter strings, "R" and "L", used separately from the integer side
     * codes below.
     */
    public static final String RIGHT_DEVICE = "R";
    public static final String LEFT_DEVICE = "L";
    public static final String SETTING_WEARING_STATUS = "preference_settings.wearing_status";
    /**
     * Here LEFT is 1 and RIGHT is 0, but MAIN_DEVICE_LEFT is 0 and MAIN_DEVICE_RIGHT is 1. Passing
     * a value from one scheme into code that expects the other swaps the sides.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 0;
    /**
     * 23 is the Android API level from which the platform requires dangerous permissions to be
     * granted at run time.
     */
    public static final int ANDROID_OS_MARSHMALLOW = 23;
    /**
     * Holds six permission names from android.Manifest.permission, all in the dangerous group. The
     * trailing comma adds no element. The field and its elements are not final, so any caller can
     * replace the array or change its entries for everyone.
     */
    public static String[] ALL_PERMISSONLIST = new String[]{
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.READ_CALENDAR,
            android.Manifest.permission.READ_SMS,
            android.Manifest.permission.READ_CALL_LOG,
    };

    /**
     * These keys use the preference_using_bigger_eartips prefix, declared two lines down. Order of
     * declaration has no effect on string constants.
     */
    public static final String USING_BIGGER_EARTIPS_LAST_SHOWING_TIME =
            "preference_using_bigger_eartips.last_showing_time";
    public static final String USING_BIGGER_EARTIPS_SHOWING_COUNT =
            "preference_using_bigger_eartips.showing_count";
    public static final String PREFERENCE_USING_BIGGER_EARTIPS =
            "preference_using_bigger_eartips";
    /**
     * The earwax keys follow the same pattern of a last-showing time and a showing count under
     * PREFERENCE_CLEAN_EARWAX.
     */
    public static final String CLEAN_EARWAX_LAST_SHOWING_TIME =
            "preference_clean_earwax.last_showing_time";
    public static final String CLEAN_EARWAX_SHOWING_COUNT = "preference_clean_earwax.showing_count";
    public static final String PREFERENCE_CLEAN_EARWAX = "preference_clean_earwax";
    /**
     * These are byte codes with left as 0 and right as 1, the reverse of the int LEFT and RIGHT
     * above.
     */
    public static final byte MAIN_DEVICE_LEFT = 0x00;
    public static final byte MAIN_DEVICE_RIGHT = 0x01;
    public static final String FOTA_RESULT = "fota_result";
    /**
     * Each of the three calendar actions begins with the same string held in CALENDAR_NAME,
     * followed by the action name.
     */
    public static final String CALENDAR_NEED_UPDATE_ACTION = "com.android.calendar.NEED_UPDATE_ACTION";
    public static final String CALENDAR_SEND_ALERTINFO_ACTION = "com.android.calendar.SEND_ALERTINFO_ACTION";
    public static final String CALENDAR_ACTION_TASK_ALARM = "com.android.calendar.ACTION_TASK_ALARM";


}
