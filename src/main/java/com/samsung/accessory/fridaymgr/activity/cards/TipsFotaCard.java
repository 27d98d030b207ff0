/*
 * Firmware-update card whose content depends on the size of the latest software download: at or
 * under the limit it shows an update button, otherwise only alternate text. Cancel and update
 * clicks are posted as messages to mEventHandler instead of being handled inline. That handler
 * either resets the FOTA process, records that it was closed intentionally and dismisses card 0,
 * or starts the FOTA process through InfoTabFragment. init runs on both onCreate and updateUI, and
 * mCMHandler refreshes the remote-service reference from MainTabActivity.
 */
package com.samsung.accessory.fridaymgr.activity.cards;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTAMainManager;
import com.samsung.accessory.fridaymgr.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;

import seccompat.android.util.Log;

public class TipsFotaCard extends Cards {
    private static final String TAG = "Friday_TipsFotaCard";

    private InfoTabFragment mInfoTab;

    private Context mContext;

    private TipsFotaCardViewHolder mViewHolder;

    private IBTRemoteService mRemoteService;

    /**
     * On code 28676 the remote-service reference is re-read from MainTabActivity's instance. The
     * case has no break but only falls into the empty default. Other codes are ignored.
     */
    public final Handler mCMHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            case 28676:
                Log.d(TAG, "mCMHandler HANDLER_UPDATE_REMOTE_SERVICE");
                mRemoteService = MainTabActivity.getInstance().remoteService;
                Log.d(TAG, "load remoteservice = " + mRemoteService);
            default:
                break;
            }
        }
    };
    /**
     * Used as Message.what codes for mEventHandler, so the two values must stay distinct.
     */
    private interface Button_Event_Id {
        int CLOSE_BUTTON_EVENT = 1;
        int UPDATE_BUTTON_EVENT = 2;
    }

    private View.OnClickListener setOnClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {

            int id = view.getId();

            if (id == mViewHolder.mCardCancelImg.getId()) {
                Log.d(TAG, "Cancel button is clicked");
                sendMessage(Button_Event_Id.CLOSE_BUTTON_EVENT);
                SamsungAnalyticsUtil.sendEvent("2312", "102");
            } else if (id == mViewHolder.mCardUpdateViewButton.getId()) {
                Log.d(TAG, "VIEW UPDATE button is clicked");
                sendMessage(Button_Event_Id.UPDATE_BUTTON_EVENT);
                SamsungAnalyticsUtil.sendEvent("2313", "102");
            }
        }
    };

    /**
     * Posting an empty message defers the work until the event handler's Looper processes it,
     * after the click callback has returned.
     */
    private void sendMessage(final int id){
        mEventHandler.sendEmptyMessage(id);
    }

    private Handler mEventHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            case Button_Event_Id.CLOSE_BUTTON_EVENT:
                // The process is reset and the close is recorded before the card is dismissed. 0
                // matches the value this card passes to its base constructor.
                FOTAMainManager.getInstance().initializeFOTAProcess();
                Util.setFOTAProcessIsIntentionallyClosed(true);
                mInfoTab.dismissCardView(0);
                break;
            case Button_Event_Id.UPDATE_BUTTON_EVENT:
                // Falls into the empty default, so nothing else runs after starting the process.
                mInfoTab.startFOTAProcess(true);
            default:
                break;
            }
        }
    };

    public TipsFotaCard(InfoTabFragment info) {
        super(0);
        mInfoTab = info;
    }

    @Override
    protected void onCreate(Context context, final CardViewHolder cardViewHolder) {
        super.onCreate(context, cardViewHolder);
        Log.i(TAG, "onCreate()");
        init(context, cardViewHolder);
    }

    /**
     * Rebinds everything on each call: context, holder and remote-service reference are
     * overwritten. The size check is repeated so the card follows the latest stored download size.
     */
    private void init(Context context, final CardViewHolder cardViewHolder){
        mContext = context;
        mViewHolder = (TipsFotaCardViewHolder) cardViewHolder;
        mRemoteService = ApplicationClass.getRemoteService();

        long binarySize = Util.getLatestSWVersionDownloadSize();
        Log.d(TAG, "binarySize: " + binarySize);

        // The limit is 209,715,200 = 200 × 1024 × 1024, inclusive. A stored size of 150,000,000
        // shows the button, while 300,000,000 hides it and swaps in the alternate text.
        final boolean isBinarySizeSmallerThanLimit = (binarySize <= 209715200L);

        if (isBinarySizeSmallerThanLimit) {
            mViewHolder.mCardContent.setText(mContext.getString(R.string.fota_card_content));
            mViewHolder.mCardUpdateViewButton.setOnClickListener(setOnClickListener);
            mViewHolder.mCardUpdateViewButton.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mCardUpdateViewButton.setVisibility(View.GONE);
            mViewHolder.mCardContent.setText(mContext.getString(R.string.fota_card_content_with_pc_manager));
        }
        // The cancel icon is wired on both branches, so the card can always be closed.
        mViewHolder.mCardCancelImg.setOnClickListener(setOnClickListener);
    }

    @Override
    protected void updateUI(Context context, CardViewHolder cardViewHolder) {
        super.updateUI(context, cardViewHolder);
        Log.i(TAG, "updateUI()");
        init(context, cardViewHolder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static CardViewHolder createViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.card_view_inline_cue, parent, false);
        return new TipsFotaCardViewHolder(context, view);
    }

    public static class TipsFotaCardViewHolder extends CardViewHolder {
        public ImageView mCardCancelImg;
        public TextView mCardContent;
        public Button mCardUpdateViewButton;

        /**
         * Private, so only createViewHolder here builds it. The button starts visible with its
         * label set; init hides it when the size exceeds the limit.
         */
        private TipsFotaCardViewHolder(Context context, View root) {
            super(context, root);
            mCardCancelImg = (ImageView)root.findViewById(R.id.image_cancel);
            mCardContent = (TextView)root.findViewById(R.id.text_description);
            mCardUpdateViewButton = (Button)root.findViewById(R.id.button_action);
            mCardUpdateViewButton.setVisibility(View.VISIBLE);
            mCardUpdateViewButton.setText(R.string.fota_card_view_update_button);
        }
    }

    @Override
    protected Handler getHandler() {
        return mCMHandler;
    }
}
