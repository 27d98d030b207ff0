/*
 * Message with no declared fields. d only calls a.d(output), and a() returns a.a() as its size,
 * cached in memoizedSize after the first call. c and j create a PingRequestBuilder, and c first
 * merges this instance into it.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.Y_2;

import java.io.UnsupportedEncodingException;

public final class PingRequest
    extends B0_2 {

  public static final PingRequest DEFAULT_INSTANCE = new PingRequest();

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
    return Descriptors.messageAccessorTable16;
  }

  @Override
  public S0.b j() {
    return PingRequestBuilder.create();
  }

  @Override
  public E0_2 c() {
    PingRequestBuilder result = PingRequestBuilder.create();
    result.mergeFromPing(this);
    return result;
  }

  @Override
  public void d(S0.g_2 output)
      throws S0.f, UnsupportedEncodingException {
    a.d(output);
  }

  @Override
  public boolean b() {
    return true;
  }

  @Override
  public int a() {
    int result = memoizedSize;
    // -1 marks the size as not yet computed.
    if (memoizedSize != -1) return memoizedSize;

    result = a.a();
    memoizedSize = result;
    return result;
  }

  public int memoizedSize = -1;
}
