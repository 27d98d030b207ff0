/*
 * Builds and keeps current a card of five settings rows (notification, find earbuds, touchpad,
 * ambient sound, advanced). Each row is a layout that opens SecondFragmentActivity with its target
 * activity named in a "class" extra. onCreate reads the Bluetooth connection state from the remote
 * service, then updateUI binds click handling and draws every row enabled or dimmed from the
 * shared mIsBtConnected flag. After that, mCMHandler messages and a broadcast receiver either flip
 * that flag and redraw everything, or redraw only the ambient sound row, which is further dimmed
 * during calls and, below MR version 2, by coupling and wearing state. onCreate must run before
 * any handler message, because redraws use the mContext and mViewHolder it sets, and onDestroy
 * unregisters the receiver onCreate registered.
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
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAdvancedActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAmbientSoundActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsFindMyGearActivity;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationActivity;
import com.samsung.accessory.fridaymgr.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;

import seccompat.android.util.Log;

public class FirstSettingsMenuCard extends Cards {
    private static final String TAG = "Friday_FirstSettingsMenuCard";

    /**
     * Reasons passed to setAmbientSoundDisable; setAmbientSoundDisableLayout uses each one to pick
     * the sub text shown under the dimmed ambient sound row.
     */
    private static final int DISABLE_OFF = 0;
    private static final int DISABLE_CALL = 1;
    private static final int DISABLE_WEARING = 2;

    /**
     * ImageView alpha on the 0 to 255 scale: 102 draws a dimmed icon at 102/255 = 40% opacity,
     * while 255 draws it fully opaque.
     */
    private static int DISABLE_ALPHA = 102;
    private static int ENABLE_ALPHA = 255;

    /**
     * Set by each updateUI call; every set...Enable/Disable method writes through it, so none of
     * them may run before the first updateUI.
     */
    private FirstSettingsMenuCardViewHolder mViewHolder;

    private Context mContext;
    /**
     * Fetched in onCreate and possibly null; message 28676 can fill it in later from
     * MainTabActivity, and while it is null the coupled check falls back to stored preferences.
     */
    private IBTRemoteService mRemoteService;
    /**
     * Last coupled status read in setAmbientSoundConsideredWearingState; a RemoteException there
     * leaves the previous value in place.
     */
    private boolean isCoupled = false;
    /**
     * Drives the connected or disconnected look of the whole card; set in onCreate and by messages
     * 40977 and 40976, and checked before every ambient sound redraw so a disconnected card stays
     * dimmed.
     */
    private boolean mIsBtConnected = false;

    /**
     * Holds each row's views, looked up once in the constructor so redraws never search the view
     * tree again.
     */
    public static class FirstSettingsMenuCardViewHolder extends Cards.CardViewHolder {
        public View mCardView;

        // Notification category
        public RelativeLayout mNotiLayout;
        public ImageView mNotiIcon;
        public TextView mNotiMainTxt;

        // Find earbuds category
        public RelativeLayout mFindMyGearLayout;
        public ImageView mFindMyGearIcon;
        public TextView mFindMyGearMainTxt;

        // Touchpad category
        public RelativeLayout mTouchpadLayout;
        public ImageView mTouchpadIcon;
        public TextView mTouchpadMainTxt;

        // Ambient sound category
        public RelativeLayout mAmbientSoundLayout;
        public ImageView mAmbientSoundIcon;
        public TextView mAmbientSoundMainTxt;
        public TextView mAmbientSoundSubTxt;

        // Advanced category
        public RelativeLayout mAdvancedLayout;
        public ImageView mAdvancedIcon;
        public TextView mAdvancedMainTxt;
        public TextView mAdvancedSubTxt;
        public View mAdvancedDivider;



        /**
         * Each lookup casts to a specific widget type, so the inflated card layout must keep these
         * ids on views of those types or construction throws ClassCastException.
         */
        public FirstSettingsMenuCardViewHolder(Context context, View view) {
            super(context, view);

            mCardView = view.findViewById(R.id.first_settings_menu_card_view);

            mNotiLayout = (RelativeLayout) view.findViewById(R.id.menu_list_notification_layout);
            mNotiIcon = (ImageView) view.findViewById(R.id.menu_list_notification_icon);
            mNotiMainTxt = (TextView) view.findViewById(R.id.menu_list_notification_main_txt);

            mFindMyGearLayout = (RelativeLayout) view.findViewById(R.id.menu_list_find_my_gear_layout);
            mFindMyGearIcon = (ImageView) view.findViewById(R.id.menu_list_find_my_gear_icon);
            mFindMyGearMainTxt = (TextView) view.findViewById(R.id.menu_list_find_my_gear_txt);

            mTouchpadLayout = (RelativeLayout) view.findViewById(R.id.menu_list_touchpad_layout);
            mTouchpadIcon = (ImageView) view.findViewById(R.id.menu_list_touchpad_icon);
            mTouchpadMainTxt = (TextView) view.findViewById(R.id.menu_list_touchpad_main_txt);

            mAmbientSoundLayout = (RelativeLayout) view.findViewById(R.id.menu_list_ambient_sound_layout);
            mAmbientSoundIcon = (ImageView) view.findViewById(R.id.menu_list_ambient_sound_icon);
            mAmbientSoundMainTxt = (TextView) view.findViewById(R.id.menu_list_ambient_sound_main_txt);
            mAmbientSoundSubTxt = (TextView) view.findViewById(R.id.menu_list_ambient_sound_sub_txt);

            mAdvancedLayout = (RelativeLayout) view.findViewById(R.id.menu_list_advanced_layout);
            mAdvancedIcon = (ImageView) view.findViewById(R.id.menu_list_advanced_icon);
            mAdvancedMainTxt = (TextView) view.findViewById(R.id.menu_list_advanced_main_txt);
            mAdvancedSubTxt = (TextView) view.findViewById(R.id.menu_list_advanced_sub_txt);
            mAdvancedDivider = (View) view.findViewById(R.id.menu_list_advanced_divider);
        }
    }

    public FirstSettingsMenuCard() {
        super(5);
    }

    @Override
    protected void onCreate(Context context, Cards.CardViewHolder viewHolder) {
        Log.i(TAG, "onCreate()");
        super.onCreate(context, viewHolder);

        mContext = context;
        mRemoteService = ApplicationClass.getRemoteService();

        // If the service is not bound yet or the call throws, mIsBtConnected stays false and the
        // card opens dimmed until a connect message arrives.
        if(mRemoteService != null) {
            try {
                mIsBtConnected = mRemoteService.isConnected(Util.getBTAddressPerf(mContext));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            Log.e(TAG, "remote service is null !!!" );
        }

        // Drawing first sets mViewHolder, which the receiver's ambient sound redraw writes
        // through, so registration comes after it.
        updateUI(context, viewHolder);

        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from mContext, the same context registerReceiver used;
        // Context.unregisterReceiver throws IllegalArgumentException if this runs without a
        // matching registration.
        unregisterReceiver();

        super.onDestroy();
    }

    @Override
    protected void updateUI(Context context, Cards.CardViewHolder viewHolder) {
        // Runs on every connection change; setOnClickListener replaces the previous listener, so
        // re-attaching the shared one each time adds no duplicates.
        super.updateUI(context, viewHolder);

        mViewHolder = (FirstSettingsMenuCardViewHolder) viewHolder;

        mViewHolder.mNotiLayout.setOnClickListener(setOnSingleClickListener);
        mViewHolder.mFindMyGearLayout.setOnClickListener(setOnSingleClickListener);
        mViewHolder.mTouchpadLayout.setOnClickListener(setOnSingleClickListener);
        mViewHolder.mAmbientSoundLayout.setOnClickListener(setOnSingleClickListener);
        mViewHolder.mAdvancedLayout.setOnClickListener(setOnSingleClickListener);

        // Every row is redrawn from the one flag, so a full redraw always leaves the rows
        // consistent with each other.
        if (mIsBtConnected) {
            setConnected();
        } else {
            setDisconnected();
        }

        // Runs after the enable/disable pass, so whether the advanced row shows depends only on
        // the MR version and not on the connection.
        hideAdvancedMenu();
    }

    /**
     * All rows are enabled here except ambient sound, which setAmbientSound may still dim for a
     * call or wearing state.
     */
    private void setConnected() {
        Log.d(TAG,"setConnected()");

        // Falls back to the application context when onCreate has not stored one.
        if (mContext == null) {
            mContext = ApplicationClass.getContext();
        }

        setNotificationEnable();
        setFindMyGearEnable();
        setTouchpadEnable();
        setAmbientSound();
        setAdvancedEnable();
    }

    /**
     * Passes 0, which is DISABLE_OFF, so the ambient sub text shows an on/off value rather than a
     * call or wearing reason.
     */
    private void setDisconnected() {
        Log.d(TAG,"setDisconnected()::"+Util.isSamsungDevice());
        setNotificationDisable();
        setFindMyGearDisable();
        setTouchpadDisable();
        setAmbientSoundDisable(0);
        setAdvancedDisable();
    }

    @Override
    protected Handler getHandler() {
        return mCMHandler;
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the card and handles messages there. Each case matches a numeric message id,
     * and the log text beside it names that id.
     */
    public final Handler mCMHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 28676: {
                    Log.d(TAG, "mCMHandler HANDLER_UPDATE_REMOTE_SERVICE(28676)");

                    // Takes the service from MainTabActivity only when none is held yet, so an
                    // existing reference is never replaced.
                    if ((MainTabActivity.getInstance() != null) && (mRemoteService == null)) {
                        Log.d(TAG, "load remoteservice");
                        mRemoteService = MainTabActivity.getInstance().remoteService;
                        Log.d(TAG, "load remoteservice = " + mRemoteService);
                    }
                    break;
                }

                case 40977 : {
                    Log.d(TAG, "CB_SPP_CONNECTED(40977)");
                    // A full redraw through updateUI switches every row to its enabled state.
                    mIsBtConnected = true;
                    updateUI(mContext, mViewHolder);
                    break;
                }

                case 40976: {
                    Log.d(TAG, "CB_SPP_NONE(40976)");
                    // A full redraw through updateUI dims every row and hides or shows the
                    // advanced row again by MR version.
                    mIsBtConnected = false;
                    updateUI(mContext, mViewHolder);
                    break;
                }

                // Calls setConnected only while mIsBtConnected is true, so the disabled look set by
                // setDisconnected is kept.
                case 40986: {
                    Log.d(TAG, "CB_CHANGE_COUPLED_STATUS(40986)");
                    if (mIsBtConnected)
                        setConnected();
                    break;
                }

                case 40984: {
                    // On device software newer than the given version string this message is
                    // ignored; wearing changes then redraw through message 40993, and
                    // setAmbientSoundConsideredWearingState reads the ambient wearing preference
                    // instead.
                    if (Util.isHigherDeviceSWVersionThan(mContext, "R170XXU0ASC2"))
                        break;
                    Log.d(TAG, "CB_WEARING_DETECTION");
                    if (mIsBtConnected)
                        setAmbientSound();
                    break;
                }
                // Both message ids share one branch; arg1 is only logged, and the call state
                // itself is read again through Util.isCalling during the redraw.
                case 40990:
                case 663586:{
                    Log.d(TAG, "CB_CALL_STATE : "+msg.arg1);
                    if (mIsBtConnected)
                        setAmbientSound();
                    break;
                }

                case 40985: {
                    Log.d(TAG, "CB_DEBUG_STATUS");
                    if (mIsBtConnected)
                        setAmbientSound();
                    break;
                }

                case 40993: {
                    Log.d(TAG, "CB_AMBIENT_WEARING_DETECTION");
                    if (mIsBtConnected)
                        setAmbientSound();
                    break;
                }
            }
        }
    };

    /**
     * Redraws the ambient sound row when its settings change elsewhere, so the on/off sub text
     * stays current; like the handler, it does nothing while disconnected.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED": {
                    if (mIsBtConnected)
                        setAmbientSound();
                    break;
                }
            }
        }
    };

    /**
     * Needs mContext already set, which onCreate does before calling this.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED");

        mContext.registerReceiver(mReceiver, filter);
    }

    private void unregisterReceiver() {
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Example: at MR version 2 or higher and not in a call, the row is enabled whatever the
     * coupling or wearing state; at version 1 it has to pass the coupled and wearing checks first.
     */
    private void setAmbientSound() {
        int version = Util.getVersionOfMR(mContext);

        if (version >= 2) {
            setAmbientSoundNotConsideredWearingState();
        } else {
            setAmbientSoundConsideredWearingState();
        }
    }

    private void setAmbientSoundConsideredWearingState() {
        // Prefers the live coupled status from the service and falls back to
        // Util.getTWSStatusPrefs only when no service is held.
        if (mRemoteService != null) {
            try {
                isCoupled = mRemoteService.getCoupledDeviceStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "setConnected():: remoteService is null.");
            isCoupled = Util.getTWSStatusPrefs(mContext);
        }

        Log.d(TAG, "setConnected() : isCoupled="+isCoupled );
        if (isCoupled){
            Log.d(TAG, "setConnectedSettingTab()");

            String wearingDetectionStatus = "";

            // Which stored preference holds the wearing status depends on whether the device
            // software is newer than the given version string.
            if(Util.isHigherDeviceSWVersionThan(mContext, "R170XXU0ASC2")){
                wearingDetectionStatus = Util.getAmbientWearingDetectionPrefs(mContext);
            }else{
                wearingDetectionStatus = Util.getWearingDetectionPrefs(mContext);
            }

            // Only the exact value "both_wearing" can enable the row. Example: coupled,
            // "both_wearing" and in a call gives DISABLE_CALL; coupled but any other value gives
            // DISABLE_WEARING.
            if (wearingDetectionStatus.equals("both_wearing")) {
                if (Util.isCalling(mContext)) {
                    setAmbientSoundDisable(DISABLE_CALL);
                } else {
                    setAmbientSoundEnable();
                }
            } else {
                setAmbientSoundDisable(DISABLE_WEARING);
            }
        } else { // TWS disconnected
            setAmbientSoundDisable(DISABLE_WEARING);
        }
    }

    /**
     * Coupling and wearing are not consulted here; only an ongoing call dims the row, with the
     * call sub text.
     */
    private void setAmbientSoundNotConsideredWearingState() {
        if (Util.isCalling(mContext)) {
            setAmbientSoundDisable(DISABLE_CALL);
        } else {
            setAmbientSoundEnable();
        }
    }

    /**
     * Unlike the other rows, this one toggles clickable rather than enabled on its layout.
     */
    private void setNotificationEnable() {
        Log.d(TAG, "setNotificationEnable()");
        mViewHolder.mNotiIcon.setImageResource(R.drawable.fd_home_setting_ic_notification);
        mViewHolder.mNotiIcon.setAlpha(ENABLE_ALPHA);
        mViewHolder.mNotiMainTxt.setEnabled(true);
        mViewHolder.mNotiLayout.setClickable(true);
    }

    private void setNotificationDisable() {
        Log.d(TAG, "setNotificationDisable()");
        mViewHolder.mNotiIcon.setImageResource(R.drawable.fd_home_setting_ic_notification_dim);
        mViewHolder.mNotiIcon.setAlpha(DISABLE_ALPHA);
        mViewHolder.mNotiMainTxt.setEnabled(false);
        mViewHolder.mNotiLayout.setClickable(false);
    }

    private void setFindMyGearEnable() {
        Log.d(TAG, "setFindMyGearEnable()");
        mViewHolder.mFindMyGearIcon.setImageResource(R.drawable.fd_home_setting_ic_findmyearbuds);
        mViewHolder.mFindMyGearIcon.setAlpha(ENABLE_ALPHA);
        mViewHolder.mFindMyGearMainTxt.setEnabled(true);
        mViewHolder.mFindMyGearLayout.setEnabled(true);
    }

    private void setFindMyGearDisable() {
        Log.d(TAG, "setFindMyGearDisable()");
        mViewHolder.mFindMyGearIcon.setImageResource(R.drawable.fd_home_setting_ic_findmyearbuds_dim);
        mViewHolder.mFindMyGearIcon.setAlpha(DISABLE_ALPHA);
        mViewHolder.mFindMyGearMainTxt.setEnabled(false);
        mViewHolder.mFindMyGearLayout.setEnabled(false);
    }

    /**
     * Restores the full icon and opacity and enables both the text and the layout.
     */
    private void setTouchpadEnable() {
        Log.d(TAG, "setTouchpadEnable()");

        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getString(R.string.settings_touchpad_menu1))
                .append(", ")
                .append(mContext.getString(R.string.settings_touchpad_menu2));

        mViewHolder.mTouchpadIcon.setImageResource(R.drawable.fd_home_setting_ic_touchpad);
        mViewHolder.mTouchpadIcon.setAlpha(ENABLE_ALPHA);
        mViewHolder.mTouchpadMainTxt.setEnabled(true);
        mViewHolder.mTouchpadLayout.setEnabled(true);
    }

    private void setTouchpadDisable() {
        Log.d(TAG, "setTouchpadDisable()");

        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getString(R.string.settings_touchpad_menu1))
                .append(", ")
                .append(mContext.getString(R.string.settings_touchpad_menu2));

        mViewHolder.mTouchpadIcon.setImageResource(R.drawable.fd_home_setting_ic_touchpad_dim);
        mViewHolder.mTouchpadIcon.setAlpha(DISABLE_ALPHA);
        mViewHolder.mTouchpadMainTxt.setEnabled(false);
        mViewHolder.mTouchpadLayout.setEnabled(false);
    }

    /**
     * The sub text follows the stored ambient sound preference, reading vn_on when it is set and
     * vn_off otherwise.
     */
    private void setAmbientSoundEnableLayout() {
        if (Util.getAmbientSoundEnablePrefs(mContext)) {
            mViewHolder.mAmbientSoundSubTxt.setText(mContext.getString(R.string.vn_on));
        } else {
            mViewHolder.mAmbientSoundSubTxt.setText(mContext.getString(R.string.vn_off));
        }
    }

    /**
     * Example: disconnected at MR version 2 with the preference on, the dimmed row still reads
     * vn_on, while at version 1 it reads vn_off whatever the preference. A disableType other than
     * the three constants leaves the sub text unchanged.
     */
    private void setAmbientSoundDisableLayout(int disableType) {
        switch (disableType) {
            case  DISABLE_CALL:
                mViewHolder.mAmbientSoundSubTxt.setText(mContext.getString(R.string.settings_ambient_sound_subtext_during_call));
                break;
            case DISABLE_WEARING:
                mViewHolder.mAmbientSoundSubTxt.setText(R.string.settings_ambient_sound_subtext_not_both_wearing);
                break;
            case DISABLE_OFF:
                if (Util.getVersionOfMR(mContext) >= 2) {
                    mViewHolder.mAmbientSoundSubTxt.setText(mContext.getString(
                            Util.getAmbientSoundEnablePrefs(mContext)
                                    ? R.string.vn_on
                                    : R.string.vn_off));
                } else {
                    mViewHolder.mAmbientSoundSubTxt.setText(mContext.getString(R.string.vn_off));
                }

                break;
        }
    }

    /**
     * Sets the sub text first, then restores the icon and enables the text and layout; the sub
     * text is enabled as well so it is not drawn in its disabled style.
     */
    private void setAmbientSoundEnable() {
        Log.d(TAG, "setAmbientSoundEnable()");

        setAmbientSoundEnableLayout();

        mViewHolder.mAmbientSoundIcon.setImageResource(R.drawable.fd_home_setting_ic_sound);
        mViewHolder.mAmbientSoundIcon.setAlpha(ENABLE_ALPHA);
        mViewHolder.mAmbientSoundMainTxt.setEnabled(true);
        mViewHolder.mAmbientSoundSubTxt.setEnabled(true);
        mViewHolder.mAmbientSoundLayout.setEnabled(true);
    }

    /**
     * Example: DISABLE_CALL sets the during-call sub text, switches to the dim icon at 40% opacity
     * and disables the text, sub text and layout.
     */
    private void setAmbientSoundDisable(int disableType) {
        Log.d(TAG, "setAmbientSoundDisable()");

        setAmbientSoundDisableLayout(disableType);

        mViewHolder.mAmbientSoundIcon.setImageResource(R.drawable.fd_home_setting_ic_sound_dim);
        mViewHolder.mAmbientSoundIcon.setAlpha(DISABLE_ALPHA);
        mViewHolder.mAmbientSoundMainTxt.setEnabled(false);
        mViewHolder.mAmbientSoundSubTxt.setEnabled(false);
        mViewHolder.mAmbientSoundLayout.setEnabled(false);
    }

    private void setAdvancedEnable() {
        Log.d(TAG, "setAdvancedEnable()");
        mViewHolder.mAdvancedIcon.setImageResource(R.drawable.fd_home_setting_ic_advanced);
        mViewHolder.mAdvancedIcon.setAlpha(ENABLE_ALPHA);
        mViewHolder.mAdvancedMainTxt.setEnabled(true);
        mViewHolder.mAdvancedLayout.setEnabled(true);
    }

    private void setAdvancedDisable() {
        Log.d(TAG, "setAdvancedDisable()");
        mViewHolder.mAdvancedIcon.setImageResource(R.drawable.fd_home_setting_ic_advanced_dim);
        mViewHolder.mAdvancedIcon.setAlpha(DISABLE_ALPHA);
        mViewHolder.mAdvancedMainTxt.setEnabled(false);
        mViewHolder.mAdvancedLayout.setEnabled(false);
    }

    /**
     * Example: at MR version 3 or higher the advanced row and its divider are visible; at version
     * 2 both are GONE, so they take no space in the card.
     */
    private void hideAdvancedMenu() {
        if(Util.getVersionOfMR(mContext) >= 3){
            mViewHolder.mAdvancedLayout.setVisibility(View.VISIBLE);
            mViewHolder.mAdvancedDivider.setVisibility(View.VISIBLE);
        }else {
            mViewHolder.mAdvancedLayout.setVisibility(View.GONE);
            mViewHolder.mAdvancedDivider.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves all five rows and dispatches on the clicked view's id. Each row launches
     * SecondFragmentActivity with its target activity's class name in "class", and every row
     * except advanced also sends an analytics event after the launch.
     */
    private OnSingleClickListener setOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            mContext.getString(R.string.play_music_from_desc);
            // The intent is built once before the switch; a click on a view whose id matches no
            // case builds it but starts nothing.
            Intent intent = new Intent(mContext, SecondFragmentActivity.class);
            switch (v.getId()) {
                case R.id.menu_list_notification_layout:
                    Log.d(TAG, "Notification menu is clicked.");
                    intent.putExtra("class", VoiceNotificationActivity.class.getName());
                    mContext.startActivity(intent);
                    SamsungAnalyticsUtil.sendEvent("2306", "102");
                    break;
                case R.id.menu_list_find_my_gear_layout:
                    Log.d(TAG, "Find my earbuds menu is clicked.");
                    intent.putExtra("class", SettingsFindMyGearActivity.class.getName());
                    mContext.startActivity(intent);
                    SamsungAnalyticsUtil.sendEvent("2307", "102");
                    break;
                case R.id.menu_list_touchpad_layout:
                    Log.d(TAG, "Touchpad menu is clicked.");
                    intent.putExtra("class", SettingsTouchpadActivity.class.getName());
                    mContext.startActivity(intent);
                    SamsungAnalyticsUtil.sendEvent("2308", "102");
                    break;
                case R.id.menu_list_ambient_sound_layout:
                    Log.d(TAG, "Ambient sound menu is clicked.");
                    intent.putExtra("class", SettingsAmbientSoundActivity.class.getName());
                    mContext.startActivity(intent);
                    SamsungAnalyticsUtil.sendEvent("2309", "102");
                    break;
                case R.id.menu_list_advanced_layout:
                    Log.d(TAG, "Advanced menu is clicked.");
                    intent.putExtra("class", SettingsAdvancedActivity.class.getName());
                    mContext.startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters and the
     * caller attaches the returned view.
     */
    public static CardViewHolder createViewHolder(ViewGroup parent) {
        return new FirstSettingsMenuCardViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_first_settings_menu, parent, false));
    }
}
