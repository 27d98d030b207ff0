/*
 * A message holding six optional nested messages, each paired with a has-flag that decides whether
 * it is written and counted. d() writes the set fields in ascending field-number order, and a()
 * computes the matching byte total once and caches it in memoizedSize. EntryBuilder fills and
 * merges instances. DEFAULT_INSTANCE is the shared value that f() returns and that
 * EntryBuilder.mergeFrom skips.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.Y_2;

import java.io.UnsupportedEncodingException;

public final class Entry extends B0_2 {
    public static final Entry DEFAULT_INSTANCE;

    /**
     * Each message field starts at its type's shared DEFAULT_INSTANCE rather than null, with every
     * has-flag false, so an unset field still reads as that default.
     */
    public Entry() {
        this.range = Info.DEFAULT_INSTANCE;
        this.location = ItemList.DEFAULT_INSTANCE;
        this.metadata = ImageBundle.DEFAULT_INSTANCE;
        this.tags = BlobMessage.DEFAULT_INSTANCE;
        this.owner = ResultList.DEFAULT_INSTANCE;
        this.status = StatusBundle.DEFAULT_INSTANCE;

        // -1 means the size has not been computed yet; the first call to a() replaces it.
        this.memoizedSize = -1;
    }

    @Override
    public final S0.c_2 f() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final E0_2 c() {
        // The builder gets its own Entry with this one's set fields merged in, so changes to the
        // builder do not touch this Entry's fields.
        EntryBuilder builder = EntryBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final S0.b j() {
        return EntryBuilder.create();
    }

    @Override
    public final U1.d_2 o() {
        return MessageDescriptors.entryAccessorTable;
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final void d(S0.g_2 output) throws S0.f, UnsupportedEncodingException {
        if (this.hasRange) {
            output.p(2, this.range);
        }
        if (this.hasLocation) {
            output.p(3, this.location);
        }
        if (this.hasMetadata) {
            output.p(4, this.metadata);
        }
        if (this.hasTags) {
            output.p(10, this.tags);
        }
        // Status (13) is written before owner (20) even though it is declared after it, which
        // keeps the output in field-number order; a() adds sizes in the same order.
        if (this.hasStatus) {
            output.p(13, this.status);
        }
        if (this.hasOwner) {
            output.p(20, this.owner);
        }
        this.a.d(output);
    }

    @Override
    public final int a() {
        // The cached total is returned unchanged, so it holds only while no field changes after
        // the first call. Example: with only range set, size is g_2.e(2, range) plus this.a.a(),
        // stored and reused.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        if (this.hasRange) {
            size = S0.g_2.e(2, this.range);
        } else {
            size = 0;
        }
        if (this.hasLocation) {
            size += S0.g_2.e(3, this.location);
        }
        if (this.hasMetadata) {
            size += S0.g_2.e(4, this.metadata);
        }
        if (this.hasTags) {
            size += S0.g_2.e(10, this.tags);
        }
        if (this.hasStatus) {
            size += S0.g_2.e(13, this.status);
        }
        if (this.hasOwner) {
            size += S0.g_2.e(20, this.owner);
        }
        size += this.a.a();
        this.memoizedSize = size;
        return size;
    }

    static {
        Entry entry = new Entry();
        DEFAULT_INSTANCE = entry;
        // makes sure the descriptor holder is initialized
        Y_2 descriptor = MessageDescriptors.firstMessageDescriptor;
    }

    public boolean hasRange;
    public boolean hasLocation;
    public boolean hasMetadata;
    public boolean hasTags;
    public boolean hasOwner;
    public boolean hasStatus;
    public Info range;
    public ItemList location;
    public ImageBundle metadata;
    public BlobMessage tags;
    public ResultList owner;
    public StatusBundle status;

    public int memoizedSize;
}
