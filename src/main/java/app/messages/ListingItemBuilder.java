/*
 * ListingItemBuilder assembles one mutable ListingItem in item, from another item via mergeItem or
 * from a stream via mergeFromStream, and buildMessage hands it over with its child list made
 * unmodifiable. Children on the wire are parsed one by one: each gets its own ListingItemBuilder,
 * is built through buildMessage and appended in stream order. build and buildPartial both delegate
 * to buildMessage, which clears item so a builder yields at most one message.
 */
package app.messages;

import app.proto.AbstractBuilder;
import app.proto.CodedInput;
import app.proto.Descriptor2;
import app.proto.ExtensionRegistry;
import app.proto.Errors;
import app.proto.Kind;
import app.proto.Message2;
import app.proto.MessageBuilder;
import app.proto.MessageOrBuilder;
import app.proto.UnknownFields;
import app.proto.UnknownFieldsBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListingItemBuilder extends AbstractBuilder {
    public ListingItem item;

    public static ListingItemBuilder create() {
        ListingItemBuilder b = new ListingItemBuilder();
        b.item = new ListingItem();
        return b;
    }

    public void mergeItem(ListingItem v) {
        // The shared default has all has-flags false and an empty child list, so merging it would
        // copy nothing field-level.
        if (v == ListingItem.DEFAULT_INSTANCE) return;

        if (v.hasRank) {
            int i = v.rank;
            ListingItem item = this.item;
            item.hasRank = true;
            item.rank = i;
        }
        if (v.hasTitle) {
            String str = v.title;
            // getClass throws NullPointerException on a null string before it replaces the current
            // value.
            str.getClass();
            ListingItem item2 = this.item;
            item2.hasTitle = true;
            item2.title = str;
        }
        if (v.hasDescription) {
            String str2 = v.description;
            str2.getClass();
            ListingItem item3 = this.item;
            item3.hasDescription = true;
            item3.description = str2;
        }
        if (v.hasNote) {
            String str3 = v.note;
            str3.getClass();
            ListingItem item4 = this.item;
            item4.hasNote = true;
            item4.note = str3;
        }
        // Children are appended: merging a node with 2 children into a builder already holding 1
        // leaves 3, in that order.
        if (!v.children.isEmpty()) {
            if (this.item.children.isEmpty()) {
                this.item.children = new ArrayList();
            }
            this.item.children.addAll(v.children);
        }
        mergeUnknownFields(v.unknownFields);
    }

    public void mergeFromStream(CodedInput s, ExtensionRegistry e) {
        UnknownFieldsBuilder b = UnknownFields.builderFor(this.item.unknownFields);
        while (true) {
            // Tags are (field << 3) | wire type: 16 is rank as a varint, 26, 34 and 42 are
            // description, title and note, and 66 (8<<3|2) is an embedded child; 0 ends the input.
            int t = s.readTag();
            if (t != 0) {
                if (t == 16) {
                    this.item.rank = s.readInt32();
                    this.item.hasRank = true;
                } else if (t == 26) {
                    this.item.description = s.readString();
                    this.item.hasDescription = true;
                } else if (t == 34) {
                    this.item.title = s.readString();
                    this.item.hasTitle = true;
                } else if (t == 42) {
                    this.item.note = s.readString();
                    this.item.hasNote = true;
                } else if (t == 66) {
                    ListingItem defaultInstance = ListingItem.DEFAULT_INSTANCE;
                    ListingItemBuilder childBuilder = create();
                    // The registry is passed on to the child's parse; buildMessage then freezes
                    // the child's own list of children before it is appended here.
                    s.readMessage(childBuilder, e);
                    ListingItem parsed = childBuilder.buildMessage();
                    parsed.getClass();
                    // The constructor's empty list is immutable, so an ArrayList replaces it
                    // before the first child is added.
                    if (this.item.children.isEmpty()) {
                        this.item.children = new ArrayList();
                    }
                    this.item.children.add(parsed);
                } else if (!b.mergeFieldFrom(t, s)) {
                    setUnknownFields(b.build());
                    return;
                }
            } else {
                setUnknownFields(b.build());
                return;
            }
        }
    }

    @Override
    public Message2 build() {
        return buildMessage();
    }

    @Override
    public MessageBuilder mergeFrom(CodedInput s, ExtensionRegistry e) {
        mergeFromStream(s, e);
        return this;
    }

    @Override
    public Descriptor2 buildPartial() {
        return buildMessage();
    }

    @Override
    public Kind getDescriptorForType() {
        ListingItem defaultInstance = ListingItem.DEFAULT_INSTANCE;
        return Descriptors.messageDescriptor10;
    }

    @Override
    public Errors mergeFromPartial(CodedInput s, ExtensionRegistry e) {
        mergeFromStream(s, e);
        return this;
    }

    @Override
    public Errors mergeFrom(Descriptor2 other) {
        if (other instanceof ListingItem) {
            mergeItem((ListingItem) other);
        } else {
            mergeFieldsFrom(other);
        }
        return this;
    }

    @Override
    public AbstractBuilder clone() {
        ListingItemBuilder b = create();
        b.mergeItem(this.item);
        return b;
    }

    public ListingItem buildMessage() {
        // Collections.emptyList returns this very object, so identity tells whether the builder
        // has replaced the default list.
        List list = Collections.EMPTY_LIST;
        if (this.item != null) {
            List list2 = this.item.children;
            if (list2 != list) {
                // The wrapper stops changes to the built node's children through the message; a
                // node with no children keeps the shared empty list, which is already immutable.
                this.item.children = Collections.unmodifiableList(list2);
                ListingItem builtMessage = this.item;
                this.item = null;
                return builtMessage;
            }
            ListingItem builtMessage2 = this.item;
            this.item = null;
            return builtMessage2;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    @Override
    public MessageOrBuilder getMessageOrBuilder() {
        return this.item;
    }
}
