/*
 * Tip card for a FOTA update that either offers a download action or shows a pending-installation
 * notice, depending on the size of the latest software binary. onCreate and updateUI both funnel
 * into bindFota, which stores the context and holder and reads the remote service, so every rebind
 * reapplies the title, button state and listeners. Clicks go to one SetupWizardClickHandler, and
 * messages go to two FotaMessageHandler instances that share this card as owner.
 */
package app.cards;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardClickHandler;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;

public final class FotaTipCard extends Card {
     /**
      * Kind 0 handler: what 1 dismisses the card and what 2 rechecks FOTA status, both through the
      * fragment.
      */
     public  final FotaMessageHandler      handler;
     public final InfoTabFragment              fragment;
     public final SetupWizardClickHandler clickListener;

     public  Context                    context;
     public  IBTRemoteService           remoteService;
     /**
      * Kind 1 handler, returned by getHandler; it only refreshes remoteService from the main
      * activity.
      */
     public final FotaMessageHandler     updateHandler;
                public FotaTipHolder               holder;

                public FotaTipCard(InfoTabFragment fragment) {
                                super(0);
            this.clickListener = new SetupWizardClickHandler(6,this);
            this.handler = new FotaMessageHandler(this,0);
            this.updateHandler = new FotaMessageHandler(this,1);
                                this.fragment = fragment;
                }

                @Override
                public final Handler getHandler() {
                                return this.updateHandler;
                }

                @Override
                public final void onCreate(Context context, CardViewHolder holder) {
                        super.onCreate(context, holder);
                        Log.i("Friday_TipsFotaCard", "onCreate()");
                        this.bindFota(context, holder);
                }

                @Override
                public final void onDestroy() {
                        super.onDestroy();
                }

                @Override
                public final void updateUI(Context context, CardViewHolder holder) {
                        super.updateUI(context, holder);
                        Log.i("Friday_TipsFotaCard", "updateUI()");
                        this.bindFota(context, holder);
                }

                public final void bindFota(Context context, CardViewHolder holder) {
                        this.context = context;
                        // The cast requires the holder passed by onCreate or updateUI to be a
                        // FotaTipHolder, otherwise it throws ClassCastException.
                        this.holder = (FotaTipHolder)holder;
                        this.remoteService = ApplicationClass.remoteService;
            long binarySize = Util.getLatestSWVersionDownloadSize();
            Logger.log("Friday_TipsFotaCard", "binarySize: " + binarySize);
            // binaries up to 200 MB can be downloaded from the card directly
            if (binarySize <= 200*1024*1024) {
                this.holder.title.setText(this.context.getString(R.string.about_installation_download));
                this.holder.actionButton.setOnClickListener(this.clickListener);
                this.holder.actionButton.setVisibility(View.VISIBLE);
            } else {
                this.holder.actionButton.setVisibility(View.GONE);
                this.holder.title.setText(this.context.getString(R.string.about_pending_installation));
            }

                        // The icon gets the listener in both branches, so it stays clickable even
                        // when the action button is hidden.
                        this.holder.icon.setOnClickListener(this.clickListener);
                }
}
