// Stand-in for the Bixby (Welnetix) SDK action registry; the real SDK is not available. Called members only.
package app.welnetix;

import java.util.HashMap;
import java.util.Map;

public final class WelnetixManager {
    public static WelnetixManager instance;
    private final Map<String, Object> actionHandlers = new HashMap<>();

    public static synchronized WelnetixManager getInstance() {
        if (instance == null) {
            instance = new WelnetixManager();
        }
        return instance;
    }

    public synchronized void addActionHandler(String actionName, Object handler) {
        if (actionName == null || handler == null) {
            throw new IllegalArgumentException("action name or handler is null");
        }
        actionHandlers.put(actionName, handler);
    }

    public synchronized Object getActionHandler(String actionName) {
        return actionHandlers.get(actionName);
    }
}
