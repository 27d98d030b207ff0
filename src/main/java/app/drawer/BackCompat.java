/*
 * Static helpers that let the drawer code use the platform's predictive-back dispatcher. The
 * register and unregister helpers take Object and cast it, so any argument that is not a
 * dispatcher or a callback throws ClassCastException.
 */
package app.drawer;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.callback.RunnableBackCallback;

import java.util.Objects;

public abstract class BackCompat {
    public static OnBackInvokedDispatcher getDispatcher(DrawerLayout drawerLayout) {
        return drawerLayout.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback createBackCallback(Runnable runnable) {
        Objects.requireNonNull(runnable);
        return new RunnableBackCallback(3, runnable);
    }

    public static void registerBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callback);
    }

    public static void unregisterBackCallback(Object object, Object obj) {
        ((OnBackInvokedDispatcher) object).unregisterOnBackInvokedCallback((OnBackInvokedCallback) obj);
    }
}
