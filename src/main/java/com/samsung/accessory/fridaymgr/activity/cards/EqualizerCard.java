/*
 * Shows and drives an equalizer card: a five-position dial, five preset labels and an on/off
 * button that send the chosen preset and enabled state to a remote service and keep both in stored
 * preferences. onCreate looks up the service and connection state, builds the view through
 * updateUI and registers a broadcast receiver, which onDestroy must later remove. User input goes
 * through onClick and onDialChanged to setDeviceEQ, while the receiver and the handler redraw the
 * card from preferences or from connection messages. The shared mIsConnected flag decides whether
 * input reaches the service and whether the controls are enabled.
 */
package com.samsung.accessory.fridaymgr.activity.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.bigdata.SamsungAnalyticsUtil;

import seccompat.android.util.Log;

public class EqualizerCard extends Cards implements DialEventListener, View.OnClickListener {

    private static final String TAG = "Friday_EqualizerCard";
    private Context mContext;
    private IBTRemoteService mRemoteService;
    private EqualizerCardViewHolder mViewHolder;
    /**
     * Set in onCreate and by the handler's connection messages; every input path checks it before
     * calling the service.
     */
    private boolean mIsConnected = false;
    /**
     * Label resources indexed by the stored preset type, so their order must match dial positions
     * 0 to 4 and the five preset labels.
     */
    int[] preset = {R.string.eq_preset_bass_boost, R.string.eq_preset_soft, R.string.eq_preset_dynamic, R.string.eq_preset_clear,
        R.string.eq_preset_treble_boost};

    public EqualizerCard() {
        super(4);
    }


    @Override
    protected void onCreate(Context context, CardViewHolder viewHolder) {
        super.onCreate(context, viewHolder);
        Log.i(TAG, "onCreate()");
        mContext = context;
        mViewHolder = (EqualizerCardViewHolder) viewHolder;
        mRemoteService = ApplicationClass.getRemoteService();
        mViewHolder.mCardView.setContentDescription(mContext.getString(R.string.tb_equalizer_off_desc));

        if (mRemoteService != null) {
            try {
                // Uses the stored Bluetooth address; on RemoteException the flag keeps its earlier
                // value, false for a new card.
                mIsConnected = mRemoteService.isConnected(Util.getBTAddressPerf(mContext));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "remote service is null !!!");
            mIsConnected = false;
        }

        // The view is built before the receiver is registered, so the first broadcast finds a
        // complete view holder.
        updateUI(mContext, viewHolder);
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED");
        mContext.registerReceiver(mReceiver, mIntentFilter);
    }

    private void unregisterReceiver() {
        // Android throws IllegalArgumentException if the receiver is not registered, so this
        // relies on onCreate having run first.
        mContext.unregisterReceiver(mReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }


    @Override
    protected void updateUI(Context context, CardViewHolder viewHolder) {
        super.updateUI(context, viewHolder);
        Log.i(TAG, "updateUI()");
        EqualizerCardViewHolder mHolder = (EqualizerCardViewHolder) viewHolder;
        // Replaces the held view holder, so later calls to setConnected, setDisconnected and the
        // listeners draw into the holder passed here.
        mViewHolder = mHolder;

        // Five positions, matching the preset array and the five preset labels.
        mViewHolder.mDialView.setDataSize(5);
        mViewHolder.mDialView.setDialEventListener(this);
        mViewHolder.mDialView.setPosition(Util.getEqualizerTypePrefs(mContext));

        // Setting listeners again on each updateUI call replaces the earlier ones rather than
        // adding more.
        mViewHolder.preset1.setOnClickListener(this);
        mViewHolder.preset2.setOnClickListener(this);
        mViewHolder.preset3.setOnClickListener(this);
        mViewHolder.preset4.setOnClickListener(this);
        mViewHolder.preset5.setOnClickListener(this);

        mViewHolder.mEqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, and the button is redrawn before the service call. For
                // example, stored false gives isOn true: the button is drawn on and
                // setDeviceEQ(true, type) is sent. If that throws, it is drawn off again and the
                // stored flag stays false.
                boolean isOn = !Util.getEqualizerEnablePrefs(mContext);
                setEqualizerOnOff(isOn);
                if (mIsConnected) {
                    if (mRemoteService != null) {
                        try {
                            mRemoteService.setDeviceEQ(isOn, Util.getEqualizerTypePrefs(mContext));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            setEqualizerOnOff(!isOn);
                            return;
                        }
                    } else {
                        Log.d(TAG, "remote service is null");
                    }
                    // The preference is written only after the service call returns without an
                    // exception.
                    Util.setEqualizerEnablePrefs(mContext, isOn);
                    // The last argument is "a" when the equalizer is turned off and "b" when it is
                    // turned on.
                    SamsungAnalyticsUtil.sendEvent("2328", "102", (!isOn ? "a" : "b"));
                } else {
                    v.setEnabled(false);
                }
            }
        });
        if (mIsConnected) {
            setConnected();
        } else {
            setDisconnected();
        }
    }


    public void setConnected() {
        Log.d(TAG, "setConnected()");
        mViewHolder.cardName.setEnabled(true);
        mViewHolder.preset1.setEnabled(true);
        mViewHolder.preset2.setEnabled(true);
        mViewHolder.preset3.setEnabled(true);
        mViewHolder.preset4.setEnabled(true);
        mViewHolder.preset5.setEnabled(true);
        mViewHolder.mDialView.setEnabled(true);
        mViewHolder.mEqButton.setEnabled(true);
        // The on/off look comes from the stored flag, not from a query to the device.
        setEqualizerOnOff(Util.getEqualizerEnablePrefs(mContext));
        mViewHolder.mEqualizerLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public void setDisconnected() {
        Log.d(TAG, "setDisconnected()");
        mViewHolder.cardName.setEnabled(false);
        mViewHolder.preset1.setEnabled(false);
        mViewHolder.preset2.setEnabled(false);
        mViewHolder.preset3.setEnabled(false);
        mViewHolder.preset4.setEnabled(false);
        mViewHolder.preset5.setEnabled(false);
        mViewHolder.mDialView.setEnabled(false);
        mViewHolder.mEqButton.setEnabled(false);
        // The stored enabled flag is left unchanged, so a later setConnected restores the same
        // on/off look.
        mViewHolder.mDialView.setOnOff(false);
        mViewHolder.mEqButton.setBackground(mContext.getResources().getDrawable(R.drawable.fd_home_volume_equalizer_button_disconnect));
        mViewHolder.mEqualizerLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        mViewHolder.mCardView.setContentDescription(mContext.getString(R.string.equalizer_btn_text));
    }


    @Override
    protected Handler getHandler() {
        // Returns the handler below, which reacts to connection and service messages.
        return mCMHandler;
    }


    public static CardViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the parent does not get the card view added twice.
        return new EqualizerCardViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_equalizer, parent, false));
    }

    @Override
    public void onClick(View v) {
        Log.i(TAG, "preset text onClick()");
        // Default 0 covers preset_txt_1 and any other view. For example, tapping preset_txt_4
        // gives id 3.
        int id = 0;
        switch (v.getId()) {
            case R.id.preset_txt_1:
                SamsungAnalyticsUtil.sendEvent("2301", "102");
                break;
            case R.id.preset_txt_2:
                id = 1;
                SamsungAnalyticsUtil.sendEvent("2302", "102");
                break;
            case R.id.preset_txt_3:
                id = 2;
                SamsungAnalyticsUtil.sendEvent("2303", "102");
                break;
            case R.id.preset_txt_4:
                id = 3;
                SamsungAnalyticsUtil.sendEvent("2304", "102");
                break;
            case R.id.preset_txt_5:
                id = 4;
                SamsungAnalyticsUtil.sendEvent("2305", "102");
                break;
        }
        onDialChanged(id);
        // The dial is moved to the tapped preset after onDialChanged, whatever that call did.
        mViewHolder.mDialView.setPosition(id);
    }

    public static class EqualizerCardViewHolder extends CardViewHolder {
        public View mCardView;
        public TextView cardName;
        public DialView mDialView;
        public ImageView mEqButton;
        public TextView preset1;
        public TextView preset2;
        public TextView preset3;
        public TextView preset4;
        public TextView preset5;
        public RelativeLayout mEqualizerLayout;

        public EqualizerCardViewHolder(Context context, View view) {
            super(context, view);
            // Looks each child view up once here, so the card does not search the layout again on
            // every update.
            mEqualizerLayout = (RelativeLayout) view.findViewById(R.id.equalizer_layout);
            mCardView = view.findViewById(R.id.equalizer_card_view);
            cardName = (TextView) view.findViewById(R.id.volume_card_name);
            cardName.setText(context.getString(R.string.equalizer_btn_text));
            mDialView = (DialView) view.findViewById(R.id.dialview);
            mEqButton = (ImageView) view.findViewById(R.id.equalizer_button);
            preset1 = (TextView) view.findViewById(R.id.preset_txt_1);
            preset2 = (TextView) view.findViewById(R.id.preset_txt_2);
            preset3 = (TextView) view.findViewById(R.id.preset_txt_3);
            preset4 = (TextView) view.findViewById(R.id.preset_txt_4);
            preset5 = (TextView) view.findViewById(R.id.preset_txt_5);
        }
    }

    @Override
    public void onDialChanged(int position) {
        Log.i(TAG, "onDialChanged = " + position);
        if (mIsConnected) {
            if (mRemoteService != null) {
                try {
                    mRemoteService.setDeviceEQ(true, position);
                    Util.setEqualizerTypePrefs(mContext, position);
                    Util.setEqualizerEnablePrefs(mContext, true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    mViewHolder.mDialView.setPosition(Util.getEqualizerTypePrefs(mContext));
                    setEqualizerOnOff(Util.getEqualizerEnablePrefs(mContext));
                    return;
                }
            } else {
                Log.d(TAG, "remote service is null");
            }
            // Also reached when the service is null, in which case nothing is sent or stored.
            setEqualizerOnOff(true);
        }
    }

    /**
     * Changes only the view and never writes preferences. The "on" description looks up the stored
     * type in the preset array, so that value must be 0 to 4. onDialChanged stores the type before
     * calling this, so the label matches the new position.
     */
    public void setEqualizerOnOff(boolean enabled) {
        Log.i(TAG, "setEqualizerEnabled()::" + enabled);
        if (enabled) {
            mViewHolder.mEqButton.setBackground(mContext.getResources().getDrawable(R.drawable.gm_info_volume_equalizer_button_on));
            mViewHolder.mDialView.setOnOff(true);
            mViewHolder.mCardView.setContentDescription(mContext.getString(R.string.tb_equalizer_on_desc,
                    mContext.getString(preset[Util.getEqualizerTypePrefs(mContext)])));
        } else {
            mViewHolder.mEqButton.setBackground(mContext.getResources().getDrawable(R.drawable.gm_info_volume_equalizer_button_off));
            mViewHolder.mDialView.setOnOff(false);
            mViewHolder.mCardView.setContentDescription(mContext.getString(R.string.tb_equalizer_off_desc));

        }
    }

    /**
     * Redraws from the stored preset and enabled flag rather than from intent extras, and only
     * while connected.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED":
                    if (mIsConnected) {
                        mViewHolder.mDialView.setPosition(Util.getEqualizerTypePrefs(mContext));
                        setEqualizerOnOff(Util.getEqualizerEnablePrefs(mContext));
                    }
                    break;
            }
        }
    };


    /**
     * Connection messages set mIsConnected and then rebuild through updateUI, which enables or
     * disables the controls to match.
     */
    public final Handler mCMHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 40976:
                    Log.d(TAG, "CB_SPP_NONE(40976)");
                    mIsConnected = false;
                    updateUI(mContext, mViewHolder);
                    break;
                case 40977:
                    Log.d(TAG, "CB_SPP_CONNECTED(40977)");
                    mIsConnected = true;
                    updateUI(mContext, mViewHolder);
                    break;
                case 40986:
                    // Leaves mIsConnected as it is and only rebuilds the card.
                    Log.d(TAG, "CB_CHANGE_COUPLED_STATUS");
                    updateUI(mContext, mViewHolder);
                    break;
                case 28676:
                    Log.d(TAG, "mCMHandler HANDLER_UPDATE_REMOTE_SERVICE(28676)");
                    // Fills in the service only when it is missing, so an existing reference is
                    // kept.
                    if (MainTabActivity.getInstance() != null && mRemoteService == null) {
                        Log.d(TAG, "load remoteservice");
                        mRemoteService = MainTabActivity.getInstance().remoteService;
                        Log.d(TAG, "load remoteservice = " + mRemoteService);
                    }
                    break;
            }
        }
    };

}
