/*
 * Enum of price filter choices, each carrying the wire number returned by a() and matched in
 * SearchRequestBuilder.
 */
package app.messages;

import S0.C0_2;
import S0.Y_2;

public enum PriceFilter
    implements C0_2 {
  ALL(0),
  FREE(1),
  PAID(2),
  ;

  // Makes sure the descriptors are initialized.
  static {
    Y_2 descriptor = Descriptors.messageDescriptor8;
  }

  private PriceFilter(int number) {
    this.number = number;
  }

  @Override
  public int a() {
    return number;
  }

  public final int number;
}
