/*
 * Base type for the entries of the card list. Each card has a fixed type constant, the view holder
 * from its latest bind, and lifecycle hooks. The first onBindViewHolder calls onCreate and later
 * binds call updateUI, so a subclass builds its views once and refreshes them afterwards. A
 * subclass that returns a Handler from getHandler has it registered with MainTabActivity in
 * onCreate; in onDestroy its pending work is cleared and it is unregistered. getInstance maps a
 * type constant to its concrete card.
 */
package com.samsung.accessory.fridaymgr.activity.cards;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import seccompat.android.util.Log;

public abstract class Cards {

    private static final String TAG = "Friday_Cards";

    /**
     * Computed in int: 7*24*60*60*1000 = 604,800,000, which fits below the int maximum of about
     * 2.147 billion.
     */
    public static final long MILLIS_A_WEEK = 7*24*60*60*1000;
    /**
     * Thirty days is 2,592,000,000 ms, which exceeds the int maximum, so the 30L forces long
     * arithmetic to avoid overflow.
     */
    public static final long MILLIS_A_MONTH = 30L*24*60*60*1000;

    public static final int CANCEL_BUTTON = 0;
    public static final int OK_BUTTON = 1;

    public static final int TYPE_NONE = -1;

    /**
     * These values also serve as RecyclerView view types; tip types are 0 to 2, 103 and 105.
     */
    public static final int TYPE_TIPS_FOTA = 0;
    public static final int TYPE_TIPS_OOBE = 1;
    public static final int TYPE_TIPS_CLEAN_EARWAX = 2;
    public static final int TYPE_EARBUD = 3;
    public static final int TYPE_EQUALIZER = 4;
    public static final int TYPE_FIR_SETTINGS_MENU = 5;
    public static final int TYPE_SEC_SETTINGS_MENU = 6;
    public static final int TYPE_TIPS_USING_BIGGER_EARTIPS = 103;
    public static final int TYPE_TIP_SEAMLESS_CONNECTION = 105;

    /**
     * Set after the first onCreate and never reset, so a card is created once even if it is later
     * bound to another holder.
     */
    private boolean mIsCreated = false;
    private int mType = TYPE_NONE;
    /**
     * Null until the first bind; replaced on every bind.
     */
    protected CardViewHolder mCardViewHolder;

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Context handed to onCreate and updateUI on each bind.
         */
        protected Context mParentContext;
        public CardViewHolder(Context context, View v) {
            super(v);
            mParentContext = context;
        }
    }

    public Cards(int type) {
        mType = type;
        mCardViewHolder = null;
    }

    protected void onCreate(Context context, CardViewHolder cardViewHolder) {
        Log.d(TAG, "onCreate()");
        if (getHandler() != null) {
            MainTabActivity.getInstance().addCMHandler(getHandler());
        }
    }

    protected void updateUI(Context context, CardViewHolder cardViewHolder) {
        Log.d(TAG, "updateUI()");
    }

    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        if (getHandler() != null) {
            // A null token removes all pending callbacks and messages of the handler.
            getHandler().removeCallbacksAndMessages(null);
            MainTabActivity.getInstance().removeCMHandler(getHandler());
        }
    }

    public int getType() {
        return mType;
    }

    public void onBindViewHolder(CardViewHolder cardViewHolder) {
        mCardViewHolder = cardViewHolder;

        if (!mIsCreated) {
            onCreate(mCardViewHolder.mParentContext, mCardViewHolder);
            mIsCreated = true;
        } else {
            updateUI(mCardViewHolder.mParentContext, mCardViewHolder);
        }
    }

    /**
     * @name getInstance
     * create card instance according to card type
     * @comment create card instance
     * @param type card type which to be created
     * @see CardViewHolder
     */
    public static Cards getInstance(int type, InfoTabFragment infoTabFragment) {
        // Tip cards receive the fragment; the other cards are built without it.
        switch (type) {
            case TYPE_TIPS_FOTA:
                return new TipsFotaCard(infoTabFragment);
            case TYPE_TIPS_OOBE:
                return new TipOobeCard(infoTabFragment);
            case TYPE_TIPS_CLEAN_EARWAX:
                return new TipsCleanEarWaxCard(infoTabFragment);
            case TYPE_EARBUD:
                return new EarbudCard();
            case TYPE_EQUALIZER:
                return new EqualizerCard();
            case TYPE_FIR_SETTINGS_MENU:
                return new FirstSettingsMenuCard();
            case TYPE_SEC_SETTINGS_MENU:
                return new SecondSettingsMenuCard();
            case TYPE_TIPS_USING_BIGGER_EARTIPS:
                return new TipsUsingBiggerEartipsCard(infoTabFragment);
            case TYPE_TIP_SEAMLESS_CONNECTION:
                return new TipsSeamlessConnectionCard(infoTabFragment);
        }
        // A type not listed in the switch, including TYPE_NONE, yields null.
        return null;
    }

    /**
     * True for exactly the five tip types, which are kept out of dragging and out of the saved
     * card order.
     */
    public static boolean isTipsCard(int type) {
        if (type == TYPE_TIPS_FOTA
                || type == TYPE_TIPS_OOBE
                || type == TYPE_TIPS_CLEAN_EARWAX
                || type == TYPE_TIPS_USING_BIGGER_EARTIPS
                || type == TYPE_TIP_SEAMLESS_CONNECTION) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Base cards have no handler, so the base onCreate and onDestroy skip the registration work.
     */
    protected Handler getHandler() {
        return null;
    }
}
