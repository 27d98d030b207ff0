/*
 * Marks a one-time cancellation and runs the registered listener outside the lock. Setting a
 * listener waits for any running callback to end, and on an already-cancelled signal runs the new
 * listener at once.
 */
package app.util.compat;

public final class CancelSignal {
   public boolean canceled;
   public OnCancelListener listener;
   public boolean inCancelling;

   public final void cancel() {
      OnCancelListener onCanceledListener1;
      synchronized (this) {
         if (this.canceled) {
            return;
         }

         this.canceled = true;
         // Stays true while the listener runs, which makes setOnCancelListener wait until it
         // returns.
         this.inCancelling = true;
         onCanceledListener1 = this.listener;
      }

      try {
         if (onCanceledListener1 != null) {
            onCanceledListener1.onCancel();
         }
      } finally {
         synchronized (this) {
            this.inCancelling = false;
            // Inside finally, so waiting threads wake even when the listener throws.
            this.notifyAll();
         }
      }

   }

   public final void setOnCancelListener(OnCancelListener listener1) {
      synchronized (this) {
         while (this.inCancelling) {
            try {
               // An interrupt is swallowed and the loop waits again.
               this.wait();
            } catch (InterruptedException ignored) {
               // Do nothing.
            }
         }

         if (this.listener == listener1) {
            return;
         }

         this.listener = listener1;
         if (!this.canceled || listener1 == null) {
            return;
         }
      }

      // Called after the lock is released.
      listener1.onCancel();
   }
}
