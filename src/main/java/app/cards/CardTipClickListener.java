/*
 * Handles a tap on an EarbudCard button by opening SecondFragmentActivity with TutorialActivity
 * named in its class extra and the touchpad pager as its scroll_to target. Both modes start the
 * same screen; mode 0 also logs the tap and calls FridayUtils.sendEvent2 with fixed codes, while
 * any other mode does neither.
 */
package app.cards;

import android.content.Intent;
import android.view.View;

import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.TutorialActivity;

import app.friday.util3.FridayUtils;
import app.receiver.Logger;
import app.ui.SingleClickListener;
import com.samsung.accessory.fridaymgr.R;

public final class CardTipClickListener extends SingleClickListener {

    public final EarbudCard card;
    public final int mode;

    public CardTipClickListener(EarbudCard earbudCard, int mode) {
        super();
        this.mode = mode;
        this.card = earbudCard;
    }

    @Override // app.ui.SingleClickListener
    public final void onSingleClick(View view) {
        // Any nonzero mode, not just 1, takes this branch.
        if (this.mode != 0) {
            EarbudCard earbudCard = this.card;
            Intent intent = new Intent(earbudCard.context, SecondFragmentActivity.class);
            intent.putExtra("class", TutorialActivity.class.getName());
            intent.putExtra("scroll_to", R.id.touchpad_viewpager);
            earbudCard.context.startActivity(intent);
            return;
        }
        Logger.log("Friday_EarbudCard", "Earbud card tip button click.");
        EarbudCard tipCard = this.card;
        Intent tipIntent = new Intent(tipCard.context, SecondFragmentActivity.class);
        tipIntent.putExtra("class", TutorialActivity.class.getName());
        tipIntent.putExtra("scroll_to", R.id.touchpad_viewpager);
        tipCard.context.startActivity(tipIntent);
        FridayUtils.sendEvent2("2300", "102", null, null);
    }
}
