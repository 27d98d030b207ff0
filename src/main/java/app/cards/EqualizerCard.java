/*
 * Shows an equalizer card whose dial and preset texts choose one of five presets and whose power
 * button shows whether the equalizer is on. onCreate reads the connection state once, draws
 * through updateUI and registers a receiver for equalizer-update broadcasts, which onDestroy
 * unregisters. A dial change or a preset click goes through onDialChanged, which sends the preset
 * to the remote service, stores it in preferences and switches the card to its enabled look via
 * setEqualizerEnabled2.
 */
package app.cards;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import app.connection.MultiActionReceiver;
import app.friday.ui.ActionClickListener;
import app.friday.util3.FridayUtils;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.remote2.TypedMessageHandler;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.cards.DialEventListener;

public final class EqualizerCard extends Card implements DialEventListener, View.OnClickListener {
    public Context context;
    public EqualizerCardHolder cardHolder;
    public IBTRemoteService remoteService;
    public final TypedMessageHandler handler = new TypedMessageHandler(3, this);
    public final MultiActionReceiver receiver = new MultiActionReceiver(7, this);
    public boolean connected = false;
    /**
     * Indexed by the stored equalizer type, so that preference must stay within 0-4 or the lookup
     * throws; the five entries match the dial's data size of 5.
     */
    public final int[] presetTextIds = {R.string.equalizer_preset1, R.string.equalizer_preset2, R.string.equalizer_preset3, R.string.equalizer_preset4, R.string.equalizer_preset5};

    public EqualizerCard() {
        super(4);
    }

    @Override
    public final void onCreate(Context context, CardViewHolder viewHolder) {
        super.onCreate(context, viewHolder);
        Log.i("Friday_EqualizerCard", "onCreate()");
        this.context = context;
        this.cardHolder = (EqualizerCardHolder) viewHolder;
        this.remoteService = ApplicationClass.remoteService;
        // This is the default spoken header; updateUI replaces it with the enabled, off or
        // disabled variant.
        this.cardHolder.rootView.setContentDescription(context.getString(R.string.friday_home_equalizer_header_tts));
        if (this.remoteService != null) {
            try {
                this.connected = this.remoteService.isConnected2(Util.getBTAddressPerf(this.context));
            } catch (RemoteException error) {
                error.printStackTrace();
            }
        } else {
            Log.e("Friday_EqualizerCard", "remote service is null !!!");
            this.connected = false;
        }
        updateUI(this.context, viewHolder);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED");
        Logger.registerReceiver(this.context, this.receiver, intentFilter, null, 4);
    }

    @Override
    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each onDestroy must follow an onCreate that registered the receiver, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        this.context.unregisterReceiver(this.receiver);
    }

    @Override
    public final void updateUI(Context context, CardViewHolder viewHolder) {
        super.updateUI(context, viewHolder);
        Log.i("Friday_EqualizerCard", "updateUI()");
        this.cardHolder = (EqualizerCardHolder) viewHolder;
        // The dial settings and all listeners are reapplied on every call, so a newly bound holder
        // is fully wired.
        this.cardHolder.dialView.setDataSize(5);
        this.cardHolder.dialView.setDialEventListener(this);
        this.cardHolder.dialView.setPosition(Util.getEqualizerTypePrefs(this.context));
        this.cardHolder.presetText1.setOnClickListener(this);
        this.cardHolder.presetText2.setOnClickListener(this);
        this.cardHolder.leftBatteryText.setOnClickListener(this);
        this.cardHolder.rightBatteryText.setOnClickListener(this);
        this.cardHolder.batteryLabel.setOnClickListener(this);
        this.cardHolder.powerButton.setOnClickListener(new ActionClickListener(6, this));
        if (this.connected) {
            Logger.debug("Friday_EqualizerCard", "setConnected()");
            this.cardHolder.titleText.setEnabled(true);
            this.cardHolder.presetText1.setEnabled(true);
            this.cardHolder.presetText2.setEnabled(true);
            this.cardHolder.leftBatteryText.setEnabled(true);
            this.cardHolder.rightBatteryText.setEnabled(true);
            this.cardHolder.batteryLabel.setEnabled(true);
            this.cardHolder.dialView.setEnabled(true);
            this.cardHolder.powerButton.setEnabled(true);
            // When connected, the power button and dial follow the saved enable flag, not the
            // connection alone.
            setEqualizerEnabled2(Util.getEqualizerEnablePrefs(this.context));
            this.cardHolder.contentLayout.setImportantForAccessibility(1);
        } else {
            Logger.debug("Friday_EqualizerCard", "setDisconnected()");
            this.cardHolder.titleText.setEnabled(false);
            this.cardHolder.presetText1.setEnabled(false);
            this.cardHolder.presetText2.setEnabled(false);
            this.cardHolder.leftBatteryText.setEnabled(false);
            this.cardHolder.rightBatteryText.setEnabled(false);
            this.cardHolder.batteryLabel.setEnabled(false);
            this.cardHolder.dialView.setEnabled(false);
            this.cardHolder.powerButton.setEnabled(false);
            this.cardHolder.dialView.setOnOff(false);
            this.cardHolder.powerButton.setBackground(this.context.getResources().getDrawable(R.drawable.equalizer_disabled_button));
            // 1 and 4 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and NO_HIDE_DESCENDANTS, so the
            // disconnected card hides its contents from accessibility and only its disabled header
            // is spoken.
            this.cardHolder.contentLayout.setImportantForAccessibility(4);
            this.cardHolder.rootView.setContentDescription(this.context.getString(R.string.friday_home_equalizer_disabled_header_tts));
        }
    }

    @Override
    public final void onDialChanged(int equalizerType) {
        Log.i("Friday_EqualizerCard", "onDialChanged = " + equalizerType);
        // Ignored while disconnected, so the preferences and the power button stay unchanged.
        if (this.connected) {
            if (this.remoteService != null) {
                try {
                    // Preferences are saved only after the remote call returns; a RemoteException
                    // returns early and leaves both the preferences and the power button as they
                    // were.
                    this.remoteService.setConnectionOption(equalizerType, true);
                    Util.setEqualizerTypePrefs(this.context, equalizerType);
                    Util.setEqualizerEnablePrefs(this.context, true);
                } catch (RemoteException error) {
                    error.printStackTrace();
                    return;
                }
            } else {
                Logger.debug("Friday_EqualizerCard", "remote service is null");
            }
            // This is reached even when the service is null and nothing was saved; the header then
            // names the preset already stored, because setEqualizerEnabled2 reads the preference.
            setEqualizerEnabled2(true);
        }
    }

    /**
     * Sets the on or off power drawable, the dial's on/off state and the spoken header; the
     * enabled header names the stored preset, for example type 2 reads presetTextIds[2].
     */
    public final void setEqualizerEnabled2(boolean enabled) {
        Log.i("Friday_EqualizerCard", "setEqualizerEnabled()::" + enabled);
        if (enabled) {
            this.cardHolder.powerButton.setBackground(this.context.getResources().getDrawable(R.drawable.equalizer_on_button));
            this.cardHolder.dialView.setOnOff(true);
            View rootView = this.cardHolder.rootView;
            rootView.setContentDescription(this.context.getString(R.string.friday_home_equalizer_enabled_header_tts, this.context.getString(this.presetTextIds[Util.getEqualizerTypePrefs(this.context)])));
            return;
        }
        this.cardHolder.powerButton.setBackground(this.context.getResources().getDrawable(R.drawable.equalizer_off_button));
        this.cardHolder.dialView.setOnOff(false);
        this.cardHolder.rootView.setContentDescription(this.context.getString(R.string.friday_home_equalizer_header_tts));
    }

    @Override
    public final void onClick(View view) {
        Log.i("Friday_EqualizerCard", "preset text onClick()");
        int id = view.getId();
        // Any id not listed below keeps type 0, the same as the first preset.
        int equalizerType = 0;
        switch (id) {
            case R.id.preset_txt_1:
                // Each case sends an event coded for its preset before the shared handling that
                // follows the switch.
                FridayUtils.sendEvent2("2301", "102", null, null);
                break;
            case R.id.preset_txt_2:
                FridayUtils.sendEvent2("2302", "102", null, null);
                equalizerType = 1;
                break;
            case R.id.preset_txt_3:
                FridayUtils.sendEvent2("2303", "102", null, null);
                equalizerType = 2;
                break;
            case R.id.preset_txt_4:
                FridayUtils.sendEvent2("2304", "102", null, null);
                equalizerType = 3;
                break;
            case R.id.preset_txt_5:
                FridayUtils.sendEvent2("2305", "102", null, null);
                equalizerType = 4;
                break;
            default:
                break;
        }
        // The dial is moved after the change is handled, so it shows the clicked preset even when
        // disconnected and nothing was sent.
        onDialChanged(equalizerType);
        this.cardHolder.dialView.setPosition(equalizerType);
    }
}
