/*
 * Message with nine optional fields, numbered 1 to 4 and 6 to 10, each paired with a has flag that
 * alone decides whether the field is written. d emits the set fields in ascending field number and
 * then calls a.d(output). a() adds up the sizes of the same fields and caches the total in
 * memoizedSize. Each write in d needs its matching size term in a(), or the cached size will not
 * match the bytes written.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.Y_2;

import java.io.UnsupportedEncodingException;

public final class SearchRequest
    extends B0_2 {

  public static final SearchRequest DEFAULT_INSTANCE = new SearchRequest();

  // Makes sure the descriptors are initialized.
  static {
    Y_2 descriptor = Descriptors.messageDescriptor8;
  }

  @Override
  public S0.c_2 f() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public U1.d_2 o() {
    return Descriptors.messageAccessorTable8;
  }

  @Override
  public S0.b j() {
    return SearchRequestBuilder.create();
  }

  @Override
  public E0_2 c() {
    SearchRequestBuilder result = SearchRequestBuilder.create();
    result.mergeFromRequest(this);
    return result;
  }

  @Override
  public void d(S0.g_2 output)
      throws S0.f, UnsupportedEncodingException {
    if (hasCategory) {
      output.m(1, this.category.number);
    }
    if (hasQuery) {
      output.y(2, this.query);
    }
    if (hasLocale) {
      output.y(3, this.locale);
    }
    if (hasRegion) {
      output.y(4, this.region);
    }
    if (hasSafeSearch) {
      output.l(6, this.safeSearch);
    }
    if (hasSortOrder) {
      // Enums are written as their number, so NEWEST is written as 2 on field 7.
      output.m(7, this.sortOrder.number);
    }
    if (hasSince) {
      // Field 8 is written as a varint: tag first, then the value.
      output.z(8, 0);
      output.x(this.since);
    }
    if (hasLimit) {
      output.o(9, this.limit);
    }
    if (hasPriceFilter) {
      output.m(10, this.priceFilter.number);
    }
    a.d(output);
  }

  @Override
  public boolean b() {
    return true;
  }

  @Override
  public int a() {
    int result = memoizedSize;
    if (memoizedSize != -1) return memoizedSize;

    result = 0;
    if (hasCategory) {
      result += S0.g_2.b(1, category.number);
    }
    if (hasQuery) {
      result += S0.g_2.i(2, query);
    }
    if (hasLocale) {
      result += S0.g_2.i(3, locale);
    }
    if (hasRegion) {
      result += S0.g_2.i(4, region);
    }
    if (hasSafeSearch) {
      result += S0.g_2.a(6);
    }
    if (hasSortOrder) {
      result += S0.g_2.b(7, sortOrder.number);
    }
    if (hasSince) {
      // Field 8 is sized as the tag size plus the value size, matching the separate z and x calls
      // in d.
      int tagSize = S0.g_2.k(8);
      result += S0.g_2.h(since) + tagSize;
    }
    if (hasLimit) {
      result += S0.g_2.d(9, limit);
    }
    if (hasPriceFilter) {
      result += S0.g_2.b(10, priceFilter.number);
    }
    result += a.a();
    memoizedSize = result;
    return result;
  }


  /**
   * Each value below is what the field reads as while its has flag is false, and an unset field is
   * never written by d.
   */
  public Category category = Category.NONE;
  public boolean hasCategory;

  public String query = "";
  public boolean hasQuery;

  public String locale = "";
  public boolean hasLocale;

  public String region = "";
  public boolean hasRegion;

  public boolean safeSearch = false;
  public boolean hasSafeSearch;

  public SortOrder sortOrder = SortOrder.NONE;
  public boolean hasSortOrder;

  public long since = 0L;
  public boolean hasSince;

  public int limit = 0;
  public boolean hasLimit;

  public PriceFilter priceFilter = PriceFilter.ALL;
  public boolean hasPriceFilter;

  public int memoizedSize = -1;
}
