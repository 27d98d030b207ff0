/*
 * Holds the state captured for one view during a transition: named values in a map and the list of
 * transitions that captured them. equals compares the view by identity and the maps by content,
 * ignoring targets, and hashCode uses the same two parts, so the two stay consistent.
 */
package app.transition;

import app.drawer.DrawerTypes;
import app.stub.DebugLog;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TransitionValues {

    public final ArrayList targets;

    public final HashMap values;

    public final View view;

    public TransitionValues(View view) {
        this.values = new HashMap();
        this.targets = new ArrayList();
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }

        Object obj2 = (TransitionValues) obj;
        Object obj3 = ((TransitionValues) obj2).view;
        if (view != obj3 || !values.equals(((TransitionValues) obj2).values)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as the view's hash times 31 plus the map's hash; the view must be non-null
        // here.
        int hashCode2 = view.hashCode() * 31;
        return values.hashCode() + hashCode2;
    }

    /**
     * Prints the header and view, then each map entry on its own line as four spaces, key, colon
     * and value, in HashMap iteration order.
     */
    @Override
    public final String toString() {
        String result = DebugLog.withHeader(DrawerTypes.withSuffix("TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n", "    view = ").append(view).append("\n").toString(), "    values:");
        HashMap data = values;
        Iterator it = data.keySet().iterator();
        String viewString = result;

        while (it.hasNext()) {
            String key = (String) it.next();
            viewString += "    " + key + ": " + data.get(key) + "\n";
        }

        return viewString;
    }
}
