/*
 * Forwards every call state change reported by this TelephonyCallback, as its raw int, to the held
 * DispatchHolder's sendPhoneNumber method.
 */
package app.remote2;

import android.telephony.TelephonyCallback;

import app.wrapper.DispatchHolder;

public final class TelephonyCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
   public final DispatchHolder monitor;

   public TelephonyCallStateListener(DispatchHolder monitor) {
      this.monitor = monitor;
   }

   @Override
   public final void onCallStateChanged(int state) {
      // The state is passed unchanged, with no filtering.
      monitor.sendPhoneNumber(state);
   }
}
