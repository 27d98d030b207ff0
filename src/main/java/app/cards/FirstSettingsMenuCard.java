/*
 * Shows a settings menu card with notification, find-my-gear, touchpad, ambient-sound and advanced
 * rows that all share one click handler. onCreate reads the connection state once, draws through
 * updateUI and registers a receiver for ambient-sound update broadcasts, which onDestroy removes
 * before the base cleanup. When connected, setConnected3 enables the rows and
 * refreshConnectionState decides whether the ambient-sound row is usable, based on the MR version,
 * coupling, wearing detection and call state; when disconnected, every row is dimmed. The advanced
 * row and the whole card are shown only when the MR version is 3 or higher.
 */
package app.cards;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import app.connection.MultiActionReceiver;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.remote2.TypedMessageHandler;
import app.stub.DebugLog;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardClickHandler;

public final class FirstSettingsMenuCard extends Card {
    public Context context;
    public FirstSettingsMenuCardHolder cardHolder;
    /**
     * Set only in onCreate; it stays false if the service is null or the remote call throws.
     */
    public boolean connected = false;
    /**
     * Refreshed only by refreshConnectionState, and only when the MR version is below 2.
     */
    public boolean coupled = false;
    public IBTRemoteService remoteService;
    public final TypedMessageHandler handler = new TypedMessageHandler(4, this);
    public final MultiActionReceiver receiver = new MultiActionReceiver(8, this);
    public final SetupWizardClickHandler clickListener = new SetupWizardClickHandler(2, this);

    public FirstSettingsMenuCard() {
        super(5);
    }

    @Override
    public final void onCreate(Context context, CardViewHolder viewHolder) {
        Log.i("Friday_FirstSettingsMenuCard", "onCreate()");
        super.onCreate(context, viewHolder);
        this.context = context;
        // cardHolder is not set here; updateUI assigns it before anything is drawn.
        this.remoteService = ApplicationClass.remoteService;
        if (this.remoteService != null) {
            try {
                this.connected = this.remoteService.isConnected2(Util.getBTAddressPerf(this.context));
            } catch (RemoteException error) {
                error.printStackTrace();
            }
        } else {
            Log.e("Friday_FirstSettingsMenuCard", "remote service is null !!!");
        }
        updateUI(this.context, viewHolder);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED");
        Logger.registerReceiver(this.context, this.receiver, intentFilter, null, 4);
    }

    @Override
    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public final void onDestroy() {
        // Runs before the base cleanup. onCreate must have registered the receiver, or
        // unregisterReceiver throws IllegalArgumentException.
        this.context.unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    @Override
    public final void updateUI(Context context, CardViewHolder viewHolder) {
        super.updateUI(context, viewHolder);
        this.cardHolder = (FirstSettingsMenuCardHolder) viewHolder;
        // Listeners are attached even when disconnected; the disconnected rows are disabled below
        // rather than left without a handler.
        this.cardHolder.notificationRow.setOnClickListener(this.clickListener);
        this.cardHolder.findMyGearRow.setOnClickListener(this.clickListener);
        this.cardHolder.touchpadRow.setOnClickListener(this.clickListener);
        this.cardHolder.ambientSoundRow.setOnClickListener(this.clickListener);
        this.cardHolder.advancedRow.setOnClickListener(this.clickListener);
        if (this.connected) {
            setConnected3();
        } else {
            Logger.debug("Friday_FirstSettingsMenuCard", "setDisconnected()::" + !Util.getTWSStatusPrefs(this.context));
            Logger.debug("Friday_FirstSettingsMenuCard", "setNotificationDisable()");
            this.cardHolder.notificationIcon.setImageResource(R.drawable.setting_notification_inactive);
            this.cardHolder.notificationIcon.setAlpha(102);
            this.cardHolder.notificationLabel.setEnabled(false);
            // The notification row is made unclickable while the other rows are disabled;
            // setConnected3 restores each one the same way.
            this.cardHolder.notificationRow.setClickable(false);
            Logger.debug("Friday_FirstSettingsMenuCard", "setFindMyGearDisable()");
            this.cardHolder.findMyGearIcon.setImageResource(R.drawable.setting_findmygear_inactive);
            this.cardHolder.findMyGearIcon.setAlpha(102);
            this.cardHolder.findMyGearLabel.setEnabled(false);
            this.cardHolder.findMyGearRow.setEnabled(false);
            Logger.debug("Friday_FirstSettingsMenuCard", "setTouchpadDisable()");
            this.context.getString(R.string.settings_tab_gestures_tts);
            this.context.getString(R.string.settings_tab_gestures);
            this.cardHolder.touchpadIcon.setImageResource(R.drawable.setting_touchpad_inactive);
            this.cardHolder.touchpadIcon.setAlpha(102);
            this.cardHolder.touchpadLabel.setEnabled(false);
            this.cardHolder.touchpadRow.setEnabled(false);
            // Mode 0 dims the ambient row but still shows an on/off status text.
            setAmbientSoundMode(0);
            Logger.debug("Friday_FirstSettingsMenuCard", "setAdvancedDisable()");
            this.cardHolder.advancedIcon.setImageResource(R.drawable.t_mencircle_advanced_inactive);
            this.cardHolder.advancedIcon.setAlpha(102);
            this.cardHolder.advancedLabel.setEnabled(false);
            this.cardHolder.advancedRow.setEnabled(false);
        }
        // After either branch, an MR version below 3 sets both the advanced row and the card root
        // to GONE (8), which removes them from the layout.
        if (Util.getVersionOfMR(this.context) >= 3) {
            this.cardHolder.advancedRow.setVisibility(View.VISIBLE);
            this.cardHolder.rootView.setVisibility(View.VISIBLE);
            return;
        }
        this.cardHolder.advancedRow.setVisibility(8);
        this.cardHolder.rootView.setVisibility(8);
    }

    /**
     * From MR version 2 on, only the call state matters: a call dims the row with the
     * on_by_touching_talkback text, otherwise the row is enabled. Below version 2 the row also
     * needs coupling and both earbuds worn; if either fails, it shows the disconnected status.
     */
    public final void refreshConnectionState() {
        if (Util.getVersionOfMR(this.context) >= 2) {
            if (Util.isCalling(this.context)) {
                setAmbientSoundMode(1);
                return;
            } else {
                enableAmbientSound();
                return;
            }
        }
        if (this.remoteService != null) {
            try {
                this.coupled = this.remoteService.isSetupComplete();
            } catch (RemoteException error) {
                error.printStackTrace();
            }
        } else {
            Logger.debug("Friday_FirstSettingsMenuCard", "setConnected():: remoteService is null.");
            this.coupled = Util.getTWSStatusPrefs(this.context);
        }
        DebugLog.appendBooleanAndLog(new StringBuilder("setConnected() : isCoupled="), this.coupled, "Friday_FirstSettingsMenuCard");
        if (!this.coupled) {
            setAmbientSoundMode(2);
            return;
        }
        Logger.debug("Friday_FirstSettingsMenuCard", "setConnectedSettingTab()");
        // Devices newer than a fixed software version use the ambient-specific wearing preference
        // and older ones the general one; both are compared with "both_wearing".
        boolean isBothEarWearing = Util.isHigherDeviceSWVersionThan(this.context, "R170XXU0ASC2") ?
                Util.getAmbientWearingDetectionPrefs(this.context).equals("both_wearing") :
                Util.getWearingDetectionPrefs(this.context).equals("both_wearing");
        if (!isBothEarWearing) {
            setAmbientSoundMode(2);
        } else if (Util.isCalling(this.context)) {
            setAmbientSoundMode(1);
        } else {
            enableAmbientSound();
        }
    }

    /**
     * Always dims and disables the ambient row; the mode only picks the status text. 0 gives
     * on/off (always off below MR version 2), 1 the on_by_touching_talkback text, 2 the
     * disconnected status, and any other value leaves the text unchanged.
     */
    public final void setAmbientSoundMode(int mode) {
        Logger.debug("Friday_FirstSettingsMenuCard", "setAmbientSoundDisable()");
        switch (mode) {
            case 0:
                if (Util.getVersionOfMR(this.context) >= 2) {
                    this.cardHolder.ambientSoundStatus.setText(this.context.getString(Util.getAmbientSoundEnablePrefs(this.context) ? R.string.friday_home_sub_option_on : R.string.friday_home_sub_option_off));
                } else {
                    this.cardHolder.ambientSoundStatus.setText(this.context.getString(R.string.friday_home_sub_option_off));
                }
                break;
            case 1:
                this.cardHolder.ambientSoundStatus.setText(this.context.getString(R.string.on_by_touching_talkback));
                break;
            case 2:
                this.cardHolder.ambientSoundStatus.setText(R.string.disconnected_status);
                break;
            default:
                break;
        }
        this.cardHolder.ambientSoundIcon.setImageResource(R.drawable.setting_ambient_inactive);
        this.cardHolder.ambientSoundIcon.setAlpha(102);
        this.cardHolder.ambientSoundLabel.setEnabled(false);
        this.cardHolder.ambientSoundStatus.setEnabled(false);
        this.cardHolder.ambientSoundRow.setEnabled(false);
    }

    /**
     * The enabled counterpart of setAmbientSoundMode: the status text follows the saved ambient
     * preference, the icon is fully opaque and every ambient view is enabled.
     */
    public final void enableAmbientSound() {
        Logger.debug("Friday_FirstSettingsMenuCard", "setAmbientSoundEnable()");
        if (Util.getAmbientSoundEnablePrefs(this.context)) {
            this.cardHolder.ambientSoundStatus.setText(this.context.getString(R.string.friday_home_sub_option_on));
        } else {
            this.cardHolder.ambientSoundStatus.setText(this.context.getString(R.string.friday_home_sub_option_off));
        }
        this.cardHolder.ambientSoundIcon.setImageResource(R.drawable.setting_ambient);
        this.cardHolder.ambientSoundIcon.setAlpha(255);
        this.cardHolder.ambientSoundLabel.setEnabled(true);
        this.cardHolder.ambientSoundStatus.setEnabled(true);
        this.cardHolder.ambientSoundRow.setEnabled(true);
    }

    /**
     * Falls back to the application context when none has been stored yet, because every step here
     * reads through this.context.
     */
    public final void setConnected3() {
        Logger.debug("Friday_FirstSettingsMenuCard", "setConnected()");
        if (this.context == null) {
            this.context = ApplicationClass.appContext;
        }
        Logger.debug("Friday_FirstSettingsMenuCard", "setNotificationEnable()");
        this.cardHolder.notificationIcon.setImageResource(R.drawable.setting_notification);
        this.cardHolder.notificationIcon.setAlpha(255);
        this.cardHolder.notificationLabel.setEnabled(true);
        this.cardHolder.notificationRow.setClickable(true);
        Logger.debug("Friday_FirstSettingsMenuCard", "setFindMyGearEnable()");
        this.cardHolder.findMyGearIcon.setImageResource(R.drawable.setting_findmygear);
        this.cardHolder.findMyGearIcon.setAlpha(255);
        this.cardHolder.findMyGearLabel.setEnabled(true);
        this.cardHolder.findMyGearRow.setEnabled(true);
        Logger.debug("Friday_FirstSettingsMenuCard", "setTouchpadEnable()");
        this.context.getString(R.string.settings_tab_gestures_tts);
        this.context.getString(R.string.settings_tab_gestures);
        this.cardHolder.touchpadIcon.setImageResource(R.drawable.setting_touchpad);
        this.cardHolder.touchpadIcon.setAlpha(255);
        this.cardHolder.touchpadLabel.setEnabled(true);
        this.cardHolder.touchpadRow.setEnabled(true);
        // Runs between the touchpad and advanced rows so that the ambient row gets its own enable
        // decision instead of a blanket enable.
        refreshConnectionState();
        Logger.debug("Friday_FirstSettingsMenuCard", "setAdvancedEnable()");
        this.cardHolder.advancedIcon.setImageResource(R.drawable.t_mencircle_advanced);
        this.cardHolder.advancedIcon.setAlpha(255);
        this.cardHolder.advancedLabel.setEnabled(true);
        this.cardHolder.advancedRow.setEnabled(true);
    }
}
