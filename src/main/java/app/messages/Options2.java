/*
 * Holds one options record of optional strings and ints, a Category kind and a nested Metadata
 * details value, each paired with a has-flag that decides whether it is sized and written. a()
 * sums and caches the size of the flagged fields. d(out) writes them in the same ascending
 * field-number order: 1 to 8, then 12, 22, 24, 25, 32 and 33. Builders come from OptionsBuilder2,
 * through c() prefilled with this record or through j() empty, and f() returns the shared empty
 * DEFAULT_INSTANCE.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.Y_2;
import S0.b;
import S0.c_2;
import S0.f;
import S0.g_2;
import U1.d_2;

import java.io.UnsupportedEncodingException;

public final class Options2 extends B0_2 {
    public static final Options2 DEFAULT_INSTANCE = new Options2();

    static {
        Y_2 descriptor = Descriptors.descriptor;
    }

    public boolean hasName;
    public String name;
    public boolean hasTitle;
    public String title;
    /**
     * kind defaults to Category.NONE and is sized and written through its number field, not the
     * enum object.
     */
    public boolean hasKind;
    public Category kind;
    public boolean hasDescription;
    public String description;
    public boolean hasOwner;
    public String owner;
    public boolean hasLabel;
    public String label;
    public boolean hasNote;
    public String note;
    public boolean hasCount;
    public int count;
    /**
     * details defaults to the shared empty Metadata. When flagged, the whole record is passed to
     * g_2.c for sizing and to out.n for writing under field 12.
     */
    public boolean hasDetails;
    public Metadata details;
    public boolean hasTag;
    public String tag;
    public boolean hasUrl;
    public String url;
    public boolean hasWeight;
    public int weight;
    public boolean hasCode;
    public String code;
    public boolean hasSize;
    public int size;
    /**
     * -1 until a() first runs; afterwards the cached sum is returned, so the fields are expected
     * to be final before the first size request.
     */
    public int memoizedSize;

    public Options2() {
        name = "";
        title = "";
        kind = Category.NONE;
        description = "";
        owner = "";
        label = "";
        note = "";
        count = 0;
        details = Metadata.DEFAULT_INSTANCE;
        tag = "";
        url = "";
        weight = 0;
        code = "";
        size = 0;
        memoizedSize = -1;
    }

    @Override
    public final int a() {
        int memoizedSerializedSize = memoizedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int memoizedSerializedSize2 = 0;
        if (hasName) {
            memoizedSerializedSize2 += g_2.i(1, name);
        }
        if (hasTitle) {
            memoizedSerializedSize2 += g_2.i(2, title);
        }
        if (hasKind) {
            memoizedSerializedSize2 += g_2.b(3, kind.number);
        }
        if (hasDescription) {
            memoizedSerializedSize2 += g_2.i(4, description);
        }
        if (hasOwner) {
            memoizedSerializedSize2 += g_2.i(5, owner);
        }
        if (hasLabel) {
            memoizedSerializedSize2 += g_2.i(6, label);
        }
        if (hasNote) {
            memoizedSerializedSize2 += g_2.i(7, note);
        }
        if (hasCount) {
            memoizedSerializedSize2 += g_2.d(8, count);
        }
        if (hasDetails) {
            memoizedSerializedSize2 += g_2.c(12, details);
        }
        if (hasTag) {
            memoizedSerializedSize2 += g_2.i(22, tag);
        }
        if (hasUrl) {
            memoizedSerializedSize2 += g_2.i(24, url);
        }
        if (hasWeight) {
            memoizedSerializedSize2 += g_2.d(25, weight);
        }
        if (hasCode) {
            memoizedSerializedSize2 += g_2.i(32, code);
        }
        if (hasSize) {
            memoizedSerializedSize2 += g_2.d(33, size);
        }
        memoizedSerializedSize2 += a.a();
        memoizedSize = memoizedSerializedSize2;
        return memoizedSerializedSize2;
    }

    @Override
    public final boolean b() {
        // Returns true without checking details or any other field.
        return true;
    }

    @Override
    public final E0_2 c() {
        OptionsBuilder2 builder = OptionsBuilder2.newBuilder();
        // The builder starts as a copy through mergeOptions, which takes a flagged details record
        // by reference rather than copying it.
        builder.mergeOptions(this);
        return builder;
    }

    @Override
    public final void d(g_2 out) throws f, UnsupportedEncodingException {
        if (hasName) {
            out.y(1, name);
        }
        if (hasTitle) {
            out.y(2, title);
        }
        if (hasKind) {
            out.m(3, kind.number);
        }
        if (hasDescription) {
            out.y(4, description);
        }
        if (hasOwner) {
            out.y(5, owner);
        }
        if (hasLabel) {
            out.y(6, label);
        }
        if (hasNote) {
            out.y(7, note);
        }
        if (hasCount) {
            out.o(8, count);
        }
        if (hasDetails) {
            // OptionsBuilder2 reads field 12 back under case value 99 = 12*8+3.
            out.n(12, details);
        }
        if (hasTag) {
            out.y(22, tag);
        }
        if (hasUrl) {
            out.y(24, url);
        }
        if (hasWeight) {
            out.o(25, weight);
        }
        if (hasCode) {
            out.y(32, code);
        }
        if (hasSize) {
            out.o(33, size);
        }
        a.d(out);
    }

    @Override
    public final c_2 f() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final b j() {
        return OptionsBuilder2.newBuilder();
    }

    @Override
    public final d_2 o() {
        return Descriptors.optionsAccessorTable;
    }
}
