/*
 * Runs the touchpad settings screen, keeping its state in stored preferences and pushing it to the
 * earbuds through the remote service. onViewCreated finds the views, wires the click roles and the
 * tutorial pager, then loads the stored lock and options with isInitializing raised, so nothing is
 * sent back during setup. An option is chosen from a popup whose rows are the fixed options
 * followed by the third-party (PUI) items from MainService, and getBaseOptionCount, getOptionRow
 * and the list built in showOptionPopup must agree on that row order. The service message handler
 * lives from onCreate to onDestroy, and the lock broadcast receiver from onViewCreated to
 * onDestroyView.
 */
package com.samsung.accessory.fridaymgr.activity.touchpad;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsBaseFragment;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardToggleListener;

import java.util.ArrayList;
import java.util.HashMap;

import app.connection.MultiActionReceiver;
import app.friday.TaskHolder;
import app.friday.util3.FridayUtils;
import app.receiver.Logger;
import app.remote2.TypedMessageHandler;
import app.touchpad.ui.PopupDismissListener;
import app.touchpad.ui.TouchpadOptionAdapter;
import app.touchpad.ui.TouchpadOptionClickListener;
import app.ui.widget.OnItemClickDispatcher;

/**
 * Touchpad settings (hosted by SecondFragmentActivity, analytics page 260): the "Lock touchpad"
 * switch (sent to the earbuds with IBTRemoteService.setNotificationsEnabled = lock touchpad), the
 * touch-and-hold option of the left and right earbud (popup lists; sent with
 * IBTRemoteService.setLevel(left, right)) and the four-page tap tutorial.
 * Options: 0 voice command, 1 ambient sound, 2 volume (both sides: left down, right up),
 * 3 Spotify, 4 nothing, 5 / 6 third-party (PUI) app of the left / right earbud.
 */
public class SettingsTouchpadActivity extends SettingsBaseFragment {
    private static final String TAG = "Friday_SettingsTouchpadActivity";
    /**
     * Action name that lockReceiver is registered for in onViewCreated.
     */
    public static final String ACTION_LOCK_TOUCHPAD_UPDATED = "com.samsung.accessory.friday.core.service.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED";

    /** The open option popup. */
    public static final class OptionPopup {
        public final PopupWindow window;

        public OptionPopup(PopupWindow window) {
            this.window = window;
        }
    }

    public Context context;
    public SwitchCompat touchpadSwitch;
    public LinearLayout switchLayout;
    public LinearLayout leftOptionLayout;
    public LinearLayout rightOptionLayout;
    public TextView leftOptionText;
    public TextView rightOptionText;
    /**
     * While true, updateTouchpadIcons only shows labels and sends nothing to the earbuds; it is
     * raised for view setup and inside every updateTouchpadState.
     */
    public boolean isInitializing;
    public boolean isSendDevice;
    public boolean updatingFromDevice;
    /**
     * Last lock value read from the stored settings by updateTouchpadState.
     */
    public boolean touchpadLocked;
    /** 0 while the left option popup is open, 1 for the right one. */
    public int popupMode;
    /**
     * Set by showOptionPopup and cleared in onPause; while it is non-null, showOptionPopup opens
     * no second popup.
     */
    public OptionPopup optionPopup;
    public ViewPager viewPager;
    public TouchpadAdapter pagerAdapter;
    public ImageView firstIndicator;
    public ImageView secondIndicator;
    public ImageView thirdIndicator;
    public ImageView fourthIndicator;
    public TextView titleText;
    public TextView descriptionText;
    public TextView noteText;
    public ImageView noteIcon;
    /**
     * Registered with MainTabActivity in onCreate and removed in onDestroy, so it must be the same
     * object both times.
     */
    public final TypedMessageHandler messageHandler;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView with this same instance.
     */
    public final MultiActionReceiver lockReceiver;
    private final TaskHolder pageHolder;

    public SettingsTouchpadActivity() {
        // Built in the constructor, before any view exists, so the register and unregister calls
        // always see one identity per object.
        messageHandler = new TypedMessageHandler(11, this);
        lockReceiver = new MultiActionReceiver(14, this);
        // Page-change role: TaskHolder.onPositionChanged sets the tutorial texts and dots.
        pageHolder = new TaskHolder(0, this);
    }

    /** Touch-and-hold feature level of the earbuds (≥ 1: Spotify option, ≥ 2: "nothing" option). */
    public static int getFeatureLevel(Context context) {
        // Not cached: every option-list decision below reads the level fresh.
        return Util.getVersionOfMR(context);
    }

    /** The "nothing" option is offered. */
    public static boolean isOptionAvailable(Context context) {
        return getFeatureLevel(context) >= 2;
    }

    /** The Spotify option can be used: the earbuds support it and Spotify is installed. */
    public static boolean isTouchpadSupported(Context context) {
        // Both conditions are needed, so Spotify installed on a level-0 device still gives false.
        return getFeatureLevel(context) >= 1 && Util.isInstalledPackage(context, "com.spotify.music");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MainTabActivity mainTab = MainTabActivity.getInstance();
        // If MainTabActivity does not exist yet, this screen receives no service messages, and
        // onDestroy skips the removal the same way.
        if (mainTab != null) {
            mainTab.addHandler(messageHandler);
        }
    }

    @Override
    public void onPostStart() {
        tabHelper.setActionBarTitle2(R.string.touchpad_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.settings_touchpad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // requireActivity throws if the fragment is detached; the context is kept for the
        // preference calls and for unregistering the receiver.
        context = requireActivity();
        // Raised for the whole setup so that updateTouchpadIcons, reached through
        // updateTouchpadState, shows the stored options without sending them back to the earbuds.
        isInitializing = true;
        switchLayout = view.findViewById(R.id.touchpad_switch_layout);
        touchpadSwitch = view.findViewById(R.id.touchpad_switch);
        leftOptionLayout = view.findViewById(R.id.touchpad_left_option_layout);
        rightOptionLayout = view.findViewById(R.id.touchpad_right_option_layout);
        leftOptionText = view.findViewById(R.id.touchpad_left_option_text);
        rightOptionText = view.findViewById(R.id.touchpad_right_option_text);
        viewPager = view.findViewById(R.id.touchpad_tutorial_pager);
        firstIndicator = view.findViewById(R.id.touchpad_indicator_1);
        secondIndicator = view.findViewById(R.id.touchpad_indicator_2);
        thirdIndicator = view.findViewById(R.id.touchpad_indicator_3);
        fourthIndicator = view.findViewById(R.id.touchpad_indicator_4);
        titleText = view.findViewById(R.id.touchpad_tutorial_title);
        descriptionText = view.findViewById(R.id.touchpad_tutorial_description);
        noteText = view.findViewById(R.id.touchpad_tutorial_note);
        noteIcon = view.findViewById(R.id.touchpad_tutorial_note_icon);

        // Click roles 0–3 share one listener class: 0 for the switch row, 1 for the switch itself,
        // 2 for the left option row and 3 for the right option row. Checked changes go to the
        // toggle listener with role 4.
        switchLayout.setOnClickListener(new TouchpadOptionClickListener(this, 0));
        touchpadSwitch.setOnClickListener(new TouchpadOptionClickListener(this, 1));
        touchpadSwitch.setOnCheckedChangeListener(new SetupWizardToggleListener(this, 4));
        leftOptionLayout.setOnClickListener(new TouchpadOptionClickListener(this, 2));
        rightOptionLayout.setOnClickListener(new TouchpadOptionClickListener(this, 3));

        pagerAdapter = new TouchpadAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position runs 0–3 over the four tutorial pages, matching the four indicator
                // views.
                pageHolder.onPositionChanged(position);
            }
        });
        // First page texts (the page animation starts by itself once its view is shown).
        firstIndicator.setImageResource(R.drawable.tutorial_indicator_selected);
        secondIndicator.setImageResource(R.drawable.tutorial_indicator_normal);
        thirdIndicator.setImageResource(R.drawable.tutorial_indicator_normal);
        fourthIndicator.setImageResource(R.drawable.tutorial_indicator_normal);
        titleText.setText(R.string.touchpad_single_tap_title);
        descriptionText.setText(R.string.touchpad_single_tap_desc);
        // Page 0 has no note, so the note text and icon start hidden.
        noteText.setVisibility(View.GONE);
        noteIcon.setVisibility(View.GONE);

        // updateTouchpadState saves and restores isInitializing itself, so the flag is still true
        // afterwards and is cleared only here.
        updateTouchpadState();
        isInitializing = false;

        IntentFilter filter = new IntentFilter(ACTION_LOCK_TOUCHPAD_UPDATED);
        // Registered last, after the initial state is loaded; onDestroyView unregisters the same
        // object.
        Logger.registerReceiver(context, lockReceiver, filter, null, 4);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enablement depends on the connection, so it is recomputed on every resume; "260" is the
        // same value as SA.Screen.SETTINGS_TOUCHPAD.
        refreshView();
        FridayUtils.sendPage2("260");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is not kept across a pause: it is dismissed and the field cleared, so the next
        // showOptionPopup can open a fresh one.
        if (optionPopup != null) {
            optionPopup.window.dismiss();
            optionPopup = null;
        }
    }

    @Override
    public void onDestroyView() {
        // context is null if onViewCreated never ran. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, which is logged and otherwise ignored.
        if (context != null) {
            try {
                context.unregisterReceiver(lockReceiver);
            } catch (IllegalArgumentException e) {
                Logger.log(TAG, "receiver was not registered");
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Mirrors onCreate: the handler is removed only if MainTabActivity still exists.
        MainTabActivity mainTab = MainTabActivity.getInstance();
        if (mainTab != null) {
            mainTab.removeHandler(messageHandler);
        }
        super.onDestroy();
    }

    /** Re-reads the lock switch and both options from the stored settings. */
    public void updateTouchpadState() {
        Logger.log(TAG, "updateTouchpadState()");
        // The caller's flag is saved so the method works both during setup, when the flag is
        // already true, and later, when it must still keep the reloaded values from being sent
        // back to the earbuds.
        boolean wasInitializing = isInitializing;
        isInitializing = true;
        touchpadLocked = Util.getTouchpadEnablePrefs(context);
        // setChecked fires the checked-change listener (role 4) if the value differs;
        // isInitializing is already true at that point.
        touchpadSwitch.setChecked(touchpadLocked);
        switchLayout.setBackgroundColor(getResources().getColor(touchpadLocked
                ? R.color.setting_title_bg_color_light : R.color.setting_title_bg_close_color, null));
        updateTouchpadIcons(Util.getLeftTouchpadOptionPrefs(context), Util.getRightTouchpadOptionPrefs(context));
        isInitializing = wasInitializing;
    }

    /** Option rows follow the lock switch and the connection. */
    public void refreshView() {
        // Returns early while the views have not been found yet, that is, before onViewCreated.
        if (touchpadSwitch == null) {
            return;
        }
        boolean connected = isRemoteServiceConnected();
        // Option rows are usable only when the earbuds are connected and the switch is unchecked.
        // For example, connected and locked leaves the switch enabled but the rows disabled at 40%
        // alpha, and disconnected disables everything.
        boolean enabled = connected && !touchpadSwitch.isChecked();
        touchpadSwitch.setEnabled(connected);
        switchLayout.setEnabled(connected);
        leftOptionLayout.setEnabled(enabled);
        rightOptionLayout.setEnabled(enabled);
        leftOptionLayout.setAlpha(enabled ? 1.0f : 0.4f);
        rightOptionLayout.setAlpha(enabled ? 1.0f : 0.4f);
    }

    /** The volume pair (option 2 on both sides) is active. */
    public boolean isOptionEnabled() {
        // Both sides must store option 2: left 2 with right 0 is not the volume pair.
        return Util.getLeftTouchpadOptionPrefs(context) == 2 && Util.getRightTouchpadOptionPrefs(context) == 2;
    }

    /** Entering the volume pair from side `side`: third-party choices of both sides are dropped. */
    public void enableOption(int side) {
        Logger.log(TAG, "enableOption() side = " + side);
        // Clears the stored third-party package names of both sides, whatever the side; side is
        // only logged.
        Util.setLeftOtherOptionPackageName(context, "");
        Util.setRightOtherOptionPackageName(context, "");
    }

    /** Leaving the volume pair from side `side`: the other side goes back to the default option. */
    public void disableOption(int side) {
        Logger.log(TAG, "disableOption() side = " + side);
        // The side being changed keeps its new choice, and the opposite side, which still holds
        // volume, is reset to option 0 and relabelled. Side 0 resets the right side; any other
        // value resets the left.
        if (side == 0) {
            Util.setRightTouchpadOptionPrefs(context, 0);
            rightOptionText.setText(getDefaultOptionLabel());
        } else {
            Util.setLeftTouchpadOptionPrefs(context, 0);
            leftOptionText.setText(getDefaultOptionLabel());
        }
    }

    /** Label of option 0: the preferred voice assistant. */
    public String getDefaultOptionLabel() {
        // A preferred-app value of 1 picks the alternative voice-command label; any other value
        // picks the standard one.
        return getString(Util.getPreferredAppInfo(context) == 1
                ? R.string.touchpad_option_voice_command_welnetix : R.string.touchpad_option_voice_command);
    }

    /** Number of fixed rows before the third-party apps in the popup. */
    private static int getBaseOptionCount(Context context) {
        // The fixed rows are default, ambient and volume (3), plus Spotify at level 1 or above and
        // "nothing" at level 2 or above. So level 0 gives 3, level 1 gives 4 and level 2 gives 5,
        // matching the list built in showOptionPopup.
        return (getFeatureLevel(context) >= 1 ? 4 : 3) + (isOptionAvailable(context) ? 1 : 0);
    }

    /** Popup row `position` beyond the fixed rows: a third-party app for the left earbud. */
    public void applyLeftOption(int position) {
        // Positions inside the fixed rows make getPuiPackage return null, so nothing is stored.
        String pkg = getPuiPackage(position);
        if (pkg == null) {
            return;
        }
        // Leaving the volume pair from the left resets the right side to option 0 before the left
        // gets its third-party app.
        if (isOptionEnabled()) {
            disableOption(0);
        }
        // Third-party choices use option 5 on the left and 6 on the right, with the package name
        // stored beside the option.
        Util.setLeftTouchpadOptionPrefs(context, 5);
        Util.setLeftOtherOptionPackageName(context, pkg);
        leftOptionText.setText(getPuiLabel(pkg));
    }

    /** Popup row `position` beyond the fixed rows: a third-party app for the right earbud. */
    public void applyRightOption(int position) {
        String pkg = getPuiPackage(position);
        if (pkg == null) {
            return;
        }
        if (isOptionEnabled()) {
            disableOption(1);
        }
        Util.setRightTouchpadOptionPrefs(context, 6);
        Util.setRightOtherOptionPackageName(context, pkg);
        rightOptionText.setText(getPuiLabel(pkg));
    }

    private String getPuiPackage(int position) {
        // Example at level 2 (5 fixed rows): position 6 gives index 1, the second PUI item, while
        // positions 0–4 give a negative index and null.
        int index = position - getBaseOptionCount(context);
        ArrayList<?> items = MainService.getPuiMenuItems();
        if (index < 0 || index >= items.size()) {
            Logger.log(TAG, "no third-party option at " + position);
            return null;
        }
        // A missing "package_name" key also yields null, which the callers treat like no option.
        return (String) ((HashMap<?, ?>) items.get(index)).get("package_name");
    }

    private String getPuiLabel(String pkg) {
        // Linear search by package name; if the app is no longer listed, the raw package name is
        // shown as the label.
        for (Object item : MainService.getPuiMenuItems()) {
            HashMap<?, ?> map = (HashMap<?, ?>) item;
            if (pkg.equals(map.get("package_name"))) {
                return (String) map.get("menu_name");
            }
        }
        return pkg;
    }

    private String getOptionLabel(int option, boolean left) {
        switch (option) {
            case 1:
                return getString(R.string.touchpad_option_ambient_sound);
            case 2:
                // Volume is one option with side-specific labels: down on the left, up on the
                // right.
                return getString(left ? R.string.touchpad_option_volume_down : R.string.touchpad_option_volume_up);
            case 3:
                return getString(R.string.touchpad_option_spotify);
            case 4:
                return getString(R.string.int_setting_option_nothing);
            case 5:
            case 6:
                String pkg = left ? Util.getLeftOtherOptionPackageName(context) : Util.getRightOtherOptionPackageName(context);
                // An empty or missing stored package falls back to the default label even though
                // option 5 or 6 is stored.
                return pkg == null || pkg.isEmpty() ? getDefaultOptionLabel() : getPuiLabel(pkg);
            default:
                // Option 0 and any unknown value show the default label.
                return getDefaultOptionLabel();
        }
    }

    /** Popup row of a stored option. */
    private int getOptionRow(int option, boolean left) {
        // Rows follow the order of showOptionPopup's list. With Spotify the rows are 0 default, 1
        // ambient, 2 Spotify, 3 volume and 4 nothing; without it, volume is row 2 and nothing row
        // 3.
        boolean spotify = getFeatureLevel(context) >= 1;
        switch (option) {
            case 1:
                return 1;
            case 2:
                return spotify ? 3 : 2;
            case 3:
                return 2;
            case 4:
                return spotify ? 4 : 3;
            case 5:
            case 6:
                String pkg = left ? Util.getLeftOtherOptionPackageName(context) : Util.getRightOtherOptionPackageName(context);
                ArrayList<?> items = MainService.getPuiMenuItems();
                for (int i = 0; i < items.size(); i++) {
                    // String.valueOf turns a null stored name into "null", so the comparison
                    // cannot throw. A match is offset by the fixed rows, and a package no longer
                    // listed selects row 0.
                    if (String.valueOf(pkg).equals(((HashMap<?, ?>) items.get(i)).get("package_name"))) {
                        return getBaseOptionCount(context) + i;
                    }
                }
                return 0;
            default:
                return 0;
        }
    }

    /** Shows both stored options and sends them to the earbuds (unless the screen is setting up). */
    public void updateTouchpadIcons(int left, int right) {
        Logger.log(TAG, "updateTouchpadIcons() left = " + left + ", right = " + right);
        leftOptionText.setText(getOptionLabel(left, true));
        rightOptionText.setText(getOptionLabel(right, false));
        // Sends only after setup and while the service binding exists; on a RemoteException the
        // trace is printed and the labels stay as shown.
        if (!isInitializing && remoteService != null) {
            try {
                remoteService.setLevel(left, right);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /** Opens the option list of the left (side 0) or right (side 1) earbud under `anchor`. */
    public static void showOptionPopup(SettingsTouchpadActivity activity, View anchor, int side) {
        FragmentActivity host = activity.getActivity();
        // With no host activity, or with a popup already open, the call does nothing, so repeated
        // taps open only one popup.
        if (host == null || activity.optionPopup != null) {
            return;
        }
        Context context = activity.context;
        // Recorded before the list is built, because the row click listener below is given only
        // the activity, not the side.
        activity.popupMode = side;
        ArrayList<String> items = new ArrayList<>();
        // Row order must match getBaseOptionCount and getOptionRow: default, ambient, Spotify if
        // supported, volume, "nothing" if available, then one row per PUI item by its menu name.
        items.add(activity.getDefaultOptionLabel());
        items.add(activity.getString(R.string.touchpad_option_ambient_sound));
        if (getFeatureLevel(context) >= 1) {
            items.add(activity.getString(R.string.touchpad_option_spotify));
        }
        items.add(activity.getString(R.string.touchpad_option_volume));
        if (isOptionAvailable(context)) {
            items.add(activity.getString(R.string.int_setting_option_nothing));
        }
        for (Object item : MainService.getPuiMenuItems()) {
            items.add((String) ((HashMap<?, ?>) item).get("menu_name"));
        }
        TouchpadOptionAdapter adapter = new TouchpadOptionAdapter();
        adapter.context = context;
        adapter.items = items.toArray(new String[0]);
        // Preselects the row of this side's stored option; a third-party app missing from the list
        // falls back to row 0.
        adapter.selectedIndex = side == 0
                ? activity.getOptionRow(Util.getLeftTouchpadOptionPrefs(context), true)
                : activity.getOptionRow(Util.getRightTouchpadOptionPrefs(context), false);
        ListView listView = new ListView(host);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickDispatcher(3, activity));
        // Uses the anchor's width once it is laid out; a width of 0 falls back to wrap content.
        // The last argument makes the window focusable.
        PopupWindow window = new PopupWindow(listView, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOnDismissListener(new PopupDismissListener(0, activity));
        // Stored before showing, so a tap during display already finds it non-null.
        activity.optionPopup = new OptionPopup(window);
        window.showAsDropDown(anchor);
    }
}
