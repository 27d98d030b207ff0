/*
 * Accessibility delegate for a DrawerLayout. It always reports the layout's class name, and it
 * never lets the layout itself be focusable or focused. When the platform cannot hide descendants,
 * it builds the node from a copy that super fills in. It then exposes only the children that
 * includeChildForAccessibility accepts, and it drops events coming from the other children.
 */
package app.drawer;

import L.Q_2;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.WeakHashMap;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final DrawerLayout drawerLayout;
    /**
     * Scratch rectangle reused on each node-info call. It is only read right after
     * getBoundsInScreen fills it.
     */
    public final Rect tempRect = new Rect();

    public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        boolean canHideDescendants = DrawerLayout.CAN_HIDE_DESCENDANTS;
        AccessibilityNodeInfo info = nodeInfo.unwrap();
        if (canHideDescendants) {
            super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        } else {
            // Let the original delegate fill a copy, then take over everything but its children
            AccessibilityNodeInfo superInfo = AccessibilityNodeInfo.obtain(info);
            super.onInitializeAccessibilityNodeInfo(view, AccessibilityNodeInfoCompat.wrap(superInfo));
            nodeInfo.setSource(view);
            // Static read kept for its class initialization
            WeakHashMap weakHashMap = Q_2.a;
            ViewParent parentForAccessibility = view.getParentForAccessibility();
            if (parentForAccessibility instanceof View) {
                nodeInfo.setParent((View) parentForAccessibility);
            }
            Rect rect = this.tempRect;
            superInfo.getBoundsInScreen(rect);
            info.setBoundsInScreen(rect);
            info.setVisibleToUser(superInfo.isVisibleToUser());
            info.setPackageName(superInfo.getPackageName());
            nodeInfo.setClassName(superInfo.getClassName());
            nodeInfo.setContentDescription(superInfo.getContentDescription());
            info.setEnabled(superInfo.isEnabled());
            info.setFocused(superInfo.isFocused());
            info.setAccessibilityFocused(superInfo.isAccessibilityFocused());
            info.setSelected(superInfo.isSelected());
            // addAction(int) copies the legacy action bitmask of the copied node in a single call.
            nodeInfo.addAction(superInfo.getActions());
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            // Only children that pass the filter become child nodes, so hidden children never
            // appear in the accessibility tree.
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (DrawerLayout.includeChildForAccessibility(child)) {
                    info.addChild(child);
                }
            }
        }
        // Both branches end here. The class name is forced even if super set another, and the two
        // actions held in the d_2 fields are removed.
        nodeInfo.setClassName("androidx.drawerlayout.widget.DrawerLayout");
        info.setFocusable(false);
        info.setFocused(false);
        info.removeAction((AccessibilityNodeInfo.AccessibilityAction) M.d_2.e.a);
        info.removeAction((AccessibilityNodeInfo.AccessibilityAction) M.d_2.f.a);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED. Such events are answered with true
        // here and are not passed to super, so the children's text is not added to them.
        if (accessibilityEvent.getEventType() == 32) {
            accessibilityEvent.getText();
            DrawerLayout drawerLayout = this.drawerLayout;
            View findOpenDrawer = drawerLayout.findOpenDrawer();
            if (findOpenDrawer != null) {
                int drawerViewAbsoluteGravity = drawerLayout.getDrawerViewAbsoluteGravity(findOpenDrawer);
                drawerLayout.getClass();
                // Static read kept for its class initialization
                WeakHashMap weakHashMap = Q_2.a;
                Gravity.getAbsoluteGravity(drawerViewAbsoluteGravity, drawerLayout.getLayoutDirection());
            }
            return true;
        }
        return super.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // Returning false stops an event from a child the filter rejects, before it reaches the
        // parent chain.
        if (!DrawerLayout.CAN_HIDE_DESCENDANTS && !DrawerLayout.includeChildForAccessibility(view)) {
            return false;
        }
        return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }
}
