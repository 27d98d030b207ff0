/*
 * Cross-fades a header view and a toolbar while an AppBarLayout collapses. The header's alpha
 * falls linearly from 1 to 0 over the whole scroll range. The toolbar stays fully transparent
 * until only collapseRange pixels of scrolling remain, then rises linearly to 1. The mode value
 * only picks between two branches that apply identical formulas.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int mode;
    public final float collapseRange;
    public final View fadingView;
    public final Toolbar toolbar;

    public AppBarOffsetListener(float seamlessConnectCollapseRange, View titleText,
                                Toolbar toolbar, int mode) {
        this.mode = mode;
        this.collapseRange = seamlessConnectCollapseRange;
        this.fadingView = titleText;
        this.toolbar = toolbar;
    }

    // Fades the header out while collapsing; the toolbar fades in over the last collapseRange pixels
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        switch (mode) {
            case 0:
                int scrollRange = appBarLayout.getTotalScrollRange();
                float headerAlpha = ((float) Math.abs(offset)) / ((float) scrollRange);
                // Example with a scroll range of 300 and collapseRange 100, at offset -250:
                // |offset| is 250, which is not below 200, so the toolbar alpha is (250 - 200) /
                // 100 = 0.5. The header alpha is then 1 - 250/300, about 0.17. At offset -150 the
                // toolbar alpha is 0.
                float toolbarAlpha = Math.abs(offset) < scrollRange - collapseRange ? 0.0f : (((float) Math.abs(offset)) - (((float) scrollRange) - collapseRange)) / collapseRange;
                this.fadingView.setAlpha(1.0f - headerAlpha);
                toolbar.setAlpha(toolbarAlpha);
                return;
            default:
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                headerAlpha = ((float) Math.abs(offset)) / ((float) totalScrollRange);
                toolbarAlpha = Math.abs(offset) < totalScrollRange - collapseRange ? 0.0f : (((float) Math.abs(offset)) - (((float) totalScrollRange) - collapseRange)) / collapseRange;
                this.fadingView.setAlpha(1.0f - headerAlpha);
                toolbar.setAlpha(toolbarAlpha);
        }
    }
}
