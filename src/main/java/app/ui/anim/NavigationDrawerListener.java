/*
 * Drawer listener bound to one NavigationView that stops back-callback handling when that view
 * closes and schedules its start when it opens. Events for other views are ignored, and the
 * remaining two callbacks are empty.
 */
package app.ui.anim;

import android.view.View;

import W.c_2;
import app.friday.util.TaggedHolder;
import app.friday.util.BackCallbackRegistrar;

import com.google.android.material.navigation.NavigationView;

public final class NavigationDrawerListener implements c_2 {

    public final NavigationView navigationView;

    public NavigationDrawerListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void g(int i) {
    }

    @Override
    public final void onDrawerClosed(View view) {
        NavigationView navigationView = this.navigationView;
        if (view == navigationView) {
            TaggedHolder tagDecorator = navigationView.s;
            BackCallbackRegistrar registrar = (BackCallbackRegistrar) tagDecorator.primary;
            if (registrar != null) {
                // Skipped when the holder has no registrar; otherwise the view kept in the
                // holder's extra field is passed.
                registrar.stopListening((View) tagDecorator.extra);
            }
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        NavigationView navigationView = this.navigationView;
        if (view == navigationView) {
            TaggedHolder tagDecorator = navigationView.s;
            // Posted to the view's queue, so it runs after this callback returns; TaggedRunnable
            // kind 0 gets the same holder.
            view.post(new TaggedRunnable(0, tagDecorator));
        }
    }

    @Override
    public final void d(View view, float f) {
    }
}
