package app.tab;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import g0.M_2;
import g0.f0_2;

public final class BottomSpacingDecoration extends M_2 {
    public final int bottomSpacing;

    public BottomSpacingDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    // adds the spacing below every item except the last one
    @Override
    public final void d(Rect outRect, View view, RecyclerView recyclerView) {
        f0_2 renderedState = RecyclerView.J(view);
        int adapterPosition = renderedState != null ? renderedState.c() : -1;
        // Every item except the last gets spacing. With 5 items, positions 0–3 get it and 4 does
        // not. A view with no holder reads as -1 and gets spacing unless the adapter is empty.
        if (adapterPosition < recyclerView.getAdapter().a() - 1) {
            outRect.bottom = this.bottomSpacing;
        }
    }
}
