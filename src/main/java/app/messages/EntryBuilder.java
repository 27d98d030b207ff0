/*
 * Builds an Entry either by merging another Entry or by reading tagged fields from an input, and
 * in both cases it changes the single Entry held in the entry field. parseEntry and mergeFrom
 * combine nested messages the same way. When the target already holds a non-default value, a
 * sub-builder merges the old value and then the new one, and the result replaces it; otherwise the
 * incoming value is stored directly. a() and d() both hand out that Entry and clear the field, so
 * the builder is finished after either call.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.F0_2;
import S0.J0_2;
import S0.L0_2;
import S0.Y_2;
import S0.q0_2;
import S0.u0;

public final class EntryBuilder extends u0 {
    
    /**
     * The Entry under construction. It is null once a() or d() has returned it, and after that any
     * method that dereferences it throws NullPointerException.
     */
    public Entry entry;

    public static EntryBuilder create() {
        EntryBuilder builder = new EntryBuilder();
        builder.entry = new Entry();
        return builder;
    }

    @Override
    public final S0.b l(S0.c_2 item) {
        // An Entry is merged field by field; any other value goes to the inherited j.
        if (item instanceof Entry) {
            mergeFrom((Entry) item);
        } else {
            j(item);
        }
        return this;
    }

    @Override
    public final S0.b k_4(S0.e_2 input, q0_2 extensionRegistry) {
        // Reads straight into this.entry and returns the builder itself so calls can be chained.
        parseEntry(input, extensionRegistry);
        return this;
    }

    @Override
    public final F0_2 a() {
        Entry buildEntry = this.entry;
        // A second build call finds null here and throws, instead of handing out the same Entry
        // twice.
        if (buildEntry == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        } else {
            this.entry = null;
            return buildEntry;
        }
    }

    @Override
    public final S0.c_2 d() {
        Entry buildEntry = this.entry;
        if (buildEntry == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        } else {
            this.entry = null;
            return buildEntry;
        }
    }

    @Override
    public final u0 u_3() {
        // Copies by merging. The new builder's Entry was freshly created with no flags set, so it
        // receives the very same nested message objects, not copies.
        EntryBuilder builder = create();
        builder.mergeFrom(this.entry);
        return builder;
    }

    @Override
    public final B0_2 v() {
        // Returns the Entry in progress without detaching it, unlike a() and d().
        return this.entry;
    }

    @Override
    public final Y_2 f() {
        Entry defaultEntry = Entry.DEFAULT_INSTANCE;
        return MessageDescriptors.entryDescriptor;
    }

    @Override
    public final E0_2 b(S0.e_2 input, q0_2 extensionRegistry) {
        parseEntry(input, extensionRegistry);
        return this;
    }

    public final void parseEntry (S0.e_2 input,q0_2 extensionRegistry) {
        // Tags that no case matches go to fieldsBuilder.g, and whatever fieldsBuilder collects is
        // passed to y after the loop.
        J0_2 fieldsBuilder = L0_2.f(this.entry.a);
        while (true) {
            int tag = input.m();
            // Each case label is a field number shifted left three bits, OR'd with 2, matching the
            // numbers d() writes: 18 = 2<<3|2, 82 = 10<<3|2, 162 = 20<<3|2. Tag 0, or a false
            // return from fieldsBuilder.g, ends the loop.
            switch (tag) {
                case 0:
                    break;
                case 18:
                    Info item = Info.DEFAULT_INSTANCE;
                    InfoBuilder builder = InfoBuilder.create();
                    // If range was already set, the sub-builder starts from it, so a repeated tag
                    // 18 is read on top of the earlier value.
                    if (this.entry.hasRange) {
                        builder.mergeFrom(this.entry.range);
                    }
                    input.e(builder, extensionRegistry);
                    // The sub-builder's info is taken and cleared by hand, the same steps as
                    // InfoBuilder.a(), and it throws the same exception if the value was already
                    // taken.
                    Info range = builder.info;
                    if (range == null) {
                        throw new IllegalStateException("build() has already been called on this Builder.");
                    }
                    builder.info = null;
                    this.entry.hasRange = true;
                    this.entry.range = range;
                    continue;
                case 26:
                    ItemList item1 = ItemList.DEFAULT_INSTANCE;
                    ItemListBuilder builder1 = ItemListBuilder.create();
                    if (this.entry.hasLocation) {
                        builder1.mergeFromItemList(this.entry.location);
                    }
                    input.e(builder1, extensionRegistry);
                    ItemList location = builder1.buildItemList();
                    // A null result throws before hasLocation or location is touched, so this
                    // field of the entry keeps its prior state; the other builder-based cases
                    // below follow the same rule.
                    if (location == null) {
                        throw new NullPointerException();
                    }
                    this.entry.hasLocation = true;
                    this.entry.location = location;
                    continue;
                case 34:
                    ImageBundle item2 = ImageBundle.DEFAULT_INSTANCE;
                    ImageBundleBuilder builder2 = ImageBundleBuilder.create();
                    if (this.entry.hasMetadata) {
                        builder2.mergeBundle(this.entry.metadata);
                    }
                    input.e(builder2, extensionRegistry);
                    ImageBundle metadata = builder2.buildImageBundle();
                    if (metadata == null) {
                        throw new NullPointerException();
                    }
                    this.entry.hasMetadata = true;
                    this.entry.metadata = metadata;
                    continue;
                case 82:
                    BlobMessage item3 = BlobMessage.DEFAULT_INSTANCE;
                    BlobMessageBuilder builder3 = BlobMessageBuilder.create();
                    if (this.entry.hasTags) {
                        builder3.mergeBlob(this.entry.tags);
                    }
                    input.e(builder3, extensionRegistry);
                    BlobMessage tags = builder3.blobMessage;
                    if (tags == null) {
                        throw new IllegalStateException("build() has already been called on this Builder.");
                    }
                    builder3.blobMessage = null;
                    this.entry.hasTags = true;
                    this.entry.tags = tags;
                    continue;
                case 106:
                    StatusBundle item4 = StatusBundle.DEFAULT_INSTANCE;
                    BundleBuilder builder4 = BundleBuilder.newBuilder();
                    if (this.entry.hasStatus) {
                        builder4.mergeFromBundle(this.entry.status);
                    }
                    input.e(builder4, extensionRegistry);
                    StatusBundle status = builder4.buildImpl();
                    if (status == null) {
                        throw new NullPointerException();
                    }
                    this.entry.hasStatus = true;
                    this.entry.status = status;
                    continue;
                case 162:
                    ResultList item5 = ResultList.DEFAULT_INSTANCE;
                    ResultListBuilder builder5 = ResultListBuilder.create();
                    if (this.entry.hasOwner) {
                        builder5.mergeFromResultList(this.entry.owner);
                    }
                    input.e(builder5, extensionRegistry);
                    ResultList owner = builder5.buildResultList();
                    if (owner == null) {
                        throw new NullPointerException();
                    }
                    this.entry.hasOwner = true;
                    this.entry.owner = owner;
                    continue;
                default:
                    // Unmatched tags, including field numbers this message does not list, go here;
                    // a false return ends parsing just as tag 0 does.
                    if (!fieldsBuilder.g(tag, input)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        y(fieldsBuilder.a());
    }

    public final void mergeFrom(Entry item) {
        // Merging the shared default does nothing, and it skips even the w call at the end.
        if (item == Entry.DEFAULT_INSTANCE) {
            return;
        }
        if (item.hasRange) {
            Info value = item.range;
            // Values are combined only when both sides are set and the target is not the shared
            // default; otherwise the incoming reference is stored as it is. Example: if the
            // target's range is unset and the item's range is R, the entry ends with range R
            // itself and hasRange true.
            if (this.entry.hasRange) {
                if (!(this.entry.range == Info.DEFAULT_INSTANCE)) {
                    InfoBuilder builder = InfoBuilder.create();
                    builder.mergeFrom(this.entry.range);
                    builder.mergeFrom(value);
                    value = builder.info;
                    if (value == null) {
                        throw new IllegalStateException("build() has already been called on this Builder.");
                    }
                    builder.info = null;
                }
            }
            this.entry.hasRange = true;
            this.entry.range = value;
        }
        if (item.hasLocation) {
            ItemList value1 = item.location;
            if (this.entry.hasLocation) {
                if (!(this.entry.location == ItemList.DEFAULT_INSTANCE)) {
                    ItemListBuilder builder1 = ItemListBuilder.create();
                    builder1.mergeFromItemList(this.entry.location);
                    builder1.mergeFromItemList(value1);
                    value1 = builder1.buildItemList();
                }
            }
            this.entry.hasLocation = true;
            this.entry.location = value1;
        }
        if (item.hasMetadata) {
            ImageBundle value2 = item.metadata;
            if (this.entry.hasMetadata) {
                if (!(this.entry.metadata == ImageBundle.DEFAULT_INSTANCE)) {
                    ImageBundleBuilder builder2 = ImageBundleBuilder.create();
                    builder2.mergeBundle(this.entry.metadata);
                    builder2.mergeBundle(value2);
                    value2 = builder2.buildImageBundle();
                }
            }
            this.entry.hasMetadata = true;
            this.entry.metadata = value2;
        }
        if (item.hasTags) {
            BlobMessage value3 = item.tags;
            if (this.entry.hasTags) {
                if (!(this.entry.tags == BlobMessage.DEFAULT_INSTANCE)) {
                    BlobMessageBuilder builder3 = BlobMessageBuilder.create();
                    builder3.mergeBlob(this.entry.tags);
                    builder3.mergeBlob(value3);
                    value3 = builder3.blobMessage;
                    if (value3 == null) {
                        throw new IllegalStateException("build() has already been called on this Builder.");
                    }
                    builder3.blobMessage = null;
                }
            }
            this.entry.hasTags = true;
            this.entry.tags = value3;
        }
        // Owner is merged before status here, the reverse of d(); each block touches only its own
        // field, so the order has no effect on the result.
        if (item.hasOwner) {
            ResultList value4 = item.owner;
            if (this.entry.hasOwner) {
                if (!(this.entry.owner == ResultList.DEFAULT_INSTANCE)) {
                    ResultListBuilder builder5 = ResultListBuilder.create();
                    builder5.mergeFromResultList(this.entry.owner);
                    builder5.mergeFromResultList(value4);
                    value4 = builder5.buildResultList();
                }
            }
            this.entry.hasOwner = true;
            this.entry.owner = value4;
        }
        if (item.hasStatus) {
            StatusBundle value5 = item.status;
            if (this.entry.hasStatus) {
                if (!(this.entry.status == StatusBundle.DEFAULT_INSTANCE)) {
                    BundleBuilder builder6 = BundleBuilder.newBuilder();
                    builder6.mergeFromBundle(this.entry.status);
                    builder6.mergeFromBundle(value5);
                    value5 = builder6.buildImpl();
                }
            }
            this.entry.hasStatus = true;
            this.entry.status = value5;
        }
        // This runs for any item that is not the shared default, even one with no flag set.
        w(item.a);
    }
}
