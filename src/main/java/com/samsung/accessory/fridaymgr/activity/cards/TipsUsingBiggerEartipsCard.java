/*
 * Shows the bigger-eartips tip card (id 103) on the info tab with a fixed description. onCreate
 * attaches one listener to the cancel icon and the card body. Closing the card through the cancel
 * icon raises a stored show count by one, stores a next show time 30 days ahead through Util, and
 * then dismisses card 103.
 */
package com.samsung.accessory.fridaymgr.activity.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.Utilities;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;

import seccompat.android.util.Log;

public class TipsUsingBiggerEartipsCard extends Cards {
    private static final String TAG = "Friday_TipsUsingBiggerEartipsCard";

    public static final int MAX_SHOW_COUNT = 4;

    private TipsUsingBiggerEartipsCardViewHolder mViewHolder;
    private InfoTabFragment mInfoTab;

    private View.OnClickListener setOnClickListener = new OnSingleClickListener() {
        public void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.image_cancel:
                    Log.d(TAG, "Click Using bigger eartips card cancel button.");
                    // Read, increment and write of the persisted count; for example a stored 0
                    // becomes 1 after the first cancel.
                    int showCount = Util.getUsingBiggerEartipsCardShowingCount();
                    showCount++;
                    Util.setUsingBiggerEartipsCardShowingCount(showCount);

                    // The L suffix keeps the product in long arithmetic: 60*1000*60*24*30 is
                    // 2,592,000,000 ms (30 days), which exceeds the int maximum of 2,147,483,647
                    // and would overflow as int.
                    long nextTime = System.currentTimeMillis() + (60L * 1000 * 60 * 24 * 30);
                    Util.setUsingBiggerEartipsCardShowingTime(nextTime);

                    Log.d(TAG, "CardUsingBigger : showCount=" + showCount + ", nextShowTime=" + Utilities.MillisToString(nextTime));

                    // Same id the constructor passes to super, so this removes this card.
                    mInfoTab.dismissCardView(103);
                    break;
            }
        }
    };

    public TipsUsingBiggerEartipsCard(InfoTabFragment inforTabFragment) {
        super(103);
        mInfoTab = inforTabFragment;
    }

    public static Cards.CardViewHolder createViewHolder(ViewGroup parent) {
        return new TipsUsingBiggerEartipsCardViewHolder(parent.getContext(),
                LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_inline_cue, parent, false));
    }

    @Override
    protected void onCreate(Context context, Cards.CardViewHolder cardViewHolder) {
        super.onCreate(context, cardViewHolder);
        Log.i(TAG, "onCreate()");

        mViewHolder = (TipsUsingBiggerEartipsCardViewHolder) cardViewHolder;
        mViewHolder.cardCancelImg.setOnClickListener(setOnClickListener);
        // The card body shares the listener, but the listener's switch acts only on the
        // image_cancel id.
        mViewHolder.cardView.setOnClickListener(setOnClickListener);
    }

    @Override
    protected void updateUI(Context context, Cards.CardViewHolder cardViewHolder) {
        super.updateUI(context, cardViewHolder);

        mViewHolder = (TipsUsingBiggerEartipsCardViewHolder) cardViewHolder;
    }

    public static class TipsUsingBiggerEartipsCardViewHolder extends Cards.CardViewHolder {

        public View cardView;
        public TextView cardDesc;
        public ImageView cardCancelImg;

        public TipsUsingBiggerEartipsCardViewHolder(Context context, final View v) {
            super(context, v);

            cardView = (View) v.findViewById(R.id.layout_card_view);
            cardCancelImg = (ImageView) v.findViewById(R.id.image_cancel);
            cardDesc = (TextView) v.findViewById(R.id.text_description);
            // The description is fixed, so it is set once here rather than in onCreate or
            // updateUI.
            cardDesc.setText(R.string.using_bigger_eartips_card_desc);
        }
    }
}
