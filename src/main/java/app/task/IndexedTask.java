/*
 * Runs one of three deferred steps chosen by kind, each given a source object and an integer
 * index. Kind 0 calls h with the index on the target held by a DispatchHolder. Kind 1 walks a
 * copied list of entries and calls a() on each one only when the index is 1. Any other kind has
 * the RecyclerView of a MaterialCalendar ask its layout manager to scroll to the index.
 */
package app.task;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

import g0.O_2;

import java.util.ArrayList;
import java.util.List;

import app.wrapper.DispatchHolder;
import app.friday.util3.FridayUtil;

public final class IndexedTask implements Runnable {
    public final int kind;
    public final Object source;
    public final int index;

    public IndexedTask(int index, int kind, Object source) {
        this.kind = kind;
        this.source = source;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                C.b callback = (C.b) ((DispatchHolder) this.source).target;
                // A null target makes the step do nothing.
                if (callback != null) {
                    callback.h(this.index);
                    return;
                }
                return;
            case 1:
                ArrayList arrayList = (ArrayList) this.source;
                int i = this.index;
                int size = arrayList.size();
                if (i != 1) {
                    // Nothing to notify on failure; entries are only checked for null.
                    for (int i2 = 0; i2 < size; i2++) {
                        ((androidx.emoji2.text.i_2) arrayList.get(i2)).getClass();
                    }
                    return;
                }
                for (int i3 = 0; i3 < size; i3++) {
                    ((androidx.emoji2.text.i_2) arrayList.get(i3)).a();
                }
                return;
            default:
                RecyclerView recyclerView = ((MaterialCalendar) this.source).Z;
                // When recyclerView.v is set, the step returns without scrolling.
                if (!recyclerView.v) {
                    O_2 layoutManager = recyclerView.m;
                    // Without a layout manager, only an error is logged.
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                        return;
                    } else {
                        layoutManager.A0(recyclerView, this.index);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    public IndexedTask(List list, int index, Throwable throwable) {
        // The kind is fixed at 1 and the Throwable is ignored; copying the list means later
        // changes to the caller's list do not change which entries run.
        this.kind = 1;
        FridayUtil.checkNotNull(list, "initCallbacks cannot be null");
        this.source = new ArrayList(list);
        this.index = index;
    }
}
