/*
 * RecyclerView adapter for the card list, holding a list of Cards. It creates a view holder for
 * each card type and lets each card bind itself. As the touch helper's adapter, it reorders the
 * list by adjacent swaps during drags. On dismissal it calls the card's onDestroy and then removes
 * the card. getCardPosition saves the order of the non-tip card types to preferences through Util.
 * The list given to the constructor is stored as is, changed in place, and returned by
 * getCardsData.
 */
package com.samsung.accessory.fridaymgr.activity.cards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.samsung.accessory.friday.utils.Util;

import java.util.ArrayList;
import java.util.Collections;

import seccompat.android.util.Log;

public class CardMultiViewTypeAdapter extends RecyclerView.Adapter<Cards.CardViewHolder> implements CardItemTouchHelperCallback.ItemTouchHelperAdapter {

    private static final String TAG = "Friday_CardMultiViewTypeAdapter";
    /**
     * The caller's list instance; every change here is visible to whoever holds it.
     */
    private ArrayList<Cards> mDataSet;
    private Context mContext;

    public CardMultiViewTypeAdapter(ArrayList<Cards> dataSet, Context context) {
        mDataSet = dataSet;
        mContext = context;
    }

    public void onItemMove(int fromPosition, int toPosition) {
        Log.d(TAG, "onItemMove()::"+fromPosition+" --> "+toPosition);
        // A tip card at the top stays there; drop below it instead
        if (toPosition == 0 && getItemViewType(0)==Cards.TYPE_TIPS_FOTA) {
            toPosition = 1;
        } else if (toPosition == 0 && getItemViewType(0)==Cards.TYPE_TIPS_OOBE) {
            toPosition = 1;
        } else if (toPosition == 0 && getItemViewType(0)==Cards.TYPE_TIPS_CLEAN_EARWAX) {
            toPosition = 1;
        } else if (toPosition == 0 && getItemViewType(0)==Cards.TYPE_TIPS_USING_BIGGER_EARTIPS) {
            toPosition = 1;
        } else if (toPosition == 0 && getItemViewType(0)==Cards.TYPE_TIP_SEAMLESS_CONNECTION) {
            toPosition = 1;
        }
        // Each adjacent swap shifts the cards in between by one. For example, from 3 to 1 swaps
        // (3,2) and then (2,1): the moved card lands at 1, and the old items at 1 and 2 move to 2
        // and 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDataSet, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDataSet, i, i - 1);
            }
        }
        // Uses the possibly adjusted toPosition, so the animation matches the list.
        notifyItemMoved(fromPosition, toPosition);
    }

    public void onItemDismiss(int position) {
        Log.d(TAG, "onItemDismiss()");
        // onDestroy runs before removal, so a card with a handler is unregistered from the main
        // activity before it leaves the list.
        Cards card = mDataSet.get(position);
        if (card != null) {
            card.onDestroy();
            mDataSet.remove(position);
            Log.d(TAG, "Card(Type:"+card.getType()+") was removed!!");
        }
        notifyItemRemoved(position);
    }

    public void onItemInsert(final int position, Cards card) {
        Log.d(TAG, "onItemInsert()");
        // contains uses equals, so a card already in the list is skipped with no notification.
        if (!mDataSet.contains(card)) {
            mDataSet.add(position, card);
            Log.d(TAG, "Card(Type:"+card.getType()+") is inserted!!");
            notifyItemInserted(position);
        } else {
            Log.d(TAG, "Card(Type:"+card.getType()+") is already inserted!!");
        }
    }

    /**
     * Returns the index of the first card with the given type, or -1 if there is none.
     */
    public int getPostionOfType(int cardType) {
        int position = -1;
        for (int i = 0; i < mDataSet.size(); i++) {
            if (mDataSet.get(i).getType() == cardType) {
                position = i;
                break;
            }
        }
        Log.d(TAG, "getPostionOfType()::"+position);
        return position;
    }

    /**
     * Returns nothing. It stores the current non-tip card types, in display order, both as the
     * item count and as the order preference. Example: types [0,3,4,5] give {3,4,5}, because type
     * 0 is a tip card.
     */
    public void getCardPosition() {
        Log.i(TAG, "getCardPosition()::"+getItemCount());
        ArrayList<Integer> cardArray = new ArrayList<>();
        for(int i=0;i<getItemCount();i++){
            int type = this.getItemViewType(i);
            if (Cards.isTipsCard(type)) {
                continue;
            }
            cardArray.add(type);
        }
        int[] dataset = new int[cardArray.size()];
        for (int i=0;i<dataset.length;i++) {
            dataset[i] = cardArray.get(i);
        }
        Util.setCardItemCount(mContext, dataset);
        Util.setCardOrderPref(mContext, dataset);
    }


    @Override
    public Cards.CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder()");
        Cards.CardViewHolder holder = null;
        // Each case asks the matching card class for its holder; the view type is the card's type
        // constant from getItemViewType.
        switch (viewType) {
            case Cards.TYPE_TIPS_FOTA:
                holder = TipsFotaCard.createViewHolder(parent);
                break;
            case Cards.TYPE_TIPS_OOBE:
                holder = TipOobeCard.createViewHolder(parent);
                break;
            case Cards.TYPE_TIPS_CLEAN_EARWAX:
                holder = TipsCleanEarWaxCard.createViewHolder(parent);
                break;
            case Cards.TYPE_EARBUD:
                holder = EarbudCard.createViewHolder(parent);
                break;
            case Cards.TYPE_EQUALIZER:
                holder = EqualizerCard.createViewHolder(parent);
                break;
            case Cards.TYPE_FIR_SETTINGS_MENU:
                holder = FirstSettingsMenuCard.createViewHolder(parent);
                break;
            case Cards.TYPE_SEC_SETTINGS_MENU:
                holder = SecondSettingsMenuCard.createViewHolder(parent);
                break;
            case Cards.TYPE_TIPS_USING_BIGGER_EARTIPS:
                holder = TipsUsingBiggerEartipsCard.createViewHolder(parent);
                break;
            case Cards.TYPE_TIP_SEAMLESS_CONNECTION:
                holder = TipsSeamlessConnectionCard.createViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Cards.CardViewHolder holder, int position) {
        Cards card = mDataSet.get(position);
        Log.i(TAG, "onBindViewHolder() : Card(Type:"+card.getType()+") <= "+holder);
        // The card decides whether this is its first bind (onCreate) or a rebind (updateUI).
        card.onBindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The card type constant doubles as the view type, so holders are reused only between
        // cards of the same type.
        return mDataSet.get(position).getType();
    }

    public ArrayList<Cards> getCardsData() {
        return mDataSet;
    }
}
