/*
 * View references for the type-3 earbud card; CardAdapter.onCreateViewHolder fills every field
 * after construction, so each is null until then, and the constructor only passes the context and
 * view to CardViewHolder.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class EarbudCardViewHolder extends CardViewHolder {
    public ImageView thumbnailLeft;
    public ImageView thumbnailRight;
    public ImageView iconSecondary;
    public ImageView iconTertiary;
    public ImageView iconQuaternary;
    public ImageView iconQuinary;
    public ImageView icon;
    public TextView title;
    public TextView value1;
    public TextView value2;
    public TextView subtitle;
    public Button actionButton;
    public View container;
    public View divider;

    public EarbudCardViewHolder(Context context, View view) {
        super(context, view);
    }
}
