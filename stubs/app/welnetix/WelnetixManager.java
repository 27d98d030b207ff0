// Stand-in for the Bixby (Welnetix) SDK action registry; the real SDK is not available. Called members only.
// The newest registry is the one the SDK's CapsuleProvider looks an action's handler up in.
package app.welnetix;

import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.provider.CapsuleProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class WelnetixManager {
    public static WelnetixManager instance;
    private final Map<String, ActionHandler> actionHandlers = Collections.synchronizedMap(new HashMap<>());

    public WelnetixManager() {
        CapsuleProvider.actionHandlers = actionHandlers;
    }

    public static synchronized WelnetixManager getInstance() {
        if (instance == null) {
            instance = new WelnetixManager();
        }
        return instance;
    }

    public synchronized void addActionHandler(String actionName, ActionHandler handler) {
        if (actionName == null || handler == null) {
            throw new IllegalArgumentException("action name or handler is null");
        }
        actionHandlers.put(actionName, handler);
    }

    public synchronized ActionHandler getActionHandler(String actionName) {
        return actionHandlers.get(actionName);
    }
}
