/*
 * Builds ResultList instances. readFrom parses field 1 entries into ListingItem values,
 * mergeFromResultList appends another message's results, and build9, reached through a and d,
 * wraps the list read-only and hands the message out. After build9 the message field is null, so
 * later builds throw IllegalStateException and u_3 has no message to copy.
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

public final class ResultListBuilder extends u0 {
  public static ResultListBuilder create() {
    ResultListBuilder builder = new ResultListBuilder();
    builder.message = new ResultList();
    return builder;
  }

  @Override
  public Y_2 f() {
    // Reading the default instance makes sure the message class is initialized.
    ResultList defaultInstance = ResultList.DEFAULT_INSTANCE;
    return Descriptors.messageDescriptor17;
  }

  @Override
  public F0_2 a() {
    return build9();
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
    if (other instanceof ResultList) {
      mergeFromResultList((ResultList) other);
    } else {
      j(other);
    }
    return this;
  }

  @Override
  public u0 u_3() {
    ResultListBuilder builder = create();
    builder.mergeFromResultList(message);
    return builder;
  }

  public void readFrom(S0.e_2 input, q0_2 registry) {

    J0_2 unknownFields = L0_2.f(message.a);
    while (true) {
      // Tag 10 is (1 << 3) | 2, which is field 1 with the length-delimited wire type. Tag 0 ends
      // the input.
      int tag = input.m();
      switch(tag) {
        case 0:
          y(unknownFields
              .a());
          return;
        default: {
          // Unhandled tags go to unknownFields. If g returns false, parsing stops after the
          // collected fields are handed to y.
          if (!unknownFields.g(tag, input)) {
            y(unknownFields
                .a());
            return;
          }
          break;
        }
        case 10: {
          ListingItem defaultItem = ListingItem.DEFAULT_INSTANCE;
          ListingItemBuilder builder = ListingItemBuilder.create();
          input.e(builder, registry);
          // Each entry gets a fresh nested builder, which is built once after input.e fills it. A
          // null result throws NullPointerException instead of being added.
          ListingItem item = builder.build();
          if (item == null) {
            throw new NullPointerException();
          }
          // The default empty list cannot be added to, so it is swapped for an ArrayList first.
          if (message.results.isEmpty()) {
            message.results = new ArrayList<ListingItem>();
          }
          message.results.add(item);
          break;
        }
      }
    }
  }

  public void mergeFromResultList(ResultList other) {
    if (other == ResultList.DEFAULT_INSTANCE) {
      return;
    }
    if (!other.results.isEmpty()) {
      if (message.results.isEmpty()) {
        message.results = new ArrayList<ListingItem>();
      }
      message.results.addAll(other.results);
    }
    w(other.a);
  }
  @Override
  public S0.c_2 d() {
    return build9();
  }

  public ResultList message;
  public ResultList build9() {
    ResultList message = this.message;
    if (message == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // The shared empty list is left as is, and any other list is wrapped so the built message's
    // results cannot be added to or removed from.
    if (message.results != Collections.EMPTY_LIST) {
      message.results = Collections.unmodifiableList(message.results);
    }
    ResultList result = this.message;
    this.message = null;
    return result;
  }
}
