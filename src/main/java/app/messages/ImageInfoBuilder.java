/*
 * ImageInfoBuilder fills one mutable ImageInfo in item, either by copying set fields from another
 * ImageInfo or by decoding tags from a stream, and build or buildPartial then hands that instance
 * over and clears item. ImageBundleBuilder uses it for each nested image, taking item directly
 * after the nested read. Each field in a source overwrites the target only if its has-flag is set,
 * and unrecognised tags are kept as unknown fields.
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

public final class ImageInfoBuilder extends AbstractBuilder {
    public ImageInfo item;

    public static ImageInfoBuilder create() {
        ImageInfoBuilder b = new ImageInfoBuilder();
        b.item = new ImageInfo();
        return b;
    }

    public void mergeInfo(ImageInfo v) {
        // Its constructor leaves every has-flag false, so the shared default has no fields to
        // copy.
        if (v == ImageInfo.DEFAULT_INSTANCE) return;

        if (v.hasName) {
            String str = v.name;
            // A null string in a set field throws NullPointerException here, before it can be
            // stored.
            str.getClass();
            ImageInfo item = this.item;
            item.hasName = true;
            item.name = str;
        }
        if (v.hasCount) {
            int i = v.count;
            ImageInfo item2 = this.item;
            item2.hasCount = true;
            item2.count = i;
        }
        if (v.hasLabel) {
            String str2 = v.label;
            str2.getClass();
            ImageInfo item3 = this.item;
            item3.hasLabel = true;
            item3.label = str2;
        }
        if (v.hasTimestamp) {
            long j = v.timestamp;
            ImageInfo item4 = this.item;
            item4.hasTimestamp = true;
            item4.timestamp = j;
        }
        if (v.hasCode) {
            String str3 = v.code;
            str3.getClass();
            ImageInfo item5 = this.item;
            item5.hasCode = true;
            item5.code = str3;
        }
        mergeUnknownFields(v.unknownFields);
    }

    public void mergeFromStream(CodedInput s) {
        UnknownFieldsBuilder b = UnknownFields.builderFor(this.item.unknownFields);
        while (true) {
            // Tags are (field << 3) | wire type: 10, 26 and 42 are the string fields 1, 3 and 5,
            // 16 is count as a varint and 32 is the timestamp as a varint; 0 ends the input.
            int t = s.readTag();
            if (t == 0) {
                setUnknownFields(b.build());
                return;
            } else if (t == 10) {
                this.item.name = s.readString();
                this.item.hasName = true;
            } else if (t == 16) {
                this.item.count = s.readInt32();
                this.item.hasCount = true;
            } else if (t == 26) {
                this.item.label = s.readString();
                this.item.hasLabel = true;
            } else if (t == 32) {
                // The 64-bit varint is read as a signed long and stored unchanged, so values
                // written by writeUInt64NoTag come back bit for bit.
                this.item.timestamp = s.readInt64();
                this.item.hasTimestamp = true;
            } else if (t == 42) {
                this.item.code = s.readString();
                this.item.hasCode = true;
            } else if (!b.mergeFieldFrom(t, s)) {
                // Unknown fields are stored on both exits, so tags skipped during parsing still go
                // out again when the message is written.
                setUnknownFields(b.build());
                return;
            }
        }
    }

    @Override
    public Message2 build() {
        if (this.item != null) {
            ImageInfo builtMessage = this.item;
            this.item = null;
            return builtMessage;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    @Override
    public MessageBuilder mergeFrom(CodedInput s, ExtensionRegistry e) {
        // The extension registry is not used; parsing goes straight to mergeFromStream.
        mergeFromStream(s);
        return this;
    }

    @Override
    public Descriptor2 buildPartial() {
        if (this.item != null) {
            ImageInfo builtMessage = this.item;
            this.item = null;
            return builtMessage;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    @Override
    public Kind getDescriptorForType() {
        ImageInfo defaultInstance = ImageInfo.DEFAULT_INSTANCE;
        return Descriptors.messageDescriptor17;
    }

    @Override
    public Errors mergeFromPartial(CodedInput s, ExtensionRegistry e) {
        mergeFromStream(s);
        return this;
    }

    @Override
    public Errors mergeFrom(Descriptor2 other) {
        if (other instanceof ImageInfo) {
            mergeInfo((ImageInfo) other);
        } else {
            mergeFieldsFrom(other);
        }
        return this;
    }

    @Override
    public AbstractBuilder clone() {
        ImageInfoBuilder b = create();
        b.mergeInfo(this.item);
        return b;
    }

    @Override
    public MessageOrBuilder getMessageOrBuilder() {
        return this.item;
    }
}
