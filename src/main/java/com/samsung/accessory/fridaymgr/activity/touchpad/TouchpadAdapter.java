/*
 * Supplies the four touchpad tutorial pages to a view pager. getItem maps positions 0 to 3 to the
 * single tap, double tap, triple tap and touch-and-hold fragments, which are created once together
 * with the adapter. Each call for a position therefore returns the same instance. getCount reports
 * the same page limit that getItem checks against.
 */
package com.samsung.accessory.fridaymgr.activity.touchpad;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TouchpadAdapter extends FragmentStatePagerAdapter {

    /**
     * Implemented by pages that need to know when the pager brings them into view, so they can
     * start their own demo.
     */
    public interface OnPageSelectable extends app.touchpad.ui.AnimationPage {
        public abstract void onPageSelected();

        /** Starts the page's demo again from its first step. */
        default void restart() {
            onPageSelected();
        }
    }

	/**
	 * Bounds both getItem and getCount, so it must equal the number of positions the switch maps
	 * to a fragment.
	 */
	private int MAX_PAGE = 4;

    SingleTapFragment singleTapfm = new SingleTapFragment();
    DoubleTapFragment doubleTapfm = new DoubleTapFragment();
    TripleTapFragment tripleTapfm = new TripleTapFragment();
    TouchHoldFragment touchHoldfm = new TouchHoldFragment();
    
	public TouchpadAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

        // A position outside 0 to MAX_PAGE-1 returns null before the switch is reached, for
        // example -1 or 4.
        if(position < 0 || position >= MAX_PAGE)	return null;
    	
        Fragment f;
        switch (position) {
        case 0:
        	f = singleTapfm;
            break;
        case 1:
        	f = doubleTapfm;
            break;
        case 2:
        	f = tripleTapfm;
            break;
        case 3:
        	f = touchHoldfm;
            break;
        default:
            f = null;
            break;
        }

        return f;
	}

	@Override
	public int getCount() {
		return MAX_PAGE;
	}
}
