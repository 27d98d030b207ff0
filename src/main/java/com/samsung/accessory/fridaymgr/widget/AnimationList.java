/*
 * Plays a list of timed steps in order on a Handler: each item runs its trigger, then waits its
 * own duration before the next item runs. After the last item the sequence loops back to the
 * first, unless one-shot mode is set, in which case it ends after the last trigger. Durations are
 * scaled by a shared static factor when items are added. The class also supplies fixed
 * cubic-bezier interpolators.
 */
package com.samsung.accessory.fridaymgr.widget;

import android.os.Handler;
import androidx.core.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

import java.util.LinkedList;

public class AnimationList {
    /**
     * Global scale for durations, applied only in addItem, so changing it later does not alter
     * items already added.
     */
    public static double DURATION_FACTOR = 1.0;

    private static class Item {
        Runnable trigger;
        long duration;

        Item(Runnable trigger, long duration) {
            this.trigger = trigger;
            this.duration = duration;
        }
    }

    private Handler mHandler = new Handler();
    private LinkedList<Item> mList = new LinkedList<>();
    /**
     * Index of the item nextItem runs next; it is kept across stop and start, so start resumes
     * where the sequence stopped while restart begins at zero.
     */
    private int mNextItemIndex = 0;
    private boolean mOneShot = false;

    public void addItem(Runnable trigger, long duration) {
        mList.add(new Item(trigger, flexibleDuration(duration)));
    }

    public void start() {
        // Clears any pending step first so that two chains of nextItem never run at once.
        stop();
        nextItem();
    }

    public void restart() {
        mNextItemIndex = 0;
        start();
    }

    public void stop() {
        // Passing null removes every pending callback on this private Handler, which here means
        // the posted nextItem steps.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void nextItem() {
        // Needs at least one added item, because get on an empty list throws.
        final Item item = mList.get(mNextItemIndex);
        boolean end = false;

        mNextItemIndex++;
        // After the last item the index wraps to 0; in one-shot mode no further step is posted, so
        // three items run as 0, 1, 2 and then stop.
        if (mNextItemIndex >= mList.size()) {
            mNextItemIndex = 0;
            end = mOneShot;
        }

        if (item.trigger != null)
            item.trigger.run();

        if (!end) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextItem();
                }
            }, item.duration);
        }
    }

    public void setOneShot(boolean oneShot) {
        mOneShot = oneShot;
    }

    public static long flexibleDuration(long duration) {
        // Example: a factor of 0.5 turns 300 ms into 150 ms; any fraction is dropped by the long
        // cast.
        if (DURATION_FACTOR == 1.0)
            return duration;
        else
            return (long) (duration * DURATION_FACTOR);
    }

    public static Interpolator SineOut33Interpolator() {
        return PathInterpolatorCompat.create(0.17f, 0.17f, 0.67f, 1.0f);
    }
    public static Interpolator SineIn33Interpolator() {
        return PathInterpolatorCompat.create(0.33f, 0.0f, 0.83f, 0.83f);
    }
    public static Interpolator SineOut50Interpolator() {
        return PathInterpolatorCompat.create(0.17f, 0.17f, 0.5f, 1.0f);
    }
    public static Interpolator SineInOut90Interpolator() {
        return PathInterpolatorCompat.create(0.33f, 0.0f, 0.1f, 1.0f);
    }
}
