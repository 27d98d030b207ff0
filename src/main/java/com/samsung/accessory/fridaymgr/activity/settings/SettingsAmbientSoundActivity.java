/*
 * Controls the ambient sound settings screen: an on/off switch, a voice focus switch and a volume
 * bar with five steps, 0 to 4. onResume looks up the views in the host activity, draws them from
 * stored preferences, then attaches the click, checked-change and seek listeners that carry user
 * input onward. A message handler added to MainTabActivity in onCreate and a receiver for ambient
 * update actions registered in onActivityCreated are both released in onDestroy. finishSettings
 * redraws the controls from the preferences with stateFlag raised.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import app.connection.MultiActionReceiver;

import app.remote2.TypedMessageHandler;

import app.ui.consent.VolumeSeekListener;
import listeners.CheckedChangeListener;
import listeners.ToggleClickListener;

import app.friday.util3.FridayUtils;
import app.receiver.Logger;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.samsung.accessory.friday.utils.Util;

public class SettingsAmbientSoundActivity extends SettingsBaseFragment {
    public TextView ambientStatusText;
    public LinearLayout ambientRowLayout;
    public SwitchCompat ambientSwitch;
    public LinearLayout voiceFocusRowLayout;
    public SwitchCompat voiceFocusSwitch;
    public TextView voiceFocusTitleText;
    public TextView voiceFocusSubtitleText;
    public TextView volumeTitleText;
    public SeekBar volumeSeekBar;
    public FrameLayout ambientVolumeContainer;
    /**
     * This field hides the remoteService inherited from the base class, so base-class code reading
     * its own field does not see this value. It is filled from ApplicationClass once, in onCreate.
     */
    public IBTRemoteService remoteService;
    /**
     * True only while finishSettings re-runs the three init methods; false at all other times.
     */
    public boolean stateFlag;
    public final TypedMessageHandler messageHandler;
    public final MultiActionReceiver ambientReceiver;

    public SettingsAmbientSoundActivity() {
        stateFlag = false;

        // Added to MainTabActivity in onCreate and removed in onDestroy.
        messageHandler = new TypedMessageHandler(8, this);

        // Registered for the ambient sound and volume update actions in onActivityCreated and
        // unregistered in onDestroy.
        ambientReceiver = new MultiActionReceiver(13, this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The views come from the host activity's hierarchy; the status text shares the id
        // advanced_status_text.
        this.ambientStatusText = (TextView)this.requireActivity().findViewById(R.id.advanced_status_text);
        this.ambientRowLayout = (LinearLayout)this.requireActivity().findViewById(R.id.ambient_item_layout);
        this.ambientSwitch = (SwitchCompat)this.requireActivity().findViewById(R.id.ambient_switch);
        this.volumeSeekBar = (SeekBar)this.requireActivity().findViewById(R.id.ambient_volume_seek_bar);
        this.voiceFocusRowLayout = (LinearLayout)this.requireActivity().findViewById(R.id.ambient_voice_focus_layout);
        this.voiceFocusSwitch = (SwitchCompat)this.requireActivity().findViewById(R.id.ambient_voice_focus_switch);
        this.voiceFocusTitleText = (TextView)this.requireActivity().findViewById(R.id.ambient_voice_focus_text);
        this.voiceFocusSubtitleText = (TextView)this.requireActivity().findViewById(R.id.ambient_voice_focus_subtitle);
        this.volumeTitleText = (TextView)this.requireActivity().findViewById(R.id.ambient_volume_title);
        this.ambientVolumeContainer = (FrameLayout)this.requireActivity().findViewById(R.id.ambient_volume_container_layout);
        // This first pass sets the switches before any checked-change listener exists, so
        // restoring the stored state is not reported as a user change.
        this.initAmbientSoundView();
        this.initAmbientVolumeLevel();
        this.initVoiceFocusView();

        this.ambientRowLayout.setOnClickListener(new ToggleClickListener(this, 0));
        this.ambientSwitch.setOnClickListener(new ToggleClickListener(this, 1));
        this.ambientSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        this.voiceFocusRowLayout.setOnClickListener(new ToggleClickListener(this, 2));
        this.voiceFocusSwitch.setOnClickListener(new ToggleClickListener(this, 3));
        this.voiceFocusSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        this.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(1, this));

        // The second pass runs with the listeners attached. setChecked notifies only when the
        // state actually changes, so with unchanged preferences no checked-change callback fires.
        this.initAmbientSoundView();
        this.initAmbientVolumeLevel();
        this.initVoiceFocusView();
        // Under TalkBack the switches take no focus or clicks, so accessibility focus and taps
        // land on the row layouts, whose listeners stay attached.
        if (Util.isTalkBackEnabled()) {
            this.ambientSwitch.setFocusable(false);
            this.ambientSwitch.setClickable(false);
            this.voiceFocusSwitch.setFocusable(false);
            this.voiceFocusSwitch.setClickable(false);
        }
        else {
            this.ambientSwitch.setFocusable(true);
            this.ambientSwitch.setClickable(true);
            this.voiceFocusSwitch.setFocusable(true);
            this.voiceFocusSwitch.setClickable(true);
        }
        FridayUtils.sendPage2("261");
    }

    @Override
    public final void onPostStart() {
        this.tabHelper.setActionBarTitle2(R.string.ambient_sound);
    }

    public final void initAmbientSoundView() {
        Logger.debug("Friday_SettingsAmbientSoundActivity", "initAmbientSoundView()");

        boolean switchToggled = Util.getAmbientSoundEnablePrefs(this.requireActivity());
        this.ambientStatusText.setText(switchToggled ? R.string.status_on : R.string.status_off);
        this.ambientVolumeContainer.setBackgroundColor(this.getResources().getColor(switchToggled ? R.color.setting_title_bg_color_light : R.color.setting_title_bg_close_color));
        this.ambientSwitch.setChecked(switchToggled);
        // During a call, every control is disabled and alpha marks the stored state. With ambient
        // on, the status text and switch stay at 1.0 and the volume area drops to 0.4; with it
        // off, the reverse.
        if (Util.isCalling(this.requireActivity())) {
            this.ambientSwitch.setEnabled(false);
            this.ambientRowLayout.setEnabled(false);
            this.setVolumeControlsEnabled(false);

            // Set alphas
            this.ambientStatusText.setAlpha(switchToggled ? 1.0F : 0.4F);
            this.ambientVolumeContainer.setAlpha(switchToggled ? 0.4F : 1.0F);
            this.ambientSwitch.setAlpha(switchToggled ? 1.0F : 0.4F);
        }
        else {
            // Outside a call, the switch and row are usable, and the voice focus and volume
            // controls follow the stored flag.
            this.ambientSwitch.setEnabled(true);
            this.ambientRowLayout.setEnabled(true);
            this.setVolumeControlsEnabled(switchToggled);

            // Set alphas
            this.ambientStatusText.setAlpha(1.0F);
            this.ambientVolumeContainer.setAlpha(1.0F);
            this.ambientSwitch.setAlpha(1.0F);
        }
    }

    public final void initAmbientVolumeLevel() {
        Logger.debug("Friday_SettingsAmbientSoundActivity", "initAmbientVolumeLevel()");

        int vol;
        // Clamps to the bar's top step of 4: a stored 7 becomes 4, while a stored 3 stays 3. Only
        // the upper bound is applied here.
        if (Util.getAmbientSoundVolumePrefs(this.requireActivity()) <= 4)
            vol = Util.getAmbientSoundVolumePrefs(this.requireActivity());
        else // Max Volume
            vol = 4;

        // Writing the clamped value back keeps the preference equal to what the bar shows.
        Util.setAmbientSoundVolumePrefs(this.requireActivity(), vol);

        this.volumeSeekBar.setMax(4);
        this.volumeSeekBar.setProgress(vol);
    }

    public final void initVoiceFocusView() {
        Logger.debug("Friday_SettingsAmbientSoundActivity", "initVoiceFocusView()");

        final Context hostContext = this.requireActivity();
        // Reads ambientsound_type directly from the preference_settings file, getting 0 when the
        // key is absent.
        final int ambient_type = hostContext
                .getSharedPreferences("preference_settings", Context.MODE_MULTI_PROCESS)
                .getInt("preference_settings.ambientsound_type", 0);

        int status_type = 0;
        // Only type 1 counts as voice focus on. 0 or any other value reports 0 under "2327" and
        // leaves the switch unchecked.
        if (ambient_type == 1)
            status_type = 1;

        FridayUtils.setStatusInt2(status_type, "2327");

        final boolean voiceFocusOn = ambient_type == 1;
        this.voiceFocusSwitch.setChecked(voiceFocusOn);
    }

    /**
     * Enables or disables the voice focus row, its texts and the volume bar together. It also
     * swaps the seek thumb drawable and sets alpha to 1.0 or 0.4, so the state is visible.
     */
    public final void setVolumeControlsEnabled(final boolean volumeControlEnabled) {
        this.voiceFocusSwitch.setEnabled(volumeControlEnabled);
        this.voiceFocusRowLayout.setEnabled(volumeControlEnabled);
        this.voiceFocusTitleText.setEnabled(volumeControlEnabled);
        this.voiceFocusSubtitleText.setEnabled(volumeControlEnabled);
        this.volumeTitleText.setEnabled(volumeControlEnabled);
        this.volumeSeekBar.setEnabled(volumeControlEnabled);

        volumeSeekBar.setThumb(this.requireActivity().getResources().getDrawable(volumeControlEnabled ? R.drawable.seekbar_thumb_enabled : R.drawable.seekbar_thumb_disabled));
        this.voiceFocusSwitch.setAlpha(volumeControlEnabled ? 1.0F : 0.4F);
        this.volumeSeekBar.setAlpha(volumeControlEnabled ? 1.0F : 0.4F);
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED");
        intentFilter.addAction("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_VOLUME_UPDATED");

        // getContext returns null when the fragment is not attached, and registration is then
        // skipped; onDestroy unregisters only under the same check.
        if (this.getContext() != null) {
            Logger.registerReceiver(this.getContext(), ambientReceiver, intentFilter, null, 4);
        }
        final boolean ambientSoundEnabled = Util.getAmbientSoundEnablePrefs(this.requireActivity());
        final StringBuilder sb = new StringBuilder("onActivityCreated()::");
        sb.append(ambientSoundEnabled);
        Logger.debug("Friday_SettingsAmbientSoundActivity", sb.toString());
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.remoteService = ApplicationClass.remoteService;
        MainTabActivity.getInstance().addHandler(this.messageHandler);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_settings_ambient_sound, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        // The handler and receiver are released before super.onDestroy, matching their setup in
        // onCreate and onActivityCreated.
        MainTabActivity.getInstance().removeHandler(this.messageHandler);

        if (this.getContext() != null) {
            this.getContext().unregisterReceiver(ambientReceiver);
        }

        super.onDestroy();
    }

    /**
     * Called when the earbuds leave the state this screen needs (not both worn, a call): redraws
     * every control from the stored settings, so the switches show what the earbuds now do.
     */
    public final void finishSettings() {
        Logger.debug("Friday_SettingsAmbientSoundActivity", "finishSettings()");
        // Returns early when the fragment is detached or onResume has not yet looked up the views,
        // because the init methods dereference those views and call requireActivity.
        if (getActivity() == null || this.ambientSwitch == null) {
            return;
        }
        // stateFlag is raised only around these three calls and lowered right after them.
        this.stateFlag = true;
        initAmbientSoundView();
        initAmbientVolumeLevel();
        initVoiceFocusView();
        this.stateFlag = false;
    }
}
