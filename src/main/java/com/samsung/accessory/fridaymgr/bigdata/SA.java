/*
 * Groups the analytics ids as numeric strings in three nested holders: page ids, event ids and
 * setting-status keys. Related ids of a feature sit in one numeric range, and event and status ids
 * of the same feature are interleaved within it, so a new id has to be checked against every
 * holder before it is added.
 */
package com.samsung.accessory.fridaymgr.bigdata;

/**
 * Samsung Analytics ids. Each holder is a pure constants class: SamsungAnalyticsUtil reads every
 * public static String field by reflection (Status: the setting keys registered with the SDK;
 * Screen/Event: the names shown in its log lines), so put nothing else here.
 */
public final class SA {
    /**
     * Private, so the outer class is never instantiated; only the nested holders' static fields
     * are used.
     */
    private SA() {
    }

    /** Screen (page) ids. */
    public static final class Screen {
        public static final String EQUALIZER_CARD = "102";
        public static final String INFO_TAB = "237";
        public static final String MAIN_MENU_DRAWER = "250";
        /**
         * SettingsTouchpadActivity.onResume sends the literal "260", so changing this value
         * without changing that call splits the screen's reports across two ids.
         */
        public static final String SETTINGS_TOUCHPAD = "260";
        public static final String SETTINGS_AMBIENT_SOUND = "261";
        public static final String SETTINGS_FIND_MY_GEAR = "310";
        public static final String FIND_MY_GEAR_RUNNING = "311";
        public static final String SETUP_WIZARD_NOTIFICATION = "524";
        public static final String SETUP_WIZARD_DEVICE_DESCRIPTION = "525";
        public static final String SETUP_WIZARD_EULA = "553";
        public static final String VOICE_NOTIFICATION = "660";
        public static final String VOICE_NOTIFICATION_MANAGE = "661";
        public static final String VOICE_NOTIFICATION_DETAIL = "670";
        public static final String WIDGET_BATTERY = "680";
        public static final String WIDGET_QUICK_CONTROL = "681";
        /**
         * Software update pages form the 700 range: 700 for the update screen, 701 and 702 for the
         * two progress variants.
         */
        public static final String SOFTWARE_UPDATE = "700";
        public static final String FOTA_PROGRESS = "701";
        public static final String FOTA_PROGRESS_CANCELABLE = "702";
    }

    /** Event ids. */
    public static final class Event {
        /**
         * This FOTA event sits at 1000, outside the 7000 range of the other software-update
         * events.
         */
        public static final String FOTA_PROGRESS_BACK = "1000";
        public static final String DRAWER_MENU_ITEM = "1025";
        public static final String DRAWER_ADD_NEW_DEVICE = "1026";
        public static final String DRAWER_SETTINGS = "1027";
        public static final String DRAWER_CONTACT_US = "1030";
        public static final String DRAWER_CURRENT_DEVICE = "1032";
        public static final String DRAWER_SWITCH_DEVICE = "1033";
        public static final String INFO_TAB_ACTION = "2204";
        public static final String CARD_TIP = "2300";
        /**
         * The five equalizer modes use consecutive ids 2301–2305, followed directly by the nine
         * settings items 2306–2314.
         */
        public static final String EQUALIZER_MODE_1 = "2301";
        public static final String EQUALIZER_MODE_2 = "2302";
        public static final String EQUALIZER_MODE_3 = "2303";
        public static final String EQUALIZER_MODE_4 = "2304";
        public static final String EQUALIZER_MODE_5 = "2305";
        public static final String SETTINGS_ITEM_1 = "2306";
        public static final String SETTINGS_ITEM_2 = "2307";
        public static final String SETTINGS_ITEM_3 = "2308";
        public static final String SETTINGS_ITEM_4 = "2309";
        public static final String SETTINGS_ITEM_5 = "2310";
        public static final String SETTINGS_ITEM_6 = "2311";
        public static final String SETTINGS_ITEM_7 = "2312";
        public static final String SETTINGS_ITEM_8 = "2313";
        public static final String SETTINGS_ITEM_9 = "2314";
        /**
         * Touchpad events take 2316–2318, and the matching status keys continue at 2319–2321 in
         * Status, so the two holders share one range.
         */
        public static final String TOUCHPAD_OPTION = "2316";
        public static final String TOUCHPAD_OPTION_LEFT = "2317";
        public static final String TOUCHPAD_OPTION_RIGHT = "2318";
        public static final String AMBIENT_SOUND_VOLUME = "2323";
        public static final String EQUALIZER_SWITCH = "2328";
        public static final String FIND_MY_GEAR_START = "3010";
        public static final String FIND_MY_GEAR_STOP = "3050";
        public static final String FIND_MY_GEAR_MUTE_LEFT = "3051";
        public static final String FIND_MY_GEAR_MUTE_RIGHT = "3052";
        public static final String DIAGNOSTIC_CONSENT = "5130";
        public static final String VOICE_NOTIFICATION_OPEN = "6600";
        public static final String VOICE_NOTIFICATION_SWITCH = "6601";
        public static final String VOICE_NOTIFICATION_SELECT_ALL = "6602";
        public static final String VOICE_NOTIFICATION_IGNORE_IN_USE = "6650";
        public static final String VOICE_NOTIFICATION_APP_SWITCH = "6655";
        public static final String VOICE_NOTIFICATION_APP_OPTION = "6656";
        public static final String VOICE_NOTIFICATION_APP_POPUP = "6659";
        public static final String SETUP_WIZARD_APPS_SELECTED = "6661";
        /**
         * Next and back ids alternate per description page: page 1 is 6662 and 6663, up to page 4
         * at 6668 and 6669, and done is 6671.
         */
        public static final String DEVICE_DESCRIPTION_NEXT_1 = "6662";
        public static final String DEVICE_DESCRIPTION_BACK_1 = "6663";
        public static final String DEVICE_DESCRIPTION_NEXT_2 = "6664";
        public static final String DEVICE_DESCRIPTION_BACK_2 = "6665";
        public static final String DEVICE_DESCRIPTION_NEXT_3 = "6666";
        public static final String DEVICE_DESCRIPTION_BACK_3 = "6667";
        public static final String DEVICE_DESCRIPTION_NEXT_4 = "6668";
        public static final String DEVICE_DESCRIPTION_BACK_4 = "6669";
        public static final String DEVICE_DESCRIPTION_DONE = "6671";
        public static final String WIDGET_BATTERY_CLICK = "6672";
        public static final String WIDGET_AMBIENT_SOUND = "6673";
        public static final String WIDGET_TOUCHPAD_LOCK = "6677";
        /**
         * Update events take 7000, 7001 and 7003–7006; 7002 is used by the auto-download status
         * key in Status.
         */
        public static final String SOFTWARE_UPDATE_CHECK = "7000";
        public static final String SOFTWARE_UPDATE_AUTO_DOWNLOAD = "7001";
        public static final String FOTA_PROGRESS_CANCEL = "7003";
        public static final String FOTA_PROGRESS_OK = "7004";
        public static final String FOTA_CANCEL_CONFIRM = "7005";
        public static final String FOTA_CANCEL_DISMISS = "7006";
        /**
         * Shares the 9000 range with the status key DEVICE_SW_VERSION at 9017.
         */
        public static final String SERVICE_EVENT = "9018";
    }

    /** Setting-status keys: their values live in the "preference_samsung_analytics" file. */
    public static final class Status {
        /**
         * Status keys sit beside their feature's event ids. For example, AMBIENT_SOUND_VOLUME 2326
         * follows the ambient event 2323, and EQUALIZER_TYPE 2329 follows the equalizer switch
         * event 2328.
         */
        public static final String TOUCHPAD_LOCK = "2319";
        public static final String TOUCHPAD_OPTION_LEFT = "2320";
        public static final String TOUCHPAD_OPTION_RIGHT = "2321";
        public static final String AMBIENT_SOUND = "2325";
        public static final String AMBIENT_SOUND_VOLUME = "2326";
        public static final String AMBIENT_SOUND_TYPE = "2327";
        public static final String EQUALIZER_TYPE = "2329";
        public static final String EQUALIZER = "2330";
        /**
         * Voice notification keys mix ranges: 6603 and 6604 follow the events 6600–6602, while
         * 6653 and 6654 fall between the events 6650 and 6655.
         */
        public static final String VOICE_NOTIFICATION = "6603";
        public static final String VOICE_NOTIFICATION_ALL_APPS = "6604";
        public static final String VOICE_NOTIFICATION_IGNORE_IN_USE = "6653";
        public static final String VOICE_NOTIFICATION_APP_COUNT = "6654";
        public static final String AUTO_DOWNLOAD_UPDATES = "7002";
        public static final String DEVICE_SW_VERSION = "9017";
    }
}
