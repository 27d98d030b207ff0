/*
 * Builds Bundle2 messages by changing a single result instance in place, either by merging another
 * message or by parsing tagged fields from a CodedInput. Merging and parsing append to the item
 * list and overwrite name or count whenever the source holds them, while unknown fields
 * accumulate. buildImpl hands out the result and clears it, so each builder yields one message.
 * Any later build, clone or merge on that builder finds no result: build throws
 * IllegalStateException, while the other calls fail when they read the null result.
 */
package app.messages;

import app.proto.AbstractBuilder;
import app.proto.CodedInput;
import app.proto.Descriptor;
import app.proto.Descriptor2;
import app.proto.Errors;
import app.proto.ExtensionRegistry;
import app.proto.Message2;
import app.proto.MessageBuilder;
import app.proto.MessageOrBuilder;
import app.proto.UnknownFields;
import app.proto.UnknownFieldsBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BundleBuilder extends AbstractBuilder {
    /**
     * The message under construction. It is null once buildImpl has run.
     */
    public Bundle2 result;

    public static BundleBuilder newBuilder() {
        BundleBuilder builder = new BundleBuilder();
        builder.result = new Bundle2();
        return builder;
    }

    public final Bundle2 buildImpl() {
        Bundle2 msg = this.result;
        if (msg == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        } else {
            List<ListingItem> list = msg.items;
            // The identity check finds a list that a merge or parse replaced with an ArrayList;
            // wrapping it as unmodifiable stops the built message's items from being extended
            // through the list.
            if (list != Collections.EMPTY_LIST) {
                msg.items = Collections.unmodifiableList(list);
            }

            Bundle2 built = this.result;
            // Clearing the field makes a second build throw instead of returning the same instance
            // again.
            this.result = null;
            return built;
        }
    }

    @Override
    public final Message2 build7() {
        return this.buildImpl();
    }

    @Override
    public final MessageBuilder mergeFromStream(CodedInput input, ExtensionRegistry registry) {
        this.parseFields(input, registry);
        return this;
    }

    @Override
    public final Descriptor2 buildPartial() {
        return this.buildImpl();
    }

    @Override
    public final Descriptor getDescriptorForType() {
        // Touches the default instance so its class is initialised.
        Bundle2 defaultInstance = Bundle2.DEFAULT_INSTANCE;
        return Descriptors.bundleDescriptor;
    }

    @Override
    public final Errors mergeFromStreamBase(CodedInput input, ExtensionRegistry registry) {
        this.parseFields(input, registry);
        return this;
    }

    @Override
    public final Errors mergeFrom(Descriptor2 message) {
        // A Bundle2 is merged field by field. Any other message goes through the generic
        // mergeFromDefault path.
        if (message instanceof Bundle2) {
            Bundle2 bundle = (Bundle2) message;
            this.mergeFromBundle(bundle);
        } else {
            this.mergeFromDefault(message);
        }

        return this;
    }

    @Override
    public final AbstractBuilder clone() {
        BundleBuilder builder = newBuilder();
        // Requires that build has not been called yet. The clone gets its own ArrayList of items,
        // though the ListingItem objects themselves are shared.
        builder.mergeFromBundle(this.result);
        return builder;
    }

    @Override
    public final MessageOrBuilder peekMessage() {
        return this.result;
    }

    public final void mergeFromBundle(Bundle2 bundle) {
        // The default instance holds nothing to merge, so skipping it saves allocating a list.
        if (bundle == Bundle2.DEFAULT_INSTANCE) {
            return;
        }

        if (!bundle.items.isEmpty()) {
            // The result may still hold the immutable empty list, so it is replaced with a mutable
            // one before addAll.
            if (this.result.items.isEmpty()) {
                this.result.items = new ArrayList<>();
            }

            this.result.items.addAll(bundle.items);
        }

        if (bundle.hasName) {
            String name = bundle.name;
            // Throws NullPointerException on a null name before any state changes.
            name.getClass();
            this.result.hasName = true;
            this.result.name = name;
        }

        int count;
        if (bundle.hasCount) {
            count = bundle.count;
            this.result.hasCount = true;
            this.result.count = count;
        }

        // Unknown fields from the source are merged in, not substituted for the builder's own.
        this.mergeUnknownFields(bundle.unknownFields);
    }

    public final void parseFields(CodedInput input, ExtensionRegistry extensions) {
        // Starts from the unknown fields already present, so earlier ones survive a second parse.
        UnknownFieldsBuilder unknownFieldsBuilder = UnknownFields.builderFrom(this.result.unknownFields);

        while (true) {
            // Each tag equals field number times 8 plus wire type; 0 marks the end of input.
            int tag = input.readTag();

            switch (tag) {
                case 0:
                    this.setUnknownFields(unknownFieldsBuilder.build());
                    return;

                // 10 = 1 × 8 + 2, so field 1 as a length-delimited nested ListingItem.
                case 10:
                    ListingItem defaultItem = ListingItem.DEFAULT_INSTANCE;

                    ListingItemBuilder itemBuilder = ListingItemBuilder.create();
                    input.readMessage(itemBuilder, extensions);
                    // Each nested item is built separately and then appended, so repeated field-1
                    // entries accumulate in input order.
                    ListingItem value = itemBuilder.build10();

                    value.getClass();
                    if (this.result.items.isEmpty()) {
                        this.result.items = new ArrayList<>();
                    }

                    this.result.items.add(value);
                    break;

                // 18 = 2 × 8 + 2, a length-delimited string. When the name appears more than once,
                // the last value wins.
                case 18:
                    String name2 = input.readString();

                    this.result.hasName = true;
                    this.result.name = name2;
                    break;

                // 24 = 3 × 8 + 0, a varint int32. When count repeats, the last value wins.
                case 24:
                    int count2 = input.readInt32();

                    this.result.hasCount = true;
                    this.result.count = count2;
                    break;

                default:
                    // An unrecognised tag is stored as an unknown field. If the unknown-field
                    // builder returns false, parsing stops and keeps what it has collected.
                    if (unknownFieldsBuilder.mergeFieldFrom(tag, input)) {
                        break;
                    }

                    this.setUnknownFields(unknownFieldsBuilder.build());
                    return;
            }
        }
    }
}
