// Stand-in for the Samsung DiagMon SDK uncaught-exception logger: logs the crash, then hands it to the previous handler.
package app.agreement;

import android.content.Context;
import android.util.Log;

public class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;
    private final DiagMonConfig configuration;

    public UncaughtExceptionLogger(Context context, Thread.UncaughtExceptionHandler previous, DiagMonConfig configuration) {
        this.context = context;
        this.previous = previous;
        this.configuration = configuration;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("DIAGMON_SDK", "uncaught exception in " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
