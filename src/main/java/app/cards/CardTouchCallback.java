/*
 * Connects ItemTouchHelper gestures to CardAdapter. A long-press drag is allowed only while the
 * remote service reports the saved Bluetooth address as connected and the card is not type 0, 1 or
 * 2, and each drag step goes to onItemMove. The viewHolder field carries state between calls,
 * since isLongPressDragEnabled has no holder argument and reads the one stored by getMovementFlags
 * or onMove.
 */
package app.cards;

import android.content.Context;
import android.os.RemoteException;

import com.samsung.accessory.friday.service.IBTRemoteService;

import app.receiver.Logger;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;

public final class CardTouchCallback extends ItemTouchHelper.Callback {
    public Context context;
    public CardAdapter adapter;
    public IBTRemoteService remoteService;
    public RecyclerView.ViewHolder viewHolder;

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        Logger.log("Friday_CardItemTouchHelperCallback", "getMovementFlags()");
        this.viewHolder = viewHolder;
        // Swipe flags are declared, but isItemViewSwipeEnabled returns false, so a user gesture
        // never starts a swipe; onSwiped and onItemDismiss run only for a swipe started
        // programmatically.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    // Dragging needs a connected device and a movable (non-tip) card; from CardItemTouchHelperCallback.
    @Override
    public final boolean isLongPressDragEnabled() {
        if (this.viewHolder == null) {
            return false;
        }
        int type = this.viewHolder.getItemViewType();
        this.remoteService = ApplicationClass.remoteService;
        this.context = ApplicationClass.appContext;
        Logger.log("Friday_CardItemTouchHelperCallback", "isLongPressDragEnabled()::" + type);
        if (this.remoteService == null) {
            return false;
        }
        try {
            return this.remoteService.isConnected2(Util.getBTAddressPerf(this.context))
                    && type != 0 && type != 1 && type != 2;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        this.viewHolder = source;
        this.adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        this.adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
