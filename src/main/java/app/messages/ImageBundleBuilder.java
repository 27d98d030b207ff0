/*
 * ImageBundleBuilder gathers ImageInfo entries and a total into one mutable ImageBundle held in
 * item, from another bundle or from an encoded stream, and buildMessage hands that bundle over.
 * Nested images are parsed with a fresh ImageInfoBuilder each and appended in stream order. build
 * and buildPartial both go through buildMessage, which freezes the image list and clears item, so
 * the builder can be built only once.
 */
package app.messages;

import app.proto.AbstractBuilder;
import app.proto.CodedInput;
import app.proto.Descriptor2;
import app.proto.Errors;
import app.proto.ExtensionRegistry;
import app.proto.Kind;
import app.proto.Message2;
import app.proto.MessageBuilder;
import app.proto.MessageOrBuilder;
import app.proto.UnknownFields;
import app.proto.UnknownFieldsBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImageBundleBuilder extends AbstractBuilder {
    public ImageBundle item;

    public static ImageBundleBuilder create() {
        ImageBundleBuilder b = new ImageBundleBuilder();
        b.item = new ImageBundle();
        return b;
    }

    public void mergeBundle(ImageBundle v) {
        if (v == ImageBundle.DEFAULT_INSTANCE) return;

        // Images are appended, not replaced: merging a bundle of 2 images into one holding 3
        // leaves 5, while total, if set in the source, overwrites.
        if (!v.images.isEmpty()) {
            // The list from the constructor is the immutable empty list, so a fresh ArrayList
            // takes its place before anything is added.
            if (this.item.images.isEmpty()) {
                this.item.images = new ArrayList();
            }
            this.item.images.addAll(v.images);
        }
        if (v.hasTotal) {
            int i = v.total;
            ImageBundle item = this.item;
            item.hasTotal = true;
            item.total = i;
        }
        mergeUnknownFields(v.unknownFields);
    }

    public void mergeFromStream(CodedInput s, ExtensionRegistry e) {
        UnknownFieldsBuilder b = UnknownFields.builderFor(this.item.unknownFields);
        while (true) {
            int t = s.readTag();
            if (t != 0) {
                if (t == 10) {
                    ImageInfo infoDefault = ImageInfo.DEFAULT_INSTANCE;
                    ImageInfoBuilder infoBuilder = ImageInfoBuilder.create();
                    // The registry is passed on to the nested parse; taking item and nulling it
                    // afterwards mirrors what build does on the child builder.
                    s.readMessage(infoBuilder, e);
                    ImageInfo parsed = infoBuilder.item;
                    if (parsed == null) {
                        throw new IllegalStateException("build() has already been called on this Builder.");
                    }
                    infoBuilder.item = null;
                    if (this.item.images.isEmpty()) {
                        this.item.images = new ArrayList();
                    }
                    this.item.images.add(parsed);
                } else if (t == 16) {
                    this.item.total = s.readInt32();
                    this.item.hasTotal = true;
                } else if (!b.mergeFieldFrom(t, s)) {
                    // An unknown tag that mergeFieldFrom cannot handle ends parsing, after saving
                    // the unknown fields collected so far.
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
        ImageBundle defaultInstance = ImageBundle.DEFAULT_INSTANCE;
        return Descriptors.messageDescriptor12;
    }

    @Override
    public Errors mergeFromPartial(CodedInput s, ExtensionRegistry e) {
        mergeFromStream(s, e);
        return this;
    }

    @Override
    public Errors mergeFrom(Descriptor2 other) {
        if (other instanceof ImageBundle) {
            mergeBundle((ImageBundle) other);
        } else {
            mergeFieldsFrom(other);
        }
        return this;
    }

    @Override
    public AbstractBuilder clone() {
        ImageBundleBuilder b = create();
        b.mergeBundle(this.item);
        return b;
    }

    public ImageBundle buildMessage() {
        // Collections.emptyList returns this same EMPTY_LIST object, so the identity check tells
        // an untouched list from one the builder created.
        List list = Collections.EMPTY_LIST;
        if (this.item != null) {
            List list2 = this.item.images;
            if (list2 != list) {
                // Wrapping keeps the built message's list from being changed through the message;
                // with images [a, b] the caller gets an unmodifiable view of that ArrayList.
                this.item.images = Collections.unmodifiableList(list2);
                ImageBundle builtMessage = this.item;
                this.item = null;
                return builtMessage;
            }
            ImageBundle builtMessage2 = this.item;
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
