/*
 * ImageInfo holds five optional fields: name (1), count (2), label (3), timestamp (4) and code
 * (5), each with a has-flag. getSerializedSize and writeTo visit the flagged fields in
 * field-number order and then the unknown fields, and the size is cached in memoizedSize once
 * computed. It is built by ImageInfoBuilder and also parsed as the nested entries of ImageBundle.
 */
package app.messages;

import app.proto.CodedOutput;
import app.proto.Descriptor2;
import app.proto.Errors;
import app.proto.PreferenceContext;
import app.proto.MessageBuilder;
import app.proto.MessageOrBuilder;
import app.proto.ProtocolException;
import app.startup.AnimationHolder;

import java.io.UnsupportedEncodingException;

public final class ImageInfo extends MessageOrBuilder {
    public static final ImageInfo DEFAULT_INSTANCE = new ImageInfo();
    public boolean hasCode;
    public boolean hasCount;
    public boolean hasLabel;
    public boolean hasName;
    public boolean hasTimestamp;
    public String code;
    public int count;
    public String label;
    public String name;
    public long timestamp;
    /**
     * -1 marks a size not yet computed; the cache is not reset when public fields change, so set
     * fields before the first size call.
     */
    public int memoizedSize;

    static {
        // Reading the descriptor forces the descriptor holder to initialize.
        PreferenceContext descriptor = Descriptors.fileDescriptor;
    }

    public ImageInfo() {
        this.name = "";
        this.count = 0;
        this.label = "";
        this.timestamp = 0;
        this.code = "";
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
        int size2 = this.hasName ? 0 + CodedOutput.computeStringSize(1, this.name) : 0;
        if (this.hasCount) {
            size2 += CodedOutput.computeInt32Size(2, this.count);
        }
        if (this.hasLabel) {
            size2 += CodedOutput.computeStringSize(3, this.label);
        }
        if (this.hasTimestamp) {
            // The timestamp is sized as a field-4 tag plus the 64-bit value as an unsigned varint,
            // matching the separate tag and value writes in writeTo.
            size2 += CodedOutput.computeTagSize(4) + CodedOutput.computeUInt64SizeNoTag(this.timestamp);
        }
        if (this.hasCode) {
            size2 += CodedOutput.computeStringSize(5, this.code);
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
        ImageInfoBuilder b = ImageInfoBuilder.create();
        b.mergeInfo(this);
        return b;
    }

    @Override
    public Errors newBuilderForType() {
        return ImageInfoBuilder.create();
    }

    @Override
    public AnimationHolder getFieldAccessorTable() {
        return Descriptors.messageAccessorTable17;
    }

    @Override
    public void writeTo(CodedOutput output) throws ProtocolException, UnsupportedEncodingException {
        if (this.hasName) {
            output.writeString(1, this.name);
        }
        if (this.hasCount) {
            output.writeInt32(2, this.count);
        }
        if (this.hasLabel) {
            output.writeString(3, this.label);
        }
        if (this.hasTimestamp) {
            // Wire type 0 marks the value as a varint; the tag is written alone because the value
            // goes out through writeUInt64NoTag.
            output.writeTag(4, 0);
            output.writeUInt64NoTag(this.timestamp);
        }
        if (this.hasCode) {
            output.writeString(5, this.code);
        }
        this.unknownFields.writeTo(output);
    }
}
