/*
 * Starts a deferred transition on a view group. The call registers the root in the shared
 * sceneRoots list, clones the given or default transition, and pauses any transitions recorded as
 * running on that root. It then calls playTransition on the clone, clears the root's current-scene
 * tag, and hooks a listener holding the clone for attach changes and the next pre-draw. Running
 * transitions are looked up in a per-thread map that is held only weakly.
 */
package app.transition;

import app.collection.ObjectMap;
import app.compat.ViewCompatHelper;
import app.stub.DebugLog;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public abstract class TransitionManager {

    /**
     * Used when beginTransition gets null; playTogether is false, so its three children run one
     * after another in the order they were added.
     */
    public static final DefaultTransitionSet defaultTransition;

    public static final ThreadLocal runningTransitions;

    public static final ArrayList sceneRoots;

    static {
        DefaultTransitionSet set = new DefaultTransitionSet();
        set.playTogether = false;
        set.addTransition(new FadeTransition(2));
        set.addTransition(new ChangeBounds());
        set.addTransition(new FadeTransition(1));
        defaultTransition = set;
        runningTransitions = new ThreadLocal();
        sceneRoots = new ArrayList<>();
    }

    /**
     * Roots already in sceneRoots and roots not yet laid out are ignored, so for them the call has
     * no effect at all.
     */
    public static void beginTransition(ViewGroup sceneRoot, Transition transition) {
        ArrayList roots = sceneRoots;
        if (!roots.contains(sceneRoot)) {
            WeakHashMap viewGroupMap = ViewCompatHelper.viewMap;
            if (sceneRoot.isLaidOut()) {
                roots.add(sceneRoot);

                Transition transitionToUse = transition;
                if (transition == null) {
                    transitionToUse = defaultTransition;
                }

                // The clone, not the passed or default instance, is what gets played and attached
                // to the listener below.
                Transition transitionClone = transitionToUse.clone();

                ObjectMap runningTransitions = getRunningTransitions();
                Object obj = runningTransitions.getOrDefault(sceneRoot, null);
                ArrayList list = (ArrayList) obj;

                // Pause whatever is still running on this scene root.
                if (list != null && list.size() > 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Transition t = (Transition) it.next();
                        t.pause(sceneRoot);
                    }
                }

                if (transitionClone != null) {
                    transitionClone.playTransition(sceneRoot, true);
                }

                int tag = R.id.transition_current_scene;
                DebugLog.release(sceneRoot.getTag(tag));
                sceneRoot.setTag(tag, null);

                if (transitionClone != null) {
                    TransitionAttachListener listener = new TransitionAttachListener();
                    listener.transition = transitionClone;
                    listener.sceneRoot = sceneRoot;

                    sceneRoot.addOnAttachStateChangeListener(listener);
                    ViewTreeObserver observer = sceneRoot.getViewTreeObserver();
                    observer.addOnPreDrawListener(listener);
                }
            }
        }
    }

    /**
     * Returns the current thread's map, creating and storing a new empty one when none exists or
     * the weakly held map has been garbage-collected, so entries can be lost once nothing else
     * references the map.
     */
    public static ObjectMap getRunningTransitions() {
        ThreadLocal threadLocal = runningTransitions;
        Reference reference = (WeakReference) threadLocal.get();
        if (reference != null) {
            Object value = reference.get();
            ObjectMap map = (ObjectMap) value;
            if (map != null) {
                return map;
            }
        }

        ObjectMap map = new ObjectMap();
        reference = new WeakReference(map);
        threadLocal.set(reference);
        return map;
    }
}
