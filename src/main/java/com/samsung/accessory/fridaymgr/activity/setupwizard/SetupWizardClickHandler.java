/*
 * One click listener shared by setup wizard screens, settings menu cards, home tip cards and voice
 * notification screens. The kind passed at construction decides both what type the target is cast
 * to and what the click does. Screen-opening branches either host an activity inside
 * SetupWizardFragmentActivity or SecondFragmentActivity by naming it in the "class" extra, or open
 * a system settings page, and most then record an analytics event through FridayUtils.sendEvent2.
 * Tip-card branches store the dismissal in shared preferences or the card's handler and ask the
 * card's fragment to remove the card by a numeric code.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.cards.CleanEarWaxHolder;
import app.cards.FirstSettingsMenuCard;
import app.cards.FotaTipCard;
import app.cards.SecondSettingsMenuCard;
import app.cards.TipCard;
import app.cards.TipOobeCard;
import app.friday.util3.FridayUtils;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.tts.AppInfo;
import app.tts.AppListManager;
import app.ui.SingleClickListener;

import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.SecondFragmentActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAboutGearActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAdvancedActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAmbientSoundActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAppVersionActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsFindMyGearActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsSeamlessConnectionActivity;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationDetailActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;
import com.samsung.accessory.fridaymgr.R;

public final class SetupWizardClickHandler extends SingleClickListener {
    // Selects which screen or card the target is and how its click is handled
    public final int kind;
    /**
     * Cast in each branch to the type that kind expects; passing a different type throws
     * ClassCastException on click.
     */
    public final Object target;

    public SetupWizardClickHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onSingleClick(View v) {
        SetupWizardMainDeviceDescription setupWizardMainDeviceDescription;
        SetupWizardNotificationManageActivity setupWizardNotificationManageActivity;
        Intent intent;
        int i;
        Intent intent2;
        FirstSettingsMenuCard firstSettingsMenuCard;
        Intent intent3;
        SecondSettingsMenuCard secondSettingsMenuCard;
        switch (this.kind) {
            // Finish button of the device description step: turns on automatic update downloads,
            // opens the completion step and announces that the wizard finished.
            case 0:
                Logger.log("Friday_SetupWizardMainDeviceDescription", "finish button:");
                Util.setDownloadUpdateAutomatically(true);
                setupWizardMainDeviceDescription = (SetupWizardMainDeviceDescription) this.target;
                Intent nextIntent = new Intent(setupWizardMainDeviceDescription.getActivity(), SetupWizardFragmentActivity.class);
                nextIntent.putExtra("class", SetupWizardCompleteActivity.class.getName());
                setupWizardMainDeviceDescription.startActivityForResult(nextIntent, 0);
                Logger.log("Friday_SetupWizardMainDeviceDescription", "Broadcast:");
                Intent sendIntent = new Intent("com.samsung.accessory.friday.service.action.ACTION_SETUPWIZARD_COMPLETE");
                // setPackage limits delivery of the completion broadcast to receivers in this
                // app's package.
                sendIntent.setPackage("com.samsung.accessory.fridaymgr");
                setupWizardMainDeviceDescription.getActivity().sendBroadcast(sendIntent);
                Logger.log("Friday_SetupWizardMainDeviceDescription", "Broadcast:");
                FridayUtils.sendEvent2("6671", "525", null, null);
                return;
            // Next button of the notification-manage step. When accessibility access is already
            // on, it proceeds straight to the device description step.
            case 1:
                setupWizardNotificationManageActivity = (SetupWizardNotificationManageActivity) this.target;
                boolean granted = Util.isAccessibilityON(setupWizardNotificationManageActivity.getActivity());
                Log.i("Friday_SetupWizardNotificationManageActivity", " buttonright click " + granted);
                if (!granted) {
                    int getAllSet = 0;
                    for (i = 0; i < setupWizardNotificationManageActivity.mAppList.size(); i++) {
                        if (((AppInfo) setupWizardNotificationManageActivity.mAppList.get(i)).enabled) {
                            getAllSet++;
                        }
                    }
                    // -1 marks that every app in the list is enabled
                    if (getAllSet == setupWizardNotificationManageActivity.mAppList.size()) {
                        getAllSet = -1;
                    }
                    Log.i("Friday_SetupWizardNotificationManageActivity", "getAllSet = " + getAllSet);
                    // Any enabled app means access is needed. Example: 5 apps with 2 enabled gives
                    // 2, and with all 5 enabled gives -1; both ask for access. With none enabled
                    // it is 0 and the wizard moves on. An empty list counts 0, equal to its size,
                    // so it becomes -1 and also asks.
                    if (getAllSet != 0) {
                        // On Samsung devices below SDK 27 the notification service is enabled
                        // directly and the wizard advances. Elsewhere, a dialog asks the user to
                        // grant access and the step stays open.
                        if (Util.isSamsungDevice() && Util.getSDKVer() < 27) {
                            Log.i("Friday_SetupWizardNotificationManageActivity", "buttonright click REQUEST_SETUPWIZARD");
                            Util.enableNotificationService(setupWizardNotificationManageActivity.getActivity(), true);
                            intent = new Intent(setupWizardNotificationManageActivity.getActivity(), SetupWizardFragmentActivity.class);
                            intent.putExtra("class", SetupWizardMainDeviceDescription.class.getName());
                            setupWizardNotificationManageActivity.startActivityForResult(intent, 0);
                            FridayUtils.sendEvent2("6661", "524", null, String.valueOf(AppListManager.getEnabledAppCount(ApplicationClass.appContext)));
                            return;
                        }
                        setupWizardNotificationManageActivity.showEnableNotificationAccessDialog2();
                        FridayUtils.sendEvent2("6661", "524", null, String.valueOf(AppListManager.getEnabledAppCount(ApplicationClass.appContext)));
                        return;
                    }
                }
                // Reached when access is already on or no app is enabled.
                intent2 = new Intent(setupWizardNotificationManageActivity.getActivity(), SetupWizardFragmentActivity.class);
                intent2.putExtra("class", SetupWizardMainDeviceDescription.class.getName());
                setupWizardNotificationManageActivity.startActivityForResult(intent2, 0);
                FridayUtils.sendEvent2("6661", "524", null, String.valueOf(AppListManager.getEnabledAppCount(ApplicationClass.appContext)));
                return;
            case 2:
                v.getId();
                firstSettingsMenuCard = (FirstSettingsMenuCard) this.target;
                firstSettingsMenuCard.context.getString(R.string.open_settings);
                // One intent is prepared up front; the clicked view id picks the hosted settings
                // screen, and ids outside the listed menus start nothing.
                intent3 = new Intent(firstSettingsMenuCard.context, SecondFragmentActivity.class);
                switch (v.getId()) {
                    case R.id.menu_list_advanced_layout:
                        // The Advanced entry is the only menu item here that sends no analytics
                        // event.
                        Logger.log("Friday_FirstSettingsMenuCard", "Advanced menu is clicked.");
                        intent3.putExtra("class", SettingsAdvancedActivity.class.getName());
                        firstSettingsMenuCard.context.startActivity(intent3);
                        break;
                    case R.id.menu_list_ambient_sound_layout:
                        Logger.log("Friday_FirstSettingsMenuCard", "Ambient sound menu is clicked.");
                        intent3.putExtra("class", SettingsAmbientSoundActivity.class.getName());
                        firstSettingsMenuCard.context.startActivity(intent3);
                        FridayUtils.sendEvent2("2309", "102", null, null);
                        break;
                    case R.id.menu_list_find_my_gear_layout:
                        Logger.log("Friday_FirstSettingsMenuCard", "Find my earbuds menu is clicked.");
                        intent3.putExtra("class", SettingsFindMyGearActivity.class.getName());
                        firstSettingsMenuCard.context.startActivity(intent3);
                        FridayUtils.sendEvent2("2307", "102", null, null);
                        break;
                    case R.id.menu_list_notification_layout:
                        Logger.log("Friday_FirstSettingsMenuCard", "Notification menu is clicked.");
                        intent3.putExtra("class", VoiceNotificationActivity.class.getName());
                        firstSettingsMenuCard.context.startActivity(intent3);
                        FridayUtils.sendEvent2("2306", "102", null, null);
                        break;
                    case R.id.menu_list_touchpad_layout:
                        Logger.log("Friday_FirstSettingsMenuCard", "Touchpad menu is clicked.");
                        intent3.putExtra("class", SettingsTouchpadActivity.class.getName());
                        firstSettingsMenuCard.context.startActivity(intent3);
                        FridayUtils.sendEvent2("2308", "102", null, null);
                        break;
                    default:
                        break;
                }
                return;
            case 3:
                v.getId();
                secondSettingsMenuCard = (SecondSettingsMenuCard) this.target;
                secondSettingsMenuCard.context.getString(R.string.open_settings);
                // Same pattern as the first menu card, for the about-earbuds and app-version
                // entries.
                Intent intent4 = new Intent(secondSettingsMenuCard.context, SecondFragmentActivity.class);
                switch (v.getId()) {
                    case R.id.menu_list_about_earbuds_layout:
                        Logger.log("Friday_SecondSettingsMenuCard", "About Earbuds Labs is clicked.");
                        intent4.putExtra("class", SettingsAboutGearActivity.class.getName());
                        secondSettingsMenuCard.context.startActivity(intent4);
                        FridayUtils.sendEvent2("2310", "102", null, null);
                        break;
                    case R.id.menu_list_app_version_layout:
                        Logger.log("Friday_SecondSettingsMenuCard", "About GW App is clicked.");
                        intent4.putExtra("class", SettingsAppVersionActivity.class.getName());
                        secondSettingsMenuCard.context.startActivity(intent4);
                        FridayUtils.sendEvent2("2311", "102", null, null);
                        break;
                    default:
                        break;
                }
                return;
            case 4:
                // OOBE tip card: cancel marks the card as shown once, while the action button and
                // the card body both open the tips screen. Only the action button sends its own
                // event.
                if (v.getId() == ((TipOobeCard) this.target).holder.cancelButton.getId()) {
                    Logger.log("Friday_TipOobeCard", "Click Tips card cancel button.");
                    SharedPreferences.Editor editor = ((TipOobeCard) this.target).context.getSharedPreferences("preference_home_tips_dnsa", Context.MODE_MULTI_PROCESS).edit();
                    editor.putBoolean("preference_home_tips_dnsa.card_once", true);
                    // commit writes synchronously, so the flag is stored before the card is
                    // removed below.
                    editor.commit();
                    FridayUtils.sendEvent2("2312", "102", null, null);
                } else if (v.getId() == ((TipOobeCard) this.target).holder.actionButton.getId()) {
                    Logger.log("Friday_TipOobeCard", "Click Tips card Let's go button.");
                    Logger.showTips(((TipOobeCard) this.target).context);
                    FridayUtils.sendEvent2("2314", "102", null, null);
                } else if (v.getId() == ((TipOobeCard) this.target).holder.cardView.getId()) {
                    Logger.log("Friday_TipOobeCard", "Click Tips card .");
                    Logger.showTips(((TipOobeCard) this.target).context);
                }
                ((TipOobeCard) this.target).fragment.dismissCardView2(1);
                return;
            case 5:
                // Only the icon acts as this card's cancel button; clicks elsewhere on the card do
                // nothing.
                if (v.getId() == ((CleanEarWaxHolder) ((TipCard) this.target).holder).icon.getId()) {
                    Logger.log("Friday_TipsCleanEarWaxCard", "Click Clean ear wax card cancel button.");
                    // The stored showing count is read, increased by one and written back. For
                    // example, 2 becomes 3.
                    i = Util.getCleanEarwaxShowingCount() + 1;
                    SharedPreferences.Editor editor2 = ApplicationClass.appContext.getSharedPreferences("preference_clean_earwax", Context.MODE_MULTI_PROCESS).edit();
                    editor2.putInt("preference_clean_earwax.showing_count", i);
                    Logger.log("Friday_Util", "setCleanEarwaxShowingCount(): " + i);
                    editor2.commit();
                    // Show the card again in 30 days
                    long j = System.currentTimeMillis() + 2592000000L;
                    Util.setCleanEarwaxShowingTime(j);
                    Logger.log("Friday_TipsCleanEarWaxCard", "CardCleaning : showCount=" + i + ", nextShowTime=" + Logger.formatTime(j));
                    ((TipCard) this.target).fragment.dismissCardView2(2);
                    FridayUtils.sendEvent2("2312", "102", null, null);
                }
                return;
            case 6:
                // Firmware-update tip: the click becomes message 1 for cancel or 2 for view update
                // on the card's own handler, which performs the action; other views are ignored.
                if (v.getId() == ((FotaTipCard) this.target).holder.cancelButton.getId()) {
                    Logger.log("Friday_TipsFotaCard", "Cancel button is clicked");
                    ((FotaTipCard) this.target).handler.sendEmptyMessage(1);
                    FridayUtils.sendEvent2("2312", "102", null, null);
                } else if (v.getId() == ((FotaTipCard) this.target).holder.actionButton.getId()) {
                    Logger.log("Friday_TipsFotaCard", "VIEW UPDATE button is clicked");
                    ((FotaTipCard) this.target).handler.sendEmptyMessage(2);
                    FridayUtils.sendEvent2("2313", "102", null, null);
                }
                return;
            case 7:
                v.getId();
                switch (v.getId()) {
                    case R.id.button_action:
                        Logger.log("Friday_TipsSeamlessConnection", "R.id.text_action");
                        // Seamless connection settings open only while the card's fragment is
                        // attached to an activity.
                        if (((TipCard) this.target).fragment.getActivity() != null) {
                            Intent intent5 = new Intent(((TipCard) this.target).fragment.getActivity(), SecondFragmentActivity.class);
                            intent5.putExtra("class", SettingsSeamlessConnectionActivity.class.getName());
                            ((TipCard) this.target).fragment.getActivity().startActivity(intent5);
                        }
                        break;
                    case R.id.image_cancel:
                        // Cancel removes the card with code 105 and turns off its show-again flag.
                        Logger.log("Friday_TipsSeamlessConnection", "Click Clean cancel button : 105");
                        ((TipCard) this.target).fragment.dismissCardView2(105);
                        Util.setSeamlessConnectionCardAgain(false);
                        FridayUtils.sendEvent2("2312", "102", null, null);
                        break;
                    default:
                        break;
                }
                return;
            case 8:
                // Same bookkeeping as the ear-wax card, with its own preference file, the same
                // 30-day delay and removal code 103. This branch sends no analytics event.
                if (v.getId() == R.id.image_cancel) {
                    Logger.log("Friday_TipsUsingBiggerEartipsCard", "Click Using bigger eartips card cancel button.");
                    i = Util.getUsingBiggerEartipsCardShowingCount() + 1;
                    SharedPreferences.Editor editor3 = ApplicationClass.appContext.getSharedPreferences("preference_using_bigger_eartips", Context.MODE_MULTI_PROCESS).edit();
                    editor3.putInt("preference_using_bigger_eartips.showing_count", i);
                    Logger.log("Friday_Util", "setUsingBiggerEartipsCardShowingCount(): " + i);
                    editor3.commit();
                    long biggerEartipsShowingTime = System.currentTimeMillis() + 2592000000L;
                    Util.setUsingBiggerEartipsCardShowingTime(biggerEartipsShowingTime);
                    Logger.log("Friday_TipsUsingBiggerEartipsCard", "CardUsingBigger : showCount=" + i + ", nextShowTime=" + Logger.formatTime(biggerEartipsShowingTime));
                    ((TipCard) this.target).fragment.dismissCardView2(103);
                }
                return;
            case 9:
                // Opens the notification management screen from the voice notification screen.
                Logger.log("Friday_VoiceNotificationActivity", "ManagerNoticiationLayout is clicked.");
                VoiceNotificationActivity voiceNotificationActivity = (VoiceNotificationActivity) this.target;
                Intent intent6 = new Intent(voiceNotificationActivity.context, SecondFragmentActivity.class);
                intent6.putExtra("class", VoiceNotificationManageActivity.class.getName());
                voiceNotificationActivity.startActivity(intent6);
                FridayUtils.sendEvent2("6600", "660", null, null);
                return;
            default:
                // Every kind not listed above lands here. It opens the system app details page,
                // whose data must be a "package:" URI followed by the package name shown on the
                // detail screen.
                Intent intent7 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                VoiceNotificationDetailActivity voiceNotificationDetailActivity = (VoiceNotificationDetailActivity) this.target;
                intent7.setData(Uri.parse("package:" + voiceNotificationDetailActivity.packageName));
                voiceNotificationDetailActivity.startActivityForResult(intent7, 0);
                return;
        }
    }
}
