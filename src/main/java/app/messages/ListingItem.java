/*
 * ListingItem is a tree node: optional rank (field 2), description (3), title (4) and note (5),
 * plus a repeated list of child ListingItems (field 8). getSerializedSize and writeTo visit the
 * scalar fields in field-number order, then the children, then unknown fields, with each child
 * encoded as an embedded message. The computed size is cached in memoizedSize, and
 * ListingItemBuilder creates and fills instances.
 */
package app.messages;

import app.proto.CodedOutput;
import app.proto.Errors;
import app.proto.PreferenceContext;
import app.proto.MessageBuilder;
import app.proto.MessageOrBuilder;
import app.proto.ProtocolException;
import app.proto.Descriptor2;
import app.startup.AnimationHolder;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ListingItem extends MessageOrBuilder {
    public static final ListingItem DEFAULT_INSTANCE = new ListingItem();
    public boolean hasDescription;
    public boolean hasNote;
    public boolean hasRank;
    public boolean hasTitle;
    /**
     * Starts as the shared immutable empty list; ListingItemBuilder replaces it with its own
     * ArrayList before the first add.
     */
    public List children;
    public String description;
    public String note;
    public int rank;
    public String title;
    public int memoizedSize;

    static {
        // Reading the descriptor forces the descriptor holder to initialize.
        PreferenceContext descriptor = Descriptors.fileDescriptor;
    }

    public ListingItem() {
        this.rank = 0;
        this.title = "";
        this.description = "";
        this.note = "";
        this.children = Collections.emptyList();
        // -1 means no size has been cached yet; the cache holds whatever was computed first, even
        // if fields change later.
        this.memoizedSize = -1;
    }

    @Override
    public Descriptor2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int size2 = this.hasRank ? 0 + CodedOutput.computeInt32Size(2, this.rank) : 0;
        if (this.hasDescription) {
            size2 += CodedOutput.computeStringSize(3, this.description);
        }
        if (this.hasTitle) {
            size2 += CodedOutput.computeStringSize(4, this.title);
        }
        if (this.hasNote) {
            size2 += CodedOutput.computeStringSize(5, this.note);
        }
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            // Each child adds its field-8 tag, a length prefix and its own encoded body, so the
            // size of a node includes its whole subtree.
            size2 += CodedOutput.computeMessageSize(8, (MessageOrBuilder) it.next());
        }
        this.memoizedSize = this.unknownFields.getSerializedSize() + size2;
        return this.memoizedSize;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public MessageBuilder toBuilder() {
        ListingItemBuilder b = ListingItemBuilder.create();
        b.mergeItem(this);
        return b;
    }

    @Override
    public Errors newBuilderForType() {
        return ListingItemBuilder.create();
    }

    @Override
    public AnimationHolder getFieldAccessorTable() {
        return Descriptors.messageAccessorTable10;
    }

    @Override
    public void writeTo(CodedOutput output) throws ProtocolException, UnsupportedEncodingException {
        if (this.hasRank) {
            output.writeInt32(2, this.rank);
        }
        if (this.hasDescription) {
            output.writeString(3, this.description);
        }
        if (this.hasTitle) {
            output.writeString(4, this.title);
        }
        if (this.hasNote) {
            output.writeString(5, this.note);
        }
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            // Children go out in list order after the scalar fields, matching the order summed in
            // getSerializedSize.
            output.writeMessage(8, (MessageOrBuilder) it.next());
        }
        this.unknownFields.writeTo(output);
    }
}
