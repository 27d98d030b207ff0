/*
 * Builds ItemList instances. create makes a fresh message, readFrom and mergeFromItemList fill its
 * public fields, and build8, reached through a and d, hands the message out and drops the
 * builder's reference. A builder yields one message: after build8 the message field is null and
 * any further build throws IllegalStateException. u_3 copies the current state into a new builder
 * by merging, so it needs a message not yet built.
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

import java.util.ArrayList;
import java.util.Collections;

public final class ItemListBuilder extends u0 {
  public static ItemListBuilder create() {
    ItemListBuilder builder = new ItemListBuilder();
    builder.message = new ItemList();
    return builder;
  }

  @Override
  public Y_2 f() {
    // Reading the default instance makes sure the message class is initialized.
    ItemList defaultInstance = ItemList.DEFAULT_INSTANCE;
    return Descriptors.messageDescriptor9;
  }

  @Override
  public F0_2 a() {
    return build8();
  }

  @Override
  public E0_2 b(S0.e_2 input, q0_2 registry) {
    readFrom(input, registry);
    return this;
  }

  @Override
  public B0_2 v() {
    return message;
  }

  @Override
  public S0.b k_4(S0.e_2 input, q0_2 registry) {
    readFrom(input, registry);
    return this;
  }

  @Override
  public S0.b l(S0.c_2 other) {
    if (other instanceof ItemList) {
      mergeFromItemList((ItemList) other);
    } else {
      j(other);
    }
    return this;
  }

  @Override
  public u0 u_3() {
    ItemListBuilder builder = create();
    builder.mergeFromItemList(message);
    return builder;
  }

  public void readFrom(S0.e_2 input, q0_2 registry) {

    J0_2 unknownFields = L0_2.f(message.a);
    while (true) {
      // Tag 0 ends the input. Any other tag is (field << 3) | wire type, so 10 is field 1
      // length-delimited and 16 is field 2 varint.
      int tag = input.m();
      switch(tag) {
        case 0:
          y(unknownFields
              .a());
          return;
        default: {
          // Tags not handled below go to unknownFields. When g returns false the loop stops, still
          // passing the collected fields to y.
          if (!unknownFields.g(tag, input)) {
            y(unknownFields
                .a());
            return;
          }
          break;
        }
        case 10: {
          Options2 defaultItem = Options2.DEFAULT_INSTANCE;
          Options2Builder builder = Options2Builder.create();
          input.e(builder, registry);
          Options2 item = builder.message;
          if (item == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
          }
          builder.message = null;
          // The default list is immutable, so an ArrayList must replace it before the first add.
          // An empty ArrayList is also replaced, which loses nothing.
          if (message.items.isEmpty()) {
            message.items = new ArrayList<Options2>();
          }
          message.items.add(item);
          break;
        }
        case 16: {
          int limit = input.j();
          message.hasLimit = true;
          message.limit = limit;
          break;
        }
      }
    }
  }

  public void mergeFromItemList(ItemList other) {
    // The check is by identity only: merging the shared default does nothing, while any other
    // instance, even an empty one, runs the full merge. Items are appended, not replaced, and a
    // set limit in other overwrites this one.
    if (other == ItemList.DEFAULT_INSTANCE) {
      return;
    }
    if (!other.items.isEmpty()) {
      if (message.items.isEmpty()) {
        message.items = new ArrayList<Options2>();
      }
      message.items.addAll(other.items);
    }
    if (other.hasLimit) {
      int limit = other.limit;
      message.hasLimit = true;
      message.limit = limit;
    }
    w(other.a);
  }
  @Override
  public S0.c_2 d() {
    return build8();
  }

  public ItemList message;
  public ItemList build8() {
    ItemList message = this.message;
    if (message == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // The list is wrapped read-only unless it is still the shared empty list, which
    // Collections.emptyList returns.
    if (message.items != Collections.EMPTY_LIST) {
      message.items = Collections.unmodifiableList(message.items);
    }
    ItemList result = this.message;
    this.message = null;
    return result;
  }
}
