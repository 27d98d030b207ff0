/*
 * Computes a value once, on the first getValue call, using double-checked locking on the instance
 * itself, then serves the cached result.
 */
package app.util;

import app.check.Checks;
import app.init.Initializer;

import androidx.activity.m_2;

import java.io.Serializable;

public final class SynchronizedLazy implements Serializable {
    public volatile Object _value;
    public Initializer initializer;
    public final Object lock;

    public SynchronizedLazy(m_2 initializer) {
        this.initializer = initializer;
        _value = NotInitialized.INSTANCE;
        lock = this;
    }

    public Object getValue() {
        Object _v1 = _value;
        if (_v1 == NotInitialized.INSTANCE) {
            // Second check under the lock: a thread that waited here finds the value another
            // thread just stored and skips the initializer.
            synchronized (lock) {
                Object _v2 = _value;
                if (_v2 == NotInitialized.INSTANCE) {
                    Object _v3 = initializer;
                    Checks.checkNotNull(_v3);
                    Initializer typedValue = initializer;
                    _v2 = typedValue.invoke();
                    _value = _v2;
                    // Dropping the initializer lets it be collected, since it is never needed once
                    // _value holds a result.
                    initializer = null;
                }
                _v1 = _v2;
            }
        }
        return _v1;
    }

    @Override
    public String toString() {
        // Prints a placeholder instead of forcing initialization.
        return _value != NotInitialized.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
