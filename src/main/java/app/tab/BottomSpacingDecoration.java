/*
 * Adds a fixed gap in pixels below RecyclerView items, reading each item's adapter position as it
 * is laid out.
 */
package app.tab;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;

    public BottomSpacingDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    // adds the spacing below every item except the last one
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.ViewHolder renderedState = recyclerView.getChildViewHolder(view);
        // With 5 items, positions 0 to 3 get the gap and position 4 does not; a missing holder
        // gives -1, which gets the gap whenever the adapter has at least one item.
        int adapterPosition = renderedState != null ? renderedState.getAdapterPosition() : -1;
        // getAdapter() must be non-null here; with 0 items the bound is -1, so nothing gets the
        // gap.
        if (adapterPosition < recyclerView.getAdapter().getItemCount() - 1) {
            outRect.bottom = this.bottomSpacing;
        }
    }
}
