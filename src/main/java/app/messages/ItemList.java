/*
 * Message with a repeated Options2 list as field 1 and an optional int limit as field 2. Builders
 * fill the public fields. d writes each item and then the limit if hasLimit is set, then calls
 * a.d(output). a() adds up the sizes of the same pieces and caches the total in memoizedSize. c
 * and j both create an ItemListBuilder, and c first merges this instance into it.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.Y_2;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;

public final class ItemList
    extends B0_2 {

  public static final ItemList DEFAULT_INSTANCE = new ItemList();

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
    return Descriptors.messageAccessorTable9;
  }

  @Override
  public S0.b j() {
    return ItemListBuilder.create();
  }

  @Override
  public E0_2 c() {
    ItemListBuilder result = ItemListBuilder.create();
    result.mergeFromItemList(this);
    return result;
  }

  @Override
  public void d(S0.g_2 output)
      throws S0.f, UnsupportedEncodingException {
    for (Options2 item : items) {
      output.p(1, item);
    }
    if (hasLimit) {
      output.o(2, this.limit);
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
    // A value of -1 means not yet computed. Once cached, the size is returned without reading the
    // fields again, so later field changes are not reflected.
    if (memoizedSize != -1) return memoizedSize;

    result = 0;
    for (Options2 item : items) {
      result += S0.g_2.e(1, item);
    }
    if (hasLimit) {
      result += S0.g_2.d(2, limit);
    }
    result += a.a();
    memoizedSize = result;
    return result;
  }

  public Options2 getItem(int index) {
    return items.get(index);
  }

  /**
   * Starts as the shared empty list, which builders replace with an ArrayList before the first
   * add.
   */
  public List<Options2> items = Collections.emptyList();

  public int limit = 0;
  public boolean hasLimit;

  public int memoizedSize = -1;
}
