/*
 * ImageBundle carries a repeated list of ImageInfo messages (field 1) and an optional total (field
 * 2). Size calculation and writeTo traverse the images in list order, then total, then unknown
 * fields, and the computed size is cached in memoizedSize. Built instances come from
 * ImageBundleBuilder, which replaces the empty default list only when images are added.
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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ImageBundle extends MessageOrBuilder {
    public static final ImageBundle DEFAULT_INSTANCE = new ImageBundle();
    public boolean hasTotal;
    /**
     * Starts as the shared immutable empty list; the builder swaps in its own list before adding
     * and wraps it as unmodifiable on build.
     */
    public List images;
    public int total;
    public int memoizedSize;

    static {
        // Reading the descriptor forces the descriptor holder to initialize.
        PreferenceContext descriptor = Descriptors.fileDescriptor;
    }

    public ImageBundle() {
        this.images = Collections.emptyList();
        this.total = 0;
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
        int size2 = 0;
        Iterator it = this.images.iterator();
        while (it.hasNext()) {
            // Each image adds its tag, a length prefix and its encoded body, so the size of a
            // bundle grows with the sizes of its images.
            size2 += CodedOutput.computeMessageSize(1, (MessageOrBuilder) it.next());
        }
        if (this.hasTotal) {
            size2 += CodedOutput.computeInt32Size(2, this.total);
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
        ImageBundleBuilder b = ImageBundleBuilder.create();
        b.mergeBundle(this);
        return b;
    }

    @Override
    public Errors newBuilderForType() {
        return ImageBundleBuilder.create();
    }

    @Override
    public AnimationHolder getFieldAccessorTable() {
        return Descriptors.messageAccessorTable12;
    }

    @Override
    public void writeTo(CodedOutput output) throws ProtocolException, UnsupportedEncodingException {
        Iterator it = this.images.iterator();
        while (it.hasNext()) {
            output.writeMessage(1, (MessageOrBuilder) it.next());
        }
        if (this.hasTotal) {
            output.writeInt32(2, this.total);
        }
        this.unknownFields.writeTo(output);
    }
}
