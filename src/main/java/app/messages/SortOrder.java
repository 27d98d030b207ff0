/*
 * Enum of sort orders with wire numbers 0 to 3, returned by a() and matched by the switch in
 * SearchRequestBuilder.
 */
package app.messages;

import S0.C0_2;
import S0.Y_2;

public enum SortOrder
    implements C0_2 {
  NONE(0),
  POPULAR(1),
  NEWEST(2),
  FEATURED(3),
  ;

  // Makes sure the descriptors are initialized.
  static {
    Y_2 descriptor = Descriptors.messageDescriptor8;
  }

  private SortOrder(int number) {
    this.number = number;
  }

  @Override
  public int a() {
    return number;
  }

  public final int number;
}
