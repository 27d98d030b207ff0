/*
 * Builds a Choice, held in the typed field, whose one decoded field is a Category read from tag 8
 * or copied from another Choice. Numbers that Category.forNumber does not map leave the Choice's
 * type untouched and go to fieldsBuilder, whose result is passed to y when parsing ends. a() and
 * d() both return the Choice and clear the field, so the builder is spent after either call.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.F0_2;
import S0.J0_2;
import S0.L0_2;
import S0.Y_2;
import S0.q0_2;
import S0.u0;

public final class TypeBuilder extends u0 {
    
    public Choice typed;

    public static TypeBuilder create() {
        TypeBuilder builder = new TypeBuilder();
        builder.typed = new Choice();
        return builder;
    }

    @Override
    public final S0.b l(S0.c_2 item) {
        if (item instanceof Choice) {
            mergeFrom((Choice) item);
        } else {
            j(item);
        }
        return this;
    }

    @Override
    public final S0.b k_4(S0.e_2 input, q0_2 extensionRegistry) {
        parseType(input);
        return this;
    }

    @Override
    public final F0_2 a() {
        Choice buildType = this.typed;
        if (buildType == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        } else {
            this.typed = null;
            return buildType;
        }
    }

    @Override
    public final S0.c_2 d() {
        Choice buildType = this.typed;
        if (buildType == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        } else {
            this.typed = null;
            return buildType;
        }
    }

    @Override
    public final u0 u_3() {
        TypeBuilder builder = create();
        // Copies by merging; once a() or d() has cleared this.typed, mergeFrom receives null and
        // throws on its first field read.
        builder.mergeFrom(this.typed);
        return builder;
    }

    @Override
    public final B0_2 v() {
        return this.typed;
    }

    @Override
    public final Y_2 f() {
        Choice defaultChoice = Choice.DEFAULT_INSTANCE;
        return MessageDescriptors.choiceDescriptor;
    }

    @Override
    public final E0_2 b(S0.e_2 input, q0_2 extensionRegistry) {
        parseType(input);
        return this;
    }

    public final void parseType (S0.e_2 input) {
        J0_2 fieldsBuilder = L0_2.f(this.typed.a);
        while (true) {
            int tag = input.m();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    // Tag 8 is field 1 with low bits 0. Example: a recognised number sets hasType
                    // and type, while an unrecognised one leaves any earlier type in place, so
                    // across several occurrences the last recognised value wins.
                    int number = input.j();
                    Category result = Category.forNumber(number);
                    if (result != null) {
                        this.typed.hasType = true;
                        this.typed.type = result;
                        continue;
                    } else {
                        // unknown enum values are kept as unknown fields
                        fieldsBuilder.i(1, number);
                        continue;
                    }
                default:
                    // Any other tag goes to fieldsBuilder.g, and a false return ends the loop just
                    // as tag 0 does.
                    if (!fieldsBuilder.g(tag, input)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        y(fieldsBuilder.a());
    }

    public final void mergeFrom(Choice item) {
        // The shared default is skipped by identity, so nothing from it reaches w.
        if (item == Choice.DEFAULT_INSTANCE) {
            return;
        }
        if (item.hasType) {
            Category type = item.type;
            // A set type that is null throws NullPointerException before hasType changes, leaving
            // the builder's Choice as it was.
            if (type == null) {
                throw new NullPointerException();
            }
            this.typed.hasType = true;
            this.typed.type = type;
        }
        w(item.a);
    }
}
