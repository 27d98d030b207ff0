package app.cards;

import android.content.Context;
import android.view.View;

import g0.f0_2;

/**
 * Keeps the Context given at creation, so cards receive it in onCreate and updateUI.
 */
public abstract class CardViewHolder extends f0_2 {
    public final Context context;

    public CardViewHolder(Context context, View view) {
        super(view);
        this.context = context;
    }
}
