/*
 * A message with three optional int fields and one optional string, each guarded by a has-flag.
 * d() writes the set fields in number order 1 to 4, the ints through o and the title through y.
 * a() computes the matching byte total once and caches it in memoizedSize.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.Y_2;

import java.io.UnsupportedEncodingException;

public final class Info extends B0_2 {
    public static final Info DEFAULT_INSTANCE;

    /**
     * Defaults are 0 and the empty string, so an unset field reads as those values; only the
     * has-flags decide what is written.
     */
    public Info() {
        this.width = 0;
        this.height = 0;
        this.title = "";
        this.depth = 0;

        this.memoizedSize = -1;
    }

    @Override
    public final S0.c_2 f() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final E0_2 c() {
        InfoBuilder builder = InfoBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final S0.b j() {
        return InfoBuilder.create();
    }

    @Override
    public final U1.d_2 o() {
        return MessageDescriptors.infoAccessorTable;
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final void d(S0.g_2 output) throws S0.f, UnsupportedEncodingException {
        if (this.hasWidth) {
            output.o(1, this.width);
        }
        if (this.hasHeight) {
            output.o(2, this.height);
        }
        if (this.hasTitle) {
            output.y(3, this.title);
        }
        if (this.hasDepth) {
            output.o(4, this.depth);
        }
        this.a.d(output);
    }

    @Override
    public final int a() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // Example: with only width and title set, size is g_2.d(1, width) + g_2.i(3, title) +
        // this.a.a(); height and depth add nothing.
        if (this.hasWidth) {
            size = S0.g_2.d(1, this.width);
        } else {
            size = 0;
        }
        if (this.hasHeight) {
            size += S0.g_2.d(2, this.height);
        }
        if (this.hasTitle) {
            size += S0.g_2.i(3, this.title);
        }
        if (this.hasDepth) {
            size += S0.g_2.d(4, this.depth);
        }
        size += this.a.a();
        this.memoizedSize = size;
        return size;
    }

    static {
        Info info = new Info();
        DEFAULT_INSTANCE = info;
        // makes sure the descriptor holder is initialized
        Y_2 descriptor = MessageDescriptors.firstMessageDescriptor;
    }

    public boolean hasWidth;
    public boolean hasHeight;
    public boolean hasTitle;
    public boolean hasDepth;
    public int width;
    public int height;
    public String title;
    public int depth;

    public int memoizedSize;
}
