/*
 * Ear-wax cleaning tip card on the shared inline-cue layout, whose only acting control is the
 * cancel icon. Closing it raises a stored show counter by one, schedules the next showing thirty
 * days ahead and asks InfoTabFragment to dismiss card 2. onCreate wires the listeners, while
 * updateUI only swaps the holder the listener compares ids against.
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
import com.samsung.accessory.fridaymgr.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.fridaymgr.util.OnSingleClickListener;

import seccompat.android.util.Log;

/* Ear wax tip card */
public class TipsCleanEarWaxCard extends Cards {
    private static final String TAG = "Friday_TipsCleanEarWaxCard";
    public static final int MAX_SHOW_COUNT = 4;
    private InfoTabFragment mInfoTab;
    private TipsCleanEarWaxCardViewHolder mViewHolder;

    public static class TipsCleanEarWaxCardViewHolder extends CardViewHolder {
        public View cardView;
        public ImageView cardCancelImg;
        public TextView cardDesc;

        public TipsCleanEarWaxCardViewHolder(Context context, View root) {
            super(context, root);
            this.cardView = root.findViewById(R.id.layout_card_view);
            this.cardCancelImg = (ImageView) root.findViewById(R.id.image_cancel);
            this.cardDesc = (TextView) root.findViewById(R.id.text_description);
            this.cardDesc.setText(R.string.clean_ear_wax_card_desc);
        }
    }

    public TipsCleanEarWaxCard(InfoTabFragment info) {
        // 2 matches the index this card passes to dismissCardView when closed.
        super(2);
        mInfoTab = info;
    }

    @Override
    protected void updateUI (Context context, CardViewHolder cardViewHolder) {
        super.updateUI(context, cardViewHolder);
        Log.i(TAG, "updateUI()");
        // Listeners were attached to the holder given to onCreate; this only updates the reference
        // the cancel check compares against.
        mViewHolder = (TipsCleanEarWaxCardViewHolder) cardViewHolder;
    }

    @Override
    protected void onCreate(Context context, CardViewHolder cardViewHolder) {
        super.onCreate(context, cardViewHolder);
        Log.i(TAG, "onCreate()");
        mViewHolder = (TipsCleanEarWaxCardViewHolder) cardViewHolder;
        mViewHolder.cardCancelImg.setOnClickListener(setOnClickListener);
        mViewHolder.cardView.setOnClickListener(setOnClickListener);
    }

    public static CardViewHolder createViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.card_view_inline_cue, parent, false);
        return new TipsCleanEarWaxCardViewHolder(context, view);
    }

    /**
     * Only the cancel id is handled. A tap on the card body reaches this listener but matches no
     * branch, so it has no effect.
     */
    private View.OnClickListener setOnClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            int id = view.getId();
            if (id == mViewHolder.cardCancelImg.getId()) {
                Log.d(TAG, "Click Clean ear wax card cancel button.");
                // The stored count is read and rewritten, e.g. a stored 2 becomes 3, which is both
                // saved and logged.
                int count = Util.getCleanEarwaxShowingCount() + 1;
                Util.setCleanEarwaxShowingCount(count);

                // 30 days × 24 h × 60 min × 60 s × 1000 ms = 2,592,000,000, which exceeds
                // Integer.MAX_VALUE (2,147,483,647), so the L suffix keeps the sum in long
                // arithmetic.
                long nextShowtime = System.currentTimeMillis() + 2592000000L; // after 30 days
                Util.setCleanEarwaxShowingTime(nextShowtime);
                Log.d(TAG, "CardCleaning : showCount=" + count + ", nextShowTime=" + Utilities.MillisToString(nextShowtime));
                mInfoTab.dismissCardView(2);

                SamsungAnalyticsUtil.sendEvent("2312", "102");
            }
        }
    };

}
