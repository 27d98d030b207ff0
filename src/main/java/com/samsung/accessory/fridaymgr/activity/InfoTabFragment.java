/*
 * Runs the home tab of the earbuds manager: a RecyclerView of cards rebuilt from a saved order,
 * plus one tip card at a time chosen by refreshCards, and the firmware-over-the-air (FOTA) update
 * flow behind the FOTA card. Lifecycle calls share state in a fixed order: onCreate sets
 * appContext, actionFilter and the FOTA controller, onCreateView builds the adapter, onStart reads
 * isConnected from the remote service, onResume registers both receivers and refreshes, and
 * onPause unregisters them and saves card state. checkFotaStatus and startFotaService launch
 * FOTAUpdateIntentService with fotaResultReceiver, whose replies arrive in onResult.
 * fotaServiceRunning and the static forceFotaRequired link the service, the dialogs and the card
 * callbacks.
 */
package com.samsung.accessory.fridaymgr.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.friday.service.FOTAUpdateIntentService;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import app.friday.util3.FridayUtils;

import app.cards.Card;
import app.cards.CardAdapter;
import app.cards.CardTouchCallback;
import app.cards.EarbudCard;
import app.cards.EqualizerCard;
import app.cards.FirstSettingsMenuCard;
import app.cards.FotaTipCard;
import app.cards.SecondSettingsMenuCard;
import app.cards.TipCard;
import app.cards.TipOobeCard;

import app.task.FotaCardController;
import app.stub.DebugLog;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;
import app.ui.CustomDialog;

import fota.FOTAMainManager;
import fota.FotaEventCallback;
import fota.FotaNotificationManager;
import fota.FotaResultCallback;
import fota.FotaResultReceiver;

import app.receiver.Logger;
import app.update.StubUtil;

import app.tab.BottomSpacingDecoration;
import app.tab.InfoTabHandler;
import app.tab.InfoTabReceiver;

import app.ui.anim.TaggedRunnable;
import com.samsung.accessory.friday.utils.Util;
import app.fota2.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class InfoTabFragment extends BaseFragment implements FotaEventCallback, FotaResultCallback {
    /**
     * Application context set in onCreate and used for receiver registration and preferences, so
     * every later callback relies on onCreate having run first.
     */
    public Context appContext;
    public View rootView;
    public CardAdapter cardAdapter;
    /**
     * The same list object the adapter holds as cards, so cards the adapter inserts or dismisses
     * also show up here; it is created in onCreateView.
     */
    public ArrayList cardList;
    public RecyclerView recyclerView;

    public FragmentActivity activity;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Static, so the value is shared by every instance; checkForceFota2 writes it and
     * onUpdateState(5) reads it to decide whether to show the dialog again.
     */
    public static boolean forceFotaRequired;
    /**
     * Filled in onStart from remoteService.isConnected2 for btAddress; it gates checkForceFota2 in
     * onResume and the whole card selection in refreshCards.
     */
    public boolean isConnected = false;

    public FOTAMainManager fotaManager;
    public FotaNotificationManager fotaStatusNotifier;
    public FotaResultReceiver fotaResultReceiver;
    public FotaCardController fotaCardController;
    /**
     * True from startFotaService until onResult, onNotificationAction(2) or onResume clears it;
     * while true, checkFotaStatus returns 0 without starting a second service.
     */
    public boolean fotaServiceRunning;

    public boolean fotaChecking = false;
    /** Set once the serial-number check ran after the earbuds reported coupled (InfoTabHandler). */
    public boolean isPreBtConnected = false;

    /**
     * Binder copied from MainTabActivity; each call on it can throw RemoteException, which this
     * class only logs.
     */
    public IBTRemoteService remoteService;
    /**
     * Earbuds address; getDeviceId2 can return an empty string, and onResume then falls back to
     * Util.getBTAddressPerf.
     */
    public String btAddress = null;

    //for Cards' State
    public FotaTipCard fotaCard = null;
    /**
     * The tip cards built in onCreateView that refreshCards inserts and dismisses; they are
     * separate objects from the cards restored from the saved order.
     */
    public TipOobeCard tipsCard = null;
    public TipCard usageTipsCard = null;
    public TipCard eartipCard = null;
    public TipCard seamlessCard = null;

    /**
     * Kept as fields so checkForceFota2 and onDestroy can dismiss a dialog that is still showing.
     */
    public CustomDialog autorunDialog = null;
    public CustomDialog forceFotaDialog = null;

    /**
     * Type code of the tip card refreshCards last inserted (0, 1, 2, 103 or 105), or -1 when none
     * is shown; it is compared against each new selection to avoid inserting the same card twice.
     */
    public int currentCardType = -1;
    /**
     * Built in onCreate with three actions and used in onResume to register
     * connectBroadcastReceiver.
     */
    public IntentFilter actionFilter;
    /**
     * True only until the first onResume has passed it to checkCurrentFOTAStatus2; onDestroy also
     * clears it.
     */
    public boolean firstFotaCheck = true;

    /**
     * The receivers are registered in onResume and unregistered in onPause, and connectionListener
     * is added in onAttach and removed in onDetach. They are final so the same object is always
     * unregistered.
     */
    public final InfoTabReceiver connectBroadcastReceiver = new InfoTabReceiver(this, 0);
    public final InfoTabHandler connectionListener = new InfoTabHandler(this, 1);
    public final InfoTabReceiver fotaBroadcastReceiver = new InfoTabReceiver(this, 1);

    /**
     * Syncs the stored alias with the current display name. The update is pushed only when both
     * are non-null and differ, e.g. alias "Buds" with display name "My Buds" calls
     * updateDeviceName2(address, "My Buds"); every other case only logs.
     * MainTabActivity.getInstance() is dereferenced without a check, so it must be non-null here.
     */
    public static void updateDeviceName(String address) {
        DeviceRegistryData data = MainTabActivity.getInstance().getDeviceRegistryData(address);
        String aliasName = data != null ? data.deviceName : null;
        String deviceName = MainTabActivity.getInstance().getDisplayName(address);
        Logger.info("Friday_InfoTabFragment", "getAliasName = " + aliasName);
        Logger.info("Friday_InfoTabFragment", "getDeviceName = " + deviceName);
        if (aliasName == null || deviceName == null) {
            DebugLog.logPair("set deviceName = ", deviceName, "Friday_InfoTabFragment");
        } else if (!aliasName.equals(deviceName)) {
            MainTabActivity.getInstance().updateDeviceName2(address, deviceName);
        } else {
            Logger.info("Friday_InfoTabFragment", " set AliasName = " + aliasName);
        }
    }

    @Override
    public void onDetach() {
        Logger.info("Friday_InfoTabFragment", "onDetach()");
        if (MainTabActivity.getInstance() != null) {
            MainTabActivity.getInstance().removeHandler(this.connectionListener);
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        Log.i("Friday_InfoTabFragment", "onPause()");
        this.cardAdapter.saveCardState();
        if (this.connectBroadcastReceiver != null) {
            this.appContext.unregisterReceiver(this.connectBroadcastReceiver);
            Logger.info("Friday_InfoTabFragment", "unregisterReceiver - mConnectBroadcastReceiver");
        }
        if (this.fotaBroadcastReceiver != null) {
            this.appContext.unregisterReceiver(this.fotaBroadcastReceiver);
            Logger.info("Friday_InfoTabFragment", "unregisterReceiver - mFOTAResultBroadcastReceiver");
        }
        // Re-evaluates the tip card with the current connection state before the fragment leaves
        // the foreground.
        refreshCards();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Friday_InfoTabFragment", "onResume()");
        FridayUtils.sendPage2("102");
        CardAdapter cardAdapter = this.cardAdapter;
        // Finds the first card of type 3 (EarbudCard in onCreateView's mapping) so that only that
        // card rebinds; pos stays -1 when no such card exists.
        int pos = -1;
        for (int i = 0; i < cardAdapter.cards.size(); i++) {
            if (((Card) cardAdapter.cards.get(i)).type == 3) {
                pos = i;
                break;
            }
        }
        DebugLog.logInt(pos, "getPostionOfType()::", "Friday_CardMultiViewTypeAdapter");
        cardAdapter.notifyItemChanged(pos);
        Logger.registerReceiver(this.appContext, this.connectBroadcastReceiver, this.actionFilter, "com.samsung.accessory.fridaymgr.permission.SIGNATURE", 2);
        this.btAddress = MainTabActivity.getInstance().getDeviceId2();
        // Only an empty address triggers the fallback; a null from getDeviceId2 passes through
        // unchanged.
        if ("".equals(this.btAddress)) {
            Logger.info("Friday_InfoTabFragment", "getDeviceId is : " + Util.changeAddress(this.btAddress));
            this.btAddress = Util.getBTAddressPerf(this.appContext);
        }
        Logger.info("Friday_InfoTabFragment", "mBTAddress = " + Util.changeAddress(this.btAddress));
        updateDeviceName(this.btAddress);

        DebugLog.logBuilder(new StringBuilder("mIsConnected: "), this.isConnected, "Friday_InfoTabFragment_FOTA");
        // isConnected was set in onStart, which runs before onResume, so the force-update check
        // uses the current connection.
        if (this.isConnected) {
            checkForceFota2();
        }
        // Cleared before refreshCards so that a flag left from an earlier session does not block
        // checkFotaStatus.
        this.fotaServiceRunning = false;
        refreshCards();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE");
        filter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED");
        filter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE");
        filter.addAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT");
        Logger.info("Friday_InfoTabFragment", "registerReceiver - mFOTAResultBroadcastReceiver");
        Logger.registerReceiver(this.appContext, this.fotaBroadcastReceiver, filter, null, 4);
        // checkCurrentFOTAStatus2 gets firstFotaCheck = true only on the first resume; its result
        // goes straight to the FOTA card.
        int status = this.fotaManager.checkCurrentFOTAStatus2(this.activity, this.firstFotaCheck);
        if (status == 9 || status == 13) {
            MainTabActivity.getInstance().getClass();
        }
        this.fotaCardController.showStatus(status);
        this.firstFotaCheck = false;

        if (!Util.isOneUiVersionSupported()) {
            // Handler() binds to the current thread's looper, so the TaggedRunnable runs on the
            // main thread after onResume returns.
            new Handler().post(new TaggedRunnable(14, this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("Friday_InfoTabFragment", "onStart()");
        this.cardAdapter.notifyItemChanged(6);
        this.cardAdapter.notifyItemChanged(5);
        this.cardAdapter.notifyItemChanged(4);
        this.remoteService = MainTabActivity.getInstance().remoteService;
        this.fotaManager = FOTAMainManager.getInstance();
        this.fotaStatusNotifier = FotaNotificationManager.getInstance();
        try {
            if (this.remoteService != null) {
                // Uses whatever btAddress holds now, from onActivityCreated or an earlier
                // onResume; on RemoteException isConnected keeps its previous value.
                this.isConnected = this.remoteService.isConnected2(this.btAddress);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        Logger.info("Friday_InfoTabFragment", "onStop()");
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i("Friday_InfoTabFragment", "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
        this.btAddress = MainTabActivity.getInstance().getDeviceId2();
        Logger.info("Friday_InfoTabFragment", "mBTAddress = " + Util.changeAddress(this.btAddress));
        if (this.bluetoothAdapter == null) {
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        updateDeviceName(this.btAddress);
        if (MainTabActivity.getInstance() != null) {
            this.remoteService = MainTabActivity.getInstance().remoteService;
            Logger.info("Friday_InfoTabFragment", "load remoteservice = " + this.remoteService);
            if (this.remoteService != null) {
                try {
                    if (this.remoteService.isConnected2(this.btAddress)) {
                        Logger.info("Friday_InfoTabFragment", "======================================================================connected");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("Friday_InfoTabFragment", "remote service is null.");
            }
        }

        File downloadDir = StubUtil.downloadDir;
        String mcc = "";
        // The first three characters of the SIM operator string are the mobile country code, e.g.
        // "46000" gives mcc "460". Strings of three characters or fewer, or null, leave mcc empty.
        String simOperator = ((TelephonyManager) ApplicationClass.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (simOperator != null && simOperator.length() > 3) {
            mcc = simOperator.substring(0, 3);
        }
        // Any of the three conditions is enough, but the dialog also needs the first-run flag
        // below to still be true.
        if ("460".equals(mcc) || Logger.isRegionBlocked() || !Util.isAutorunEnabled()) {
            boolean getFirstForAutorunPopup = this.appContext.getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS).getBoolean("preference_first_auto_run", true);
            DebugLog.logFlag("getFirstForAutorunPopup = ", getFirstForAutorunPopup, "Friday_Util");
            if (getFirstForAutorunPopup) {
                // The flag is written false before the dialog shows, so the dialog will not appear
                // again even if the user leaves it unconfirmed; commit writes synchronously.
                SharedPreferences.Editor editor = this.appContext.getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS).edit();
                editor.putBoolean("preference_first_auto_run", false);
                editor.commit();
                Logger.info("Friday_InfoTabFragment", "showEnableCheckAutorunAppDialog()");
                // Builds at most one dialog per fragment instance.
                if (this.autorunDialog == null) {
                    this.autorunDialog = new CustomDialog(getActivity(), 8);
                    this.autorunDialog.title = getString(R.string.autorun_card_title);
                    this.autorunDialog.message = getString(R.string.autorun_card_desc);
                    this.autorunDialog.confirmHandler = new InfoTabHandler(this, 0);
                    this.autorunDialog.show();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.info("Friday_InfoTabFragment", "onAttach()");
        MainTabActivity.getInstance().addHandler(this.connectionListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Friday_InfoTabFragment", "onCreate()::SDK Version " + Build.VERSION.SDK_INT);

        this.activity = getActivity();
        this.appContext = getActivity().getApplicationContext();

        this.actionFilter = new IntentFilter();

        // The three actions this fragment's connect receiver listens for, registered in onResume.
        this.actionFilter.addAction("com.sec.samsung.FINISH_DISCONNECTED_BT");
        this.actionFilter.addAction("com.samsung.accessory.friday.service.action_start_change_main_device");
        this.actionFilter.addAction("com.samsung.accessory.friday.service.action_stop_change_main_device");

        Util.checkVoiceNotificationSupported(this.appContext);

        // The controller and fotaResultReceiver both call back into this fragment, through
        // onUpdateState, onNotificationAction and onResult.
        this.fotaCardController = new FotaCardController(this.activity);
        this.fotaCardController.eventCallback = this;
        this.fotaResultReceiver = new FotaResultReceiver(new Handler());
        this.fotaResultReceiver.listener = this;

        long nextShowTime;
        Logger.info("Friday_InfoTabFragment", "initCardShowTime()");
        // A stored show time of 0 means none was ever set; it is then placed 604800000 ms (7 days)
        // ahead, or at now in testMode. For example, now = T gives T + 604800000, and refreshCards
        // shows the card once currentTimeMillis reaches it.
        long eartipsTime = Util.getCleanEarwaxShowingTime();

        if (eartipsTime == 0) {
            nextShowTime = System.currentTimeMillis() + (ApplicationClass.testMode ? 0 : 604800000L);
            Logger.info("Friday_InfoTabFragment", "CardCleaning : nextShowTime=" + Logger.formatTime(nextShowTime));
            Util.setCleanEarwaxShowingTime(nextShowTime);
        }

        // Same first-run scheduling for the bigger-eartips card, using its own stored time.
        eartipsTime = Util.getUsingBiggerEartipsCardShowingTime();
        if (eartipsTime == 0) {
            nextShowTime = System.currentTimeMillis() + (ApplicationClass.testMode ? 0 : 604800000L);
            Logger.info("Friday_InfoTabFragment", "CardUsingBigger : nextShowTime=" + Logger.formatTime(nextShowTime));
            Util.setUsingBiggerEartipsCardShowingTime(nextShowTime);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Log.i("Friday_InfoTabFragment", "onCreateView()");
        this.rootView = inflater.inflate(R.layout.fragment_infotab, viewGroup, false);

        //Create CardList
        this.cardList = new ArrayList();
        CardAdapter adapter = new CardAdapter();
        adapter.cards = this.cardList;
        adapter.context = this.appContext;
        this.cardAdapter = adapter;
        this.recyclerView = this.rootView.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.cardAdapter);
        // The item animator set here is cast back to DefaultItemAnimator just below to turn off
        // change animations, so it must stay that type or the cast throws.
        this.recyclerView.setHasFixedSize(true);

        RecyclerView recyclerView = this.recyclerView;
        // The horizontal card margin is reused as bottom spacing between cards.
        int margin = getResources().getDimensionPixelSize(R.dimen.card_view_margin_horizontal);
        recyclerView.addItemDecoration(new BottomSpacingDecoration(margin));

        ((DefaultItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        CardAdapter cardAdapter = this.cardAdapter;
        // The callback gets the adapter so that swipe and drag gestures act on the same card list.
        ItemTouchHelper.Callback callback = new CardTouchCallback();
        ((CardTouchCallback) callback).adapter = cardAdapter;
        new ItemTouchHelper(callback).attachToRecyclerView(this.recyclerView);

        // These instances are what refreshCards inserts: type 0 fotaCard, 1 tipsCard, 2
        // usageTipsCard, 103 eartipCard and 105 seamlessCard.
        this.fotaCard = new FotaTipCard(this);
        this.tipsCard = new TipOobeCard(this);
        this.usageTipsCard = new TipCard(this, 0);
        this.eartipCard = new TipCard(this, 2);
        this.seamlessCard = new TipCard(this, 1);

        Card earbudCard = new EarbudCard();
        Card equalizerCard = new EqualizerCard();
        Card firstSettingsMenuCard = new FirstSettingsMenuCard();
        Card secondSettingsMenuCard = new SecondSettingsMenuCard();

        //Load Last cards
        this.cardList.clear();
        // With no saved preferences the count defaults to 4 and each order entry defaults to i +
        // 3, giving types 3, 4, 5, 6: earbud, equalizer, first and second settings menu cards.
        int numOfCard = ApplicationClass.appContext.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS).getInt("preference_home.num_of_card", 4);
        Log.i("Friday_Util", "getCardOrderPref()::" + numOfCard);
        int[] savedCardOrder = new int[numOfCard];
        int[] cardOrder = new int[numOfCard];
        SharedPreferences sharedPreferences = ApplicationClass.appContext.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);

        for (int i = 0; i < numOfCard; i++) {
            // The key is the prefix plus the index, e.g. "preference_home.last_cards_order0" for
            // the first card.
            cardOrder[i] = sharedPreferences.getInt("preference_home.last_cards_order" + i, i + 3);
            Log.i("Friday_Util", "getCardOrderPref()::" + i + "=" + cardOrder[i]);
        }

        for (int i = 0; i < numOfCard; i++) {
            ArrayList arrayList = this.cardList;
            int cardType = cardOrder[i];
            Card card;
            // Maps each saved type code to a new card. Codes 103 and 105 give the same TipCard
            // variants as eartipCard and seamlessCard, and any other code yields null, which is
            // still added at position i.
            switch (cardType) {
                case 0:
                    card = new FotaTipCard(this);
                    break;
                case 1:
                    card = new TipOobeCard(this);
                    break;
                case 2:
                    card = new TipCard(this, 0);
                    break;
                case 3:
                    card = new EarbudCard();
                    break;
                case 4:
                    card = new EqualizerCard();
                    break;
                case 5:
                    card = new FirstSettingsMenuCard();
                    break;
                case 6:
                    card = new SecondSettingsMenuCard();
                    break;
                case 105:
                    card = new TipCard(this, 1);
                    break;
                case 103:
                    card = new TipCard(this, 2);
                    break;
                default:
                    card = null;
                    break;
            }
            // The list was cleared above, so index i always equals the current size and this
            // appends in saved order.
            arrayList.add(i, card);
        }
        for (int i = 0; i < this.cardList.size(); i++) {
            Logger.info("Friday_InfoTabFragment", "list(" + i + ")::" + ((Card) this.cardList.get(i)).type);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        Logger.info("Friday_InfoTabFragment", "onDestroy()");
        this.cardAdapter.saveCardState();
        this.firstFotaCheck = false;
        if (this.forceFotaDialog != null && this.forceFotaDialog.isShowing()) {
            this.forceFotaDialog.dismiss();
            this.forceFotaDialog = null;
        }
        if (this.autorunDialog != null && this.autorunDialog.isShowing()) {
            this.autorunDialog.dismiss();
            this.autorunDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a non-cancelable update dialog when compareVersions on the device software version and
     * the fixed version string returns 2; any other result clears forceFotaRequired. Any earlier
     * dialog is dismissed first so at most one exists. It is called from onResume,
     * onUpdateState(5), onNotificationAction(12) and onResult(61463).
     */
    public void checkForceFota2() {
        Logger.info("Friday_InfoTabFragment", "checkForceFota()");
        if (this.forceFotaDialog != null && this.forceFotaDialog.isShowing()) {
            this.forceFotaDialog.dismiss();
            this.forceFotaDialog = null;
        }
        if (DeviceUtil.compareVersions(Util.getDeviceSwVersion(ApplicationClass.appContext), "R170XXU0ASB6") == 2) {
            forceFotaRequired = true;
            this.forceFotaDialog = new CustomDialog(this.activity, 15);
            this.forceFotaDialog.title = this.activity.getString(R.string.update_to_legacy);
            this.forceFotaDialog.message = this.activity.getString(R.string.update_to_legacy_b_guide_msg);
            this.forceFotaDialog.setCancelable(false);
            this.forceFotaDialog.confirmHandler = new InfoTabHandler(this, 2);
            this.forceFotaDialog.show();
        } else {
            forceFotaRequired = false;
        }
    }

    /**
     * Picks one tip card by priority and keeps exactly that one in the list. The FOTA card comes
     * first, then the OOBE tip, the earwax-cleaning tip, the bigger-eartips tip and the seamless
     * card. When not connected or when nothing qualifies, the current tip card is removed and
     * currentCardType becomes -1.
     */
    public void refreshCards() {
        if (this.isConnected) {
            int selectedCard = -1;
            FOTAMainManager.getInstance().getClass();
            // The FOTA card (0) needs a coupled Bluetooth connection, an update process not closed
            // on purpose, and the home update flag set.
            if (FOTAMainManager.isBTConnectedAndCoupled() && !Util.getFOTAProcessIsIntentionallyClosed() && Util.getHomeSwUpdateDNSValue()) {
                selectedCard = 0;
            } else {
                this.btAddress = MainTabActivity.getInstance().getDeviceId2();
                // The OOBE tip (1) shows while the first-OOBE flag is still true and the card-once
                // flag is still false.
                if (this.appContext.getSharedPreferences("preference_firstconnection", Context.MODE_MULTI_PROCESS).getBoolean("preference_first_oobe_tip", true) && !this.appContext.getSharedPreferences("preference_home_tips_dnsa", Context.MODE_MULTI_PROCESS).getBoolean("preference_home_tips_dnsa.card_once", false)) {
                    selectedCard = 1;
                } else if (Util.getCleanEarwaxShowingCount() < 4) {
                    long showTime = Util.getCleanEarwaxShowingTime();
                    long curTime = System.currentTimeMillis();
                    Logger.info("Friday_InfoTabFragment", "CardCleaning : showTime=" + Logger.formatTime(showTime) + ", curTime=" + Logger.formatTime(curTime));
                    if (curTime >= showTime) {
                        selectedCard = 2;
                    }
                }
                if (selectedCard == -1) {
                    // The same count-and-time rule as the cleaning tip, applied to the
                    // bigger-eartips card (103).
                    if (Util.getUsingBiggerEartipsCardShowingCount() < 4) {
                        long showTime = Util.getUsingBiggerEartipsCardShowingTime();
                        long curTime = System.currentTimeMillis();
                        Logger.info("Friday_InfoTabFragment", "UsingBiggerEartips : showTime=" + Logger.formatTime(showTime) + ", curTime=" + Logger.formatTime(curTime));
                        if (curTime >= showTime) {
                            selectedCard = 103;
                        }
                    }
                }

                //Seamless Card
                if (selectedCard == -1) {
                    // The seamless card (105) needs getVersionOfMR of at least 3 and the
                    // show-again preference, which defaults to true.
                    boolean showcard = Util.getVersionOfMR(ApplicationClass.appContext) >= 3;
                    Log.i("Friday_TipsSeamlessConnection", "isSupported() : " + showcard);
                    if (showcard) {
                        boolean z = false;
                        SharedPreferences prefs = ApplicationClass.appContext.getSharedPreferences("preference_seamless_connection", Context.MODE_MULTI_PROCESS);
                        if (prefs.getBoolean("preference_seamless_connection.seamless_connection_card_show_again", true)) {
                            z = true;
                        }
                        DebugLog.logFlag("getSeamlessConnectionCardAgain(): ", z, "Friday_Util");
                        if (z) {
                            selectedCard = 105;
                        }
                    }
                }
            }
            Logger.info("Friday_InfoTabFragment", "mCurShowingCard: " + this.currentCardType + " , selectedCard: " + selectedCard);
            // Only a new, different choice replaces the card; choosing the card already shown
            // returns below with nothing changed.
            if (selectedCard > -1 && selectedCard != this.currentCardType) {
                int i = this.currentCardType;
                if (i > -1) {
                    // dismissCardView2 calls refreshCards again after each removal, while
                    // currentCardType still holds the old code.
                    dismissCardView2(i);
                }
                Log.i("Friday_InfoTabFragment", "insertCardView():: " + selectedCard + " , 0");
                // Each tip card is inserted through onItemInsert and the list scrolls to the top
                // so the new card is visible.
                switch (selectedCard) {
                    case 0:
                        this.cardAdapter.onItemInsert(this.fotaCard);
                        this.recyclerView.scrollToPosition(0);
                        break;
                    case 1:
                        this.cardAdapter.onItemInsert(this.tipsCard);
                        this.recyclerView.scrollToPosition(0);
                        break;
                    case 2:
                        this.cardAdapter.onItemInsert(this.usageTipsCard);
                        this.recyclerView.scrollToPosition(0);
                        break;
                    default:
                        // selectedCard can only be 103 or 105 when it reaches this branch.
                        if (selectedCard != 103) {
                            if (selectedCard == 105) {
                                this.cardAdapter.onItemInsert(this.seamlessCard);
                                this.recyclerView.scrollToPosition(0);
                                break;
                            }
                        } else {
                            this.cardAdapter.onItemInsert(this.eartipCard);
                            this.recyclerView.scrollToPosition(0);
                            break;
                        }
                        break;
                }
                this.currentCardType = selectedCard;
                return;
            }
            if (selectedCard != -1) {
                return;
            }
        }
        // Reached when not connected or when no card qualifies; a current value of -1 makes the
        // dismiss a no-op.
        dismissCardView2(this.currentCardType);
        this.currentCardType = -1;
    }

    /**
     * CB_DEBUG_STATUS: the earbuds' debug state changed. The card that shows it (the first settings
     * menu card) redraws itself on the same event; rebinding every card here would give the tip
     * cards new holders, which TipCard.updateUI leaves blank.
     */
    public void updateDebugStatus() {
        Logger.info("Friday_InfoTabFragment", "updateDebugStatus()");
    }

    /**
     * Removes every adapter item whose view type equals cardType, then refreshes the tip card and
     * the main screen after each removal; -1 removes nothing.
     */
    public void dismissCardView2(int cardType) {
        Log.i("Friday_InfoTabFragment", "dismissCardView()::" + cardType);
        if (cardType > -1) {
            for (int i = 0; i < this.cardAdapter.cards.size(); i++) {
                if (this.cardAdapter.getItemViewType(i) == cardType) {
                    this.cardAdapter.onItemDismiss(i);
                    refreshCards();
                    MainTabActivity.getInstance().updateMainScreen2();
                }
            }
        }
    }

    /**
     * Returns the status code the caller shows on the FOTA card. It returns 0 while the service
     * runs or with no activity. Update state 1 starts the check service, or, when clicked, first
     * inspects the stored FOTA status; states 2 and 3 return 5 and 7, shown directly only when
     * clicked.
     */
    public int checkFotaStatus(boolean isClicked) {
        if (this.fotaServiceRunning) {
            Logger.info("Friday_InfoTabFragment", "FOTA Intent Service is running");
            return 0;
        }
        int result = 0;
        if (getActivity() != null) {
            this.fotaManager.getClass();
            int checkCurrentState = FOTAMainManager.getDeviceUpdateState();
            Logger.info("Friday_InfoTabFragment", "checkStatus: " + checkCurrentState + " , bIsCardClicked: " + isClicked);
            switch (checkCurrentState) {
                case 1:
                    if (isClicked) {
                        int fotaStatus = Util.getFOTAStatus();
                        int failedToCopyCount = Util.getFailedToCopyCount();
                        // Locale.US keeps the hex formatting stable, e.g. 57352 logs as 0xE008.
                        Logger.info("Friday_InfoTabFragment", String.format(Locale.US, "getFOTAStatus: 0x%X , failedCount: %d", fotaStatus, failedToCopyCount));
                        // A failed copy count above zero, or that exact status, shows status 12
                        // instead of retrying.
                        if (failedToCopyCount > 0 || fotaStatus == 57352) {
                            this.fotaCardController.showStatus(12);
                        } else if (fotaStatus >= 57347) {
                            long size = Util.getLatestSWVersionDownloadSize();
                            // 209715200 bytes is 200 MiB, and only sizes in (0, 200 MiB] open the
                            // progress screen; any other size does nothing and the method returns
                            // 0.
                            if (size > 0 && size <= 209715200L) {
                                this.fotaManager.startProgressActivity2(this.activity, fotaStatus);
                            }
                        } else {
                            startFotaService(61441);
                        }
                    } else {
                        startFotaService(61441);
                    }
                    result = 0;
                    break;
                case 2:
                    result = 5;
                    if (isClicked) {
                        this.fotaCardController.showStatus(5);
                        break;
                    }
                    break;
                case 3:
                    result = 7;
                    if (isClicked) {
                        this.fotaCardController.showStatus(7);
                        break;
                    }
                    break;
                default:
                    result = 0;
                    break;
            }
        }
        return result;
    }

    /**
     * Shows status 2 and notification 57345, marks the service as running, and passes
     * fotaResultReceiver in the intent so the replies reach onResult. The receiver is recreated if
     * it was cleared. Request 61441 comes from checkFotaStatus and 61442 from onResult.
     */
    public void startFotaService(int requestType) {
        Logger.info("Friday_InfoTabFragment", "startDeviceSwManagerIntentService");
        this.fotaCardController.showStatus(2);
        this.fotaStatusNotifier.showSelectedNotification(57345);
        if (this.fotaResultReceiver == null) {
            this.fotaResultReceiver = new FotaResultReceiver(new Handler());
            this.fotaResultReceiver.listener = this;
        }
        this.fotaServiceRunning = true;
        Logger.info("Friday_InfoTabFragment", String.format(Locale.US, "startIntentService: 0x%X", requestType));
        Intent intent = new Intent(this.appContext, FOTAUpdateIntentService.class);
        intent.putExtra("FOTAUpdateIntentService.Messenger", this.fotaResultReceiver);
        intent.putExtra("requestType", requestType);
        app.friday.util2.FridayUtils.startServiceCompat(this.appContext, intent);
    }

    @Override
    public void onUpdateState(int requestId) {
        DebugLog.logInt(requestId, "onDismissFOTADialog: ", "Friday_InfoTabFragment");
        if (requestId == 3) {
            int curFOTAStatus = Util.getFOTAStatus();
            Logger.info("Friday_InfoTabFragment", String.format(Locale.US, "FOTA status: 0x%X ", curFOTAStatus));
            if (curFOTAStatus < 57346) {
                this.fotaCardController.showStatus(checkFotaStatus(false));
            } else {
                curFOTAStatus += 16;
                Util.setFOTAStatus(curFOTAStatus);
                int status = this.fotaManager.checkCurrentFOTAStatus2(getActivity(), this.firstFotaCheck);
                this.fotaCardController.showStatus(status);
            }
        } else if (requestId == 5) {
            if (forceFotaRequired) {
                checkForceFota2();
            }
        } else if (requestId == 9) {
            Util.setFOTAStatus(57344);
            refreshCards();
        } else if (requestId == 12) {
            this.fotaManager.startProgressActivity2(this.activity, 57351);
        }
    }

    @Override
    public void onNotificationAction(int requestId) {
        DebugLog.logInt(requestId, "onCancelFOTADialog: ", "Friday_InfoTabFragment");
        if (requestId == 2) {
            this.fotaServiceRunning = false;
        } else if (requestId == 12) {
            checkForceFota2();
        }
    }

    @Override
    public void onResult(int requestId, Bundle resultData) {
        Logger.info("Friday_InfoTabFragment", String.format(Locale.US, "onReceiveResult() - resultCode: 0x%X", requestId));
        int curFOTAStatus = Util.getFOTAStatus();
        // Status 57350, logged as COPYING, returns here before the reset at the end, so
        // fotaServiceRunning stays true.
        if (Util.getFOTAStatus() == 57350) {
            Logger.info("Friday_InfoTabFragment", "current status : COPYING");
            return;
        }
        switch (requestId) {
            case 61459: {
                long deviceSWSize = resultData.getLong("resultData");
                Logger.info("Friday_InfoTabFragment", "Response_Type.RESPONSE_DEVICE_SW_SIZE - binarySize: " + deviceSWSize);
                // A size in (0, 200 MiB] starts the download request 61442; a larger size stops
                // here without resetting the card, and a size of 0 or less resets it.
                if (deviceSWSize > 0) {
                    if (deviceSWSize <= 209715200L) {
                        startFotaService(61442);
                    }
                    break;
                }
                this.fotaCardController.resetCard();
                break;
            }
            case 61460: {
                this.fotaCardController.resetCard();
                int status = resultData.getInt("resultData");
                // The manual version check time is stored as epoch milliseconds before the
                // versions are compared.
                Util.setLastManualUpdateVersionCheckTime(Calendar.getInstance().getTimeInMillis());
                Context context = ApplicationClass.appContext;
                String deviceVer = Util.getDeviceSwVersion(context);
                String sourceVer = Util.getDeviceSWVersionInfoInServer();
                String sourceDownVer = context.getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS).getString("preference_device_sw_version.download_device_sw_version_in_server", "");
                Logger.info("Friday_InfoTabFragment", "DeviceSWVerseion: " + deviceVer + " , DownloadSWVersionInServer: " + sourceDownVer + " , DeviceSwVersionInServer: " + sourceVer);
                if (status == 61457) {
                    Logger.info("Friday_InfoTabFragment", "FOTAUpdateIntentService.Response_Type.RESPONSE_OK");
                    // When the downloaded version is older than the server's, a ready-to-install
                    // status (57349) is reinitialised first and progress opens at 57344.
                    if (DeviceUtil.isOlderVersion(sourceDownVer, sourceVer)) {
                        if (curFOTAStatus == 57349) {
                            Log.i("Friday_InfoTabFragment", "Exceptional case: You're having a previous FOTA binary. Now, new version is release in server!");
                            this.fotaManager.getClass();
                            FOTAMainManager.initializeFOTAProcess();
                        }
                        this.fotaManager.startProgressActivity2(this.activity, 57344);
                        break;
                    }
                    // The two preference branches differ only in which value of the
                    // closed-on-purpose flag opens progress at once. Both then open at 57344
                    // unless the status is 57349, in which case a size in range opens at 57349 and
                    // resets both flags.
                    if (!Util.getHomeSwUpdateDNSValue()) {
                        Logger.info("Friday_InfoTabFragment", "Util.getHomeSwUpdateDNSValue() is false");
                        if (!Util.getFOTAProcessIsIntentionallyClosed()) {
                            this.fotaManager.startProgressActivity2(this.activity, 57344);
                            break;
                        }
                        Logger.info("Friday_InfoTabFragment", "Util.getFOTAProcessIsIntentionallyClosed() is true");
                        if (curFOTAStatus != 57349) {
                            Logger.info("Friday_InfoTabFragment", "mCurFOTAStatus != Notification_Id.UPDATE_READY_TO_INSTALL");
                            this.fotaManager.startProgressActivity2(this.activity, 57344);
                            break;
                        }
                        long size = Util.getLatestSWVersionDownloadSize();
                        // A size outside (0, 200 MiB] skips the break and falls through to
                        // notification 57354 below.
                        if (size > 0 && size <= 209715200L) {
                            Log.i("Friday_InfoTabFragment", "But, FOTA status is UPDATE_READY_TO_INSTALL");
                            this.fotaManager.startProgressActivity2(this.activity, 57349);
                            Util.setHomeSwUpdateDNSValue(true);
                            Util.setFOTAProcessIsIntentionallyClosed(false);
                            break;
                        }
                    } else {
                        Logger.info("Friday_InfoTabFragment", "Util.getHomeSwUpdateDNSValue() is true");
                        boolean getFOTAIntentionalEnd = Util.getFOTAProcessIsIntentionallyClosed();
                        if (getFOTAIntentionalEnd) {
                            this.fotaManager.startProgressActivity2(this.activity, 57344);
                            break;
                        }
                        Logger.info("Friday_InfoTabFragment", "Util.getFOTAProcessIsIntentionallyClosed() is true");
                        if (curFOTAStatus != 57349) {
                            Logger.info("Friday_InfoTabFragment", "mCurFOTAStatus != Notification_Id.UPDATE_READY_TO_INSTALL");
                            this.fotaManager.startProgressActivity2(this.activity, 57344);
                            break;
                        }
                        long size = Util.getLatestSWVersionDownloadSize();
                        if (size > 0 && size <= 209715200L) {
                            Log.i("Friday_InfoTabFragment", "But, FOTA status is UPDATE_READY_TO_INSTALL");
                            this.fotaManager.startProgressActivity2(this.activity, 57349);
                            Util.setHomeSwUpdateDNSValue(true);
                            Util.setFOTAProcessIsIntentionallyClosed(false);
                            break;
                        }
                    }
                } else {
                    Logger.info("Friday_InfoTabFragment", "FOTAUpdateIntentService.Response_Type.RESPONSE_FAIL");
                    // On a failed check, a device older than the server still opens progress;
                    // otherwise the card shows status 6 and both update flags are cleared.
                    if (DeviceUtil.isOlderVersion(deviceVer, sourceVer)) {
                        this.fotaManager.startProgressActivity2(this.activity, 57344);
                        break;
                    }
                    Logger.info("Friday_InfoTabFragment", "exception case : latest version installed");
                    this.fotaCardController.showStatus(6);
                    Util.setHomeSwUpdateDNSValue(false);
                    Util.setFOTAProcessIsIntentionallyClosed(false);
                }
                // Reached only on paths that did not break earlier: the latest-installed case and
                // the size-out-of-range cases.
                this.fotaStatusNotifier.showSelectedNotification(57354);
                break;
            }
            case 61463:
                Logger.info("Friday_InfoTabFragment", "RESPONSE_DEVICE_SW_DOWNLOAD_FAIL");
                this.fotaStatusNotifier.showSelectedNotification(57354);
                this.fotaCardController.resetCard();
                checkForceFota2();
                // The duration argument 1 equals Toast.LENGTH_LONG.
                Toast.makeText(ApplicationClass.appContext, "FOTA Binary is not available!!", 1).show();
                break;
            default:
                break;
        }
        // Cleared for every result code, including unknown ones, except after the early return
        // above.
        this.fotaServiceRunning = false;
    }
}
