/*
 * Contract for an action that can be run and can report an integer code.
 */
package app.callback;

public interface Callback {

    public void run();
    public int getCode();
}
