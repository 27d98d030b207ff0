/*
 * Builds Metadata records by filling one mutable instance, either from an input stream in readFrom
 * or by copying flagged fields from another record in mergeMetadata. buildPartial hands that
 * instance out and clears the reference, so each builder yields one record; a() and d() both go
 * through it. b and k_4 parse through readFrom and ignore the registry argument, l merges another
 * message, and u_3 copies the builder by merging its current state into a new one.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.F0_2;
import S0.J0_2;
import S0.L0_2;
import S0.Y_2;
import S0.b;
import S0.c_2;
import S0.e_2;
import S0.q0_2;
import S0.u0;

import java.util.ArrayList;
import java.util.Collections;

public final class MetadataBuilder2 extends u0 {
    /**
     * Record under construction; it is null once built, which makes any later buildPartial call
     * throw.
     */
    public Metadata metadata;

    public static MetadataBuilder2 newBuilder() {
        MetadataBuilder2 builder = new MetadataBuilder2();
        builder.metadata = new Metadata();
        return builder;
    }

    /**
     * Reads tag values until tag 0, or until unknownFields.g returns false for an unmatched tag.
     * Each case value is a Metadata field number times 8 plus a low type part, e.g. 106 = 13*8+2
     * for locale, 112 = 14*8+0 for priority and 122 = 15*8+2 for one tags element. A repeated
     * scalar tag overwrites the earlier value, while each tags entry is appended.
     */
    public final MetadataBuilder2 readFrom(e_2 in) {
        // Made by L0_2.f from the record's a field. Unmatched tags go to it in the default case,
        // and its a() result is handed to y once the loop ends.
        J0_2 unknownFields = L0_2.f(this.metadata.a);
        boolean readMore = true;
        while (readMore) {
            int tag = in.m();
            switch(tag) {
                case 0:
                    readMore = false;
                    break;
                case 106:
                    String locale_ = in.l();
                    metadata.hasLocale = true;
                    metadata.locale = locale_;
                    break;
                case 112:
                    int priority_ = in.j();
                    metadata.hasPriority = true;
                    metadata.priority = priority_;
                    break;
                case 122:
                    String tags_ = in.l();
                    // The record may still hold the shared empty list, which rejects additions, so
                    // an own ArrayList is created before the first element is added.
                    if (metadata.tags.isEmpty()) {
                        metadata.tags = new ArrayList();
                    }
                    metadata.tags.add(tags_);
                    break;
                case 128:
                    int rank_ = in.j();
                    metadata.hasRank = true;
                    metadata.rank = rank_;
                    break;
                case 138:
                    String summary_ = in.l();
                    metadata.hasSummary = true;
                    metadata.summary = summary_;
                    break;
                case 146:
                    String author_ = in.l();
                    metadata.hasAuthor = true;
                    metadata.author = author_;
                    break;
                case 162:
                    String source_ = in.l();
                    metadata.hasSource = true;
                    metadata.source = source_;
                    break;
                case 186:
                    String path_ = in.l();
                    metadata.hasPath = true;
                    metadata.path = path_;
                    break;
                case 210:
                    String version_ = in.l();
                    metadata.hasVersion = true;
                    metadata.version = version_;
                    break;
                case 218:
                    String checksum_ = in.l();
                    metadata.hasChecksum = true;
                    metadata.checksum = checksum_;
                    break;
                case 240:
                    int retries_ = in.j();
                    metadata.hasRetries = true;
                    metadata.retries = retries_;
                    break;
                case 250:
                    String host_ = in.l();
                    metadata.hasHost = true;
                    metadata.host = host_;
                    break;
                case 306:
                    String region_ = in.l();
                    metadata.hasRegion = true;
                    metadata.region = region_;
                    break;
                case 346:
                    String token_ = in.l();
                    metadata.hasToken = true;
                    metadata.token = token_;
                    break;
                default:
                    if (!unknownFields.g(tag, in)) {
                        readMore = false;
                    }
            }
        }
        y(unknownFields.a());
        return this;
    }

    /**
     * Copies each field whose has-flag is set on other over the same field here and leaves
     * unflagged ones alone. Other's tags are appended after any already held, duplicates kept.
     */
    public final void mergeMetadata(Metadata other) {
        // Merging the shared default adds nothing; returning early also skips the w call at the
        // end.
        if (other == Metadata.DEFAULT_INSTANCE) return;
        if (other.hasLocale) {
            String locale_ = other.locale;
            // getClass() throws NullPointerException if a flagged string is null. Fields merged
            // before it stay merged, since nothing is undone.
            locale_.getClass();
            metadata.hasLocale = true;
            metadata.locale = locale_;
        }
        if (other.hasPriority) {
            int priority_ = other.priority;
            metadata.hasPriority = true;
            metadata.priority = priority_;
        }
        if (!other.tags.isEmpty()) {
            // The merged list always becomes this builder's own ArrayList, so later reads or
            // merges never add to other's list.
            if (metadata.tags.isEmpty()) {
                metadata.tags = new ArrayList();
            }
            metadata.tags.addAll(other.tags);
        }
        if (other.hasRank) {
            int rank_ = other.rank;
            metadata.hasRank = true;
            metadata.rank = rank_;
        }
        if (other.hasSummary) {
            String summary_ = other.summary;
            summary_.getClass();
            metadata.hasSummary = true;
            metadata.summary = summary_;
        }
        if (other.hasAuthor) {
            String author_ = other.author;
            author_.getClass();
            metadata.hasAuthor = true;
            metadata.author = author_;
        }
        if (other.hasSource) {
            String source_ = other.source;
            source_.getClass();
            metadata.hasSource = true;
            metadata.source = source_;
        }
        if (other.hasPath) {
            String path_ = other.path;
            path_.getClass();
            metadata.hasPath = true;
            metadata.path = path_;
        }
        if (other.hasVersion) {
            String version_ = other.version;
            version_.getClass();
            metadata.hasVersion = true;
            metadata.version = version_;
        }
        if (other.hasChecksum) {
            String checksum_ = other.checksum;
            checksum_.getClass();
            metadata.hasChecksum = true;
            metadata.checksum = checksum_;
        }
        if (other.hasRetries) {
            int retries_ = other.retries;
            metadata.hasRetries = true;
            metadata.retries = retries_;
        }
        if (other.hasHost) {
            String host_ = other.host;
            host_.getClass();
            metadata.hasHost = true;
            metadata.host = host_;
        }
        if (other.hasRegion) {
            String region_ = other.region;
            region_.getClass();
            metadata.hasRegion = true;
            metadata.region = region_;
        }
        if (other.hasToken) {
            String token_ = other.token;
            token_.getClass();
            metadata.hasToken = true;
            metadata.token = token_;
        }
        w(other.a);
    }

    @Override
    public final F0_2 a() {
        return buildPartial();
    }

    @Override
    public final E0_2 b(e_2 in, q0_2 extensionRegistry) {
        return readFrom(in);
    }

    @Override
    public final c_2 d() {
        return buildPartial();
    }

    @Override
    public final Y_2 f() {
        Metadata defaultInstance = Metadata.DEFAULT_INSTANCE;
        return Descriptors.metadataDescriptor;
    }

    @Override
    public final b k_4(e_2 in, q0_2 extensionRegistry) {
        return readFrom(in);
    }

    /**
     * A Metadata argument goes through mergeMetadata; any other message is passed to j.
     */
    @Override
    public final b l(c_2 message) {
        if (message instanceof Metadata) {
            mergeMetadata((Metadata)message);
        } else {
            j(message);
        }
        return this;
    }

    /**
     * The copy gets its own ArrayList for tags through mergeMetadata, so adding to one builder's
     * list does not reach the other's.
     */
    @Override
    public final u0 u_3() {
        MetadataBuilder2 builder = MetadataBuilder2.newBuilder();
        builder.mergeMetadata(metadata);
        return builder;
    }

    @Override
    public final B0_2 v() {
        // Returns the live record under construction, not a copy.
        return metadata;
    }

    /**
     * A second call throws IllegalStateException because the reference is cleared below. The
     * shared empty list is left as is, so for example a builder that read two tags hands out a
     * wrapped list of two and keeps nothing.
     */
    public final Metadata buildPartial() {
        if (metadata == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // freeze the repeated field before handing the message out
        if (metadata.tags != Collections.EMPTY_LIST) {
            metadata.tags = Collections.unmodifiableList(metadata.tags);
        }
        Metadata m = metadata;
        metadata = null;
        return m;
    }
}
