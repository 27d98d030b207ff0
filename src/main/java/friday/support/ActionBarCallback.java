/*
 * Single close-screen hook an activity registers as ActionBarHelper's listener.
 */
package friday.support;

public interface ActionBarCallback {
    void closeScreen();
}
