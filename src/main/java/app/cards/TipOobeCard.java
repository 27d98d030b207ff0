/*
 * Tip card that routes clicks on its icon, action button and root view to one
 * SetupWizardClickHandler and sets a colour on the button text. onCreate and updateUI both end in
 * setConnectedTipCard, which reapplies the colour and the three listeners to whatever holder is
 * current, so a rebind never leaves those views without them. getHandler exposes a
 * TypedMessageHandler owned by this card.
 */
package app.cards;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardClickHandler;
import app.remote2.TypedMessageHandler;

public final class TipOobeCard extends Card {
                                public Context                     context;
                                 public final SetupWizardClickHandler clickListener = new SetupWizardClickHandler(4, this);
                                 public final InfoTabFragment                           fragment;
                                public OobeTipHolder               holder;
                                public final TypedMessageHandler importHandler = new TypedMessageHandler(6, this);

                public TipOobeCard(InfoTabFragment fragment) {
                                super(1);
                                this.fragment = fragment;
                }

                @Override
                public final Handler getHandler() {
                                return this.importHandler;
                }

                @Override
                public final void onCreate(Context context, CardViewHolder holder) {
                        Log.i("Friday_TipOobeCard", "onCreate()");
                        super.onCreate(context, holder);
                        this.context = context;
                        // The holder must be an OobeTipHolder; it is stored before
                        // setConnectedTipCard, which reads this.holder rather than the parameter.
                        this.holder = (OobeTipHolder)holder;
                        this.holder.icon.setOnClickListener(this.clickListener);
                        this.holder.actionButton.setOnClickListener(this.clickListener);
                        this.holder.rootView.setOnClickListener(this.clickListener);
                        this.setConnectedTipCard();
                }

                @Override
                public final void updateUI(Context context, CardViewHolder holder) {
                        super.updateUI(context, holder);
                        Log.i("Friday_TipOobeCard", "updateUI()");
                        // The new holder is stored before setConnectedTipCard, since that method
                        // works only on this.holder; context is not refreshed here and keeps the
                        // value from onCreate.
                        this.holder = (OobeTipHolder)holder;
                        this.setConnectedTipCard();
                }

                public final void setConnectedTipCard() {
                        Log.i("Friday_TipOobeCard", "setConnectedTipCard()");
                        // Color.parseColor turns the #RRGGBB string into an ARGB int with full
                        // alpha, and the colour is reapplied on every call.
                        this.holder.actionButton.setTextColor(Color.parseColor("#F9A825"));

                        this.holder.icon.setOnClickListener(this.clickListener);
                        this.holder.actionButton.setOnClickListener(this.clickListener);
                        this.holder.rootView.setOnClickListener(this.clickListener);
                }
}
