/*
 * Holds one message whose only field is an enum of type Category, written as field 1, with the
 * flag field recording whether it is present. Size and output include the enum only when flag is
 * set, using the Category's number field as the encoded value, and the size is cached after the
 * first computation. Building and copying go through TypeBuilder.
 */
package app.messages;

import app.proto.CodedException;
import app.proto.CodedOutput;
import app.proto.Descriptor;
import app.proto.Descriptor2;
import app.proto.Errors;
import app.proto.MessageBuilder;
import app.proto.MessageOrBuilder;
import app.startup.AnimationHolder;

import java.io.UnsupportedEncodingException;

public final class Choice extends MessageOrBuilder {
    public boolean flag;
    /**
     * A value of -1 means the size has not been computed yet; the cache is never cleared.
     */
    public int memoizedSize = -1;
    /**
     * Defaults to Category.NONE and is ignored on output unless flag is true.
     */
    public Category kind = Category.NONE;

    public static final Choice DEFAULT_INSTANCE = new Choice();

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            int size2;
            if (this.flag) {
                // Encodes the constant's number field rather than its ordinal.
                int enumValue = this.kind.number;
                size2 = CodedOutput.computeEnumSize(1, enumValue);
            } else {
                size2 = 0;
            }
            size2 += this.unknownFields.getSerializedSize();
            this.memoizedSize = size2;
            return size2;
        }
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final MessageBuilder toBuilder() {
        TypeBuilder builder = TypeBuilder.create();
        // Copies this message into a fresh TypeBuilder.
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutput output) throws CodedException, UnsupportedEncodingException {
        // Uses the same presence check as getSerializedSize, so the written bytes match the cached
        // size.
        if (this.flag) {
            int enumValue = this.kind.number;
            output.writeEnum(1, enumValue);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public final Descriptor2 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Errors newBuilderForType() {
        return TypeBuilder.create();
    }

    @Override
    public final AnimationHolder internalGetFieldAccessorTable() {
        return Descriptors.choiceAccessorTable;
    }

    // Reading a descriptor forces the descriptor holder to be initialised.
    static {
        Descriptor descriptor = Descriptors.messageDescriptor8;
    }
}
