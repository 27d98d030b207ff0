/*
 * DimensionBuilder owns one mutable Dimension in item and fills it either from another Dimension
 * (mergeDimension) or from an encoded stream (mergeFromStream), then hands it over in build or
 * buildPartial. Handing over sets item to null, so each builder yields at most one message and a
 * second build throws IllegalStateException. Values set later overwrite earlier ones field by
 * field, and fields not present in the source keep their current values.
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

public final class DimensionBuilder extends AbstractBuilder {
    public Dimension item;

    public static DimensionBuilder create() {
        DimensionBuilder b = new DimensionBuilder();
        b.item = new Dimension();
        return b;
    }

    public void mergeDimension(Dimension v) {
        // The shared default instance has none of its has-flags set, since its constructor sets
        // none, so merging it can be skipped.
        if (v == Dimension.DEFAULT_INSTANCE) return;

        if (v.hasLabel) {
            String str = v.label;
            str.getClass();
            Dimension msg = this.item;
            msg.hasLabel = true;
            msg.label = str;
        }
        if (v.hasWidth) {
            int i = v.width;
            Dimension msg2 = this.item;
            msg2.hasWidth = true;
            msg2.width = i;
        }
        if (v.hasHeight) {
            int i2 = v.height;
            Dimension msg3 = this.item;
            msg3.hasHeight = true;
            msg3.height = i2;
        }
        mergeUnknownFields(v.unknownFields);
    }

    public void mergeFromStream(CodedInput s) {
        UnknownFieldsBuilder b = UnknownFields.builderFor(this.item.unknownFields);
        while (true) {
            // Tags put the field number above three low bits holding the wire type: 10 is field 1
            // length-delimited (1<<3|2), 16 is field 2 as a varint and 24 is field 3 as a varint;
            // 0 means the input is exhausted.
            int t = s.readTag();
            if (t == 0) {
                setUnknownFields(b.build());
                return;
            } else if (t == 10) {
                String l = s.readString();
                Dimension msg = this.item;
                msg.hasLabel = true;
                msg.label = l;
            } else if (t == 16) {
                int w = s.readInt32();
                Dimension msg2 = this.item;
                msg2.hasWidth = true;
                msg2.width = w;
            } else if (t == 24) {
                int h = s.readInt32();
                Dimension msg3 = this.item;
                msg3.hasHeight = true;
                msg3.height = h;
            } else if (!b.mergeFieldFrom(t, s)) {
                setUnknownFields(b.build());
                return;
            }
        }
    }

    @Override
    public Message2 build() {
        if (this.item != null) {
            Dimension result = this.item;
            // Clearing item hands the instance to the caller, so later changes through this
            // builder cannot reach the built message.
            this.item = null;
            return result;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    @Override
    public MessageBuilder mergeFrom(CodedInput s, ExtensionRegistry e) {
        mergeFromStream(s);
        return this;
    }

    @Override
    public Descriptor2 buildPartial() {
        if (this.item != null) {
            Dimension result = this.item;
            this.item = null;
            return result;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    @Override
    public Kind getDescriptorForType() {
        Dimension defaultInstance = Dimension.DEFAULT_INSTANCE;
        return Descriptors.messageDescriptor11;
    }

    @Override
    public Errors mergeFromPartial(CodedInput s, ExtensionRegistry e) {
        mergeFromStream(s);
        return this;
    }

    @Override
    public Errors mergeFrom(Descriptor2 other) {
        if (other instanceof Dimension) {
            mergeDimension((Dimension) other);
        } else {
            mergeFieldsFrom(other);
        }
        return this;
    }

    @Override
    public AbstractBuilder clone() {
        DimensionBuilder b = create();
        b.mergeDimension(this.item);
        return b;
    }

    @Override
    public MessageOrBuilder getMessageOrBuilder() {
        return this.item;
    }
}
