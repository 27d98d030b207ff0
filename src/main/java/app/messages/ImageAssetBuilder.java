/*
 * ImageAssetBuilder fills one mutable ImageAsset in item, copying set fields from another
 * ImageAsset or decoding name, type and url from a stream, then hands the instance over in build
 * or buildPartial and clears item. Field 3 arrives as a number and is mapped to an ImageType
 * constant; numbers without a constant go into unknown fields instead of type. The builder works
 * once: after build, item is null and a second build throws IllegalStateException.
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

public final class ImageAssetBuilder extends AbstractBuilder {
    public ImageAsset item;

    public static ImageAssetBuilder create() {
        ImageAssetBuilder b = new ImageAssetBuilder();
        b.item = new ImageAsset();
        return b;
    }

    public void mergeAsset(ImageAsset v) {
        // The default instance has no has-flags set, so there is nothing field-level to copy.
        if (v == ImageAsset.DEFAULT_INSTANCE) return;

        if (v.hasName) {
            String str = v.name;
            // getClass throws NullPointerException for a null value, so a null name, type or url
            // in the source stops the merge before it is copied.
            str.getClass();
            ImageAsset item = this.item;
            item.hasName = true;
            item.name = str;
        }
        if (v.hasType) {
            ImageType enumValue = v.type;
            enumValue.getClass();
            ImageAsset item2 = this.item;
            item2.hasType = true;
            item2.type = enumValue;
        }
        if (v.hasUrl) {
            String str2 = v.url;
            str2.getClass();
            ImageAsset item3 = this.item;
            item3.hasUrl = true;
            item3.url = str2;
        }
        mergeUnknownFields(v.unknownFields);
    }

    public void mergeFromStream(CodedInput s) {
        UnknownFieldsBuilder b = UnknownFields.builderFor(this.item.unknownFields);
        while (true) {
            // Tag values combine field number and wire type as (field << 3) | type: 10 is name
            // (field 1, length-delimited), 24 is type (field 3, varint), 34 is url (field 4,
            // length-delimited) and 0 ends the input.
            int t = s.readTag();
            if (t == 0) {
                setUnknownFields(b.build());
                return;
            } else if (t == 10) {
                String n = s.readString();
                ImageAsset item = this.item;
                item.hasName = true;
                item.name = n;
            } else if (t == 24) {
                int e = s.readInt32();
                ImageType enumValue = null;
                // Numbers 0 to 4 map to ICON through BILING_ICON in declaration order; for example
                // 7 leaves enumValue null, so hasType and any earlier type stay unchanged.
                if (e == 0) {
                    enumValue = ImageType.ICON;
                } else if (e == 1) {
                    enumValue = ImageType.SCREENSHOT;
                } else if (e == 2) {
                    enumValue = ImageType.SCREENSHOT_THUMBNAIL;
                } else if (e == 3) {
                    enumValue = ImageType.PROMO_BADGE;
                } else if (e == 4) {
                    enumValue = ImageType.BILING_ICON;
                } else {
                    ImageType firstValue = ImageType.ICON;
                }
                if (enumValue == null) {
                    // Unrecognized enum numbers are kept as unknown varint fields.
                    b.mergeVarintField(3, e);
                } else {
                    ImageAsset item2 = this.item;
                    item2.hasType = true;
                    item2.type = enumValue;
                }
            } else if (t == 34) {
                String u = s.readString();
                ImageAsset item3 = this.item;
                item3.hasUrl = true;
                item3.url = u;
            } else if (!b.mergeFieldFrom(t, s)) {
                // A false result from mergeFieldFrom ends parsing; the unknown fields gathered so
                // far are still saved.
                setUnknownFields(b.build());
                return;
            }
        }
    }

    @Override
    public Message2 build() {
        if (this.item != null) {
            ImageAsset result = this.item;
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
            ImageAsset result = this.item;
            this.item = null;
            return result;
        }
        throw new IllegalStateException("build() has already been called on this Builder.");
    }

    @Override
    public Kind getDescriptorForType() {
        ImageAsset defaultInstance = ImageAsset.DEFAULT_INSTANCE;
        return Descriptors.messageDescriptor1;
    }

    @Override
    public Errors mergeFromPartial(CodedInput s, ExtensionRegistry e) {
        mergeFromStream(s);
        return this;
    }

    @Override
    public Errors mergeFrom(Descriptor2 other) {
        if (other instanceof ImageAsset) {
            mergeAsset((ImageAsset) other);
        } else {
            mergeFieldsFrom(other);
        }
        return this;
    }

    @Override
    public AbstractBuilder clone() {
        ImageAssetBuilder b = create();
        // Copies only the fields flagged as set; after build item is null and this merge throws
        // NullPointerException.
        b.mergeAsset(this.item);
        return b;
    }

    @Override
    public MessageOrBuilder getMessageOrBuilder() {
        return this.item;
    }
}
