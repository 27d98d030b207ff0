/*
 * Fills an item's accessibility node with collection item info. The position is itemCount minus
 * the entries of view type 2 or 3 the menu presenter reports before it, passed with fixed 1s, the
 * hierarchical flag and the view's selection state.
 */
package app.friday.ui;

import android.view.View;

import accessibility.CollectionInfo;
import accessibility.NodeInfoCompat;
import delegate.ViewAccessDelegate;

public final class ItemAccessibilityDelegate extends ViewAccessDelegate
{
    public final MenuItemAdapter menu;
    public final boolean hierarchical;
    public final int itemCount;
    
    public ItemAccessibilityDelegate(final MenuItemAdapter menu, final int itemCount, final boolean hierarchical) {
        super();
        this.menu = menu;
        this.itemCount = itemCount;
        this.hierarchical = hierarchical;
    }
    
    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final NodeInfoCompat nodeInfoCompat) {
        super.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.node);
        // Example: itemCount 4 with view types 1, 2, 1, 3 at indices 0 to 3 gives n = 4 - 2 = 2.
        int n = this.itemCount;
        // Items of view type 2 or 3 before this one are not counted in the position
        for (int i = 0; i < this.itemCount; ++i) {
            if (this.menu.helper.presenter.getItemViewType(i) == 2 || this.menu.helper.presenter.getItemViewType(i) == 3) {
                --n;
            }
        }
        final boolean selected = view.isSelected();
        nodeInfoCompat.setCollectionItemInfo(CollectionInfo.obtain(n, 1, 1, 1, this.hierarchical, selected));
    }
}
