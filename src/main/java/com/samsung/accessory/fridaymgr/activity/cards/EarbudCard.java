/*
 * Drives the earbud card on the main screen: left and right earbud images, battery icons and
 * percentages, and a touchpad tip button, each drawn in a connected or a disconnected look.
 * onCreate asks the remote Bluetooth service whether the saved device address is connected and
 * calls setConnected or setDisconnected. Both of those end in setBatteryIcon, which reads gages
 * from the service (or from preferences when the service is null), maps them through
 * batteryGageToLevel and checkBattery, and sets the card's accessibility description. Later
 * changes arrive as messages on mCMHandler, which updates mIsConnected and reruns the matching
 * branch. mIsConnected must be set before either branch runs, because setBatteryIcon picks its
 * path from it.
 */
package com.samsung.accessory.fridaymgr.activity.cards;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.TutorialActivity;
import com.samsung.accessory.fridaymgr.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;

import seccompat.android.util.Log;

public class EarbudCard extends Cards {
    private static final String TAG = "Friday_EarbudCard";
    /**
     * Set in onCreate; all refresh methods and click listeners read it, so they need onCreate to
     * have run first.
     */
    private Context mContext;

    /**
     * Set in onCreate and again on every updateUI call, so the refresh methods draw into the
     * holder passed in most recently.
     */
    private EarbudCardViewHolder mViewHolder;

    /**
     * Cached service binding, fetched again from ApplicationClass before each query; the handler
     * can also fill it from MainTabActivity while it is still null.
     */
    private IBTRemoteService mRemoteService;
    /**
     * Chooses the connected or disconnected path in updateUI, the handler and setBatteryIcon; it
     * stays false if the service is missing or the connection query throws.
     */
    private boolean mIsConnected = false;
    /**
     * Coupled state of both earbuds, from the service or, when the service is null, from the saved
     * TWS preference; it keeps its previous value if the service call throws.
     */
    private boolean mStatusCoupleConnection = false;
    /**
     * Read from preferences on each refresh and only written to the log in this class.
     */
    private int isWorkOut = 1;
    /**
     * Scratch reference reused for each earbud drawable whose alpha is changed.
     */
    private Drawable alpha = null;

    private static final int OPACITY_100 = 255;
    /**
     * 102 is 40% of the full alpha of 255, used to dim an earbud that is not linked.
     */
    private static final int OPACITY_40 = 102;

    int[] tb_battery_array = {
            R.string.tb_battery_power_00,
            R.string.tb_battery_power_00,
            R.string.tb_battery_power_01,
            R.string.tb_battery_power_02,
            R.string.tb_battery_power_03,
            R.string.tb_battery_power_04};

    /**
     * Holds direct references to the card's views so the refresh methods can change them without
     * looking them up again.
     */
    public static class EarbudCardViewHolder extends Cards.CardViewHolder {
        public View mCardView;
        public TextView cardName;
        public ImageView earbudLeftImg;
        public ImageView earbudRightImg;
        public ImageView earbudLeftLordImg;
        public ImageView earbudRightLordImg;
        public TextView touchpadTxt;
        public Button earbudCardBtn;
        public View mDevicelayout;

        public ImageView connectingImg;

        public TextView leftBatteryGageTxt;
        public TextView rightBatteryGageTxt;
        public ImageView batteryLeftImg;
        public ImageView batteryRightImg;

        /**
         * Each view is resolved once from the inflated card layout, so refreshes do not search the
         * view tree again.
         */
        public EarbudCardViewHolder(Context context, View viewHolder) {
            super(context, viewHolder);
            mCardView = viewHolder.findViewById(R.id.earbud_card_view);
            cardName = (TextView) viewHolder.findViewById(R.id.device_info_txt);
            leftBatteryGageTxt = (TextView) viewHolder.findViewById(R.id.main_battery_left_text);
            rightBatteryGageTxt = (TextView) viewHolder.findViewById(R.id.main_battery_right_text);
            earbudLeftImg = (ImageView) viewHolder.findViewById(R.id.main_device_left_img);
            earbudRightImg = (ImageView) viewHolder.findViewById(R.id.main_device_right_img);
            earbudLeftLordImg = (ImageView) viewHolder.findViewById(R.id.main_device_left_noti_img);
            earbudRightLordImg = (ImageView) viewHolder.findViewById(R.id.main_device_right_noti_img);
            batteryLeftImg = (ImageView) viewHolder.findViewById(R.id.main_battery_left_img);
            batteryRightImg = (ImageView) viewHolder.findViewById(R.id.main_battery_right_img);
            connectingImg = (ImageView) viewHolder.findViewById(R.id.main_connetion_img);
            touchpadTxt = (TextView) viewHolder.findViewById(R.id.earbud_card_touchpad_text);
            earbudCardBtn = (Button) viewHolder.findViewById(R.id.earbud_card_button);
            mDevicelayout = viewHolder.findViewById(R.id.main_device_layout);
        }
    }

    public EarbudCard() {
        super(3);
    }

    /**
     * The connection check uses the Bluetooth address stored by Util; there is no preference
     * fallback here, so without a service the card starts in its disconnected look.
     */
    @Override
    protected void onCreate(Context context, CardViewHolder viewHolder) {
        Log.i(TAG, "onCreate()");
        super.onCreate(context, viewHolder);
        mContext = context;
        mViewHolder = (EarbudCardViewHolder) viewHolder;

        mRemoteService = ApplicationClass.getRemoteService();
        if (mRemoteService != null) {
            try {
                mIsConnected = mRemoteService.isConnected(Util.getBTAddressPerf(mContext));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "remote service is null.");
        }

        if (mIsConnected) {
            setConnected();
        } else {
            setDisconnected();
        }

    }

    /**
     * Greys out the card: the name, tip button and device layout are disabled, the badges and
     * percentage texts are hidden, and both earbud images are drawn at 40% alpha. setBatteryIcon
     * then takes its disconnected path, since every caller reaches this method only while
     * mIsConnected is false.
     */
    private void setDisconnected() {
        isWorkOut = Util.getExerciseEarbudPrefs(mContext);
        Log.d(TAG, "setDisconnected()::" + isWorkOut);


        mViewHolder.cardName.setEnabled(false);
        mViewHolder.earbudCardBtn.setEnabled(false);
        mViewHolder.earbudLeftLordImg.setVisibility(View.INVISIBLE);
        mViewHolder.earbudRightLordImg.setVisibility(View.INVISIBLE);
        mViewHolder.connectingImg.setVisibility(View.INVISIBLE);
        mViewHolder.leftBatteryGageTxt.setVisibility(View.INVISIBLE);
        mViewHolder.rightBatteryGageTxt.setVisibility(View.INVISIBLE);
        mViewHolder.earbudLeftImg.setImageResource(R.drawable.fd_home_gear_triathlon_left);
        // The drawable is read right after setImageResource so the alpha change lands on the image
        // just set.
        alpha = mViewHolder.earbudLeftImg.getDrawable();
        alpha.setAlpha(OPACITY_40);
        mViewHolder.earbudRightImg.setImageResource(R.drawable.fd_home_gear_triathlon_right);
        alpha = mViewHolder.earbudRightImg.getDrawable();
        alpha.setAlpha(OPACITY_40);
        mViewHolder.mDevicelayout.setEnabled(false);
        mViewHolder.touchpadTxt.setVisibility(View.INVISIBLE);

        setBatteryIcon();
    }

    /**
     * Builds the connected look in three steps: the coupled state decides which earbud images are
     * bright, the tip button gets its click listener, and setBatteryIcon runs last so its icons
     * replace any dim ones set here.
     */
    private void setConnected() {
        isWorkOut = Util.getExerciseEarbudPrefs(mContext);

        mViewHolder.cardName.setEnabled(true);
        // Fetched again so a service bound after onCreate is used.
        mRemoteService = ApplicationClass.getRemoteService();
        if (mRemoteService != null) {
            try {
                mStatusCoupleConnection = mRemoteService.getCoupledDeviceStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "setConnected():: remoteService is null.");
            mStatusCoupleConnection = Util.getTWSStatusPrefs(mContext);
        }
        Log.i(TAG, "setConnected()::isCoupled? " + mStatusCoupleConnection + "/" + isWorkOut);
        // Only one earbud is linked. A main-connection preference of 1 keeps the left image bright
        // and dims the right, 0 does the reverse, and any other value leaves the earbud images as
        // they were.
        if (!mStatusCoupleConnection) {
            mViewHolder.connectingImg.setVisibility(View.INVISIBLE);
            if (Util.getMainConnectionStatusPrefs(mContext) == 1) {
                mViewHolder.earbudLeftLordImg.setVisibility(View.INVISIBLE);
                mViewHolder.earbudLeftImg.setImageResource(R.drawable.fd_home_gear_triathlon_left);
                alpha = mViewHolder.earbudLeftImg.getDrawable();
                alpha.setAlpha(OPACITY_100);
                mViewHolder.leftBatteryGageTxt.setVisibility(View.VISIBLE);

                // The dimmed side shows its badge image and a dim battery icon, and its percentage
                // is hidden.
                mViewHolder.earbudRightLordImg.setVisibility(View.VISIBLE);
                mViewHolder.earbudRightImg.setImageResource(R.drawable.fd_home_gear_triathlon_right);
                alpha = mViewHolder.earbudRightImg.getDrawable();
                alpha.setAlpha(OPACITY_40);
                mViewHolder.batteryRightImg.setImageResource(R.drawable.fd_home_gear_battery_dim);
                mViewHolder.rightBatteryGageTxt.setVisibility(View.INVISIBLE);
            } else if (Util.getMainConnectionStatusPrefs(mContext) == 0) {
                mViewHolder.earbudLeftLordImg.setVisibility(View.VISIBLE);
                mViewHolder.earbudLeftImg.setImageResource(R.drawable.fd_home_gear_triathlon_left);
                alpha = mViewHolder.earbudLeftImg.getDrawable();
                alpha.setAlpha(OPACITY_40);
                mViewHolder.batteryLeftImg.setImageResource(R.drawable.fd_home_gear_battery_dim);
                mViewHolder.leftBatteryGageTxt.setVisibility(View.INVISIBLE);

                mViewHolder.earbudRightLordImg.setVisibility(View.INVISIBLE);
                mViewHolder.earbudRightImg.setImageResource(R.drawable.fd_home_gear_triathlon_right);
                alpha = mViewHolder.earbudRightImg.getDrawable();
                alpha.setAlpha(OPACITY_100);
                mViewHolder.rightBatteryGageTxt.setVisibility(View.VISIBLE);
            }
        } else {
            // Both earbuds are coupled: both images are at full alpha, both percentages are shown,
            // the badges are hidden and connectingImg is shown.
            mViewHolder.earbudLeftLordImg.setVisibility(View.INVISIBLE);
            mViewHolder.earbudRightLordImg.setVisibility(View.INVISIBLE);
            mViewHolder.connectingImg.setVisibility(View.VISIBLE);
            mViewHolder.earbudLeftImg.setImageResource(R.drawable.fd_home_gear_triathlon_left);
            alpha = mViewHolder.earbudLeftImg.getDrawable();
            alpha.setAlpha(OPACITY_100);
            mViewHolder.earbudRightImg.setImageResource(R.drawable.fd_home_gear_triathlon_right);
            alpha = mViewHolder.earbudRightImg.getDrawable();
            alpha.setAlpha(OPACITY_100);
            mViewHolder.leftBatteryGageTxt.setVisibility(View.VISIBLE);
            mViewHolder.rightBatteryGageTxt.setVisibility(View.VISIBLE);
        }

        mViewHolder.earbudCardBtn.setEnabled(true);
        // The tip button opens TutorialActivity inside SecondFragmentActivity, passes the touchpad
        // view pager id as scroll_to, and sends an analytics event. A new listener is set on every
        // refresh.
        mViewHolder.earbudCardBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.d(TAG, "Earbud card tip button click.");
                Intent intent = new Intent(mContext, SecondFragmentActivity.class);
                intent.putExtra("class", TutorialActivity.class.getName());
                intent.putExtra("scroll_to", R.id.touchpad_viewpager);
                mContext.startActivity(intent);
                SamsungAnalyticsUtil.sendEvent("2300", "102");
            }
        });
        // The touchpad text follows the saved touchpad-enabled preference.
        if (Util.getTouchpadEnablePrefs(mContext)) {
            mViewHolder.touchpadTxt.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.touchpadTxt.setVisibility(View.INVISIBLE);
        }
        setBatteryIcon();
    }

    /**
     * On the connected path it reads the coupled state and both gages and converts them to levels.
     * When the earbuds are not coupled, it sets the absent side to level -1 so checkBattery dims
     * it and its accessibility text says disconnected. The percentage texts still show the raw
     * gage for both sides.
     */
    private void setBatteryIcon() {
        int leftGage = 0;
        int rightGage = 0;
        int leftLevel = 0;
        int rightLevel = 0;
        boolean bTWSConnected = false;

        RemoteException bt_exception;
        Log.d(TAG, "setBatteryIcon()::" + mIsConnected);
        if (mIsConnected) {
            mRemoteService = ApplicationClass.getRemoteService();
            if (mRemoteService != null) {
                Log.d(TAG, "remote service exist");
                // If a call throws, the values not yet read keep their defaults of false and gage
                // 0, and batteryGageToLevel turns gage 0 into level 1.
                try {
                    bTWSConnected = mRemoteService.getCoupledDeviceStatus();
                    leftGage = mRemoteService.getBTDeviceBatGageL();
                    rightGage = mRemoteService.getBTDeviceBatGageR();
                } catch (RemoteException e) {
                    bt_exception = e;
                    Log.d(TAG, "RemoteException: " + bt_exception);
                }
            } else {
                Log.d(TAG, "remote service null");
                bTWSConnected = Util.getTWSStatusPrefs(mContext);
                leftGage = Util.getBatteryGageLeftPref(mContext);
                rightGage = Util.getBatteryGageRightPref(mContext);
            }

            leftLevel = batteryGageToLevel(leftGage);
            rightLevel = batteryGageToLevel(rightGage);

            Log.d(TAG, "Left Battery Gage : " + leftGage + " , Right Battery Gage : " + rightGage);
            Log.d(TAG, "Left Battery Level : " + leftLevel + " , Right Battery Level : " + rightLevel);
            // These are the default accessibility texts for each side; the text for a side that is
            // not linked is replaced below.
            String descL = mContext.getString(R.string.left_battery_gage, Integer.valueOf(leftGage));
            String descR = mContext.getString(R.string.right_battery_gage, Integer.valueOf(rightGage));
            if (!bTWSConnected) {
                Log.d(TAG, "setBatteryIcon()-->not coupled.");
                // Any value other than 1 is treated as right-only here, while setConnected acts
                // only on 0 or 1. Example: not coupled, preference 1, gages 72 and 40 give levels
                // 4 and 3; the right level then becomes -1, so checkBattery draws the left icon at
                // level 4 and the right one dim, and descR says disconnected.
                if (Util.getMainConnectionStatusPrefs(mContext) == 1) {
                    Log.d(TAG, "only left connected. Left :" + leftLevel);
                    mViewHolder.batteryRightImg.setImageResource(R.drawable.fd_home_gear_battery_dim);
                    Util.isTalkBackEnabled();
                    rightLevel = -1;
                    descR = mContext.getString(R.string.tb_earbud_disconnected, mContext.getString(R.string.device_right));
                } else {
                    Log.d(TAG, "only right connected. Right : " + rightLevel);
                    mViewHolder.batteryLeftImg.setImageResource(R.drawable.fd_home_gear_battery_dim);
                    Util.isTalkBackEnabled();
                    leftLevel = -1;
                    descL = mContext.getString(R.string.tb_earbud_disconnected, mContext.getString(R.string.device_left));
                }
            } else {
                Log.d(TAG, "setBatteryIcon()-->coupled.");
                Log.d(TAG, "coupled::Left Battery Level: " + leftLevel + " , Right Battery Level: " + rightLevel);
                Util.isTalkBackEnabled();
            }
            mViewHolder.mDevicelayout.setEnabled(true);
            // The device area opens the same tutorial page as the tip button, but sends no
            // analytics event.
            mViewHolder.mDevicelayout.setOnClickListener( new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    Intent intent = new Intent(mContext, SecondFragmentActivity.class);
                    intent.putExtra("class", TutorialActivity.class.getName());
                    intent.putExtra("scroll_to", R.id.touchpad_viewpager);
                    mContext.startActivity(intent);
                }
            });
            checkBattery(leftLevel, rightLevel);

            mViewHolder.leftBatteryGageTxt.setText(mContext.getString(R.string.left_battery_gage, Integer.valueOf(leftGage)));
            mViewHolder.rightBatteryGageTxt.setText(mContext.getString(R.string.right_battery_gage, Integer.valueOf(rightGage)));
            // The accessibility text joins the card label and the two side descriptions, separated
            // by commas.
            mViewHolder.mCardView.setContentDescription(mContext.getString(R.string.tb_earbud_info) + "," + descL + "," + descR);
            return;
        }

        // Reached only when mIsConnected is false: both icons are dimmed and neither the service
        // nor the preferences are read.
        mViewHolder.batteryLeftImg.setImageResource(R.drawable.fd_home_gear_battery_dim);
        mViewHolder.batteryRightImg.setImageResource(R.drawable.fd_home_gear_battery_dim);

        // The disconnected path sets the card's content description here, naming both earbuds
        // as disconnected.
        String tmpL = mContext.getString(R.string.tb_earbud_disconnected, mContext.getString(R.string.device_left));
        String tmpR = mContext.getString(R.string.tb_earbud_disconnected, mContext.getString(R.string.device_right));
        mViewHolder.mCardView.setContentDescription(mContext.getString(R.string.tb_earbud_info) + "," + tmpL + "," + tmpR);
    }

    // Maps a 0-100 battery gage to icon level 1-5, or -1 when out of range.
    private int batteryGageToLevel(int gage) {
        int level;
        // Gages 0 to 9 fail the outer test and get level 1; the other values are checked against
        // the ranges. Example: 45 passes the outer test and falls in 30 to 54, giving level 3; 100
        // gives 5, while 101 or -5 match no range and give -1.
        if (gage < 0 || gage >= 10) {
            if (10 <= gage && gage < 30) {
                level = 2;
            } else if (30 <= gage && gage < 55) {
                level = 3;
            } else if (55 <= gage && gage < 80) {
                level = 4;
            } else if (80 <= gage && gage <= 100) {
                level = 5;
            } else {
                level = -1;
            }
        } else {
            level = 1;
        }
        return level;
    }

    /**
     * Sets both battery icons from their levels. Any level outside 1 to 5, including the -1 used
     * for an absent earbud, shows the dim icon. Each case of the right switch returns, which ends
     * the method just as a break would.
     */
    private void checkBattery(int left, int right) {
        Log.d(TAG, "checkBattery() :: " + left + "," + right);
        switch (left) {
            case 1:
                mViewHolder.batteryLeftImg.setImageResource(R.drawable.fd_home_gear_battery_01);
                break;
            case 2:
                mViewHolder.batteryLeftImg.setImageResource(R.drawable.fd_home_gear_battery_02);
                break;
            case 3:
                mViewHolder.batteryLeftImg.setImageResource(R.drawable.fd_home_gear_battery_03);
                break;
            case 4:
                mViewHolder.batteryLeftImg.setImageResource(R.drawable.fd_home_gear_battery_04);
                break;
            case 5:
                mViewHolder.batteryLeftImg.setImageResource(R.drawable.fd_home_gear_battery_05);
                break;
            default:
                mViewHolder.batteryLeftImg.setImageResource(R.drawable.fd_home_gear_battery_dim);
                break;
        }
        switch (right) {
            case 1:
                mViewHolder.batteryRightImg.setImageResource(R.drawable.fd_home_gear_battery_01);
                return;
            case 2:
                mViewHolder.batteryRightImg.setImageResource(R.drawable.fd_home_gear_battery_02);
                return;
            case 3:
                mViewHolder.batteryRightImg.setImageResource(R.drawable.fd_home_gear_battery_03);
                return;
            case 4:
                mViewHolder.batteryRightImg.setImageResource(R.drawable.fd_home_gear_battery_04);
                return;
            case 5:
                mViewHolder.batteryRightImg.setImageResource(R.drawable.fd_home_gear_battery_05);
                return;
            default:
                mViewHolder.batteryRightImg.setImageResource(R.drawable.fd_home_gear_battery_dim);
                return;
        }
    }

    /**
     * Created without a Looper argument, so it runs on the Looper of the thread that constructs
     * the card. Connection messages set mIsConnected before refreshing because setBatteryIcon
     * branches on it, and updateUI then runs the same branch again after the base class update.
     * Wearing and coupled-status messages redraw the current branch without changing mIsConnected.
     */
    public final Handler mCMHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 40977: // CB_SPP_CONNECTED
                    Log.d(TAG, "CB_SPP_CONNECTED(40977)");
                    mIsConnected = true;
                    setConnected();
                    updateUI(mContext, mViewHolder);
                    break;
                case 40976: // CB_SPP_NONE
                    Log.d(TAG, "CB_SPP_NONE(40976)");
                    mIsConnected = false;
                    setDisconnected();
                    updateUI(mContext, mViewHolder);
                    break;
                case 28676: // HANDLER_UPDATE_REMOTE_SERVICE
                    Log.d(TAG, "mCMHandler HANDLER_UPDATE_REMOTE_SERVICE(28676)");
                    // This only fills in a missing service; an existing reference is kept.
                    if (MainTabActivity.getInstance() != null && mRemoteService == null) {
                        Log.d(TAG, "load remoteservice");
                        mRemoteService = MainTabActivity.getInstance().remoteService;
                        Log.d(TAG, "load remoteservice = " + mRemoteService);
                    }
                    break;
                case 40964: // CB_BATT_LV
                    Log.d(TAG, "CB_BATT_LV(40964)");
                    // A battery change redraws the battery icons, the texts and the description,
                    // but not the earbud images.
                    setBatteryIcon();
                    break;
                case 40984: // CB_WEARING_DETECTION
                    Log.d(TAG, "CB_WEARING_DETECTION(40984)");
                    if (mIsConnected) {
                        setConnected();
                        break;
                    } else {
                        setDisconnected();
                        break;
                    }
                case 40986: // CB_CHANGE_COUPLED_STATUS
                    Log.d(TAG, "CB_CHANGE_COUPLED_STATUS(40986)");
                    if (mIsConnected) {
                        setConnected();
                        break;
                    } else {
                        setDisconnected();
                        break;
                    }
                case 40991: // CB_LOCK_TOUCHPAD_STATUS
                    Log.d(TAG, "mCMHandler CB_LOCK_TOUCHPAD_STATUS");
                    // Touchpad lock changes go through updateUI, which reads the touchpad
                    // preference again.
                    updateUI(mContext, mViewHolder);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the same mCMHandler instance on every call, so messages sent through it reach
     * handleMessage above.
     */
    @Override
    protected Handler getHandler() {
        return mCMHandler;
    }

    /**
     * Switches to the holder passed in, then redraws. The touchpad visibility set here is set
     * again by setConnected, and setDisconnected hides the touchpad text.
     */
    @Override
    protected void updateUI(Context context, CardViewHolder viewHolder) {
        super.updateUI(context, viewHolder);
        Log.i(TAG, "updateUI()");
        mViewHolder = (EarbudCardViewHolder) viewHolder;
        if (Util.getTouchpadEnablePrefs(mContext)) {
            mViewHolder.touchpadTxt.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.touchpadTxt.setVisibility(View.INVISIBLE);
        }
        if (mIsConnected) {
            setConnected();
        } else {
            setDisconnected();
        }
    }

    /**
     * Inflates with the parent and attachToRoot set to false, so the root takes layout params from
     * the parent without being added to it.
     */
    public static CardViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.card_view_earbud, parent, false);
        return new EarbudCardViewHolder(context, view);
    }
}
