/*
 * Represents a settings protocol message with an enum type, two flags, a text field and a repeated
 * list of Item messages, each written only when its has-flag is set. getSerializedSize and writeTo
 * walk the same fields in the same order (1, 2, 3, 9, then 999 for each item), followed by
 * extensions and unknown fields, so the computed size matches the bytes written. toBuilder and
 * newBuilderForType hand the work to SettingsBuilder, and the static default instance carries the
 * constructor defaults.
 */
package app.proto;

import U1.TrackerTask;

import e2.FieldSet;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SettingsMessage extends AbstractMessage {

    public static final SettingsMessage defaultInstance;
    /**
     * -1 marks the size as not yet computed; after the first call the cached total is returned
     * unchanged, so it reflects the field values at that moment.
     */
    public int memoizedSerializedSize = -1;
    public ModeType type;
    public boolean hasType;
    public boolean flag1;
    public boolean hasFlag1;
    public boolean flag2;
    public boolean hasFlag2;
    public String text;
    public boolean hasText;
    public List items;

    public SettingsMessage() {
        this.type = ModeType.CORD;
        this.flag1 = false;
        this.flag2 = false;
        this.text = "";
        this.items = Collections.EMPTY_LIST;
    }

    static {
        // Built with the constructor defaults and no has-flags set, so none of fields 1, 2, 3 or 9
        // are written for it.
        defaultInstance = new SettingsMessage();
        // reading the field forces the descriptor holder to initialize
        DescriptorHolder descriptor = FieldAccessTable.descriptor;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.hasType) {
            size2 = 0 + CodedWriter.computeEnumSize(1, this.type.number);
        }
        if (this.hasFlag1) {
            size2 += CodedWriter.computeBoolSize(2);
        }
        if (this.hasFlag2) {
            size2 += CodedWriter.computeBoolSize(3);
        }
        if (this.hasText) {
            size2 += CodedWriter.computeStringSize(9, this.text);
        }
        // Each item adds its own nested size under field 999; an empty list adds nothing.
        Iterator<Item> it = ((List<Item>) this.items).iterator();
        while (it.hasNext()) {
            size2 += CodedWriter.computeMessageSize(999, it.next());
        }
        // Extension and unknown-field bytes are added last, matching the tail of writeTo.
        int serializedSize = this.extensions.computeSize() + size2;
        this.memoizedSerializedSize = this.unknownFields.getSerializedSize() + serializedSize;
        return this.memoizedSerializedSize;
    }

    @Override
    public final boolean isInitialized() {
        Iterator<Item> it = ((List<Item>) this.items).iterator();
        while (it.hasNext()) {
            if (!it.next().isInitialized()) {
                return false;
            }
        }
        // Reached only when every item reports initialized; the result then rests on
        // hasFlagsInitialized.
        if (hasFlagsInitialized()) {
            return true;
        }
        return false;
    }

    @Override
    public final MessageBuilder toBuilder() {
        SettingsBuilder builder = SettingsBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedWriter output) throws WriteException, UnsupportedEncodingException {
        FieldSet fieldSet = new FieldSet(this);
        if (this.hasType) {
            output.writeEnum(1, this.type.number);
        }
        if (this.hasFlag1) {
            output.writeBool(2, this.flag1);
        }
        if (this.hasFlag2) {
            output.writeBool(3, this.flag2);
        }
        if (this.hasText) {
            output.writeString(9, this.text);
        }
        Iterator<Item> it = ((List<Item>) this.items).iterator();
        while (it.hasNext()) {
            output.writeMessage(999, it.next());
        }
        fieldSet.writeTo(output);
        this.unknownFields.writeTo(output);
    }

    @Override
    public final ProtoMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Errors newBuilderForType() {
        return SettingsBuilder.create();
    }

    @Override
    public final TrackerTask getFieldAccessTable() {
        return FieldAccessTable.settingsTable;
    }
}
