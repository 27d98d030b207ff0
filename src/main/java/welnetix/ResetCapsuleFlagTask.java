/*
 * Timer task that sets the static flag CapsuleProvider.f to false.
 */
package welnetix;

import com.samsung.android.sdk.bixby2.provider.CapsuleProvider;

import java.util.TimerTask;

public final class ResetCapsuleFlagTask extends TimerTask {
    @Override
    public final void run() {
        CapsuleProvider.f = false;
    }
}
