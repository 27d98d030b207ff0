/*
 * Base holder for every card type; keeps the parent view's context, which CardAdapter passes to
 * the card's onCreate and updateUI.
 */
package app.cards;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CardViewHolder extends RecyclerView.ViewHolder {
    public final Context context;

    public CardViewHolder(Context context, View view) {
        super(view);
        this.context = context;
    }
}
