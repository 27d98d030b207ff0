/*
 * Handles messages for a FotaTipCard, and the constructor's kind decides which messages count.
 * Kind 0 reacts to what values 1 and 2. Every other kind reacts only to what 28676. FotaTipCard
 * builds one handler with kind 0 and one with kind 1, and returns the kind 1 instance from
 * getHandler. Both act on the owning card, either through its fragment or by replacing its
 * remoteService field, so the card's fields are the state they share.
 */
package app.cards;

import android.os.Handler;
import android.os.Message;

import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import fota.FOTAMainManager;

public final class FotaMessageHandler extends Handler {
     public final FotaTipCard owner;
                public final int kind;

                public FotaMessageHandler(FotaTipCard owner,int kind) {
                                this.owner = owner;
                            this.kind=kind;
                }

                @Override
                public final void handleMessage(Message message) {
                    // Kind is fixed at construction, so a given instance always takes the same
                    // branch; any kind other than 0 falls into default.
                    switch(this.kind) {
                        case 0:
                            switch(message.what) {
                                // what 1 reinitialises the FOTA process, records that it was
                                // closed on purpose, and then removes the card from the fragment
                                // with dismissCardView2(0).
                                case 1:
                                                                        FOTAMainManager.getInstance();
                                                                        FOTAMainManager.initializeFOTAProcess();
                                                                        Util.setFOTAProcessIsIntentionallyClosed(true);
                                                                        this.owner.fragment.dismissCardView2(0);
                                    break;
                                // what 2 asks the fragment to recheck FOTA status; any other what
                                // value under kind 0 is ignored.
                                case 2:
                                    this.owner.fragment.checkFotaStatus(true);
                            }
                            break;
                        default:
                            // the remote service reference has been updated
                            if(message.what == 28676) {
                                Logger.log("Friday_TipsFotaCard", "mCMHandler HANDLER_UPDATE_REMOTE_SERVICE");
                                this.owner.remoteService = MainTabActivity.getInstance().remoteService;
                                Logger.log("Friday_TipsFotaCard", "load remoteservice = " + this.owner.remoteService);
                            }
                    }
                }
    }
