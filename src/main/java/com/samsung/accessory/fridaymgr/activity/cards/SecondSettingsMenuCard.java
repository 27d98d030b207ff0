/*
 * Settings-menu card with two rows. Each row opens SecondFragmentActivity with a "class" extra
 * that names the about screen to host, then sends an analytics event. onCreate stores the context
 * and holder, registers mVersionInfoReceiver for FOTA and audio broadcasts, reads the initial
 * connection state from the remote service and wires both rows to one click listener. onDestroy
 * unregisters the receiver. The receiver and mCMHandler both refresh the notification badge from
 * FOTAMainManager, so onCreate must run before either of them or the listener, since all rely on
 * mContext and mViewHolder.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTAMainManager;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAppVersionActivity;
import com.samsung.accessory.fridaymgr.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;

import seccompat.android.util.Log;

public class SecondSettingsMenuCard extends Cards {
    private static final String TAG = "Friday_SecondSettingsMenuCard";
    /**
     * Set only in onCreate. The click listener, the badge refresh and onDestroy's
     * unregisterReceiver all dereference it, so none of them may run before onCreate.
     */
    private Context mContext;
    private IBTRemoteService mRemoteService;
    /**
     * Seeded in onCreate by asking the remote service about the stored Bluetooth address, then
     * flipped by mCMHandler on the SPP connected and none messages. It stays false when the
     * service is absent or the call fails.
     */
    private boolean mIsConnected = false;
    private SecondSettingsMenuCardCardViewHolder mViewHolder;

    public static class SecondSettingsMenuCardCardViewHolder extends Cards.CardViewHolder{
        public View cardView;
        public RelativeLayout mAboutEarbudsAppLayout;
        public RelativeLayout mAboutGWAppLayout;
        public TextView mBadgeForNotification;
        public SecondSettingsMenuCardCardViewHolder(Context context, View root){
            super(context, root);
            this.cardView = root.findViewById(R.id.play_music_from_card_view);
            this.mBadgeForNotification = (TextView)root.findViewById(R.id.badge_notification);
            this.mAboutEarbudsAppLayout = (RelativeLayout)root.findViewById(R.id.menu_list_about_earbuds_layout);
            this.mAboutGWAppLayout = (RelativeLayout)root.findViewById(R.id.menu_list_app_version_layout);
        }
    }

    /**
     * Shared by both rows and dispatched on the clicked view's id. A fresh Intent for
     * SecondFragmentActivity is built on every click, but it is started only for the two known row
     * ids; any other id leaves the switch without navigating or logging.
     */
    private OnSingleClickListener setOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            int id = view.getId();
            String class_name = mContext.getString(R.string.play_music_from_desc);
            Intent intent = new Intent(mContext, SecondFragmentActivity.class);
            switch (id) {
            case R.id.menu_list_about_earbuds_layout:
                 Log.d(TAG, "About Earbuds Labs is clicked.");
                 // The screen to host travels as a fully qualified class name string under the key
                 // "class", not as a Class object.
                 intent.putExtra("class", SettingsAboutGearActivity.class.getName());
                 mContext.startActivity(intent);
                 SamsungAnalyticsUtil.sendEvent("2310", "102");
                break;
            case R.id.menu_list_app_version_layout:
                Log.d(TAG, "About GW App is clicked.");
                intent.putExtra("class", SettingsAppVersionActivity.class.getName());
                mContext.startActivity(intent);
                SamsungAnalyticsUtil.sendEvent("2311", "102");
                break;
            }
        }
    };


    public SecondSettingsMenuCard(){
        super(6);
        mIsConnected = false;
    }

    @Override
    protected void onCreate(Context context, CardViewHolder cardViewHolder){
        super.onCreate(context, cardViewHolder);
        Log.i(TAG,"onCreate()");

        mContext = context;
        mViewHolder = (SecondSettingsMenuCardCardViewHolder) cardViewHolder;

        IntentFilter versionInfoFilter = new IntentFilter();
        versionInfoFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE");
        versionInfoFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE");
        versionInfoFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT");
        versionInfoFilter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED");
        versionInfoFilter.addAction("com.samsung.accessory.friday.service.BTHeadsetAudioManager.ACTION_ON_CHANGED_AUDIO_CONNECTED");
        mContext.registerReceiver(mVersionInfoReceiver, versionInfoFilter);

        // If the service is not available, the connection check is skipped and mIsConnected keeps
        // its false default. A RemoteException is only printed, with the same result.
        mRemoteService = ApplicationClass.getRemoteService();
        if(mRemoteService != null) {
            try {
                mIsConnected = mRemoteService.isConnected(Util.getBTAddressPerf(mContext));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG,"mRemoteService is null");
        }

        // setOnClickListener replaces any earlier listener, so updateUI can repeat this for
        // whatever holder it receives without stacking listeners.
        mViewHolder.mAboutEarbudsAppLayout.setOnClickListener(setOnSingleClickListener);
        mViewHolder.mAboutGWAppLayout.setOnClickListener(setOnSingleClickListener);

    }

    @Override
    protected void updateUI(Context context, CardViewHolder cardViewHolder) {
        super.updateUI(context, cardViewHolder);
        Log.i(TAG,"updateUI()");

        mViewHolder = (SecondSettingsMenuCardCardViewHolder) cardViewHolder;

        mViewHolder.mAboutEarbudsAppLayout.setOnClickListener(setOnSingleClickListener);
        mViewHolder.mAboutGWAppLayout.setOnClickListener(setOnSingleClickListener);
    }

    /**
     * Inflates with attachToRoot false, so the parent supplies layout parameters only and
     * attaching the view is left to the caller.
     */
    public static CardViewHolder createViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.card_view_second_settings_menu, parent, false);
        return new SecondSettingsMenuCardCardViewHolder(context, view);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG,"onDestroy()");
        // The receiver field is assigned at construction, so this check always passes.
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so onDestroy relies on onCreate having run.
        if (mVersionInfoReceiver != null) {
            mContext.unregisterReceiver(mVersionInfoReceiver);
            Log.d(TAG,"unregisterReceiver - mVersionInfoReceiver");
        }
        super.onDestroy();
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space in the layout, so the row does not shift
     * when the badge toggles.
     */
    private void setBadgeForNotification(){
        if(FOTAMainManager.getInstance().checkBadgeForNotification()){
            mViewHolder.mBadgeForNotification.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.mBadgeForNotification.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null actions are ignored. The four FOTA actions end in a badge refresh; the audio-connection
     * action is only logged and changes nothing on the card.
     */
    private BroadcastReceiver mVersionInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Log.d(TAG +"_FOTA" , "mVersionInfoReceiver - action:" + action);

            switch (action) {
                // No break here: after logging the optional update_is_available extra, control
                // falls through to the badge refresh shared with the next three actions.
                case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE":
                    if (intent.getExtras() != null) {
                        Log.d(TAG, "mVersionInfoReceiver - status:" + intent.getExtras().getBoolean("update_is_available"));
                    }
                case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE":
                case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT":
                case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED":
                    setBadgeForNotification();
                    break;
                case "com.samsung.accessory.friday.service.BTHeadsetAudioManager.ACTION_ON_CHANGED_AUDIO_CONNECTED":
                    boolean isAudioConnected = intent.getBooleanExtra("audio_connected", false);
                    Log.d(TAG, "onChangedBTHeadsetAudioConnected() : " + isAudioConnected);
                    break;
            }
        }
    };

    @Override
    protected Handler getHandler(){
        return mCMHandler;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the card, so
     * construction needs a thread that has one. SPP connected sets the flag and refreshes the
     * badge, SPP none clears the flag only, and a coupled-status change only refreshes the badge.
     */
    public final Handler mCMHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            case 40977:
                Log.d(TAG, "CB_SPP_CONNECTED(40977)");
                mIsConnected = true;
                setBadgeForNotification();
                break;

            case 40976:
                Log.d(TAG, "CB_SPP_NONE(40976)");
                mIsConnected = false;
                break;

            case 40986:
                Log.d(TAG, "CB_CHANGE_COUPLED_STATUS(40986)");
                setBadgeForNotification();
                break;
            default:
                break;
            }
        }
    };

}
