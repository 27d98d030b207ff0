/*
 * Builds SearchRequest instances field by field. readFrom decodes tagged input into the message's
 * public fields and sets each has flag as it goes. mergeFromRequest copies only the fields whose
 * has flag is set in other, overwriting earlier values. An enum number that matches no constant is
 * not stored on the message but recorded in unknownFields under its field number. a and d both
 * return the message and null the field, so each builder yields one message.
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

public final class SearchRequestBuilder extends u0 {
  public static SearchRequestBuilder create() {
    SearchRequestBuilder builder = new SearchRequestBuilder();
    builder.message = new SearchRequest();
    return builder;
  }

  @Override
  public Y_2 f() {
    // Reading the default instance makes sure the message class is initialized.
    SearchRequest defaultInstance = SearchRequest.DEFAULT_INSTANCE;
    return Descriptors.messageDescriptor8;
  }

  @Override
  public F0_2 a() {
    SearchRequest message = this.message;
    if (message == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    this.message = null;
    return message;
  }

  @Override
  public E0_2 b(S0.e_2 input, q0_2 registry) {
    // The registry is dropped, since every field here is a scalar, string or enum.
    readFrom(input);
    return this;
  }

  @Override
  public B0_2 v() {
    return message;
  }

  @Override
  public S0.b k_4(S0.e_2 input, q0_2 registry) {
    readFrom(input);
    return this;
  }

  @Override
  public S0.b l(S0.c_2 other) {
    if (other instanceof SearchRequest) {
      mergeFromRequest((SearchRequest) other);
    } else {
      j(other);
    }
    return this;
  }

  @Override
  public S0.c_2 d() {
    SearchRequest message = this.message;
    if (message == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    this.message = null;
    return message;
  }

  @Override
  public u0 u_3() {
    // Needs a message not yet taken by a or d, and the copy receives only the set fields through
    // mergeFromRequest.
    SearchRequestBuilder builder = create();
    builder.mergeFromRequest(message);
    return builder;
  }

  public void readFrom(S0.e_2 input) {

    J0_2 unknownFields = L0_2.f(message.a);
    while (true) {
      // Each tag is (field << 3) | wire type. Varint fields 1, 6, 7, 8, 9 and 10 arrive as tags 8,
      // 48, 56, 64, 72 and 80, and string fields 2, 3 and 4 arrive as 18, 26 and 34. Tag 0 ends
      // the input.
      int tag = input.m();
      switch(tag) {
        case 0:
          y(unknownFields
              .a());
          return;
        default: {
          // Any tag not listed, including one for field 5, goes to unknownFields. If g returns
          // false, the loop stops after passing the collected fields to y.
          if (!unknownFields.g(tag, input)) {
            y(unknownFields
                .a());
            return;
          }
          break;
        }
        case 8: {
          int value = input.j();
          // A number that Category.forNumber cannot map comes back null. It is then kept with i
          // under field 1, and hasCategory stays false.
          Category category = Category.forNumber(value);
          if (category == null) {
            unknownFields.i(1, value);
          } else {
            message.hasCategory = true;
            message.category = category;
          }
          break;
        }
        case 18: {
          // A repeated tag overwrites the earlier value, here and in every other scalar case.
          String query = input.l();
          message.hasQuery = true;
          message.query = query;
          break;
        }
        case 26: {
          String locale = input.l();
          message.hasLocale = true;
          message.locale = locale;
          break;
        }
        case 34: {
          String region = input.l();
          message.hasRegion = true;
          message.region = region;
          break;
        }
        case 48: {
          boolean safeSearch = input.b();
          message.hasSafeSearch = true;
          message.safeSearch = safeSearch;
          break;
        }
        case 56: {
          int value = input.j();
          SortOrder sortOrder;
          // Wire numbers 0 to 3 map to constants. Any other, such as 5, yields null, so i(7, 5)
          // records it and the sort order stays unset.
          switch (value) {
            case 0:
              sortOrder = SortOrder.NONE;
              break;
            case 1:
              sortOrder = SortOrder.POPULAR;
              break;
            case 2:
              sortOrder = SortOrder.NEWEST;
              break;
            case 3:
              sortOrder = SortOrder.FEATURED;
              break;
            default: {
              SortOrder defaultSortOrder = SortOrder.NONE;
              sortOrder = null;
              break;
            }
          }
          if (sortOrder == null) {
            unknownFields.i(7, value);
          } else {
            message.hasSortOrder = true;
            message.sortOrder = sortOrder;
          }
          break;
        }
        case 64: {
          long since = input.k();
          message.hasSince = true;
          message.since = since;
          break;
        }
        case 72: {
          int limit = input.j();
          message.hasLimit = true;
          message.limit = limit;
          break;
        }
        case 80: {
          int value = input.j();
          PriceFilter priceFilter;
          // Same scheme as the sort order: 0 to 2 map to PriceFilter constants, and anything else
          // is recorded under field 10 instead of being stored.
          switch (value) {
            case 0:
              priceFilter = PriceFilter.ALL;
              break;
            case 1:
              priceFilter = PriceFilter.FREE;
              break;
            case 2:
              priceFilter = PriceFilter.PAID;
              break;
            default: {
              PriceFilter defaultPriceFilter = PriceFilter.ALL;
              priceFilter = null;
              break;
            }
          }
          if (priceFilter == null) {
            unknownFields.i(10, value);
          } else {
            message.hasPriceFilter = true;
            message.priceFilter = priceFilter;
          }
          break;
        }
      }
    }
  }

  public void mergeFromRequest(SearchRequest other) {
    // Only the shared default instance is skipped, by identity. An equal but distinct empty
    // instance still runs through every check below.
    if (other == SearchRequest.DEFAULT_INSTANCE) {
      return;
    }
    if (other.hasCategory) {
      Category category = other.category;
      // A null in one of other's object fields throws NullPointerException before that field is
      // copied, but fields earlier in the order are already merged by then.
      if (category == null) {
        throw new NullPointerException();
      }
      message.hasCategory = true;
      message.category = category;
    }
    if (other.hasQuery) {
      String query = other.query;
      if (query == null) {
        throw new NullPointerException();
      }
      message.hasQuery = true;
      message.query = query;
    }
    if (other.hasLocale) {
      String locale = other.locale;
      if (locale == null) {
        throw new NullPointerException();
      }
      message.hasLocale = true;
      message.locale = locale;
    }
    if (other.hasRegion) {
      String region = other.region;
      if (region == null) {
        throw new NullPointerException();
      }
      message.hasRegion = true;
      message.region = region;
    }
    // Primitive fields need no null check and are copied whenever their has flag is set, even when
    // the value equals the default, such as limit 0.
    if (other.hasSafeSearch) {
      boolean safeSearch = other.safeSearch;
      message.hasSafeSearch = true;
      message.safeSearch = safeSearch;
    }
    if (other.hasSortOrder) {
      SortOrder sortOrder = other.sortOrder;
      if (sortOrder == null) {
        throw new NullPointerException();
      }
      message.hasSortOrder = true;
      message.sortOrder = sortOrder;
    }
    if (other.hasSince) {
      long since = other.since;
      message.hasSince = true;
      message.since = since;
    }
    if (other.hasLimit) {
      int limit = other.limit;
      message.hasLimit = true;
      message.limit = limit;
    }
    if (other.hasPriceFilter) {
      PriceFilter priceFilter = other.priceFilter;
      if (priceFilter == null) {
        throw new NullPointerException();
      }
      message.hasPriceFilter = true;
      message.priceFilter = priceFilter;
    }
    w(other.a);
  }
  public SearchRequest message;
}
