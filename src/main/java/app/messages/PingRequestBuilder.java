/*
 * Builds PingRequest instances. Because the message has no fields, readFrom only routes tags to
 * unknownFields and mergeFromPing only passes other.a to w. Both a and d return the message and
 * null the field, so a second build on the same builder throws IllegalStateException.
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

public final class PingRequestBuilder extends u0 {
  public static PingRequestBuilder create() {
    PingRequestBuilder builder = new PingRequestBuilder();
    builder.message = new PingRequest();
    return builder;
  }

  @Override
  public Y_2 f() {
    // Reading the default instance makes sure the message class is initialized.
    PingRequest defaultInstance = PingRequest.DEFAULT_INSTANCE;
    return Descriptors.messageDescriptor16;
  }

  @Override
  public F0_2 a() {
    PingRequest message = this.message;
    if (message == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    this.message = null;
    return message;
  }

  @Override
  public E0_2 b(S0.e_2 input, q0_2 registry) {
    // The registry is not passed on, since readFrom takes none.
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
    if (other instanceof PingRequest) {
      mergeFromPing((PingRequest) other);
    } else {
      j(other);
    }
    return this;
  }

  @Override
  public S0.c_2 d() {
    PingRequest message = this.message;
    if (message == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    this.message = null;
    return message;
  }

  @Override
  public u0 u_3() {
    // Needs a message not yet taken by a or d, because mergeFromPing reads other.a.
    PingRequestBuilder builder = create();
    builder.mergeFromPing(message);
    return builder;
  }

  public void readFrom(S0.e_2 input) {

    J0_2 unknownFields = L0_2.f(message.a);
    while (true) {
      // Tag 0 ends the input. Every other tag takes the default branch, because no field numbers
      // are declared.
      int tag = input.m();
      switch(tag) {
        case 0:
          y(unknownFields
              .a());
          return;
        default: {
          if (!unknownFields.g(tag, input)) {
            y(unknownFields
                .a());
            return;
          }
          break;
        }
      }
    }
  }

  public void mergeFromPing(PingRequest other) {
    // Only the shared default instance is skipped, and the check is by identity.
    if (other == PingRequest.DEFAULT_INSTANCE) {
      return;
    }
    w(other.a);
  }
  public PingRequest message;
}
