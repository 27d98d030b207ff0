package oreocompat;

import android.content.Context;
import android.content.Intent;

import app.friday.util2.FridayUtils;

/** Service start that works under the API 26+ background limits; the body is app.friday.util2.FridayUtils.startServiceCompat. */
public final class OreoCompatUtil {
    private OreoCompatUtil() {
    }

    public static void startService(Context context, Intent intent) {
        FridayUtils.startServiceCompat(context, intent);
    }
}
