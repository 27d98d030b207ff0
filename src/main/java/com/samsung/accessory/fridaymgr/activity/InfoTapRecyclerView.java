/*
 * A RecyclerView that stops intercepting a touch gesture which starts on the equalizer dial view,
 * unless the touch also falls inside the info section. The dial child then receives the whole
 * gesture instead of the list scrolling. dialTouched is set on DOWN and keeps interception off
 * through MOVE until the UP or CANCEL that clears it.
 */
package com.samsung.accessory.fridaymgr.activity;

import app.receiver.Logger;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.fridaymgr.R;

public class InfoTapRecyclerView extends RecyclerView {
    public boolean dialTouched;

    public InfoTapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dialTouched = false;
    }

    
    /**
     * Tests a raw screen point against the view's on-screen bounds; Rect.contains includes the
     * left and top edges but not the right and bottom. Example: a 50x40 view at (100,200) contains
     * x 100..149 and y 200..239.
     */
    public static boolean isPointInsideView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        Rect rect = new Rect(left, top, right, location[1] + view.getHeight());
        return rect.contains(x, y);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean blockIntercept = false;
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Both lookups search only this view's subtree, so a dial scrolled out of the list
                // gives null, and the event then goes through normal RecyclerView handling.
                View dialView = findViewById(R.id.equalizerDialView);
                View infoView = findViewById(R.id.info_section);
                if (dialView != null) {
                    boolean inViewRegion = isPointInsideView(dialView, (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                    boolean inViewRegion2 = isPointInsideView(infoView, (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                    if (inViewRegion && !inViewRegion2) {
                        Logger.d("Friday_InfoTapRecyclerView", "DialView was touched");
                        this.dialTouched = true;
                        blockIntercept = true;
                        break;
                    }
                }
                break;
            // UP or CANCEL ends a dial gesture: the flag is cleared, and the event itself is still
            // not intercepted.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.dialTouched) {
                    this.dialTouched = false;
                    blockIntercept = true;
                    break;
                }
                // falls through
            default:
                // Covers MOVE and the other actions, and UP or CANCEL with no active dial gesture:
                // interception stays off only while a dial gesture is in progress.
                blockIntercept = this.dialTouched;
                break;
        }
        // Returning false lets child views keep getting the events; any other case defers to
        // RecyclerView's own drag detection.
        if (blockIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
