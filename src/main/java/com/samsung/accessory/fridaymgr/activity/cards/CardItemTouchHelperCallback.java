/*
 * Drag-and-drop rules for the card list, given to ItemTouchHelper. Cards move only up and down by
 * long press. Each move is passed to the adapter through the nested ItemTouchHelperAdapter
 * interface. getMovementFlags and onMove store the touched holder in mViewHolder.
 * isLongPressDragEnabled then reads that holder's view type together with the remote service's
 * connection state, so it needs one of those two calls to have run first.
 */
package com.samsung.accessory.fridaymgr.activity.cards;

import android.content.Context;
import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;

import seccompat.android.util.Log;

public class CardItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private static final String TAG = "Friday_CardItemTouchHelperCallback";
    /**
     * Receives every move and dismiss, given as adapter positions.
     */
    private ItemTouchHelperAdapter mCardAdapter;
    private IBTRemoteService mRemoteService;
    private Context mContext;
    /**
     * Holder last passed to getMovementFlags or onMove, read by isLongPressDragEnabled.
     */
    private RecyclerView.ViewHolder mViewHolder;

    /**
     * Implemented by the card adapter, which changes its own list and notifies the RecyclerView.
     */
    public interface ItemTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);
        void onItemDismiss(int position);
    }

    public CardItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mCardAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        Log.i(TAG, "isLongPressDragEnabled()::" + mViewHolder.getItemViewType());
        // The service and context are fetched again on each call, so changes in ApplicationClass
        // are picked up.
        mRemoteService = ApplicationClass.getRemoteService();
        mContext = ApplicationClass.getContext();
        Log.i(TAG, "isLongPressDragEnabled()::"+mRemoteService);
        Log.i(TAG, "isLongPressDragEnabled()::"+mContext);
        try {
            // Tip cards are never draggable; other cards only while the device is connected
            return mRemoteService.isConnected(Util.getBTAddressPerf(mContext))
                    && mViewHolder.getItemViewType() != Cards.TYPE_TIPS_FOTA
                    && mViewHolder.getItemViewType() != Cards.TYPE_TIPS_OOBE
                    && mViewHolder.getItemViewType() != Cards.TYPE_TIPS_CLEAN_EARWAX;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only after a RemoteException, so a failed connection query turns dragging off.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is off, so the swipe flags in getMovementFlags never lead to onSwiped from a
        // gesture.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.d(TAG, "getMovementFlags()");
        mViewHolder = viewHolder;
        // Only vertical drags are allowed, matching a single-column list.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
        mViewHolder = src;
        mCardAdapter.onItemMove(src.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the adapter applied the move.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        mCardAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
