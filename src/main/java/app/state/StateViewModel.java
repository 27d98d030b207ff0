/*
 * Keeps an ObserverMap for the lifetime of this ViewModel and empties it when the ViewModel is
 * cleared.
 */
package app.state;

import androidx.lifecycle.ViewModel;

import app.collection.ObserverMap;
import app.stub.DebugLog;

public final class StateViewModel extends ViewModel {
    public final ObserverMap store = new ObserverMap();

    @Override
    public final void onCleared() {
        ObserverMap map = this.store;
        int size = map.size;
        if (size > 0) {
            // A non-empty store logs its first entry before the clearing loop runs.
            Object firstKey = map.entries[0];
            DebugLog.logObject(firstKey);
        }
        // Nulls every used slot before zeroing size, so the emptied map holds no references; slots
        // at or past size are left as they are.
        for (int cursor = 0; cursor < size; cursor++) {
            map.entries[cursor] = null;
        }
        map.size = 0;
    }
}
