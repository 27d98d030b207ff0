/*
 * Holds a context chosen at construction and, on each call to a, builds a new single-worker
 * executor and submits one job built from this object, the callback and that executor.
 */
package app.startup;

import android.content.Context;

import androidx.emoji2.text.a_2;
import androidx.emoji2.text.j_2;
import androidx.emoji2.text.l_2;

import app.receiver.Logger;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiInitializer implements j_2 {
    public final Context context;

    // Mode 1 keeps the application context, any other mode keeps the given context.
    public EmojiInitializer(Context context, int mode) {
        switch (mode) {
            case 1:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context;
                return;
        }
    }

    @Override
    public void a(Logger callback) {
        a_2 threadFactory = new a_2("EmojiCompatInitializer");
        // With no core threads, at most one worker and an unbounded queue, jobs run one at a time,
        // and the idle worker exits after 15 seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS,
                new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new l_2(this, callback, executor));
    }
}
