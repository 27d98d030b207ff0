/*
 * Drag callback for one drawer edge, with gravity 3 (Gravity.LEFT) or 5 (Gravity.RIGHT). It
 * captures only unlocked drawers on that side and clamps their horizontal travel to the drawer's
 * own width. During a drag it turns position into a 0–1 offset, and on release it picks the open
 * or closed position. dragHelper must be assigned before any callback runs, since several methods
 * call it directly.
 */
package app.drawer;

import app.receiver.Logger;

import app.ui.anim.TaggedRunnable;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import android.view.View;

public final class DrawerDragCallback extends Logger {
    public final TaggedRunnable closeRunnable;
    public final DrawerLayout drawerLayout;
    public final int gravity;
    public ViewDragHelper dragHelper;

    public DrawerDragCallback(DrawerLayout drawerLayout, int i) {
        super(0);
        this.drawerLayout = drawerLayout;
        this.closeRunnable = new TaggedRunnable(8, this);
        this.gravity = i;
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;
        View findDrawerWithGravity;
        // Bit 1 is ViewDragHelper.EDGE_LEFT, so a left-edge drag looks for the left drawer and any
        // other edge looks for the right one. Lock mode 0 (unlocked) is required before capture.
        if ((edgeFlags & 1) == 1) {
            findDrawerWithGravity = drawerLayout.findDrawerWithGravity(3);
        } else {
            findDrawerWithGravity = drawerLayout.findDrawerWithGravity(5);
        }
        if (findDrawerWithGravity != null && drawerLayout.getDrawerLockMode(findDrawerWithGravity) == 0) {
            this.dragHelper.captureChildView(findDrawerWithGravity, pointerId);
        }
    }

    @Override
    public final void onEdgeTouched() {
        // Each edge touch posts closeRunnable after 160 ms.
        this.drawerLayout.postDelayed(this.closeRunnable, 160L);
    }

    @Override
    public final void onViewCaptured(View view, int activePointerId) {
        int otherGravity;
        ((LayoutParams) view.getLayoutParams()).isPeeking = false;
        if (this.gravity == 3) {
            otherGravity = 5;
        } else {
            otherGravity = 3;
        }
        DrawerLayout drawerLayout = this.drawerLayout;
        View findDrawerWithGravity2 = drawerLayout.findDrawerWithGravity(otherGravity);
        if (findDrawerWithGravity2 != null) {
            drawerLayout.closeDrawer(findDrawerWithGravity2, true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        this.drawerLayout.updateDrawerState(this.dragHelper.getCapturedView(), state);
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top) {
        int width = changedView.getWidth();
        DrawerLayout drawerLayout = this.drawerLayout;
        float width2;
        // The offset is the fraction of the drawer on screen. For a 300 px left drawer at left
        // −150, (−150+300)/300 = 0.5. For a 300 px right drawer in a 1080 px layout at left 930,
        // (1080−930)/300 = 0.5.
        if (drawerLayout.checkDrawerViewAbsoluteGravity(changedView, 3)) {
            width2 = ((float) (left + width)) / ((float) width);
        } else {
            width2 = ((float) (drawerLayout.getWidth() - left)) / ((float) width);
        }
        drawerLayout.setDrawerViewOffset(changedView, width2);
        int i;
        // A fully hidden drawer (offset 0) becomes INVISIBLE (4). Any visible fraction makes it
        // VISIBLE (0).
        if (width2 == 0.0f) {
            i = 4;
        } else {
            i = 0;
        }
        changedView.setVisibility(i);
        drawerLayout.invalidate();
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        DrawerLayout drawerLayout = this.drawerLayout;
        drawerLayout.getClass();
        float f = ((LayoutParams) releasedChild.getLayoutParams()).onScreen;
        int width = releasedChild.getWidth();
        int width2;
        if (drawerLayout.checkDrawerViewAbsoluteGravity(releasedChild, 3)) {
            int i;
            // A left drawer opens (left 0) on a rightward fling, or when released with no velocity
            // and more than half on screen. Otherwise it closes to left −width.
            if (xvel > 0.0f || xvel == 0.0f && f > 0.5f) {
                i = 0;
            } else {
                i = -width;
            }
            width2 = i;
        } else {
            int width3 = drawerLayout.getWidth();
            int i2;
            // A right drawer opens on a leftward fling, or with no velocity and more than half
            // shown. For example, with a 1080 px layout and a 300 px drawer, it settles at 780
            // when open and at 1080 when closed.
            if (xvel < 0.0f) {
                i2 = 1;
            } else {
                i2 = 0;
            }
            if (xvel == 0.0f && f > 0.5f) {
                i2 = 1;
            }
            if (i2 != 0) {
                width2 = width3 - width;
            } else {
                width2 = width3;
            }
        }
        this.dragHelper.settleCapturedViewAt(width2, releasedChild.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;
        drawerLayout.getClass();
        // Only a drawer on this callback's side, with lock mode 0, can be captured.
        if (DrawerLayout.isDrawerView(child) && drawerLayout.checkDrawerViewAbsoluteGravity(child, this.gravity) && drawerLayout.getDrawerLockMode(child) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left) {
        DrawerLayout drawerLayout = this.drawerLayout;
        int max;
        if (drawerLayout.checkDrawerViewAbsoluteGravity(child, 3)) {
            // This keeps a left drawer's left edge within [−width, 0]. For a right drawer in a
            // 1080 px layout with a 300 px drawer, the edge stays within [780, 1080].
            max = Math.max(-child.getWidth(), Math.min(left, 0));
        } else {
            int width = drawerLayout.getWidth();
            max = Math.max(width - child.getWidth(), Math.min(left, width));
        }
        return max;
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        // Returning the current top pins the drawer vertically.
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        this.drawerLayout.getClass();
        // Views that are not drawers get a range of 0, so no horizontal drag is reported for them.
        if (DrawerLayout.isDrawerView(child)) {
            return child.getWidth();
        }
        return 0;
    }
}
