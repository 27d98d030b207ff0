/*
 * Settings menu card whose title text doubles as an update badge, shown or hidden according to
 * FOTAMainManager.shouldShowBadge(). onCreate stores the context and holder, queries the remote
 * service, wires click listeners and registers a broadcast receiver for FOTA and audio-connection
 * actions. onDestroy unregisters that receiver, so the two methods work as a pair and onCreate
 * must run first. updateUI only rebinds the holder and listeners.
 */
package app.cards;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardClickHandler;
import app.connection.MultiActionReceiver;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.remote2.TypedMessageHandler;
import fota.FOTAMainManager;

public final class SecondSettingsMenuCard extends Card {
                                public Context                     context;
                                public CardLayoutHolder            holder;
                                public IBTRemoteService            remoteService;
 public final SetupWizardClickHandler clickListener = new SetupWizardClickHandler(3, this);
/**
 * Built once with the card, so the object registered in onCreate is the same one unregistered in
 * onDestroy.
 */
public final MultiActionReceiver          versionInfoReceiver = new MultiActionReceiver(9, this);
 public final TypedMessageHandler importHandler = new TypedMessageHandler(5, this);

                public SecondSettingsMenuCard() {
                                super(6);
                }

                @Override
                public final Handler getHandler() {
                                return this.importHandler;
                }

                @Override
                public final void onCreate(Context context, CardViewHolder holder) {
                        super.onCreate(context, holder);
                        Log.i("Friday_SecondSettingsMenuCard", "onCreate()");
                        this.context = context;
                        this.holder = (CardLayoutHolder)holder;
                        this.remoteService = ApplicationClass.remoteService;
                        // With no remote service the connection query is skipped and only logged;
                        // a RemoteException is printed and setup continues, so neither case stops
                        // the listeners or the receiver from being set.
                        if(this.remoteService != null) {
                            try {
                                this.remoteService.isConnected2(Util.getBTAddressPerf(context));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Logger.log("Friday_SecondSettingsMenuCard", "mRemoteService is null");
                        }

                        this.holder.rootLayout.setOnClickListener(this.clickListener);
                        this.holder.contentLayout.setOnClickListener(this.clickListener);
                        // onDestroy unregisters this receiver, so it is registered here: FOTA state
                        // changes redraw the update badge of the app version row.
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE");
                        filter.addAction("com.samsung.accessory.friday.service.BTHeadsetAudioManager.ACTION_ON_CHANGED_AUDIO_CONNECTED");
                        filter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED");
                        filter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE");
                        filter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT");
                        Logger.registerReceiver(context, this.versionInfoReceiver, filter, null, 4);
                        // Must come after this.holder is assigned, because
                        // updateConnectionVisibility reads card.holder.titleText; it gives the
                        // badge its first state before any broadcast arrives.
                        updateConnectionVisibility(this);
                }

                @Override
                public final void onDestroy() {
                        Log.i("Friday_SecondSettingsMenuCard", "onDestroy()");
                        // Unregistering uses this.context saved by onCreate, so onDestroy relies
                        // on onCreate having run on this card; it also runs before
                        // super.onDestroy.
                        if(this.versionInfoReceiver != null) {
                            this.context.unregisterReceiver(this.versionInfoReceiver);
                            Logger.log("Friday_SecondSettingsMenuCard", "unregisterReceiver - mVersionInfoReceiver");
                        }

                        super.onDestroy();
                }

                @Override
                public final void updateUI(Context context, CardViewHolder holder) {
                        super.updateUI(context, holder);
                        Log.i("Friday_SecondSettingsMenuCard", "updateUI()");
                        // A rebind may hand over a different holder, so both layouts get the
                        // listener again; badge visibility is not recomputed here.
                        this.holder = (CardLayoutHolder)holder;
                        this.holder.rootLayout.setOnClickListener(this.clickListener);
                        this.holder.contentLayout.setOnClickListener(this.clickListener);
                }

                /**
                 * INVISIBLE rather than GONE keeps the title's space in the layout, so the row
                 * does not shift when the badge toggles. The card's holder must already be set, or
                 * reading titleText fails.
                 */
                public static void updateConnectionVisibility(SecondSettingsMenuCard card) {
                    FOTAMainManager.getInstance();
                    if(FOTAMainManager.shouldShowBadge()){
                        card.holder.titleText.setVisibility(View.VISIBLE);
                    }else{
                        card.holder.titleText.setVisibility(View.INVISIBLE);
                    }

                }
}
