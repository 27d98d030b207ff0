/*
 * Runs one requested action and turns its outcome into a JSON reply. run() first copies the shared
 * ApplicationClass.remoteService into remoteHolder, and answers not_connected if that service
 * reports no connection to the stored Bluetooth address. A hash switch then maps actionName to an
 * index, and a second switch acts on that index. Four actions are handed to separate Welnetix
 * classes that answer through the same callback. The others read or change stored settings through
 * Util and the remote service, then build and send their own JSON. Write actions update the device
 * first, then the stored setting, then broadcast the change.
 */
package welnetix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.android.sdk.bixby2.provider.CapsuleProvider;

import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.friday.welnetix.WelnetixAmbientModeVolumeDown;
import com.samsung.accessory.friday.welnetix.WelnetixTurnOffFeature;
import com.samsung.accessory.friday.welnetix.WelnetixTurnOnFeature;
import com.samsung.accessory.friday.welnetix.WelnetixUnLockTouchpad;
import app.receiver.Logger;
import app.remote.RemoteServiceHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Runs one Welnetix action chosen by actionName and answers through callback with a JSON string. Its
 * "result" is "success" or "failure", and failures usually carry "more_info". Some paths send
 * nothing at all, so a caller cannot count on a reply.
 */
public final class WelnetixActionHandler implements Runnable {
    /**
     * Compared case-sensitively with thirteen fixed names in run(). Any other value ends in the
     * not_supported reply.
     */
    public final String actionName;
    /**
     * run() reads only its "params" entry, which must be a HashMap from a String key to a List
     * whose first element is a String. Only that first element is ever used.
     */
    public final Bundle arguments;
    /**
     * Receives every reply through sendResult. When it is null, each of the thirteen named actions
     * leaves the switch without calling it.
     */
    public final ActionResultHolder callback;
    public final CapsuleProvider provider;
    /**
     * run() overwrites its remoteService with ApplicationClass.remoteService on every call, before
     * the connection check.
     */
    public final RemoteServiceHolder remoteHolder;

    public WelnetixActionHandler(CapsuleProvider capsuleProvider, RemoteServiceHolder remoteServiceHolder, String actionName2, Bundle argumentsParam, ActionResultHolder callbackParam) {
        this.provider = capsuleProvider;
        this.remoteHolder = remoteServiceHolder;
        this.actionName = actionName2;
        this.arguments = argumentsParam;
        this.callback = callbackParam;
    }

    @Override
    public final void run() {
        // This context is used for every preference read and write through Util and for the update
        // broadcasts.
        Context context = this.provider.getContext();
        ActionResultHolder actionResultHolder = this.callback;
        String actionName2 = this.actionName;
        Logger.log("Friday_WelnetixActionHandler", "Action name : " + actionName2);
        JsonObject jsonObject = new JsonObject();
        try {
            // The service comes from a static field that can be null. When it is null, the
            // connection check is skipped and the action runs anyway.
            IBTRemoteService iBTRemoteService = ApplicationClass.remoteService;
            this.remoteHolder.remoteService = iBTRemoteService;
            // isConnected2 is asked about the address kept in preferences. A RemoteException from
            // it is printed, and the action also proceeds.
            if (iBTRemoteService != null && !iBTRemoteService.isConnected2(Util.getBTAddressPerf(context))) {
                jsonObject.addProperty("result", "failure");
                jsonObject.addProperty("more_info", "not_connected");
                actionResultHolder.sendResult(jsonObject.toString());
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // 65535 is the char value that stands for "no name matched", and the second switch sends
        // it to default.
        char c = 65535;
        // Switching on hashCode narrows the choice to one candidate. Each case still calls equals,
        // because different strings can share a hash code; on a mismatch c stays 65535.
        switch (actionName2.hashCode()) {
            case -2004243708:
                if (actionName2.equals("TurnOffFeature")) {
                    c = 0;
                    break;
                }
                break;
            case -1977937036:
                if (actionName2.equals("AmbientVolumeDown")) {
                    c = 1;
                    break;
                }
                break;
            case -1764131720:
                if (actionName2.equals("UnLockTouchPad")) {
                    c = 2;
                    break;
                }
                break;
            case -1722841094:
                if (actionName2.equals("TurnOnFeature")) {
                    c = 3;
                    break;
                }
                break;
            case -1605366169:
                if (actionName2.equals("GetCurrnetStatus")) {
                    c = 4;
                    break;
                }
                break;
            case -1512373182:
                if (actionName2.equals("ShowBatteryStatus")) {
                    c = 5;
                    break;
                }
                break;
            case -881224283:
                if (actionName2.equals("ChangeEqualizerMode")) {
                    c = 6;
                    break;
                }
                break;
            case -346191379:
                if (actionName2.equals("AmbientVolumeUp")) {
                    c = 7;
                    break;
                }
                break;
            case -283120195:
                if (actionName2.equals("CommonCheck")) {
                    c = 8;
                    break;
                }
                break;
            case 468238143:
                if (actionName2.equals("LockTouchPad")) {
                    c = 9;
                    break;
                }
                break;
            case 602240475:
                if (actionName2.equals("ShowEQStatus")) {
                    c = 10;
                    break;
                }
                break;
            case 1294471642:
                if (actionName2.equals("CheckAmbientVolumeLevel")) {
                    c = 11;
                    break;
                }
                break;
            case 1666776756:
                if (actionName2.equals("SetAmbientVolumeLevel")) {
                    c = 12;
                    break;
                }
                break;
        }
        // Each case acts only when callback is non-null. With a null callback it breaks out of the
        // switch, and run() returns without a reply.
        switch (c) {
            case 0:
                if (actionResultHolder != null) {
                    // The delegated classes receive the context, the arguments and the callback
                    // and send the reply themselves, so nothing is sent here.
                    new WelnetixTurnOffFeature().executeAction(context, this.arguments, actionResultHolder);
                    return;
                }
                break;
            case 1:
                if (actionResultHolder != null) {
                    new WelnetixAmbientModeVolumeDown().executeAction(context, this.arguments, actionResultHolder);
                    return;
                }
                break;
            case 2:
                if (actionResultHolder != null) {
                    // UnLockTouchPad takes no arguments; only the context and the callback are
                    // passed.
                    new WelnetixUnLockTouchpad().executeAction(context, actionResultHolder);
                    return;
                }
                break;
            case 3:
                if (actionResultHolder != null) {
                    new WelnetixTurnOnFeature().executeAction(context, this.arguments, actionResultHolder);
                    return;
                }
                break;
            case 4:
                if (actionResultHolder != null) {
                    JsonObject jsonObject2 = new JsonObject();
                    // The params value is cast to HashMap, so a Bundle holding any other type
                    // there throws ClassCastException out of run(), and no reply is sent.
                    HashMap hashMap = (HashMap) this.arguments.getSerializable("params");
                    String str = null;
                    if (hashMap != null) {
                        Iterator it = hashMap.keySet().iterator();
                        while (it.hasNext()) {
                            String str2 = (String) it.next();
                            // The log line calls get(0) on every key's list. A key with an empty
                            // list, or with a non-String first element, therefore throws before
                            // the feature key is checked, and no reply is sent.
                            Logger.log("Friday_WelnetixGetCurrentStatus", "key : " + str2.toString() + " value : " + ((String) ((List) hashMap.get(str2)).get(0)));
                            // Only the key spelled featrueType is taken. Other keys are logged and
                            // ignored.
                            if (str2.equals("featrueType")) {
                                str = (String) ((List) hashMap.get(str2)).get(0);
                            }
                        }
                    } else {
                        Log.e("Friday_WelnetixGetCurrentStatus", "paramsMap == null");
                    }
                    // A missing params map and a missing featrueType key both end here with
                    // no_feature.
                    if (str == null) {
                        jsonObject2.addProperty("result", "failure");
                        jsonObject2.addProperty("more_info", "no_feature");
                        actionResultHolder.sendResult(jsonObject2.toString());
                        break;
                    } else {
                        // Equalizer and AmbientSound report their stored on/off flag as a JSON
                        // boolean, for example {"result":"success","boolResult":true}. Any other
                        // feature name gives not_define_feature.
                        if (str.equals("Equalizer")) {
                            jsonObject2.addProperty("result", "success");
                            Boolean isEqualizerEnabled = Util.getEqualizerEnablePrefs(context);
                            JsonPrimitive jsonPrimitive = new JsonPrimitive(isEqualizerEnabled);
                            jsonObject2.add("boolResult", jsonPrimitive);
                        } else if (str.equals("AmbientSound")) {
                            jsonObject2.addProperty("result", "success");
                            Boolean isAmbientSoundEnabled = Util.getAmbientSoundEnablePrefs(context);
                            JsonPrimitive jsonPrimitive2 = new JsonPrimitive(isAmbientSoundEnabled);
                            jsonObject2.add("boolResult", jsonPrimitive2);
                        } else {
                            jsonObject2.addProperty("result", "failure");
                            jsonObject2.addProperty("more_info", "not_define_feature");
                        }
                        Logger.log("Friday_WelnetixGetCurrentStatus", jsonObject2.toString());
                        // The success replies and the not_define_feature reply are logged and sent
                        // once, here.
                        actionResultHolder.sendResult(jsonObject2.toString());
                        break;
                    }
                }
                break;
            case 5:
                if (actionResultHolder != null) {
                    // The service is read again here without a null check. If it is null, the
                    // NullPointerException is caught by the catch for Exception below, and
                    // whatever JSON was built so far is sent.
                    IBTRemoteService iBTRemoteService2 = ApplicationClass.remoteService;
                    JsonObject jsonObject3 = new JsonObject();
                    HashMap hashMap2 = (HashMap) this.arguments.getSerializable("params");
                    String str3 = null;
                    if (hashMap2 != null) {
                        Iterator it2 = hashMap2.keySet().iterator();
                        while (it2.hasNext()) {
                            String str4 = (String) it2.next();
                            // Only the value is logged, yet get(0) runs for every key, so an empty
                            // list throws before the side key is found.
                            Logger.log("Friday_WelnetixBatteryStatus", "" + ((String) ((List) hashMap2.get(str4)).get(0)));
                            if (str4.equals("side")) {
                                str3 = (String) ((List) hashMap2.get(str4)).get(0);
                            }
                        }
                    } else {
                        Log.e("Friday_WelnetixBatteryStatus", "paramsMap == null");
                    }
                    Log.d("Friday_WelnetixBatteryStatus", "side : " + str3);
                    // Without a side parameter no result is sent
                    if (str3 != null) {
                        try {
                            // side must be exactly Both, Left or Right. Any other value still gets
                            // both gauges, but with result failure and more_info not_supported.
                            if (str3.equals("Both")) {
                                // While isFotaRunning is true, the stored gauge values are
                                // returned as they are, without asking for the connection state.
                                if (iBTRemoteService2.isFotaRunning()) {
                                    jsonObject3.addProperty("result", "success");
                                    jsonObject3.addProperty("adjust", "");
                                    jsonObject3.addProperty("leftResult", Integer.toString(Util.getBatteryGageLeftPref(context)));
                                    jsonObject3.addProperty("rightResult", Integer.toString(Util.getBatteryGageRightPref(context)));
                                } else {
                                    jsonObject3.addProperty("result", "success");
                                    jsonObject3.addProperty("adjust", "");
                                    // Connection state 1 reports only the left gauge, and state 0
                                    // only the right; every other value marks both sides
                                    // not_connected. For example, state 1 gives a number for
                                    // leftResult and the text not_connected for rightResult. The
                                    // state is fetched separately for each side.
                                    jsonObject3.addProperty("leftResult", iBTRemoteService2.getConnectionState() == 1 ? Integer.toString(Util.getBatteryGageLeftPref(context)) : "not_connected");
                                    jsonObject3.addProperty("rightResult", iBTRemoteService2.getConnectionState() == 0 ? Integer.toString(Util.getBatteryGageRightPref(context)) : "not_connected");
                                }
                            } else if (str3.equals("Left")) {
                                if (iBTRemoteService2.isFotaRunning()) {
                                    jsonObject3.addProperty("result", "success");
                                    jsonObject3.addProperty("adjust", "");
                                    jsonObject3.addProperty("leftResult", Integer.toString(Util.getBatteryGageLeftPref(context)));
                                } else if (iBTRemoteService2.getConnectionState() == 1) {
                                    jsonObject3.addProperty("result", "success");
                                    jsonObject3.addProperty("adjust", "");
                                    jsonObject3.addProperty("leftResult", Integer.toString(Util.getBatteryGageLeftPref(context)));
                                } else {
                                    jsonObject3.addProperty("result", "failure");
                                    jsonObject3.addProperty("side", "Left");
                                    jsonObject3.addProperty("more_info", "not_connected");
                                }
                            } else if (str3.equals("Right")) {
                                if (iBTRemoteService2.isFotaRunning()) {
                                    jsonObject3.addProperty("result", "success");
                                    jsonObject3.addProperty("adjust", "");
                                    jsonObject3.addProperty("rightResult", Integer.toString(Util.getBatteryGageRightPref(context)));
                                } else if (iBTRemoteService2.getConnectionState() == 0) {
                                    jsonObject3.addProperty("result", "success");
                                    jsonObject3.addProperty("adjust", "");
                                    jsonObject3.addProperty("rightResult", Integer.toString(Util.getBatteryGageRightPref(context)));
                                } else {
                                    jsonObject3.addProperty("result", "failure");
                                    jsonObject3.addProperty("side", "Right");
                                    jsonObject3.addProperty("more_info", "not_connected");
                                }
                            } else {
                                jsonObject3.addProperty("result", "failure");
                                jsonObject3.addProperty("more_info", "not_supported");
                                if (iBTRemoteService2.isFotaRunning()) {
                                    jsonObject3.addProperty("leftResult", Integer.toString(Util.getBatteryGageLeftPref(context)));
                                    jsonObject3.addProperty("rightResult", Integer.toString(Util.getBatteryGageRightPref(context)));
                                } else {
                                    jsonObject3.addProperty("leftResult", iBTRemoteService2.getConnectionState() == 1 ? Integer.toString(Util.getBatteryGageLeftPref(context)) : "not_connected");
                                    jsonObject3.addProperty("rightResult", iBTRemoteService2.getConnectionState() == 0 ? Integer.toString(Util.getBatteryGageRightPref(context)) : "not_connected");
                                }
                            }
                        } catch (RemoteException e2) {
                            e2.printStackTrace();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        Logger.log("Friday_WelnetixBatteryStatus", jsonObject3.toString());
                        // Every outcome of a non-null side is logged and sent here, including a
                        // partly built object after a caught exception.
                        actionResultHolder.sendResult(jsonObject3.toString());
                    }
                    return;
                }
                break;
            case 6:
                if (actionResultHolder != null) {
                    IBTRemoteService iBTRemoteService3 = ApplicationClass.remoteService;
                    JsonObject jsonObject4 = new JsonObject();
                    String str5 = null;
                    HashMap hashMap3 = (HashMap) this.arguments.getSerializable("params");
                    if (hashMap3 != null) {
                        Iterator it3 = hashMap3.keySet().iterator();
                        while (it3.hasNext()) {
                            String str6 = (String) it3.next();
                            Logger.log("Friday_WelnetixChangeEqualizerMode", "key : " + str6.toString() + " value : " + ((String) ((List) hashMap3.get(str6)).get(0)));
                            // Only the equalizerMode key is used, and its value is matched against
                            // five fixed names below.
                            if (str6.equals("equalizerMode")) {
                                str5 = (String) ((List) hashMap3.get(str6)).get(0);
                            }
                        }
                    } else {
                        Log.e("Friday_WelnetixChangeEqualizerMode", "paramsMap == null");
                    }
                    // Without an equalizer mode parameter the answer is failure
                    if (str5 != null) {
                        char c2 = 65535;
                        // The names map to 0 BassBoost, 1 Soft, 2 Dynamic, 3 Clear and 4
                        // TrebleBoost. This is the same order as the array in ShowEQStatus, so a
                        // stored index turns back into its name there. Any other name becomes -1.
                        switch (str5.hashCode()) {
                            case -505546721:
                                if (str5.equals("Dynamic")) {
                                    c2 = 2;
                                    break;
                                }
                                break;
                            case -398284401:
                                if (str5.equals("TrebleBoost")) {
                                    c2 = 4;
                                    break;
                                }
                                break;
                            case 2582602:
                                if (str5.equals("Soft")) {
                                    c2 = 1;
                                    break;
                                }
                                break;
                            case 65193517:
                                if (str5.equals("Clear")) {
                                    c2 = 3;
                                    break;
                                }
                                break;
                            case 561430500:
                                if (str5.equals("BassBoost")) {
                                    c2 = 0;
                                    break;
                                }
                                break;
                        }
                        int equalizerMode;
                        switch (c2) {
                            case 0:
                                equalizerMode = 0;
                                break;
                            case 1:
                                equalizerMode = 1;
                                break;
                            case 2:
                                equalizerMode = 2;
                                break;
                            case 3:
                                equalizerMode = 3;
                                break;
                            case 4:
                                equalizerMode = 4;
                                break;
                            default:
                                equalizerMode = -1;
                                break;
                        }
                        // The stored type is compared before the -1 check. When it already
                        // matches, the mode is still sent to the device, the type and enable flag
                        // are still stored, and the reply is failure with already_set.
                        if (Util.getEqualizerTypePrefs(context) == equalizerMode) {
                            try {
                                iBTRemoteService3.setConnectionOption(equalizerMode, true);
                                Util.setEqualizerTypePrefs(context, equalizerMode);
                                Util.setEqualizerEnablePrefs(context, true);
                                jsonObject4.addProperty("result", "failure");
                                jsonObject4.addProperty("more_info", "already_set");
                            } catch (RemoteException e4) {
                                e4.printStackTrace();
                                // A throw in this branch gives failure with no more_info.
                                jsonObject4.addProperty("result", "failure");
                            } catch (Exception e5) {
                                e5.printStackTrace();
                                jsonObject4.addProperty("result", "failure");
                            }
                        } else if (equalizerMode == -1) {
                            jsonObject4.addProperty("result", "failure");
                            jsonObject4.addProperty("more_info", "not_supported");
                        } else {
                            Context context2 = context;
                            try {
                                // The device is updated before the stored settings. If
                                // setConnectionOption throws, nothing is stored and failure is
                                // sent.
                                iBTRemoteService3.setConnectionOption(equalizerMode, true);
                                Util.setEqualizerTypePrefs(context, equalizerMode);
                                Util.setEqualizerEnablePrefs(context2, true);
                                jsonObject4.addProperty("result", "success");
                                jsonObject4.addProperty("equalizerMode", str5);
                                // The broadcast goes out only after the device and both
                                // preferences were written. If the broadcast throws, the catch
                                // replaces result with failure, while the stored mode and the
                                // equalizerMode property remain.
                                Util.sendPermissionBroadcast(context2, new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED"));
                            } catch (RemoteException e6) {
                                e6.printStackTrace();
                                jsonObject4.addProperty("result", "failure");
                            } catch (Exception e7) {
                                e7.printStackTrace();
                                jsonObject4.addProperty("result", "failure");
                            }
                        }
                        Logger.log("Friday_WelnetixChangeEqualizerMode", jsonObject4.toString());
                        // Every outcome of a supplied mode, success or failure, is logged and sent
                        // here.
                        actionResultHolder.sendResult(jsonObject4.toString());
                    } else {
                        // This reply has no more_info and, unlike the other paths here, is not
                        // logged.
                        jsonObject4.addProperty("result", "failure");
                        actionResultHolder.sendResult(jsonObject4.toString());
                    }
                    return;
                }
                break;
            case 7:
                if (actionResultHolder != null) {
                    IBTRemoteService iBTRemoteService4 = ApplicationClass.remoteService;
                    JsonObject jsonObject5 = new JsonObject();
                    // This wearing check is shared with CheckAmbientVolumeLevel and
                    // SetAmbientVolumeLevel. When getVersionOfMR returns 2 or more, the check is
                    // skipped and only a log line is written. Firmware newer than the fixed
                    // version string reads the stored wearing-detection value, and older firmware
                    // asks the service through getSerialNumber. Only the value both_wearing lets
                    // the action go on.
                    if (Util.getVersionOfMR(context) >= 2) {
                        Logger.log("Friday_WelnetixAmbientModeVolumeUp", "USE AMBIENT_WEARING_DENIED_MR_VERSION");
                    } else if (Util.isHigherDeviceSWVersionThan(context, "R170XXU0ASC2")) {
                        if (!Util.getAmbientWearingDetectionPrefs(context).equals("both_wearing")) {
                            Logger.log("Friday_WelnetixAmbientModeVolumeUp", "USE AMBIENT_WEARING_SW_VERSION");
                            jsonObject5.addProperty("result", "failure");
                            jsonObject5.addProperty("more_info", "not_wearing");
                            Logger.log("Friday_WelnetixAmbientModeVolumeUp", jsonObject5.toString());
                            actionResultHolder.sendResult(jsonObject5.toString());
                            return;
                        }
                    } else {
                        try {
                            if (!iBTRemoteService4.getSerialNumber().equals("both_wearing")) {
                                jsonObject5.addProperty("result", "failure");
                                jsonObject5.addProperty("more_info", "not_wearing");
                                Logger.log("Friday_WelnetixAmbientModeVolumeUp", jsonObject5.toString());
                                actionResultHolder.sendResult(jsonObject5.toString());
                                return;
                            }
                        } catch (RemoteException e8) {
                            e8.printStackTrace();
                        } catch (NullPointerException e9) {
                            e9.printStackTrace();
                        }
                    }
                    try {
                        // Ambient sound must be on. When it is off, the reply is already_off and
                        // no volume changes.
                        if (Util.getAmbientSoundEnablePrefs(context)) {
                            int ambientSoundVolume = Util.getAmbientSoundVolumePrefs(context);
                            // The stored volume runs from 0 to 4, so 4 is the top and gives
                            // already_max.
                            if (ambientSoundVolume == 4) {
                                jsonObject5.addProperty("result", "failure");
                                jsonObject5.addProperty("more_info", "already_max");
                            } else {
                                // The volume goes one step up, capped at 4. A stored 2 becomes 3,
                                // and a stored value above 4, such as 6, becomes 4 instead of 7.
                                int i2 = ambientSoundVolume + 1;
                                int i3 = 4;
                                if (i2 <= 4) {
                                    i3 = i2;
                                }
                                // The device is set before the stored volume, so a throw here
                                // leaves the stored value unchanged and answers "failure".
                                iBTRemoteService4.setSupportedMode(i3);
                                Util.setAmbientSoundVolumePrefs(context, i3);
                                jsonObject5.addProperty("result", "success");
                                // The broadcast follows both the device and the stored change. If
                                // it throws, the catch below replaces result with failure, though
                                // the new volume stays stored.
                                Util.sendPermissionBroadcast(context, new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_VOLUME_UPDATED"));
                            }
                        } else {
                            jsonObject5.addProperty("result", "failure");
                            jsonObject5.addProperty("more_info", "already_off");
                        }
                    } catch (RemoteException e10) {
                        e10.printStackTrace();
                        jsonObject5.addProperty("result", "failure");
                    } catch (Exception e11) {
                        e11.printStackTrace();
                        jsonObject5.addProperty("result", "failure");
                    }
                    Logger.log("Friday_WelnetixAmbientModeVolumeUp", jsonObject5.toString());
                    actionResultHolder.sendResult(jsonObject5.toString());
                    return;
                }
                break;
            case 8:
                if (actionResultHolder != null) {
                    JsonObject jsonObject6 = new JsonObject();
                    // Reaching this point means the connection check did not return not_connected,
                    // and the reply is always success.
                    jsonObject6.addProperty("result", "success");
                    Logger.log("Friday_WelnetixCommonCheck", jsonObject6.toString());
                    actionResultHolder.sendResult(jsonObject6.toString());
                    return;
                }
                break;
            case 9:
                if (actionResultHolder != null) {
                    IBTRemoteService iBTRemoteService5 = ApplicationClass.remoteService;
                    JsonObject jsonObject7 = new JsonObject();
                    // A true touchpad preference counts as already locked. Locking calls
                    // setNotificationsEnabled(true) and then stores true.
                    if (Util.getTouchpadEnablePrefs(context)) {
                        jsonObject7.addProperty("result", "failure");
                        jsonObject7.addProperty("more_info", "already_locked");
                    } else if (iBTRemoteService5 != null) {
                        try {
                            // The device is updated first, then the stored flag. A throw leaves
                            // the flag unchanged and sends failure.
                            iBTRemoteService5.setNotificationsEnabled(true);
                            Util.setTouchpadEnablePrefs(context, true);
                            jsonObject7.addProperty("result", "success");
                        } catch (RemoteException e12) {
                            e12.printStackTrace();
                        } catch (Exception e13) {
                            e13.printStackTrace();
                        }
                    }
                    // This gives a result both when the service was null and when the device call
                    // threw, since neither path sets one.
                    if (!jsonObject7.has("result")) {
                        jsonObject7.addProperty("result", "failure");
                    }
                    Logger.log("Friday_WelnetixLockTouchpad", jsonObject7.toString());
                    actionResultHolder.sendResult(jsonObject7.toString());
                    return;
                }
                break;
            case 10:
                if (actionResultHolder != null) {
                    String[] strArr = {"BassBoost", "Soft", "Dynamic", "Clear", "TrebleBoost"};
                    JsonObject jsonObject8 = new JsonObject();
                    // When the equalizer is off, the reply is already_off, whatever type is
                    // stored.
                    if (Util.getEqualizerEnablePrefs(context)) {
                        jsonObject8.addProperty("result", "success");
                        // The stored type indexes the array directly, so it must lie in 0 to 4: 2
                        // yields Dynamic. Any value outside that range throws
                        // ArrayIndexOutOfBoundsException, and no reply is sent.
                        jsonObject8.addProperty("equalizerMode", strArr[Util.getEqualizerTypePrefs(context)]);
                    } else {
                        jsonObject8.addProperty("result", "failure");
                        jsonObject8.addProperty("more_info", "already_off");
                    }
                    Logger.log("Friday_WelnetixShowEQStatus", jsonObject8.toString());
                    actionResultHolder.sendResult(jsonObject8.toString());
                    return;
                }
                break;
            case 11:
                if (actionResultHolder != null) {
                    IBTRemoteService iBTRemoteService6 = ApplicationClass.remoteService;
                    JsonObject jsonObject9 = new JsonObject();
                    // This is the same wearing check as in AmbientVolumeUp, with the same
                    // fall-through when the service call throws.
                    if (Util.getVersionOfMR(context) >= 2) {
                        Logger.log("Friday_WelnetixCheckAmbientVolumeLevel", "USE AMBIENT_WEARING_DENIED_MR_VERSION");
                    } else if (Util.isHigherDeviceSWVersionThan(context, "R170XXU0ASC2")) {
                        if (!Util.getAmbientWearingDetectionPrefs(context).equals("both_wearing")) {
                            Logger.log("Friday_WelnetixCheckAmbientVolumeLevel", "USE AMBIENT_WEARING_SW_VERSION");
                            jsonObject9.addProperty("result", "failure");
                            jsonObject9.addProperty("more_info", "not_wearing");
                            Logger.log("Friday_WelnetixCheckAmbientVolumeLevel", jsonObject9.toString());
                            actionResultHolder.sendResult(jsonObject9.toString());
                            return;
                        }
                    } else {
                        try {
                            if (!iBTRemoteService6.getSerialNumber().equals("both_wearing")) {
                                jsonObject9.addProperty("result", "failure");
                                jsonObject9.addProperty("more_info", "not_wearing");
                                Logger.log("Friday_WelnetixCheckAmbientVolumeLevel", jsonObject9.toString());
                                actionResultHolder.sendResult(jsonObject9.toString());
                                return;
                            }
                        } catch (RemoteException e14) {
                            e14.printStackTrace();
                        } catch (NullPointerException e15) {
                            e15.printStackTrace();
                        }
                    }
                    if (Util.getAmbientSoundEnablePrefs(context)) {
                        jsonObject9.addProperty("result", "success");
                        // Stored levels 0 to 4 are reported as 1 to 5, so a stored 2 is sent as
                        // the string 3.
                        jsonObject9.addProperty("ambientLevel", Integer.toString(Util.getAmbientSoundVolumePrefs(context) + 1));
                    } else {
                        jsonObject9.addProperty("result", "failure");
                        jsonObject9.addProperty("more_info", "already_off");
                    }
                    Logger.log("Friday_WelnetixCheckAmbientVolumeLevel", jsonObject9.toString());
                    actionResultHolder.sendResult(jsonObject9.toString());
                    return;
                }
                break;
            case 12:
                if (actionResultHolder != null) {
                    IBTRemoteService iBTRemoteService7 = ApplicationClass.remoteService;
                    JsonObject jsonObject10 = new JsonObject();
                    HashMap hashMap4 = (HashMap) this.arguments.getSerializable("params");
                    String str7 = null;
                    if (hashMap4 != null) {
                        Iterator it4 = hashMap4.keySet().iterator();
                        while (it4.hasNext()) {
                            String str8 = (String) it4.next();
                            Logger.log("Friday_WelnetixSetAmbientVolumeLevel", "key : " + str8.toString() + " value : " + ((String) ((List) hashMap4.get(str8)).get(0)));
                            // Only the ambientVolumeLevel key is read, and its value stays a
                            // string until it is parsed below.
                            if (str8.equals("ambientVolumeLevel")) {
                                str7 = (String) ((List) hashMap4.get(str8)).get(0);
                            }
                        }
                    } else {
                        Log.e("Friday_WelnetixSetAmbientVolumeLevel", "paramsMap == null");
                    }
                    // Without a volume level parameter the answer is empty_value
                    if (str7 != null) {
                        // The wearing check runs only after a level was supplied, so a missing
                        // level answers empty_value even when the wearing check would fail.
                        if (Util.getVersionOfMR(context) >= 2) {
                            Logger.log("Friday_WelnetixSetAmbientVolumeLevel", "USE AMBIENT_WEARING_DENIED_MR_VERSION");
                        } else if (Util.isHigherDeviceSWVersionThan(context, "R170XXU0ASC2")) {
                            if (!Util.getAmbientWearingDetectionPrefs(context).equals("both_wearing")) {
                                Logger.log("Friday_WelnetixSetAmbientVolumeLevel", "USE AMBIENT_WEARING_SW_VERSION");
                                jsonObject10.addProperty("result", "failure");
                                jsonObject10.addProperty("more_info", "not_wearing");
                                Logger.log("Friday_WelnetixSetAmbientVolumeLevel", jsonObject10.toString());
                                actionResultHolder.sendResult(jsonObject10.toString());
                                return;
                            }
                        } else {
                            try {
                                if (!iBTRemoteService7.getSerialNumber().equals("both_wearing")) {
                                    jsonObject10.addProperty("result", "failure");
                                    jsonObject10.addProperty("more_info", "not_wearing");
                                    Logger.log("Friday_WelnetixSetAmbientVolumeLevel", jsonObject10.toString());
                                    actionResultHolder.sendResult(jsonObject10.toString());
                                    return;
                                }
                            } catch (RemoteException e16) {
                                e16.printStackTrace();
                            } catch (NullPointerException e17) {
                                e17.printStackTrace();
                            }
                        }
                        // This path sends its reply and returns on its own, skipping the shared
                        // log and send at the end.
                        if (!Util.getAmbientSoundEnablePrefs(context)) {
                            jsonObject10.addProperty("result", "failure");
                            jsonObject10.addProperty("more_info", "already_off");
                            Logger.log("Friday_WelnetixSetAmbientVolumeLevel", jsonObject10.toString());
                            actionResultHolder.sendResult(jsonObject10.toString());
                            return;
                        } else if (str7.equals("none")) {
                            jsonObject10.addProperty("result", "failure");
                            jsonObject10.addProperty("more_info", "empty_value");
                            Integer num = 5;
                            // An Integer primitive is written as a JSON number, so the reply reads
                            // "max_level":5.
                            JsonPrimitive jsonPrimitive3 = new JsonPrimitive(num);
                            jsonObject10.add("max_level", jsonPrimitive3);
                        } else {
                            // User levels 1 to 5 map to stored 0 to 4, so "3" becomes 2. A
                            // non-numeric value other than "none" is out of range too.
                            int parseInt;
                            try {
                                parseInt = Integer.parseInt(str7) - 1;
                            } catch (NumberFormatException e) {
                                parseInt = -1;
                            }
                            // "0" gives -1 and "6" gives 5. Both are rejected with invalid_value
                            // and max_level 5.
                            if (parseInt < 0 || parseInt > 4) {
                                jsonObject10.addProperty("result", "failure");
                                jsonObject10.addProperty("more_info", "invalid_value");
                                Integer num3 = 5;
                                JsonPrimitive jsonPrimitive4 = new JsonPrimitive(num3);
                                jsonObject10.add("max_level", jsonPrimitive4);
                            } else {
                                int ambientSoundVolume2 = Util.getAmbientSoundVolumePrefs(context);
                                // already_min and already_max are checked before the general
                                // equality test, so a request at either end that equals the stored
                                // level gets the more specific reason. Stored 0 with "1" gives
                                // already_min, while stored 2 with "3" gives already_set.
                                if (ambientSoundVolume2 == 0 && parseInt == 0) {
                                    jsonObject10.addProperty("result", "failure");
                                    jsonObject10.addProperty("more_info", "already_min");
                                } else if (ambientSoundVolume2 == 4 && parseInt == 4) {
                                    jsonObject10.addProperty("result", "failure");
                                    jsonObject10.addProperty("more_info", "already_max");
                                } else if (ambientSoundVolume2 == parseInt) {
                                    jsonObject10.addProperty("result", "failure");
                                    jsonObject10.addProperty("more_info", "already_set");
                                } else {
                                    try {
                                        // The device is updated first, then the stored volume and
                                        // the broadcast. A throw leaves the stored volume
                                        // unchanged and sends failure.
                                        iBTRemoteService7.setSupportedMode(parseInt);
                                        Util.setAmbientSoundVolumePrefs(context, parseInt);
                                        jsonObject10.addProperty("result", "success");
                                        Util.sendPermissionBroadcast(context, new Intent("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_VOLUME_UPDATED"));
                                    } catch (RemoteException e18) {
                                        e18.printStackTrace();
                                        jsonObject10.addProperty("result", "failure");
                                    } catch (Exception e19) {
                                        e19.printStackTrace();
                                        // The has check keeps result as it is when the throw came
                                        // after success was written. If only the broadcast throws,
                                        // the reply stays success, and the device and stored
                                        // volume have already changed.
                                        if (!jsonObject10.has("result")) {
                                            jsonObject10.addProperty("result", "failure");
                                        }
                                    }
                                }
                            }
                        }
                        // Every path in this branch that did not return early is logged and sent
                        // here.
                        Logger.log("Friday_WelnetixSetAmbientVolumeLevel", jsonObject10.toString());
                        actionResultHolder.sendResult(jsonObject10.toString());
                    } else {
                        // A missing params map or ambientVolumeLevel key answers empty_value and
                        // max_level 5 before any wearing or ambient check.
                        jsonObject10.addProperty("result", "failure");
                        jsonObject10.addProperty("more_info", "empty_value");
                        jsonObject10.add("max_level", new JsonPrimitive(5));
                        actionResultHolder.sendResult(jsonObject10.toString());
                    }
                    return;
                }
                break;
            default:
                // Reached for any name not matched above, including a name whose hash code matched
                // but whose equals test did not.
                Logger.log("Friday_WelnetixActionHandler", "not support feature");
                JsonObject jsonObject11 = new JsonObject();
                jsonObject11.addProperty("result", "failure");
                jsonObject11.addProperty("more_info", "not_supported");
                actionResultHolder.sendResult(jsonObject11.toString());
                return;
        }
    }
}
