/*
 * Groups child transitions and forwards most calls to each of them, running them either all at
 * once or chained one after another according to playTogether. Settings applied to the set are
 * remembered as bits in changeFlags so addTransition can give them to children added later.
 * Duration is instead copied whenever it is non-negative, and the set's start delay reaches
 * children only when animators are created. clone clones every child into a new list, so a cloned
 * set can be played without sharing children with the original.
 */
package app.transition;

import app.drawer.DrawerTypes;
import app.permission.PermissionHelper;
import app.proto.SymbolTable;
import calendar.CalendarItemStyle;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class TransitionSet extends Transition {

    // Bits for settings that are also applied to transitions added later.
    public int changeFlags;

    public boolean isStarted;

    /**
     * Set to the number of children each time start runs with a non-empty list.
     */
    public int startedCount;

    /**
     * Children in order; the order decides which child runs first when playTogether is false.
     */
    public ArrayList transitions;

    /**
     * True by default, so start launches every child at once; when false, children are chained and
     * only the first is started directly.
     */
    public boolean playTogether;

    @Override
    public final void addListener(TransitionListener listener) {
        super.addListener(listener);
    }

    /**
     * Adds the target to every current child as well as to the set's own target list.
     */
    @Override
    public final void addTarget(View target) {
        for (int i = 0; i < transitions.size(); i++) {
            Transition transition = (Transition) transitions.get(i);
            transition.addTarget(target);
        }

        targets.add(target);
    }

    /**
     * Adopts a child and copies the set's settings into it: duration when non-negative, then
     * interpolator (bit 1), propagation (bit 2), epicenter callback (bit 4) and path motion (bit
     * 8) when the matching changeFlags bit is set. Example: after setInterpolator and
     * setPathMotion, changeFlags is 9, so a new child gets the interpolator and path motion but
     * keeps its own epicenter callback.
     */
    public final void addTransition(Transition transition) {
        transitions.add(transition);
        transition.parent = this;

        long duration = this.duration;
        if (duration >= 0) {
            transition.setDuration(duration);
        }

        if ((changeFlags & 0x1) != 0) {
            transition.setInterpolator(interpolator);
        }

        if ((changeFlags & 0x2) != 0) {
            transition.setPropagation();
        }

        if ((changeFlags & 0x4) != 0) {
            transition.setEpicenterCallback(epicenterCallback);
        }

        if ((changeFlags & 0x8) != 0) {
            transition.setPathMotion(pathMotion);
        }
    }

    /**
     * Runs only if the set itself accepts the view; each child that also accepts it captures start
     * values and is appended to transitionValues.targets, recording which children hold values for
     * that view.
     */
    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            Iterator it = transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                TransitionValues values = transitionValues;
                if (transition.isValidTarget(values.view)) {
                    transition.captureStartValues(values);
                    ArrayList valuesList = values.targets;
                    Object transition2 = transition;
                    valuesList.add(transition2);
                }
            }
        }
    }

    /**
     * Unlike the start and end capture, this forwards to every child with no target check.
     */
    @Override
    public final void captureValues(TransitionValues tv) {
        int count = transitions.size();
        for (int i = 0; i < count; i++) {
            Transition transition = (Transition) transitions.get(i);
            transition.captureValues(tv);
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            Iterator it = transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                TransitionValues values = transitionValues;
                if (transition.isValidTarget(values.view)) {
                    transition.captureEndValues(values);
                    ArrayList valuesList = values.targets;
                    Object transition2 = transition;
                    valuesList.add(transition2);
                }
            }
        }
    }

    /**
     * Gives the clone its own list of cloned children, each re-parented to the clone, so adding or
     * removing children on one set leaves the other's list untouched.
     */
    @Override
    public final Transition clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        clone.transitions = new ArrayList();

        int count = transitions.size();
        for (int i = 0; i < count; i++) {
            ArrayList obj = clone.transitions;
            Transition transition = ((Transition) transitions.get(i)).clone();
            obj.add(transition);

            transition.parent = clone;
        }

        return clone;
    }

    /**
     * Adds the set's start delay to children before they build animators: to every child when
     * playing together, and only to the first when sequential. Example: set delay 100 with child
     * delay 50 gives the child 150, and child delay 0 gives 100. A set delay of zero or less
     * changes nothing.
     */
    @Override
    public final void createAnimators(ViewGroup sceneRoot, SymbolTable startValues, SymbolTable endValues, ArrayList startValuesList, ArrayList endValuesList) {
        long duration = this.startDelay;

        int count = transitions.size();
        for (int i = 0; i < count; i++) {
            Transition transition = (Transition) transitions.get(i);

            if (duration > 0 && (playTogether || i == 0)) {
                long transitionDelay = transition.startDelay;

                if (transitionDelay > 0) {
                    transition.setStartDelay(transitionDelay + duration);
                } else {
                    transition.setStartDelay(duration);
                }
            }

            transition.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    public final void pause(View sceneRoot) {
        super.pause(sceneRoot);
        int count = transitions.size();
        for (int i = 0; i < count; i++) {
            Transition transition = (Transition) transitions.get(i);
            transition.pause(sceneRoot);
        }
    }

    @Override
    public final void removeListener(TransitionListener listener) {
        super.removeListener(listener);
    }

    /**
     * Mirrors addTarget: removes the target from every child and then from the set's own list.
     */
    @Override
    public final void removeTarget(View target) {
        for (int i = 0; i < transitions.size(); i++) {
            Transition transition = (Transition) transitions.get(i);
            transition.removeTarget(target);
        }

        targets.remove(target);
    }

    @Override
    public final void resume(ViewGroup sceneRoot) {
        super.resume(sceneRoot);
        int count = transitions.size();
        for (int i = 0; i < count; i++) {
            Transition transition = (Transition) transitions.get(i);
            transition.resume(sceneRoot);
        }
    }

    /**
     * Records bit 4 so children added later inherit the callback, then forwards it to existing
     * children when the list exists.
     */
    @Override
    public final void setEpicenterCallback(CalendarItemStyle epicenterCallback) {
        super.setEpicenterCallback(epicenterCallback);
        changeFlags |= 4;

        if (transitions != null) {
            for (int i = 0; i < transitions.size(); i++) {
                Transition mTransition = (Transition) transitions.get(i);
                mTransition.setEpicenterCallback(epicenterCallback);
            }
        }
    }

    /**
     * A negative duration is stored on the set only; children keep their own durations, and
     * addTransition will not copy it either.
     */
    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
        if (duration >= 0) {
            ArrayList list = transitions;
            if (list != null) {
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    Transition transition = (Transition) transitions.get(i);
                    transition.setDuration(duration);
                }
            }
        }
    }

    /**
     * Sets bit 1, forwards to existing children, then stores the interpolator so addTransition can
     * hand it to later children.
     */
    @Override
    public final void setInterpolator(TimeInterpolator interpolator) {
        changeFlags |= 1;
        ArrayList list = transitions;
        if (list != null) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                Transition mTransition = (Transition) transitions.get(i);
                mTransition.setInterpolator(interpolator);
            }
        }

        this.interpolator = interpolator;
    }

    /**
     * Bit 8 lets addTransition pass this path motion to children added later.
     */
    @Override
    public final void setPathMotion(PermissionHelper pathMotion) {
        this.pathMotion = pathMotion;
        changeFlags |= 8;

        int count = transitions.size();
        for (int i = 0; i < count; ++i) {
            Transition transition = (Transition) transitions.get(i);
            transition.setPathMotion(pathMotion);
        }
    }

    /**
     * Takes no argument; it sets bit 2 and calls setPropagation on each child, and addTransition
     * repeats that call for later children.
     */
    @Override
    public final void setPropagation() {
        changeFlags |= 2;
        int count = transitions.size();
        for (int i = 0; i < count; i++) {
            Transition transition = (Transition) transitions.get(i);
            transition.setPropagation();
        }
    }

    /**
     * Stores the delay on the set only; createAnimators adds it to the children.
     */
    @Override
    public final void setStartDelay(long startDelay) {
        super.startDelay = startDelay;
    }

    /**
     * An empty set reports start and end at once. Otherwise every child gets one shared listener
     * owned by this set, and startedCount becomes the child count. Sequential mode adds to each
     * child a listener that refers to the next child, then starts only the first. With three
     * children, listeners link 0 to 1 and 1 to 2, and only child 0 is started here. Playing
     * together starts every child in list order.
     */
    @Override
    public final void start() {
        if (transitions.isEmpty()) {
            notifyStart();
            notifyEnd();
        } else {
            ChildTransitionListener listener = new ChildTransitionListener();
            listener.owner = this;

            Iterator it = transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                transition.addListener(listener);
            }

            startedCount = transitions.size();
            if (!playTogether) {
                for (int i = 1; i < transitions.size(); i++) {
                    Transition previousTransition = (Transition) transitions.get(i - 1);
                    Transition nextTransition = (Transition) transitions.get(i);

                    previousTransition.addListener(new ChildTransitionListener(1, nextTransition));
                }

                Transition firstTransition = (Transition) transitions.get(0);

                if (firstTransition != null) {
                    firstTransition.start();
                }
            } else {
                Iterator transitionIterator = transitions.iterator();

                while (transitionIterator.hasNext()) {
                    Transition transition = (Transition) transitionIterator.next();
                    transition.start();
                }
            }
        }
    }

    /**
     * Appends each child's text on a new line, indented two more spaces than the set, so nested
     * sets indent further at each level.
     */
    @Override
    public final String toStringWithIndent(String indent) {
        String result = super.toStringWithIndent(indent);
        for (int i = 0; i < transitions.size(); i++) {
            result = DrawerTypes.withSuffix(result, "\n") + ((Transition) transitions.get(i)).toStringWithIndent(indent + "  ");
        }

        return result;
    }

    public TransitionSet() {
        transitions = new ArrayList();
        playTogether = true;
        isStarted = false;
        changeFlags = 0;
    }
}
