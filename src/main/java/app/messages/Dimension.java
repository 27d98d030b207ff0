/*
 * Dimension holds an optional label (field 1) and a width and height (fields 2 and 3) as
 * protocol-buffer style message data, with a has-flag per field marking whether it is present.
 * getSerializedSize and writeTo walk the same flagged fields in the same order, so the size they
 * report matches the bytes written, and the size is cached in memoizedSize after the first call.
 * Instances are filled through DimensionBuilder, which toBuilder and newBuilderForType create.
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

public final class Dimension extends MessageOrBuilder {
    public static final Dimension DEFAULT_INSTANCE = new Dimension();
    public boolean hasHeight;
    public boolean hasLabel;
    public boolean hasWidth;
    public int height;
    public String label;
    public int width;
    /**
     * -1 means the size has not been computed yet; any other value is returned as is, so fields
     * should not change once the size has been read.
     */
    public int memoizedSize;

    static {
        // Reading the descriptor forces the descriptor holder to initialize.
        PreferenceContext descriptor = Descriptors.fileDescriptor;
    }

    /**
     * Values stay at these defaults with all has-flags false, so a fresh instance writes only its
     * unknown fields.
     */
    public Dimension() {
        this.label = "";
        this.width = 0;
        this.height = 0;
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
        int size2 = this.hasLabel ? 0 + CodedOutput.computeStringSize(1, this.label) : 0;
        if (this.hasWidth) {
            size2 += CodedOutput.computeInt32Size(2, this.width);
        }
        if (this.hasHeight) {
            size2 += CodedOutput.computeInt32Size(3, this.height);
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
        DimensionBuilder b = DimensionBuilder.create();
        b.mergeDimension(this);
        return b;
    }

    @Override
    public Errors newBuilderForType() {
        return DimensionBuilder.create();
    }

    @Override
    public AnimationHolder getFieldAccessorTable() {
        return Descriptors.messageAccessorTable11;
    }

    @Override
    public void writeTo(CodedOutput output) throws ProtocolException, UnsupportedEncodingException {
        if (this.hasLabel) {
            output.writeString(1, this.label);
        }
        if (this.hasWidth) {
            output.writeInt32(2, this.width);
        }
        if (this.hasHeight) {
            output.writeInt32(3, this.height);
        }
        this.unknownFields.writeTo(output);
    }
}
