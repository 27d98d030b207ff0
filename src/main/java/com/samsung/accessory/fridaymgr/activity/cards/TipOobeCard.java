/*
 * Tutorial tip card built on the shared inline-cue layout, with a cancel icon, an action button
 * and a clickable body. onCreate and updateUI both recolor the button and re-wire all three views
 * to one listener. Every click ends by asking InfoTabFragment to dismiss card 1. Before that, the
 * cancel path stores a flag through Util.setHomeTipsDNSValue, while the button and body paths open
 * TutorialActivity.
 */
package com.samsung.accessory.fridaymgr.activity.cards;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.Utilities;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.TutorialActivity;
import com.samsung.accessory.fridaymgr.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;

import seccompat.android.util.Log;

public class TipOobeCard extends Cards {
    private static final String TAG = "Friday_TipOobeCard";
    private TipOobeCardViewHolder mViewHolder;
    private Context mContext;
    private boolean IsConnected = false;

    private InfoTabFragment mInfoTab;

    public TipOobeCard(InfoTabFragment info) {
        // 1 is also the value handed to dismissCardView when any of this card's views is clicked.
        super(1);
        IsConnected = false;
        mInfoTab = info;
    }

    @Override
    protected void onCreate(Context context, CardViewHolder cardViewHolder){
        Log.i(TAG, "onCreate()");
        super.onCreate(context, cardViewHolder);
        mContext = context;
        mViewHolder = (TipOobeCardViewHolder) cardViewHolder;
        init();
        // setConnectedTipCard calls init again. Since setOnClickListener replaces rather than
        // adds, each view still ends up with exactly one listener.
        setConnectedTipCard();
    }

    private void init() {
        mViewHolder.cardCancelImg.setOnClickListener(setOnClickListener);
        mViewHolder.cardBtn.setOnClickListener(setOnClickListener);
        mViewHolder.cardView.setOnClickListener(setOnClickListener);
    }

    @Override
    protected void updateUI(Context context, CardViewHolder cardViewHolder) {
        super.updateUI(context, cardViewHolder);
        Log.i(TAG, "updateUI()");
        mViewHolder = (TipOobeCardViewHolder) cardViewHolder;
        setConnectedTipCard();
    }

    private void setConnectedTipCard() {
        Log.i(TAG, "setConnectedTipCard()");
        // The color string is parsed on every bind, so the button text color is reapplied even
        // when the holder already had it.
        mViewHolder.cardBtn.setTextColor(Color.parseColor("#F9A825"));
        init();
    }

    @Override
    protected Handler getHandler(){
        return mCMHandler;
    }

    /**
     * Bound to the constructing thread's Looper by the no-argument constructor. Code 40977 sets
     * IsConnected and reapplies the button styling, and 40976 only clears the flag. Other codes
     * are logged and ignored.
     */
    public final Handler mCMHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Log.d(TAG, "Tip Card, mCMHandler, msg=" + msg.what);
            switch (msg.what) {
                case 40977:
                    IsConnected = true;
                    setConnectedTipCard();
                    break;
                case 40976:
                    IsConnected = false;
                    break;
            }

        }
    };

    public static CardViewHolder createViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.card_view_inline_cue, parent, false);
        return new TipOobeCardViewHolder(context, view);
    }

    /**
     * Branches on the clicked view's id. The button and the body both open TutorialActivity, but
     * only the button and the cancel icon send analytics events.
     */
    private View.OnClickListener setOnClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            int id = view.getId();
            if (id == mViewHolder.cardCancelImg.getId()) {
                Log.d(TAG, "Click Tips card cancel button.");
                Util.setHomeTipsDNSValue(mContext, true);
                SamsungAnalyticsUtil.sendEvent("2312", "102");
            } else if (id == mViewHolder.cardBtn.getId()) {
                Log.d(TAG, "Click Tips card Let's go button.");
                Utilities.addSecondFragment(mContext, TutorialActivity.class);
                SamsungAnalyticsUtil.sendEvent("2314", "102");
            } else if (id == mViewHolder.cardView.getId()) {
                Log.d(TAG, "Click Tips card .");
                Utilities.addSecondFragment(mContext, TutorialActivity.class);
            }
            // Reached after every branch, including an id that matches none of the three views, so
            // any click on the card removes it.
            mInfoTab.dismissCardView(1);
        }
    };

    /**
     * Fills the shared layout's description and button text at construction and forces the button
     * visible, so the inline-cue layout shows this card's content before any bind.
     */
    public static class TipOobeCardViewHolder extends CardViewHolder {
        public View cardView;
        public ImageView cardCancelImg;
        public TextView cardDesc;
        public Button cardBtn;

        public TipOobeCardViewHolder(Context context, View root) {
            super(context, root);
            this.cardView = root.findViewById(R.id.layout_card_view);
            this.cardCancelImg = (ImageView) root.findViewById(R.id.image_cancel);
            this.cardDesc = (TextView) root.findViewById(R.id.text_description);
            this.cardBtn = (Button) root.findViewById(R.id.button_action);

            this.cardDesc.setText(R.string.oobe_tip_card_desc);
            this.cardBtn.setVisibility(View.VISIBLE);
            this.cardBtn.setText(R.string.tutorial_card_start_btn_txt);
        }
    }
}
