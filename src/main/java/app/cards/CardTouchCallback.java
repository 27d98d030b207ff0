package app.cards;

import android.content.Context;

import com.samsung.accessory.friday.service.IBTRemoteService;

import app.receiver.Logger;
import g0.f0_2;
import g0.s_2;

public final class CardTouchCallback extends s_2 {
    public Context context;
    public CardAdapter adapter;
    public IBTRemoteService remoteService;
    public f0_2 viewHolder;

    /**
     * Stores the holder it is asked about, replacing any earlier one. Every holder gets the same
     * flag value.
     */
    @Override
    public final int d(final f0_2 viewHolder) {
        Logger.log("Friday_CardItemTouchHelperCallback", "getMovementFlags()");
        this.viewHolder = viewHolder;
        return 208947;
    }
}
