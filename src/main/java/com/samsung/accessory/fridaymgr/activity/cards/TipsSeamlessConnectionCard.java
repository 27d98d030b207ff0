/*
 * Shows the seamless-connection tip card (card id 105) on the info tab. onCreate fills a
 * two-paragraph description, labels the action button and wires one click listener to both the
 * button and the cancel icon. The action button opens SecondFragmentActivity hosting the seamless
 * connection settings screen. The cancel icon dismisses card 105, stores false through Util's
 * show-again setter and sends an analytics event. isSupported is static, so callers can decide
 * whether to build the card before an instance exists.
 */
package com.samsung.accessory.fridaymgr.activity.cards;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsSeamlessConnectionActivity;
import com.samsung.accessory.fridaymgr.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;

import seccompat.android.util.Log;

public class TipsSeamlessConnectionCard extends Cards {
    private static final String TAG = "Friday_TipsSeamlessConnection";

    private TipsSeamlessConnectionCardViewHolder mViewHolder;
    private InfoTabFragment mInfoTab;

    public TipsSeamlessConnectionCard(InfoTabFragment infoTab) {
        // 105 is this card's id; the cancel handler passes the same value to dismissCardView, so
        // the two must stay in step.
        super(105);
        mInfoTab = infoTab;
    }

    public static Cards.CardViewHolder createViewHolder(ViewGroup parent) {
        return new TipsSeamlessConnectionCardViewHolder(parent.getContext(),
                LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_inline_cue, parent, false));
    }

    @Override
    protected void updateUI(Context context, Cards.CardViewHolder cardViewHolder) {
        super.updateUI(context, cardViewHolder);
        Log.i(TAG, "updateUI()");

        mViewHolder = (TipsSeamlessConnectionCardViewHolder) cardViewHolder;
    }

    @Override
    protected void onCreate(Context context, Cards.CardViewHolder cardViewHolder) {
        super.onCreate(context, cardViewHolder);
        Log.i(TAG, "onCreate()");

        // Both strings come from the fragment's resources and are joined with a blank line between
        // the two paragraphs.
        String desc = mInfoTab.getString(R.string.seamless_connection_desc1) + "\n\n" + mInfoTab.getString(R.string.seamless_connection_desc2);

        mViewHolder = (TipsSeamlessConnectionCardViewHolder) cardViewHolder;
        mViewHolder.textDescription.setText(desc);

        // The cancel icon and the action button share one listener, which tells them apart by view
        // id.
        mViewHolder.cardCancelImg.setOnClickListener(setOnClickListener);

        mViewHolder.buttonAction.setText(R.string.settings);
        mViewHolder.buttonAction.setOnClickListener(setOnClickListener);
        mViewHolder.buttonAction.setVisibility(View.VISIBLE);
    }

    /**
     * True only when Util.getVersionOfMR reports 3 or higher for the application context; for
     * example 2 gives false and 3 gives true.
     */
    public static boolean isSupported() {
        boolean isSupported = false;
        if (Util.getVersionOfMR(ApplicationClass.getContext()) >= 3) {
            isSupported = true;
        }
        Log.i(TAG, "isSupported() : " + isSupported);
        return isSupported;
    }

    private View.OnClickListener setOnClickListener = new OnSingleClickListener() {
        public void onSingleClick(View view) {
            view.getId();
            switch (view.getId()) {
                case R.id.button_action:
                    Log.d(TAG, "R.id.text_action");
                    // getActivity returns null while the fragment is not attached to an activity,
                    // so the settings screen is opened only when one is present.
                    if (mInfoTab.getActivity() != null) {
                        Intent intent = new Intent(mInfoTab.getActivity(), SecondFragmentActivity.class);
                        // SecondFragmentActivity receives the settings screen's class name under
                        // the "class" extra.
                        intent.putExtra("class", SettingsSeamlessConnectionActivity.class.getName());
                        mInfoTab.getActivity().startActivity(intent);
                    }
                    break;

                case R.id.image_cancel:
                    Log.d(TAG, "Click Clean cancel button : 105");
                    // Cancel removes card 105 from the info tab, stores false through Util's
                    // show-again setter and sends an analytics event with fixed codes.
                    mInfoTab.dismissCardView(105);
                    Util.setSeamlessConnectionCardAgain(false);
                    SamsungAnalyticsUtil.sendEvent("2312", "102");
                    break;
            }
        }
    };

    /**
     * Holds the inline-cue layout's description text, action button and cancel icon, looked up
     * once when the holder is built so onCreate can fill them without further lookups.
     */
    public static class TipsSeamlessConnectionCardViewHolder extends Cards.CardViewHolder {

        TextView textDescription;
        Button buttonAction;
        public ImageView cardCancelImg;

        public TipsSeamlessConnectionCardViewHolder(Context context, final View v) {
            super(context, v);

            cardCancelImg = (ImageView) v.findViewById(R.id.image_cancel);
            textDescription = (TextView) v.findViewById(R.id.text_description);
            buttonAction = (Button) v.findViewById(R.id.button_action);
        }
    }
}
