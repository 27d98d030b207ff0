/*
 * A message of eleven optional fields, two ints (count, size) and nine strings, each guarded by a
 * has-flag. b() passes only when name, count, size and label are all set. d() writes the set
 * fields in number order 1 to 11, and a() computes the same byte total once and caches it in
 * memoizedSize. Builders come from MetadataBuilder, through newBuilder and mergeMetadata.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.Y_2;

import java.io.UnsupportedEncodingException;

public final class Record extends B0_2 {
    public static final Record DEFAULT_INSTANCE;

    /**
     * All strings start empty and both ints at 0, with every has-flag false, so a new Record fails
     * b() until its first four fields are set.
     */
    public Record() {
        this.name = "";
        this.count = 0;
        this.size = 0;
        this.label = "";
        this.tag = "";
        this.value = "";
        this.owner = "";
        this.path = "";
        this.kind = "";
        this.source = "";
        this.target = "";

        this.memoizedSize = -1;
    }

    @Override
    public final S0.c_2 f() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final E0_2 c() {
        // Returns a MetadataBuilder already merged with this record, whereas j() returns an empty
        // one.
        MetadataBuilder builder = MetadataBuilder.newBuilder();
        builder.mergeMetadata(this);
        return builder;
    }

    @Override
    public final S0.b j() {
        return MetadataBuilder.newBuilder();
    }

    @Override
    public final U1.d_2 o() {
        return MessageDescriptors.recordAccessorTable;
    }

    @Override
    public final boolean b() {
        // The checks run in field order and stop at the first missing field; fields 5 to 11 have
        // no effect on the result. Example: with name, count and label set but not size, the third
        // check returns false.
        if (!this.hasName) {
            return false;
        }
        if (!this.hasCount) {
            return false;
        }
        if (!this.hasSize) {
            return false;
        }
        if (!this.hasLabel) {
            return false;
        }
        return true;
    }

    @Override
    public final void d(S0.g_2 output) throws S0.f, UnsupportedEncodingException {
        if (this.hasName) {
            output.y(1, this.name);
        }
        if (this.hasCount) {
            output.o(2, this.count);
        }
        if (this.hasSize) {
            output.o(3, this.size);
        }
        if (this.hasLabel) {
            output.y(4, this.label);
        }
        if (this.hasTag) {
            output.y(5, this.tag);
        }
        if (this.hasValue) {
            output.y(6, this.value);
        }
        if (this.hasOwner) {
            output.y(7, this.owner);
        }
        if (this.hasPath) {
            output.y(8, this.path);
        }
        if (this.hasKind) {
            output.y(9, this.kind);
        }
        if (this.hasSource) {
            output.y(10, this.source);
        }
        if (this.hasTarget) {
            output.y(11, this.target);
        }
        this.a.d(output);
    }

    @Override
    public final int a() {
        // The local size shadows the field of the same name, so field 3's value is read as
        // this.size below; without the this., the running total would be passed to g_2.d instead.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        if (this.hasName) {
            size = S0.g_2.i(1, this.name);
        } else {
            size = 0;
        }
        if (this.hasCount) {
            size += S0.g_2.d(2, this.count);
        }
        if (this.hasSize) {
            size += S0.g_2.d(3, this.size);
        }
        if (this.hasLabel) {
            size += S0.g_2.i(4, this.label);
        }
        if (this.hasTag) {
            size += S0.g_2.i(5, this.tag);
        }
        if (this.hasValue) {
            size += S0.g_2.i(6, this.value);
        }
        if (this.hasOwner) {
            size += S0.g_2.i(7, this.owner);
        }
        if (this.hasPath) {
            size += S0.g_2.i(8, this.path);
        }
        if (this.hasKind) {
            size += S0.g_2.i(9, this.kind);
        }
        if (this.hasSource) {
            size += S0.g_2.i(10, this.source);
        }
        if (this.hasTarget) {
            size += S0.g_2.i(11, this.target);
        }
        // The cached total is reused unchanged on later calls, so it matches the output only while
        // the fields stay as they were at the first call.
        size += this.a.a();
        this.memoizedSize = size;
        return size;
    }

    static {
        Record record = new Record();
        DEFAULT_INSTANCE = record;
        // makes sure the descriptor holder is initialized
        Y_2 descriptor = MessageDescriptors.firstMessageDescriptor;
    }

    public boolean hasName;
    public boolean hasCount;
    public boolean hasSize;
    public boolean hasLabel;
    public boolean hasTag;
    public boolean hasValue;
    public boolean hasOwner;
    public boolean hasPath;
    public boolean hasKind;
    public boolean hasSource;
    public boolean hasTarget;
    public String name;
    public int count;
    public int size;
    public String label;
    public String tag;
    public String value;
    public String owner;
    public String path;
    public String kind;
    public String source;
    public String target;

    public int memoizedSize;
}
