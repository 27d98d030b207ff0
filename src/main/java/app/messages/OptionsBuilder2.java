/*
 * Builds Options2 records by filling one mutable instance, either from an input stream in readFrom
 * or from another record in mergeOptions. a() and d() hand the instance out and clear the
 * reference, so each builder yields one record and a second build throws. The nested details
 * record is built through MetadataBuilder2, both when its group is read and when two non-default
 * details values are merged. b and k_4 parse through readFrom and pass the registry on, l merges
 * another message, and u_3 copies the builder by merging its state into a new one.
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

public final class OptionsBuilder2 extends u0 {
    /**
     * Record under construction; it is null after a() or d().
     */
    public Options2 options;

    public static OptionsBuilder2 newBuilder() {
        OptionsBuilder2 builder = new OptionsBuilder2();
        builder.options = new Options2();
        return builder;
    }

    /**
     * Reads tag values until tag 0, or until unknownFields.g returns false for an unmatched tag.
     * Case values are the field number times 8 plus a low type part: 10 = 1*8+2 for name, 24 =
     * 3*8+0 for kind, 64 = 8*8+0 for count and 264 = 33*8+0 for size. A repeated scalar tag
     * overwrites the earlier value.
     */
    public final OptionsBuilder2 readFrom(e_2 in, q0_2 extensionRegistry) {
        J0_2 unknownFields = L0_2.f(this.options.a);
        boolean readMore = true;
        while (readMore) {
            int tag = in.m();
            switch(tag) {
                case 0:
                    readMore = false;
                    break;
                case 10:
                    String name_ = in.l();
                    options.hasName = true;
                    options.name = name_;
                    break;
                case 18:
                    String title_ = in.l();
                    options.hasTitle = true;
                    options.title = title_;
                    break;
                case 24:
                    int rawValue = in.j();
                    // A number that Category.forNumber does not know yields null. It is then
                    // passed to unknownFields.i under field 3, and kind and hasKind keep what they
                    // held, so an unknown number never replaces a known kind.
                    Category value = Category.forNumber(rawValue);
                    if (value == null) {
                        unknownFields.i(3, rawValue);
                        break;
                    } else {
                        options.hasKind = true;
                        options.kind = value;
                    }
                    break;
                case 34:
                    String description_ = in.l();
                    options.hasDescription = true;
                    options.description = description_;
                    break;
                case 42:
                    String owner_ = in.l();
                    options.hasOwner = true;
                    options.owner = owner_;
                    break;
                case 50:
                    String label_ = in.l();
                    options.hasLabel = true;
                    options.label = label_;
                    break;
                case 58:
                    String note_ = in.l();
                    options.hasNote = true;
                    options.note = note_;
                    break;
                case 64:
                    int count_ = in.j();
                    options.hasCount = true;
                    options.count = count_;
                    break;
                case 99:
                    // field 12 is encoded as a group
                    Metadata defaultDetails = Metadata.DEFAULT_INSTANCE;
                    // Details already read are merged into the sub-builder first, so a second
                    // field-12 group combines with the first: flagged fields in the later group
                    // win and tags are appended.
                    MetadataBuilder2 subBuilder = MetadataBuilder2.newBuilder();
                    if (options.hasDetails) {
                        subBuilder.mergeMetadata(options.details);
                    }
                    in.d(12, subBuilder, extensionRegistry);
                    // buildPartial ends the sub-builder and wraps a nonempty tags list before the
                    // result is stored as details.
                    Metadata details_ = subBuilder.buildPartial();
                    details_.getClass();
                    options.hasDetails = true;
                    options.details = details_;
                    break;
                case 178:
                    String tag_ = in.l();
                    options.hasTag = true;
                    options.tag = tag_;
                    break;
                case 194:
                    String url_ = in.l();
                    options.hasUrl = true;
                    options.url = url_;
                    break;
                case 200:
                    int weight_ = in.j();
                    options.hasWeight = true;
                    options.weight = weight_;
                    break;
                case 258:
                    String code_ = in.l();
                    options.hasCode = true;
                    options.code = code_;
                    break;
                case 264:
                    int size_ = in.j();
                    options.hasSize = true;
                    options.size = size_;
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
     * Copies each field flagged on other over the same field here and leaves unflagged fields
     * alone. details is the only field that is merged rather than replaced.
     */
    public final void mergeOptions(Options2 other) {
        // The shared default adds nothing; returning early also skips the w call at the end.
        if (other == Options2.DEFAULT_INSTANCE) return;
        if (other.hasName) {
            String name_ = other.name;
            // getClass() throws NullPointerException for a null flagged string or kind. Fields
            // copied before it stay copied.
            name_.getClass();
            options.hasName = true;
            options.name = name_;
        }
        if (other.hasTitle) {
            String title_ = other.title;
            title_.getClass();
            options.hasTitle = true;
            options.title = title_;
        }
        if (other.hasKind) {
            Category kind_ = other.kind;
            kind_.getClass();
            options.hasKind = true;
            options.kind = kind_;
        }
        if (other.hasDescription) {
            String description_ = other.description;
            description_.getClass();
            options.hasDescription = true;
            options.description = description_;
        }
        if (other.hasOwner) {
            String owner_ = other.owner;
            owner_.getClass();
            options.hasOwner = true;
            options.owner = owner_;
        }
        if (other.hasLabel) {
            String label_ = other.label;
            label_.getClass();
            options.hasLabel = true;
            options.label = label_;
        }
        if (other.hasNote) {
            String note_ = other.note;
            note_.getClass();
            options.hasNote = true;
            options.note = note_;
        }
        if (other.hasCount) {
            int count_ = other.count;
            options.hasCount = true;
            options.count = count_;
        }
        if (other.hasDetails) {
            Metadata details_ = other.details;
            // The two are combined only when this builder already holds a non-default details, by
            // merging both into a fresh MetadataBuilder2. For example, held locale "a" with tags
            // [x] and incoming locale "b" with tags [y] give locale "b" and tags [x, y]. Otherwise
            // other's record is taken by reference.
            if (options.hasDetails && options.details != Metadata.DEFAULT_INSTANCE) {
                MetadataBuilder2 subBuilder = MetadataBuilder2.newBuilder();
                subBuilder.mergeMetadata(options.details);
                subBuilder.mergeMetadata(details_);
                options.details = subBuilder.buildPartial();
            } else {
                options.details = details_;
            }
            options.hasDetails = true;
        }
        if (other.hasTag) {
            String tag_ = other.tag;
            tag_.getClass();
            options.hasTag = true;
            options.tag = tag_;
        }
        if (other.hasUrl) {
            String url_ = other.url;
            url_.getClass();
            options.hasUrl = true;
            options.url = url_;
        }
        if (other.hasWeight) {
            int weight_ = other.weight;
            options.hasWeight = true;
            options.weight = weight_;
        }
        if (other.hasCode) {
            String code_ = other.code;
            code_.getClass();
            options.hasCode = true;
            options.code = code_;
        }
        if (other.hasSize) {
            int size_ = other.size;
            options.hasSize = true;
            options.size = size_;
        }
        w(other.a);
    }

    @Override
    public final F0_2 a() {
        // There is no list to wrap here, unlike MetadataBuilder2.buildPartial. The record is
        // handed out as is and the reference cleared, so a second call throws
        // IllegalStateException.
        if (options == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        Options2 m = options;
        options = null;
        return m;
    }

    @Override
    public final E0_2 b(e_2 in, q0_2 extensionRegistry) {
        return readFrom(in, extensionRegistry);
    }

    @Override
    public final c_2 d() {
        // Same steps as a(): hand out the record, then clear the reference.
        if (options == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        Options2 m = options;
        options = null;
        return m;
    }

    @Override
    public final Y_2 f() {
        Options2 defaultInstance = Options2.DEFAULT_INSTANCE;
        return Descriptors.optionsDescriptor;
    }

    @Override
    public final b k_4(e_2 in, q0_2 extensionRegistry) {
        return readFrom(in, extensionRegistry);
    }

    @Override
    public final b l(c_2 message) {
        if (message instanceof Options2) {
            mergeOptions((Options2)message);
        } else {
            j(message);
        }
        return this;
    }

    @Override
    public final u0 u_3() {
        OptionsBuilder2 builder = OptionsBuilder2.newBuilder();
        // The copy shares details and string values by reference, since mergeOptions takes details
        // whole when the new builder holds none.
        builder.mergeOptions(options);
        return builder;
    }

    @Override
    public final B0_2 v() {
        // Returns the live record under construction, not a copy.
        return options;
    }
}
