/*
 * Fills a single Info, held in the info field, either from input tags or by merging another Info,
 * and hands it out once through a() or d(), both of which clear the field. Parsing and merging
 * both overwrite scalar fields, so the last value seen wins. The extension registry passed to k_4
 * and b is never given to parseInfo.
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

public final class InfoBuilder extends u0 {
    
    public Info info;

    public static InfoBuilder create() {
        InfoBuilder builder = new InfoBuilder();
        builder.info = new Info();
        return builder;
    }

    @Override
    public final S0.b l(S0.c_2 item) {
        if (item instanceof Info) {
            mergeFrom((Info) item);
        } else {
            j(item);
        }
        return this;
    }

    @Override
    public final S0.b k_4(S0.e_2 input, q0_2 extensionRegistry) {
        parseInfo(input);
        return this;
    }

    @Override
    public final F0_2 a() {
        Info buildInfo = this.info;
        if (buildInfo == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        } else {
            this.info = null;
            return buildInfo;
        }
    }

    @Override
    public final S0.c_2 d() {
        Info buildInfo = this.info;
        if (buildInfo == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        } else {
            this.info = null;
            return buildInfo;
        }
    }

    @Override
    public final u0 u_3() {
        InfoBuilder builder = create();
        // Copies by merging the current Info into a fresh builder; once a() or d() has cleared
        // this.info, this call fails inside mergeFrom.
        builder.mergeFrom(this.info);
        return builder;
    }

    @Override
    public final B0_2 v() {
        return this.info;
    }

    @Override
    public final Y_2 f() {
        Info defaultInfo = Info.DEFAULT_INSTANCE;
        return MessageDescriptors.infoDescriptor;
    }

    @Override
    public final E0_2 b(S0.e_2 input, q0_2 extensionRegistry) {
        parseInfo(input);
        return this;
    }

    public final void parseInfo (S0.e_2 input) {
        J0_2 fieldsBuilder = L0_2.f(this.info.a);
        while (true) {
            int tag = input.m();
            // Tags pair field numbers with low bits 0 for the ints and 2 for the string: 8 = 1<<3,
            // 16 = 2<<3, 26 = 3<<3|2, 32 = 4<<3. A repeated tag replaces the earlier value.
            switch (tag) {
                case 0:
                    break;
                case 8:
                    this.info.hasWidth = true;
                    this.info.width = input.j();
                    continue;
                case 16:
                    this.info.hasHeight = true;
                    this.info.height = input.j();
                    continue;
                case 26:
                    this.info.hasTitle = true;
                    this.info.title = input.l();
                    continue;
                case 32:
                    this.info.hasDepth = true;
                    this.info.depth = input.j();
                    continue;
                default:
                    // Any other tag goes to fieldsBuilder.g. A false return stops the loop just as
                    // tag 0 does, and the collected result reaches y in both cases.
                    if (!fieldsBuilder.g(tag, input)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        y(fieldsBuilder.a());
    }

    public final void mergeFrom(Info item) {
        // This is an identity check only: an Info that matches the default but is a different
        // object is still merged, though with no flag set it changes nothing except through w.
        if (item == Info.DEFAULT_INSTANCE) {
            return;
        }
        if (item.hasWidth) {
            this.info.hasWidth = true;
            this.info.width = item.width;
        }
        if (item.hasHeight) {
            this.info.hasHeight = true;
            this.info.height = item.height;
        }
        if (item.hasTitle) {
            String title = item.title;
            // A set title that is null throws before hasTitle or title is touched, so the
            // builder's Info keeps its prior title.
            if (title == null) {
                throw new NullPointerException();
            }
            this.info.hasTitle = true;
            this.info.title = title;
        }
        if (item.hasDepth) {
            this.info.hasDepth = true;
            this.info.depth = item.depth;
        }
        w(item.a);
    }
}
