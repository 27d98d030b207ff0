/*
 * Routes broadcasts for many components through one BroadcastReceiver class. Each instance holds
 * an integer kind and an owner object, and onReceive switches on the kind, casts the owner to the
 * matching type and updates its fields, handlers, notifications or views. Kind and owner must be
 * paired at construction: a wrong pairing throws ClassCastException once a broadcast reaches the
 * cast. Kinds 2, 6 and 15 ignore every broadcast, and any kind outside 0 to 15, negative ones
 * included, is handled as the voice-notification screen's receiver. Instances keep no state of
 * their own between broadcasts.
 */
package app.connection;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.samsung.accessory.friday.service.MainService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTAProgressActivity;
import com.samsung.accessory.fridaymgr.activity.fota.FOTASettingsActivity;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsAmbientSoundActivity;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardNotificationManageActivity;
import com.samsung.accessory.fridaymgr.activity.touchpad.SettingsTouchpadActivity;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;

import app.stub.DebugLog;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.friday.util2.FridayUtils;
import app.cards.EqualizerCard;
import app.cards.FirstSettingsMenuCard;
import app.cards.SecondSettingsMenuCard;
import fota.FotaNotificationManager;
import app.dlc.DlcSender;
import app.audio.AudioRouteState;
import com.samsung.accessory.friday.service.BTHeadsetAudioManager;

/**
 * Broadcast receiver shared by several components; {@link #type} selects the handler
 * and {@link #obj} is the component that owns it.
 */
public final class MultiActionReceiver extends BroadcastReceiver {

    /**
     * Selects the branch in onReceive; it is fixed for the receiver's lifetime, so one instance
     * always serves one component.
     */
    public final int type;
    /**
     * Owner the selected branch casts and mutates; its runtime type must match the kind, for
     * example a DlcSender for kind 3 or an EqualizerCard for kind 7.
     */
    public final Object obj;

    /**
     * Stores both values unchecked; nothing here validates the kind or the owner's type, so a
     * mismatch only surfaces inside onReceive.
     */
    public MultiActionReceiver(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each branch ends in its own return, so at most one handler runs per broadcast and
        // nothing after the switch executes.
        switch (this.type) {
            case 0:
                // The cast runs before the action is checked, so even an unrelated broadcast fails
                // if the owner is not a GameModeManager.
                GameModeManager gameModeManager = (GameModeManager) this.obj;
                Logger.log("Friday_GameModeManager", "onReceive() : " + intent.getAction());
                // Only this action is handled; its "type" extra picks between the pause and resume
                // log lines, and a null or unknown type is ignored.
                if ("com.samsung.android.game.gos.ACTION_GAME_RESUME_PAUSE".equals(intent.getAction())) {
                    String str = intent.getStringExtra("type");
                    String str2 = intent.getStringExtra("pkgName");
                    Logger.log("Friday_GameModeManager", "onReceive() : type=" + str + ", pkgName=" + str2);
                    if (str != null) {
                        if (!str.equals("GAME_PAUSED")) {
                            if (str.equals("GAME_RESUMED")) {
                                // getClass() on the owner throws NullPointerException if it is
                                // null and otherwise has no effect; the branch itself only logs
                                // the package name.
                                gameModeManager.getClass();
                                Logger.log("Friday_GameModeManager", "onResumeGame() : " + str2);
                                return;
                            }
                            return;
                        }
                        gameModeManager.getClass();
                        Logger.log("Friday_GameModeManager", "onPauseGame() : " + str2);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                String action = intent.getAction();
                // getClass() on the action throws NullPointerException when the broadcast carries
                // no action, so this branch requires one.
                action.getClass();
                if (!action.equals("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED")) {
                    Log.e("Friday_BTHeadsetAudioManager", "UNKNOWN ACTION : " + intent.getAction());
                    return;
                }
                // A missing extra reads as -1, which matches neither handled state, so the audio
                // flag stays unchanged.
                int previousState = intent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -1);
                int currentState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                Logger.log("Friday_BTHeadsetAudioManager", "onReceive() : ACTION_AUDIO_STATE_CHANGED : " + BTHeadsetAudioManager.getAudioStateString(previousState) + " - " + BTHeadsetAudioManager.getAudioStateString(currentState));
                // Without a device extra the owner is never touched, only an error is logged.
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (device != null) {
                    BTHeadsetAudioManager audioRouteState = (BTHeadsetAudioManager) this.obj;
                    // The broadcast device is matched against the stored address
                    // case-insensitively, so "aa:bb" and "AA:BB" are treated as the same headset.
                    if (device.getAddress().equalsIgnoreCase(Util.getBTAddressPerf(context))) {
                        // State 10 clears the audio-connected flag and 12 sets it; any other
                        // value, such as 11, leaves it as it was.
                        if (currentState == 10) {
                            audioRouteState.setAudioConnected(false);
                            return;
                        } else {
                            if (currentState == 12) {
                                audioRouteState.setAudioConnected(true);
                                return;
                            }
                            return;
                        }
                    }
                    Log.w("Friday_BTHeadsetAudioManager", "onReceive() : NOT our device");
                    return;
                }
                Log.e("Friday_BTHeadsetAudioManager", "onReceive() : device == null");
                return;
            case 2:
                // The device-log request receiver is service.DeviceLogManager's own (DeviceLogRequestReceiver); kind 2 is never built.
                return;
            case 3:
                DlcSender dlcSender = (DlcSender) this.obj;
                // Cleared before any check, so even a null or rejected reply ends the wait for a
                // reply.
                dlcSender.waitingReply = false;
                if (intent != null) {
                    String receiveAction = intent.getAction();
                    BaseBundle receiveBundle = intent.getExtras();
                    // A reply with no action or no extras counts as a failed registration and is
                    // only logged.
                    if (receiveAction == null || receiveBundle == null) {
                        FridayUtils.logTagged("DLC Sender", "dlc register reply fail");
                        return;
                    }
                    // Replies whose action differs from the sender's expected reply action are
                    // ignored silently, without logging.
                    if (!receiveAction.equals((String) dlcSender.replyAction)) {
                        return;
                    }
                    String data = receiveBundle.getString("EXTRA_STR");
                    int result = receiveBundle.getInt("EXTRA_RESULT_CODE");
                    FridayUtils.logTagged("DLC Sender", "register DLC result:" + data);
                    // A negative result code means the registration failed; zero or above goes on
                    // to bind.
                    if (result < 0) {
                        FridayUtils.logTagged("DLC Sender", "register DLC result fail:" + data);
                        return;
                    }
                    // The action to bind with comes from the reply itself; when the key is absent
                    // it is null and the Intent is built with a null action.
                    String data_action = receiveBundle.getString("EXTRA_STR_ACTION");
                    boolean wasBound = dlcSender.bound;
                    FridayServiceConnection fridayServiceConnection = (FridayServiceConnection) dlcSender.connection;
                    Context context2 = (Context) dlcSender.context;
                    // An existing binding is released first so the same connection object is not
                    // bound twice; a failed unbind is logged and binding still proceeds.
                    if (wasBound && wasBound) {
                        try {
                            FridayUtils.logTagged("DLCBinder", "unbind");
                            context2.unbindService(fridayServiceConnection);
                            dlcSender.bound = false;
                        } catch (Exception e) {
                            FridayUtils.logException(DlcSender.class, e);
                        }
                    }
                    try {
                        Intent serviceIntent = new Intent(data_action);
                        serviceIntent.setClassName("com.sec.spp.push", "com.sec.spp.push.dlc.writer.WriterService");
                        // bindService returns whether binding started, so the bound flag reflects
                        // that result; an exception leaves the flag as set by the unbind step.
                        dlcSender.bound = context2.bindService(serviceIntent, fridayServiceConnection, Context.BIND_AUTO_CREATE);
                        FridayUtils.logTagged("DLCBinder", "bind");
                        return;
                    } catch (Exception e2) {
                        FridayUtils.logException(DlcSender.class, e2);
                        return;
                    }
                }
                FridayUtils.logTagged("DLC Sender", "dlc register reply fail");
                return;
            case 4:
                String action2 = intent.getAction();
                Logger.log("Friday_EarJackReceiver", "mReceiver : " + action2);
                // Other actions are ignored; HEADSET_PLUG reports a wired headset being plugged or
                // unplugged.
                if (action2.equals("android.intent.action.HEADSET_PLUG")) {
                    Logger.log("Friday_EarJackReceiver", "ACTION_HEADSET_PLUG");
                    // Without a "state" extra nothing changes, because the default of 0 would
                    // otherwise be misread as an unplug.
                    if (intent.hasExtra("state")) {
                        int state = intent.getIntExtra("state", 0);
                        DebugLog.logInt(state, "mReceiver() : state - ", "Friday_EarJackReceiver");
                        AudioRouteState audioRouteState2 = (AudioRouteState) this.obj;
                        // State 1 marks the jack connected; 0 marks it disconnected and also
                        // notifies listeners; other values are ignored.
                        if (state == 1) {
                            audioRouteState2.earJackConnected = true;
                            return;
                        } else {
                            if (state == 0) {
                                audioRouteState2.earJackConnected = false;
                                AnalyticsLogger.log("Friday_EarJackReceiver", "setEarJackConnected() : false,let's add below codes");
                                // Only the unplug path sends this broadcast, with earjackConnected
                                // false; plugging in sends nothing.
                                Intent intent2 = new Intent("com.samsung.accessory.friday.action_volumemonitor_onoff");
                                intent2.putExtra("earjackConnected", false);
                                context.sendBroadcast(intent2);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            case 5:
                String action3 = intent.getAction();
                // A null action ends the branch, so the cast below only runs for broadcasts that
                // carry an action.
                if (action3 != null) {
                    boolean equals = action3.equals("android.intent.hostmanager.action.NOTIFICATION_LIST_UPDATE");
                    SetupWizardNotificationManageActivity setupWizardNotificationManageActivity = (SetupWizardNotificationManageActivity) this.obj;
                    if (equals) {
                        AnalyticsLogger.log("Friday_SetupWizardNotificationManageActivity", "ACTION_NOTIFICATION_LIST_UPDATE");
                        Handler handler = setupWizardNotificationManageActivity.handler;
                        if (handler != null) {
                            // Message 2 asks the activity's handler to reload the notification
                            // list; if the handler is null the update is dropped.
                            handler.sendMessage(Message.obtain(handler, 2));
                            return;
                        }
                        return;
                    }
                    if (action3.equals("android.intent.action.LOCALE_CHANGED")) {
                        AnalyticsLogger.log("Friday_SetupWizardNotificationManageActivity", "ACTION_LOCALE_CHANGED");
                        Handler handler2 = setupWizardNotificationManageActivity.handler;
                        if (handler2 != null) {
                            // Message 3 asks the same handler to redo its content for the new
                            // locale; it is also dropped when the handler is null.
                            handler2.sendMessage(Message.obtain(handler2, 3));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 6:
                // Library receiver (AppCompat auto night mode, androidx.fragment.app.f): never built by the app; the real library runs its own copy.
                return;
            case 7:
                String action4 = intent.getAction();
                // Throws NullPointerException on a missing action, as in the other branches that
                // use this check.
                action4.getClass();
                if (action4.equals("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_EQUALIZER_UPDATED")) {
                    EqualizerCard equalizerCard = (EqualizerCard) this.obj;
                    // Updates are skipped while the card is not connected; the dial position and
                    // enabled state come from the stored preferences.
                    if (equalizerCard.connected) {
                        equalizerCard.cardHolder.dialView.setPosition(Util.getEqualizerTypePrefs(equalizerCard.context));
                        equalizerCard.setEqualizerEnabled2(Util.getEqualizerEnablePrefs(equalizerCard.context));
                        return;
                    }
                    return;
                }
                return;
            case 8:
                String action5 = intent.getAction();
                action5.getClass();
                // Same null-action rule; only the ambient-sound update refreshes the card, and
                // only while it is connected.
                if (action5.equals("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED")) {
                    FirstSettingsMenuCard firstSettingsMenuCard = (FirstSettingsMenuCard) this.obj;
                    if (firstSettingsMenuCard.connected) {
                        firstSettingsMenuCard.refreshConnectionState();
                        return;
                    }
                    return;
                }
                return;
            case 9:
                String action6 = intent.getAction();
                if (action6 != null) {
                    Logger.log("Friday_SecondSettingsMenuCard_FOTA", "mVersionInfoReceiver - action:" + action6);
                    int action6Index = -1;
                    // Maps the action string to an index so several actions can share a handler
                    // below; any other action keeps -1 and falls to default.
                    switch (action6) {
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE":
                            action6Index = 0;
                            break;
                        case "com.samsung.accessory.friday.service.BTHeadsetAudioManager.ACTION_ON_CHANGED_AUDIO_CONNECTED":
                            action6Index = 1;
                            break;
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED":
                            action6Index = 2;
                            break;
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE":
                            action6Index = 3;
                            break;
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT":
                            action6Index = 4;
                            break;
                    }
                    SecondSettingsMenuCard secondSettingsMenuCardFOTA = (SecondSettingsMenuCard) this.obj;
                    // Done, init and downloaded (0, 4 and 2) only refresh visibility; 1 logs the
                    // audio flag; 3 logs the availability flag and then refreshes.
                    switch (action6Index) {
                        case 0:
                        case 4:
                        case 2:
                            SecondSettingsMenuCard.updateConnectionVisibility(secondSettingsMenuCardFOTA);
                            return;
                        case 1:
                            DebugLog.logBoolean("onChangedBTHeadsetAudioConnected() : ", intent.getBooleanExtra("audio_connected", false), "Friday_SecondSettingsMenuCard");
                            return;
                        case 3:
                            // getExtras() is checked because an available-update broadcast may
                            // have no extras; visibility is refreshed either way.
                            if (intent.getExtras() != null) {
                                DebugLog.logBoolean("mVersionInfoReceiver - status:", intent.getExtras().getBoolean("update_is_available"), "Friday_SecondSettingsMenuCard");
                            }
                            SecondSettingsMenuCard.updateConnectionVisibility(secondSettingsMenuCardFOTA);
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 10:
                String action7 = intent.getAction();
				// A null action is logged and ignored before any owner cast.
				if (action7 == null) {
					Logger.log("Friday_FOTANotificationManager", "mFOTANotificationEvent - action is null");
					return;
				}
				Logger.log("Friday_FOTANotificationManager", "mFOTANotificationEvent - action:" + action7);
				if (action7.equals("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING")) {
					// The progress extra is read from getExtras(), so the broadcast is expected to
					// carry extras; -1 marks a failed download and 100 a finished one.
					int downloadProgress = intent.getExtras().getInt("fota_progress");
					// For example progress 42 becomes the text "42%" and the bar is set to 42 of
					// 100.
					String downloadProgressStr = downloadProgress + "%";
					FotaNotificationManager fotaNotificationManager = (FotaNotificationManager) this.obj;
					fotaNotificationManager.progressNotification.setProgress(100, downloadProgress, false);
					fotaNotificationManager.progressNotification.setContentText(downloadProgressStr);
					DebugLog.logString("download progress: ", downloadProgressStr, "Friday_FOTANotificationManager");
					// Re-posting under the same id replaces the existing notification, so one
					// progress entry is updated in place.
					FotaNotificationManager.notificationManager.notify(57344, fotaNotificationManager.progressNotification.build());
					if (downloadProgress == 100) {
						Log.i("Friday_FOTANotificationManager", "MSG_SOFTWARE_DOWNLOAD_DONE");
						// At 100 the checking notification, with its bar cleared, replaces the
						// progress one under the same id.
						fotaNotificationManager.checkingNotification.setProgress(0, 0, false);
						FotaNotificationManager.notificationManager.notify(57344, fotaNotificationManager.checkingNotification.build());
						// The intentionally-closed flag is reset and the thread pauses 50 ms
						// before the downloaded broadcast, the status update and the next
						// notification; an interrupt skips the remaining steps but unregistering
						// still happens.
						try {
							Util.setFOTAProcessIsIntentionallyClosed(false);
							Thread.sleep(50L);
							FotaNotificationManager.broadcastAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED");
							Util.setFOTAStatus(57349);
							fotaNotificationManager.showSelectedNotification(57349);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Unregisters the manager's stored receiver once the download finishes, so
						// later progress broadcasts no longer reach it.
						if (fotaNotificationManager.receiver != null) {
							context.unregisterReceiver(fotaNotificationManager.receiver);
							Logger.log("Friday_FOTANotificationManager", "unregisterReceiver - ACTION_FOTA_PROGRESS_DOWNLOADING");
						}
					} else if (downloadProgress == -1) {
						// Progress -1 shows the failure notification and unregisters the same
						// stored receiver; other values only update the bar.
						Logger.log("Friday_FOTANotificationManager", "ACTION_FOTA_PROGRESS_DOWNLOADING - failed!!");
						fotaNotificationManager.showSelectedNotification(57354);
						if (fotaNotificationManager.receiver != null) {
							context.unregisterReceiver(fotaNotificationManager.receiver);
							Log.e("Friday_FOTANotificationManager", "unregisterReceiver - ACTION_FOTA_PROGRESS_DOWNLOADING");
						}
					}
				} else if (action7.equals("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING")) {
					// Copy progress uses the same extra key and 0 to 100 scale as download
					// progress.
					int copyProgress = intent.getExtras().getInt("fota_progress");
					String copyProgressStr = copyProgress + "%";
					FotaNotificationManager fotaNotificationManager2 = (FotaNotificationManager) this.obj;
					// Tapping the progress notification sends this package-limited COPYING
					// broadcast; the PendingIntent is immutable.
					Intent intent2 = new Intent();
					intent2.setPackage("com.samsung.accessory.fridaymgr");
					intent2.setAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_COPYING");
					fotaNotificationManager2.progressNotification.setProgress(100, copyProgress, false);
					fotaNotificationManager2.progressNotification.setContentText(copyProgressStr);
					fotaNotificationManager2.progressNotification.setContentIntent(PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_IMMUTABLE));
					DebugLog.logString("copy progress: ", copyProgressStr, "Friday_FOTANotificationManager");
					FotaNotificationManager.notificationManager.notify(57344, fotaNotificationManager2.progressNotification.build());
					// Only a value of exactly 100 ends the copy phase; unlike the download path
					// there is no -1 failure case here.
					if (copyProgress == 100) {
						Log.i("Friday_FOTANotificationManager", "MSG_SOFTWARE_COPY_DONE");
						fotaNotificationManager2.checkingNotification.setProgress(0, 0, false);
						FotaNotificationManager.notificationManager.notify(57344, fotaNotificationManager2.checkingNotification.build());
						try {
							// After 50 ms the copied action is broadcast; an interrupt skips the
							// broadcast, but the receiver is still unregistered.
							Thread.sleep(50L);
							FotaNotificationManager.broadcastAction("com.samsung.accessory.friday.service.action.FOTA_UPDATE_COPIED");
						} catch (InterruptedException e2) {
							e2.printStackTrace();
						}
						if (fotaNotificationManager2.receiver != null) {
							context.unregisterReceiver(fotaNotificationManager2.receiver);
							Logger.log("Friday_FOTANotificationManager", "unregisterReceiver - ACTION_FOTA_PROGRESS_COPYING");
						}
					}
				}
				return;
            case 11:
                String action8 = intent.getAction();
				DebugLog.logString("mFOTAUpdateProgressEvent - action:", action8, "Friday_FOTAProgressActivity");
				if (action8 != null) {
					int action8Index = -1;
					// Maps the four handled actions to indices; anything else stays -1 and is
					// ignored.
					switch (action8) {
						case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED":
							action8Index = 0;
							break;
						case "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT":
							action8Index = 1;
							break;
						case "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING":
							action8Index = 2;
							break;
						case "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPYING":
							action8Index = 3;
							break;
					}
					switch (action8Index) {
						case 0:
							FOTAProgressActivity fotaProgressActivity = (FOTAProgressActivity) this.obj;
							// The downloaded action only advances the screen from state 1 to 2; in
							// any other state it is ignored.
							if (fotaProgressActivity.screenState == 1) {
								fotaProgressActivity.updateScreenState(2);
								String curDeviceSwVersionInServer = Util.getDeviceSWVersionInfoInServer();
								// Records the server version that was just downloaded; commit()
								// writes it synchronously before the branch returns.
								SharedPreferences.Editor editor = ApplicationClass.appContext.getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS).edit();
								editor.putString("preference_device_sw_version.download_device_sw_version_in_server", curDeviceSwVersionInServer);
								editor.commit();
								Log.i("Friday_FOTAProgressActivity", "ACTION_FOTA_UPDATE_DOWNLOADED");
								return;
							}
							return;
						case 1:
							// A missing result reads as 0 and is ignored; 1 moves the screen to
							// state 4 and notifies the main tabs with message 7100, and 3 shows
							// dialog 4.
							int fota_result = intent.getIntExtra("fota_result", 0);
							DebugLog.logInt(fota_result, "ACTION_FOTA_PROGRESS_COPY_RESULT : ", "Friday_FOTAProgressActivity");
							if (fota_result == 1) {
								FOTAProgressActivity fotaProgressActivity2 = (FOTAProgressActivity) this.obj;
								fotaProgressActivity2.updateScreenState(4);
								MainTabActivity.getInstance().sendMessageToHandlers(7100, 0, 0);
								return;
							} else {
								if (fota_result != 3) {
									return;
								}
								((FOTAProgressActivity) this.obj).dialogHelper.showDialog(4);
								return;
							}
						case 2:
							// Ignored until the progress bar exists; -1 shows the failure dialog 8
							// instead of updating the bar.
							int progress = intent.getIntExtra("fota_progress", 0);
							DebugLog.logInt(progress, "ACTION_FOTA_PROGRESS_DOWNLOADING - progress: ", "Friday_FOTAProgressActivity");
							if (((FOTAProgressActivity) this.obj).progressBar != null) {
								if (progress != -1) {
									((FOTAProgressActivity) this.obj).updateProgress(progress);
									return;
								} else {
									Log.e("Friday_FOTAProgressActivity", "ACTION_FOTA_PROGRESS_DOWNLOADING - failed");
									((FOTAProgressActivity) this.obj).dialogHelper.showDialog(8);
									return;
								}
							}
							return;
						case 3:
							// Every value updates the bar; reaching 100 while the screen is in
							// state 3 only adds a log line.
							int progress3 = intent.getIntExtra("fota_progress", 0);
							DebugLog.logInt(progress3, "ACTION_FOTA_PROGRESS_COPYING - progress: ", "Friday_FOTAProgressActivity");
							FOTAProgressActivity fotaProgressActivity4 = (FOTAProgressActivity) this.obj;
							if (fotaProgressActivity4.progressBar != null) {
								fotaProgressActivity4.updateProgress(progress3);
								// The non-short-circuit & evaluates both operands, which here only
								// costs reading the screen state.
								if (progress3 == 100 & fotaProgressActivity4.screenState == 3) {
									Log.i("Friday_FOTAProgressActivity", "MSG_SOFTWARE_COPY_TO_DEVICE_DONE");
									return;
								}
								return;
							}
							return;
						default:
							return;
					}
				}
                return;
            case 12:
                String action9 = intent.getAction();
                if (action9 != null) {
                    Logger.log("Friday_FOTASettingsActivity", "mFOTAResultBroadcastReceiver - action:" + action9);
                    int action9Index = -1;
                    // Same action-to-index mapping as the other FOTA branches; unmatched actions
                    // stay -1 and do nothing.
                    switch (action9) {
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DONE":
                            action9Index = 0;
                            break;
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_DOWNLOADED":
                            action9Index = 1;
                            break;
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_AVAILABLE":
                            action9Index = 2;
                            break;
                        case "com.samsung.accessory.friday.service.action.FOTA_UPDATE_INIT":
                            action9Index = 3;
                            break;
                    }
                    FOTASettingsActivity fotaSettingsActivity = (FOTASettingsActivity) this.obj;
                    switch (action9Index) {
                        // On update done the indicator is refreshed and the activity finishes with
                        // result code 101 and an empty Intent.
                        case 0:
                            fotaSettingsActivity.updateFotaIndicator();
                            fotaSettingsActivity.activity.setResult(101, new Intent());
                            fotaSettingsActivity.activity.finish();
                            return;
                        // Downloaded, available and init refresh the indicator and cache the
                        // current FOTA status from Util on the owner.
                        case 1:
                        case 2:
                        case 3:
                            fotaSettingsActivity.updateFotaIndicator();
                            fotaSettingsActivity.curFotaStatus = Util.getFOTAStatus();
                            return;
                        default:
                            return;
                    }
                }
                return;
            case 13:
                Logger.log("Friday_SettingsAmbientSoundActivity", "onReceive : " + intent.getAction());
                String ambientSoundAction = intent.getAction();
                // A null action throws here, although it was already logged above.
                ambientSoundAction.getClass();
                if (ambientSoundAction.equals("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED")) {
                    SettingsAmbientSoundActivity ambientSoundActivity = (SettingsAmbientSoundActivity) this.obj;
                    // stateFlag is true only while the view is rebuilt from the device update and
                    // is reset right after it.
                    ambientSoundActivity.stateFlag = true;
                    ambientSoundActivity.initAmbientSoundView();
                    ambientSoundActivity.stateFlag = false;
                    return;
                }
                // A volume update refreshes only the volume level, not the whole ambient-sound
                // view.
                if (ambientSoundAction.equals("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_AMBIENT_SOUND_VOLUME_UPDATED")) {
                    ((SettingsAmbientSoundActivity) this.obj).initAmbientVolumeLevel();
                    return;
                }
                return;
            case 14:
                Logger.log("Friday_SettingsTouchpadActivity", "onReceive : " + intent.getAction());
                String touchpadAction = intent.getAction();
                // Only the touchpad-lock update is handled; a missing action throws
                // NullPointerException here.
                touchpadAction.getClass();
                if (touchpadAction.equals("com.samsung.accessory.friday.core.service.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED")) {
                    SettingsTouchpadActivity settingsTouchpadActivity = (SettingsTouchpadActivity) this.obj;
                    // setChecked can fire the switch's change listener, and this flag marks that
                    // call as coming from the device; it is cleared straight after.
                    settingsTouchpadActivity.updatingFromDevice = true;
                    settingsTouchpadActivity.touchpadSwitch.setChecked(Util.getTouchpadEnablePrefs(context));
                    settingsTouchpadActivity.updatingFromDevice = false;
                    return;
                }
                return;
            case 15:
                // TtsCore's TTS-engine receiver: VoiceNotificationCore registers its own; only app.tts.TtsCore (out of the build) makes kind 15.
                return;
            default:
                // Catches every kind not listed above and treats the owner as the
                // voice-notification screen, using the same message codes as kind 5.
                String action16 = intent.getAction();
				if (action16 != null) {
					// Message 2 means a notification-list update and 3 a locale change; each is
					// dropped when the update handler is null, and other actions are ignored.
					boolean equals9 = action16.equals("android.intent.hostmanager.action.NOTIFICATION_LIST_UPDATE");
					VoiceNotificationManageActivity voiceNotificationManageActivity = (VoiceNotificationManageActivity) this.obj;
					if (equals9) {
						AnalyticsLogger.log("Friday_VoiceNotificationManagerActivity", "ACTION_NOTIFICATION_LIST_UPDATE");
						Handler handler = voiceNotificationManageActivity.updateHandler;
						if (handler != null) {
							handler.sendMessage(Message.obtain(handler, 2));
							return;
						}
						return;
					}
					if (action16.equals("android.intent.action.LOCALE_CHANGED")) {
						AnalyticsLogger.log("Friday_VoiceNotificationManagerActivity", "ACTION_LOCALE_CHANGED");
						Handler handler2 = voiceNotificationManageActivity.updateHandler;
						if (handler2 != null) {
							handler2.sendMessage(Message.obtain(handler2, 3));
							return;
						}
						return;
					}
					return;
				}
        }
    }
}
