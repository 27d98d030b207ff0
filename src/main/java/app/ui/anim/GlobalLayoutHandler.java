/*
 * Dispatches one global-layout callback to five behaviours chosen by kind, and each branch casts
 * target to its own type. Kind 0 recomputes a NavigationView's inset foregrounds from where the
 * view sits on screen. Kinds 1 and 2 dismiss a shown popup whose anchor is null or hidden, and
 * otherwise call i() on it. Kind 3 calls e on the spinner's f when its internal popup's a() is
 * false, then hands the observer and this listener to E_2.a. Any other kind dismisses or calls s()
 * and i() depending on the anchor's visibility.
 */
package app.ui.anim;

import E0.t_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import k.B_2;
import k.d_2;
import k.e_2;

import l.E_2;
import l.F_2;
import l.K_2;
import l.N_2;

public final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Selects the branch in onGlobalLayout; target must match the type that branch casts to, or
     * the callback throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public GlobalLayoutHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                // Update the inset scrims from the view's position on screen.
                NavigationView navigationView = (NavigationView) this.target;
                // getLocationOnScreen fills the view's own array k in place, which is then read as
                // location, with index 0 as x and index 1 as y.
                navigationView.getLocationOnScreen(navigationView.k);
                int[] location = navigationView.k;
                // The top inset is drawn only when the view starts at the very top of the screen,
                // at y == 0.
                boolean showInsets = location[1] == 0;
                t_2 presenter = navigationView.i;
                // Padding is touched only when the stored flag changes. Top padding becomes z when
                // the flag is on and b has no children, and 0 otherwise; bottom padding is kept.
                if (presenter.x != showInsets) {
                    presenter.x = showInsets;
                    boolean empty = presenter.b.getChildCount() <= 0 && presenter.x;
                    View view = presenter.a;
                    view.setPadding(0, empty ? presenter.z : 0, 0, view.getPaddingBottom());
                }
                navigationView.setDrawTopInsetForeground(showInsets && navigationView.n);
                int locationX = location[0];
                // True at x == 0, or when x equals minus the width, with the view lying just off
                // the left edge.
                boolean atLeft = locationX == 0 || navigationView.getWidth() + locationX == 0;
                navigationView.setDrawLeftInsetForeground(atLeft);
                Activity activity = null;
                Context context = navigationView.getContext();
                // Unwraps ContextWrapper layers until an Activity is found; if none is found, the
                // bottom and right flags are left unchanged.
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (activity != null) {
                    // API 30 and above read the current window bounds; older versions use
                    // getOldSDKDisplaysize, the display's real size with origin 0,0.
                    Rect rect = Build.VERSION.SDK_INT >= 30
                            ? ((WindowManager) activity.getSystemService("window")).getCurrentWindowMetrics().getBounds()
                            : getOldSDKDisplaysize(activity);
                    // Example: on a 2400-pixel-high screen, a 2200-pixel-high view counts as at
                    // the bottom only when its y is 200.
                    boolean atBottom = (rect.height() - navigationView.getHeight()) == location[1];
                    // The bottom inset also needs a navigation bar colour with nonzero alpha and
                    // flag o set.
                    boolean hasNavigationBarColor = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                    navigationView.setDrawBottomInsetForeground(atBottom && hasNavigationBarColor && navigationView.o);
                    // Right edge: x equals the screen width (just off the right) or the width
                    // minus the view width (flush right).
                    navigationView.setDrawRightInsetForeground(rect.width() == location[0] || rect.width() - navigationView.getWidth() == location[0]);
                    return;
                }
                return;
            case 1:
                e_2 subMenuPresenter = (e_2) this.target;
                if (subMenuPresenter.a()) {
                    ArrayList menus = subMenuPresenter.i;
                    // Stops when there is no entry or when the first entry's flag y is set.
                    if (menus.size() <= 0 || ((d_2) menus.get(0)).a.y) {
                        return;
                    }
                    View anchor = subMenuPresenter.p;
                    // A missing or hidden anchor dismisses the popup; otherwise i() runs on every
                    // entry.
                    if (anchor == null || !anchor.isShown()) {
                        subMenuPresenter.dismiss();
                        return;
                    }
                    for (d_2 info : (ArrayList<d_2>) menus) {
                        info.a.i();
                    }
                    return;
                }
                return;
            case 2:
                B_2 menuPopupHelper = (B_2) this.target;
                // The same rule for a single popup: it proceeds only when a() holds and i.y is
                // clear.
                if (!menuPopupHelper.a() || menuPopupHelper.i.y) {
                    return;
                }
                View popupAnchor = menuPopupHelper.n;
                if (popupAnchor == null || !popupAnchor.isShown()) {
                    menuPopupHelper.dismiss();
                    return;
                } else {
                    menuPopupHelper.i.i();
                    return;
                }
            case 3:
                N_2 appCompatSpinner = (N_2) this.target;
                if (!appCompatSpinner.getInternalPopup().a()) {
                    appCompatSpinner.f.e(F_2.b(appCompatSpinner), F_2.a(appCompatSpinner));
                }
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    E_2.a(viewTreeObserver, this);
                    return;
                }
                return;
            default:
                K_2 helper = (K_2) this.target;
                View anchorView = helper.H;
                // Dismisses when the anchor is detached or has no visible area;
                // getGlobalVisibleRect writes that area into helper.F.
                if (!anchorView.isAttachedToWindow() || !anchorView.getGlobalVisibleRect(helper.F)) {
                    helper.dismiss();
                    return;
                } else {
                    helper.s();
                    helper.i();
                    return;
                }
        }
    }

    /**
     * The real size includes system decoration areas, and the rect's left and top stay 0.
     */
    private Rect getOldSDKDisplaysize(Activity activity) {
        Display defaultDisplay = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        Rect rect = new Rect();
        rect.right = point.x;
        rect.bottom = point.y;
        return rect;
    }
}
