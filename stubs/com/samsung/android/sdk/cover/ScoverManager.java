// Stand-in for the Samsung Cover SDK's ScoverManager. No cover hardware exists off Samsung devices, so the
// cover state is unknown (null), which callers treat as "no cover closed".
package com.samsung.android.sdk.cover;

import android.content.Context;

public class ScoverManager {
    public ScoverManager(Context context) {
    }

    public ScoverState getCoverState() {
        return null;
    }
}
