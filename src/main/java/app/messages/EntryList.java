/*
 * A message holding a list of Entry values, written under field 1 with one occurrence per item in
 * list order. a() adds up each item's encoded size once and caches the total in memoizedSize.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.Y_2;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;

public final class EntryList extends B0_2 {
    public static final EntryList DEFAULT_INSTANCE;

    public EntryList() {
        // Starts on the shared empty list; EntryListBuilder swaps in an ArrayList only when an
        // item is added.
        this.items = Collections.emptyList();

        this.memoizedSize = -1;
    }

    @Override
    public final S0.c_2 f() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final E0_2 c() {
        EntryListBuilder builder = EntryListBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final S0.b j() {
        return EntryListBuilder.create();
    }

    @Override
    public final U1.d_2 o() {
        return MessageDescriptors.entryListAccessorTable;
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final void d(S0.g_2 output) throws S0.f, UnsupportedEncodingException {
        for (Entry item : this.items) {
            output.n(1, item);
        }
        this.a.d(output);
    }

    @Override
    public final int a() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // An empty list gives just this.a.a(). Each entry adds g_2.c(1, entry), the counterpart of
        // the n(1, item) writes in d().
        size = 0;
        for (Entry entry : this.items) {
            size += S0.g_2.c(1, entry);
        }
        size += this.a.a();
        this.memoizedSize = size;
        return size;
    }

    static {
        EntryList list = new EntryList();
        DEFAULT_INSTANCE = list;
        // makes sure the descriptor holder is initialized
        Y_2 descriptor = MessageDescriptors.firstMessageDescriptor;
    }

    public List<Entry> items;

    public int memoizedSize;
}
