/*
 * Holds one metadata record of optional strings and ints plus a repeated list of strings, with
 * each optional value paired with a has-flag that decides whether it is counted and written. a()
 * sums the size of the flagged fields and the list and caches the sum. d(out) writes the same
 * fields under the same flags in the same ascending field-number order, so the two methods must
 * change together. Builders come from MetadataBuilder2, through c() prefilled with this record or
 * through j() empty, and f() returns the shared empty DEFAULT_INSTANCE.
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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Metadata extends B0_2 {
    /**
     * Shared empty record; MetadataBuilder2.mergeMetadata compares against it by reference and
     * returns without merging anything.
     */
    public static final Metadata DEFAULT_INSTANCE = new Metadata();

    static {
        Y_2 descriptor = Descriptors.descriptor;
    }

    /**
     * Each has-flag below gates its value in a() and d(). A value with its flag false is neither
     * sized nor written, while a flagged empty string is both.
     */
    public boolean hasLocale;
    public String locale;
    public boolean hasPriority;
    public int priority;
    /**
     * Starts as the shared Collections.emptyList(), and the builder swaps in its own ArrayList on
     * the first added element. It has no has-flag, so every element is always sized and written.
     */
    public List tags;
    public boolean hasRank;
    public int rank;
    public boolean hasSummary;
    public String summary;
    public boolean hasAuthor;
    public String author;
    public boolean hasSource;
    public String source;
    public boolean hasPath;
    public String path;
    public boolean hasVersion;
    public String version;
    public boolean hasChecksum;
    public String checksum;
    public boolean hasRetries;
    public int retries;
    public boolean hasHost;
    public String host;
    public boolean hasRegion;
    public String region;
    public boolean hasToken;
    public String token;
    /**
     * -1 means not yet computed. a() stores its sum here and afterwards returns it without
     * recounting, so the fields are expected to be final before the first call.
     */
    public int memoizedSize;

    public Metadata() {
        locale = "";
        priority = 0;
        tags = Collections.emptyList();
        rank = 0;
        summary = "";
        author = "";
        source = "";
        path = "";
        version = "";
        checksum = "";
        retries = 0;
        host = "";
        region = "";
        token = "";
        memoizedSize = -1;
    }

    @Override
    public final int a() {
        int memoizedSerializedSize = memoizedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int memoizedSerializedSize2 = 0;
        if (hasLocale) {
            memoizedSerializedSize2 += g_2.i(13, locale);
        }
        if (hasPriority) {
            memoizedSerializedSize2 += g_2.d(14, priority);
        }
        // Field 15 is sized by hand. g_2.j receives only each string, with no field number, and
        // one more per element is added after the loop; two tags give g_2.j of each plus 2.
        Iterator itr = tags.iterator();
        int dataSize0 = 0;
        while (itr.hasNext()) {
            String element = (String)itr.next();
            dataSize0 += g_2.j(element);
        }
        memoizedSerializedSize2 += dataSize0;
        memoizedSerializedSize2 += 1 * tags.size();
        if (hasRank) {
            memoizedSerializedSize2 += g_2.d(16, rank);
        }
        if (hasSummary) {
            memoizedSerializedSize2 += g_2.i(17, summary);
        }
        if (hasAuthor) {
            memoizedSerializedSize2 += g_2.i(18, author);
        }
        if (hasSource) {
            memoizedSerializedSize2 += g_2.i(20, source);
        }
        if (hasPath) {
            memoizedSerializedSize2 += g_2.i(23, path);
        }
        if (hasVersion) {
            memoizedSerializedSize2 += g_2.i(26, version);
        }
        if (hasChecksum) {
            memoizedSerializedSize2 += g_2.i(27, checksum);
        }
        if (hasRetries) {
            memoizedSerializedSize2 += g_2.d(30, retries);
        }
        if (hasHost) {
            memoizedSerializedSize2 += g_2.i(31, host);
        }
        if (hasRegion) {
            memoizedSerializedSize2 += g_2.i(38, region);
        }
        if (hasToken) {
            memoizedSerializedSize2 += g_2.i(43, token);
        }
        memoizedSerializedSize2 += a.a();
        memoizedSize = memoizedSerializedSize2;
        return memoizedSerializedSize2;
    }

    @Override
    public final boolean b() {
        // Returns true without checking any field.
        return true;
    }

    @Override
    public final E0_2 c() {
        MetadataBuilder2 builder = MetadataBuilder2.newBuilder();
        builder.mergeMetadata(this);
        return builder;
    }

    @Override
    public final void d(g_2 out) throws f, UnsupportedEncodingException {
        if (hasLocale) {
            out.y(13, locale);
        }
        if (hasPriority) {
            out.o(14, priority);
        }
        // Each tag is written as its own field-15 entry, so an empty list writes nothing and a
        // duplicate is written as often as it occurs.
        Iterator itr = tags.iterator();
        while (itr.hasNext()) {
            String element = (String)itr.next();
            out.y(15, element);
        }
        if (hasRank) {
            out.o(16, rank);
        }
        if (hasSummary) {
            out.y(17, summary);
        }
        if (hasAuthor) {
            out.y(18, author);
        }
        if (hasSource) {
            out.y(20, source);
        }
        if (hasPath) {
            out.y(23, path);
        }
        if (hasVersion) {
            out.y(26, version);
        }
        if (hasChecksum) {
            out.y(27, checksum);
        }
        if (hasRetries) {
            out.o(30, retries);
        }
        if (hasHost) {
            out.y(31, host);
        }
        if (hasRegion) {
            out.y(38, region);
        }
        if (hasToken) {
            out.y(43, token);
        }
        a.d(out);
    }

    @Override
    public final c_2 f() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final b j() {
        return MetadataBuilder2.newBuilder();
    }

    @Override
    public final d_2 o() {
        return Descriptors.metadataAccessorTable;
    }
}
