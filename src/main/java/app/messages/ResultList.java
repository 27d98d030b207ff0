/*
 * Message holding a repeated list of ListingItem results as field 1. d writes each item and then
 * calls a.d(output). a() sums the same pieces and caches the total in memoizedSize, where -1 means
 * not yet computed. c and j create a ResultListBuilder, and c first merges this instance into it.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.Y_2;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;

public final class ResultList
    extends B0_2 {

  public static final ResultList DEFAULT_INSTANCE = new ResultList();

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
    return Descriptors.messageAccessorTable17;
  }

  @Override
  public S0.b j() {
    return ResultListBuilder.create();
  }

  @Override
  public E0_2 c() {
    ResultListBuilder result = ResultListBuilder.create();
    result.mergeFromResultList(this);
    return result;
  }

  @Override
  public void d(S0.g_2 output)
      throws S0.f, UnsupportedEncodingException {
    for (ListingItem item : results) {
      output.p(1, item);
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
    for (ListingItem item : results) {
      result += S0.g_2.e(1, item);
    }
    result += a.a();
    memoizedSize = result;
    return result;
  }

  /**
   * Stays the shared empty list until a builder swaps in an ArrayList before adding.
   */
  public List<ListingItem> results = Collections.emptyList();

  public int memoizedSize = -1;
}
