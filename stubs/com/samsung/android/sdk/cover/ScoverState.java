// Stand-in for the Samsung Cover SDK's ScoverState: cover type and switch (open = true) state.
package com.samsung.android.sdk.cover;

public class ScoverState {
    private final int type;
    private final boolean switchState;

    public ScoverState(boolean switchState, int type) {
        this.switchState = switchState;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean getSwitchState() {
        return switchState;
    }
}
