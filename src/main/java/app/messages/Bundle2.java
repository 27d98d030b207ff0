/*
 * Holds one message with a list of ListingItem entries as field 1, an optional string name as
 * field 2 and an optional int count as field 3, plus any unknown fields carried over from parsing.
 * The hasName and hasCount flags record whether each optional field is present, and only present
 * fields are sized or written. The encoded size is computed once and cached, so an instance must
 * not be changed after its size is first read. BundleBuilder fills instances and hands them out
 * through build.
 */
package app.messages;

import app.proto.CodedException;
import app.proto.CodedOutput;
import app.proto.Descriptor;
import app.proto.Descriptor2;
import app.proto.Errors;
import app.proto.MessageBuilder;
import app.proto.MessageOrBuilder;
import app.startup.AnimationHolder;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Bundle2 extends MessageOrBuilder {
    /**
     * Starts as the shared immutable empty list; BundleBuilder swaps in an ArrayList before
     * adding, so writers must not add to it directly.
     */
    public List items;
    public String name;
    public boolean hasName;
    public int count;
    public boolean hasCount;
    /**
     * A value of -1 means the size has not been computed yet. Nothing here resets the cache, so it
     * can go stale if a field changes later.
     */
    public int memoizedSize;

    public Bundle2() {
        this.items = Collections.emptyList();
        this.name = "";
        this.count = 0;
        this.memoizedSize = -1;
    }

    @Override
    public final Descriptor2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            int totalSize = 0;
            Iterator<?> iterator = this.items.iterator();

            while (iterator.hasNext()) {
                ListingItem msg = (ListingItem) iterator.next();
                // Each item is sized with its field-1 tag and length prefix, in the same order
                // that writeTo emits them.
                totalSize += CodedOutput.computeMessageSize(1, msg);
            }

            // A name of "" with hasName false adds nothing, so an empty name counts only when it
            // was explicitly set.
            if (this.hasName) {
                totalSize += CodedOutput.computeStringSize(2, this.name);
            }

            if (this.hasCount) {
                totalSize += CodedOutput.computeInt32Size(3, this.count);
            }

            // Unknown fields are counted so that re-encoding a parsed message keeps bytes it did
            // not recognise.
            totalSize += this.unknownFields.getSerializedSize();
            this.memoizedSize = totalSize;
            return totalSize;
        }
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final void writeTo(CodedOutput output) throws CodedException, UnsupportedEncodingException {

        Iterator<?> iterator = this.items.iterator();

        while (iterator.hasNext()) {
            // Fields are written in the same order and under the same presence checks as
            // getSerializedSize, so the written byte count matches the cached size.
            output.writeMessage(1, (ListingItem) iterator.next());
        }

        if (this.hasName) {
            output.writeString(2, this.name);
        }

        if (this.hasCount) {
            output.writeInt32(3, this.count);
        }

        this.unknownFields.writeTo(output);
    }

    @Override
    public final Errors newBuilderForType() {
        return BundleBuilder.newBuilder();
    }

    @Override
    public final MessageBuilder toBuilder() {
        BundleBuilder builder = BundleBuilder.newBuilder();
        // Copies every field into a fresh builder, but merging DEFAULT_INSTANCE returns early, so
        // a builder made from it starts empty.
        builder.mergeFromBundle(this);
        return builder;
    }

    @Override
    public final AnimationHolder internalGetFieldAccessorTable() {
        return Descriptors.bundleAccessorTable;
    }

    /**
     * Shared all-default instance with an empty list, an empty name, count 0 and both flags false.
     */
    public static final Bundle2 DEFAULT_INSTANCE = new Bundle2();

    // Reading a descriptor forces the descriptor holder to be initialised.
    static {
        Descriptor descriptor = Descriptors.messageDescriptor8;
    }
}
