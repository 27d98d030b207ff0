/*
 * A single-method callback that hands back one result as an untyped Object.
 */
package app.startup;

public interface ResultCallback {
    void onResult(Object obj);
}
