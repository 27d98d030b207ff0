/*
 * Queues voice-notification messages and reads them aloud through one TextToSpeech engine, with
 * separate paths for queued notifications, alarms and incoming calls. Callers add messages with
 * insert, or stage them with insert_temp and move them over with replace, and then post TTS_START
 * to the handler. speakTTS takes the head of the queue, turns it into a sentence with
 * getNotificationMessageString, requests audio focus, and queues a short silence clip ahead of the
 * text. When an utterance finishes, its progress listener either posts TTS_START again or reports
 * completion through the VoiceNotificationSpeakListener, so the queue drains one message at a
 * time. makeAlarm and makeCall speak a single message without going through the queue. The queues,
 * the context, the continue flag and the current-message fields are static, so every instance
 * shares them.
 */
package com.samsung.accessory.fridaymgr.activity.voicenotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.samsung.accessory.friday.service.VoiceNotificationSpeakListener;
import com.samsung.accessory.friday.utils.Constants;
import com.samsung.accessory.friday.utils.SLog;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.Utilities;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import seccompat.android.util.Log;

public class VoiceNotificationCore {

    /**
     * Message codes for mHandler: TTS_START runs speakTTS, and TTS_STOP cancels any pending start
     * and stops speech that is in progress.
     */
    public static final int TTS_START = 0;
    public static final int TTS_STOP = 1;

    /**
     * Type codes compared with VoiceNotificationMessage.getType() to choose the sentence template,
     * and passed to the speak listener so it can tell which path started or completed.
     */
    private static final int MESSAGE_TYPE_ALARM = 4864;
    private static final int MESSAGE_TYPE_SCHEDULE = 4865;
    private static final int MESSAGE_TYPE_CALL = 4866;
    private static final int MESSAGE_TYPE_NOTIFICATION = 4869;

    /**
     * Pending messages, spoken from the head. Ringing messages are pushed to the front and others
     * are appended. The list is static, so every instance reads and edits the same list.
     */
    private static LinkedList<VoiceNotificationMessage> mMsgQueue = new LinkedList<VoiceNotificationMessage>();
    /**
     * Staging list filled by insert_temp and moved wholesale into mMsgQueue by replace. Entries
     * whose time is more than 50 seconds old are pruned whenever a message is staged.
     */
    private static LinkedList<VoiceNotificationMessage> mAvailQueue = new LinkedList<VoiceNotificationMessage>();
    /**
     * Static, and overwritten by each constructor call, so it always holds the context of the most
     * recently built instance.
     */
    private static Context mContext = null;
    private TextToSpeech mTTS = null;
    /**
     * Set in each utterance onStart and cleared in onDone/onStop. speakTTS refuses to start a new
     * message while it is true.
     */
    private boolean isSpeaking = false;
    /**
     * Static gate checked by speakTTS. setContinueVN sets it, and the alarm listener sets it back
     * to true when an alarm utterance ends or is stopped.
     */
    private static boolean mContinueVN = true;
    private AudioManager mAudioManager = null;
    private int mSdkVersion = Build.VERSION.SDK_INT;
    /**
     * Set true here and not changed anywhere in this class. While it holds, the constructor
     * fetches the AudioManager, and speakTTS and speakAlarm request audio focus before speaking.
     */
    private boolean getAudioFocus = true;
    private final Object syncObj = new Object();
    /**
     * Current telephony state. speakTTS, continueOrComplete and every listener only move on to the
     * next queued message while this is CALL_STATE_IDLE.
     */
    private int mCallState = TelephonyManager.CALL_STATE_IDLE;
    private int mprevCallState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Keyed by utterance id, records whether the call listener's onStart muted the ring stream
     * itself. onDone/onStop unmute only when the entry is TRUE, so a ring stream the user had
     * muted stays muted.
     */
    private HashMap<String, Boolean> mNeedRingtoneMute;
    /**
     * Parameter maps for the legacy speak(String, int, HashMap) call. "streamType" and
     * "utteranceId" are the values of TextToSpeech.Engine.KEY_PARAM_STREAM and
     * KEY_PARAM_UTTERANCE_ID, and the id is what the progress listeners receive.
     */
    private HashMap<String, String> mParamsMusic;
    private HashMap<String, String> mParamsAlarm;
    private HashMap<String, String> mParamsCall;
    private VoiceNotificationSpeakListener mSpeakCallBack = null;
    /**
     * Only logs focus changes. Losing focus does not stop or pause the current speech.
     */
    protected AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.d(TAG, "AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                Log.d(TAG, "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.d(TAG, "AUDIOFOCUS_LOSS ");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                Log.d(TAG, "AUDIOFOCUS_GAIN_TRANSIENT");
                break;
            default:
                break;
            }
        }
    };
    private static final String TAG = "Friday_TTSCore";
    /**
     * Used when makeAlarm has to build a new engine. On success it stores the engine's default
     * language only if no language is saved yet, then speaks mAlarmMsg. On failure nothing is
     * spoken and no callback fires.
     */
    private TextToSpeech.OnInitListener initAlarmTTSListener = new TextToSpeech.OnInitListener() {
        @SuppressWarnings("deprecation")
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                if (Util.getVoiceNotificationLanguage(mContext) == null) {
                    if (mTTS != null) {
                        Locale locale = getTTSLanguage(mTTS);
                        if (locale != null) {
                            Log.d(TAG, "initAlarmTTSListener, set Phone TTS Lang = " + locale.getLanguage());
                            Util.setVoiceNotificationLanguage(mContext, locale.getLanguage());
                        } else {
                            SLog.e(TAG, "initAlarmTTSListener, locale is null ");
                        }
                    }
                }
                speakAlarm(mAlarmMsg);
            }
        }
    };
    private VoiceNotificationMessage mAlarmMsg = null;
    /**
     * Same as the alarm init listener, but for the incoming-call path: on success it speaks
     * mCallMsg through speakCall.
     */
    private TextToSpeech.OnInitListener initCallTTSListener = new TextToSpeech.OnInitListener() {
        @SuppressWarnings("deprecation")
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                if (Util.getVoiceNotificationLanguage(mContext) == null) {
                    if (mTTS != null) {
                        Locale locale = getTTSLanguage(mTTS);
                        if (locale != null) {
                            Log.d(TAG, "initCallTTSListener, set Phone TTS Lang = " + locale.getLanguage());
                            Util.setVoiceNotificationLanguage(mContext, locale.getLanguage());
                        } else {
                            SLog.e(TAG, "initCallTTSListener, locale is null ");
                        }
                    }
                }
                speakCall(mCallMsg);
            }
        }
    };
    private VoiceNotificationMessage mCallMsg = null;
    /**
     * A Handler built with no Looper argument is bound to the Looper of the thread that constructs
     * this object, so speakTTS runs on that thread whenever TTS_START is posted.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.d(TAG, "mTTSControlHandler() : " + msg.what);
            switch (msg.what) {
                case TTS_START:
                    Log.d(TAG, "TTS_START");
                    speakTTS();
                    break;
                case TTS_STOP:
                    Log.d(TAG, "TTS_STOP");
                    // Drops a TTS_START that is already posted, such as one queued by an onDone
                    // callback, so the queue does not restart right after the stop.
                    removeMessages(TTS_START);
                    // stopTTS(true) also clears mMsgQueue, so a stop discards every pending
                    // message rather than pausing.
                    if (isSpeaking()) stopTTS(true);
                    break;
            }
        }
    };
    /**
     * Rebuilds the engine when the TTS engine changes or a theme is applied. After release()
     * leaves mTTS null, makeTTS always creates a fresh engine, whose onInit calls speakTTS.
     */
    private BroadcastReceiver mChangeTTS = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int ret;
            SLog.d(TAG, "action:" + action);
            if (action.equals("com.samsung.accessory.friday.ACTION_CHANGE_TTS")) {
                // stop() returns TextToSpeech.ERROR (-1) when the engine cannot be reached. Only
                // in that case is the engine released and recreated; a successful stop keeps the
                // current engine.
                ret = mTTS.stop();
                if (ret == -1) {
                    Log.d(TAG, "mTTS.stop = -1");
                    release();
                    makeTTS(mContext);
                }
            } else if (action.equals("com.samsung.android.theme.themecenter.THEME_APPLY")) {
                Log.d(TAG, "change theme");
                release();
                makeTTS(mContext);
            }
        }
    };

    /**
     * Keeps the previous state so callers can detect transitions through getprevCallState, for
     * example from RINGING back to IDLE.
     */
    public void setCallState(int callState) {
        mprevCallState = mCallState;
        mCallState = callState;
    }

    public int getprevCallState() {
        return mprevCallState;
    }

    /**
     * Reports NOTIFICATION completion before tearing down, then clears the message queue and shuts
     * the engine down. It does nothing when no engine exists, and it requires mSpeakCallBack to be
     * set.
     */
    public void release() {
        Log.d(TAG, "release()");
        if (mTTS != null) {
            mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_NOTIFICATION, true);
            Log.d(TAG, "release()::mTTS.reset() and mTTS.shutdown()");
            reset();
            mTTS.shutdown();
            mTTS = null;
        }
    }

    /**
     * The flag driven by this class's utterance callbacks, as opposed to isAllSpeaking, which asks
     * the engine directly.
     */
    public boolean isSpeaking() {
        return isSpeaking;
    }

    /**
     * Asks the engine itself, so it also reports speech this class's flag does not track. It
     * returns false when no engine exists.
     */
    public boolean isAllSpeaking() {
        if (mTTS == null)
            return false;
        else
            return mTTS.isSpeaking();
    }

    /**
     * Writes the static continue flag that speakTTS checks before each message. False holds back
     * queued notifications until the flag is set true again.
     */
    public void setContinueVN(boolean isOffhook) {
        mContinueVN = isOffhook;
    }

    /**
     * True when the queue is missing or has no entries. Staged messages in mAvailQueue are not
     * counted.
     */
    public boolean isQueueEmpty() {
        if (mMsgQueue == null || mMsgQueue.size() <= 0)
            return true;
        else
            return false;
    }

    /**
     * Registers the TTS-change receiver on the given context, stores the callback and the initial
     * call state, builds the utterance parameter maps, and finally creates or reuses the engine.
     */
    public VoiceNotificationCore(Context context, VoiceNotificationSpeakListener callback, int callState) {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.friday.ACTION_CHANGE_TTS");
        intentFilter.addAction("com.samsung.android.theme.themecenter.THEME_APPLY");
        // Exported: ACTION_CHANGE_TTS and the theme broadcast come from other apps (API 33+ needs the flag).
        androidx.core.content.ContextCompat.registerReceiver(context, mChangeTTS, intentFilter, androidx.core.content.ContextCompat.RECEIVER_EXPORTED);

        Log.d(TAG, "TTSCore()");
        mSpeakCallBack = callback;
        mContext = context;
        mCallState = callState;

        if (mParamsMusic == null) {
            mParamsMusic = new HashMap<String, String>();
            // Notifications and alarms play on the music stream with distinct utterance ids, so
            // the listeners can tell them apart from the silence clip.
            mParamsMusic.put("streamType", String.valueOf(AudioManager.STREAM_MUSIC));
            mParamsMusic.put("utteranceId", "tts_with_a2dp_music");
        }

        if (mParamsAlarm == null) {
            mParamsAlarm = new HashMap<String, String>();
            mParamsAlarm.put("streamType", String.valueOf(AudioManager.STREAM_MUSIC));
            mParamsAlarm.put("utteranceId", "tts_with_a2dp_alarm");
        }

        if (mParamsCall == null) {
            mParamsCall = new HashMap<String, String>();
            // Call announcements use the voice-call stream and the id under which
            // mNeedRingtoneMute records whether the ring stream was muted.
            mParamsCall.put("streamType", String.valueOf(AudioManager.STREAM_VOICE_CALL));
            mParamsCall.put("utteranceId", "tts_with_sco_call");
        }

        if (getAudioFocus) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }

        // Engine creation is asynchronous, and its onInit calls speakTTS. With an empty queue,
        // that first pass only sends a NOTIFICATION completion callback.
        makeTTS(context);
    }

    /**
     * Adds a message only while voice notification is both enabled and supported, and otherwise
     * drops it silently. isRing puts the message at the head so it is spoken next; other messages
     * go to the tail.
     */
    public void insert(VoiceNotificationMessage msg, boolean isRing) {
        Log.d(TAG, "insert()");

        if (Util.getVoiceNotifcationEnable(mContext) && Util.getVoiceNotificationSupported(mContext)) {
            synchronized (syncObj) {
                Log.d(TAG, "put msg to Queue. Count =" + msg.getCount());
                if (isRing)
                    mMsgQueue.push(msg);
                else
                    mMsgQueue.add(msg);
            }
        }
    }

    /**
     * Removes every message of one type in place. Example with types [A, B, A] and type A: i=0
     * removes the first entry, leaving [B, A]; B does not match, so i becomes 1; the second A is
     * removed, leaving [B], and the loop ends because 1 < 1 is false.
     */
    public void remove(int type) {
        Log.d(TAG, "remove():type = " + type);

        synchronized (syncObj) {
            int i = 0;
            if (mMsgQueue != null && mMsgQueue.size() > 0) {
                do {
                    // remove every message of the given type
                    if (type == mMsgQueue.get(i).getType())
                        mMsgQueue.remove(i);
                    else
                        i++;
                } while (i < mMsgQueue.size());
            }
        }
    }

    /**
     * Stages a message in mAvailQueue under the same enable/support check as insert, pruning
     * entries older than 50 seconds. A non-ringing message is appended before pruning, and a
     * ringing message is pushed to the front after it.
     */
    public void insert_temp(VoiceNotificationMessage msg, boolean isRing) {
        SLog.d(TAG, "insert_temp()");

        if (Util.getVoiceNotifcationEnable(mContext) && Util.getVoiceNotificationSupported(mContext)) {

            synchronized (syncObj) {
                SLog.d(TAG, "put msg to temp Queue:Count =" + msg.getCount());

                if (!isRing)
                    mAvailQueue.add(msg);

                long now = System.currentTimeMillis();
                // Cut-off 50000 ms before now. Example: with now=100000 and entry times [40000,
                // 45000, 60000], the scan from the end stops at 45000, the first two entries are
                // removed, and [60000] remains.
                long aTimeAgo = now - 50000;

                SLog.d(TAG, "insert_temp():availableTime = " + aTimeAgo);

                // The scan assumes entries are ordered by time. Everything at or before the newest
                // expired entry is removed, even entries that are newer than the cut-off.
                for (int i = mAvailQueue.size() - 1; i >= 0; i--) {
                    SLog.d(TAG, "inserted. i = " + i);
                    if (mAvailQueue.get(i).getWhen() < aTimeAgo) {
                        // drop every message up to and including the expired one
                        for (int j = 0; j <= i; j++) {
                            SLog.d(TAG, "removed. j = " + j);
                            mAvailQueue.remove(0);
                        }
                        break;
                    }
                }

                // A ringing message is pushed after pruning, so it cannot be pruned in the same
                // call, whatever its own time.
                if (isRing)
                    mAvailQueue.push(msg);
            }
        }
    }

    /**
     * Builds the sentence to speak for a message, or returns null when the engine cannot speak the
     * current language, after showing a toast. speakAlarm and speakCall also stop on an empty
     * result, while speakTTS stops only on null.
     */
    private String getNotificationMessageString(VoiceNotificationMessage msg) {

        String speakSms = "", temp = "";
        String messageBody[] = new String[3];
        boolean TTSlangAvailable = false;
        Resources res = mContext.getResources();
        // Uses the engine's default language, falls back to the system locale when there is none,
        // and saves the chosen language in settings on every call.
        Locale locale = getTTSLanguage(mTTS);
        Log.d(TAG, "getNotificationMessageString():getTTSLanguage(mTTS) = " + getTTSLanguage(mTTS));

        if (locale == null) {
            locale = mContext.getResources().getConfiguration().locale;
            Log.d(TAG, "if TTS locale is null, set System Language to TTS Language. locale = " + locale);
        }

        Util.setVoiceNotificationLanguage(mContext, locale.getLanguage());

        Log.d(TAG, "getNotificationMessageString():locale.getLanguage() = " + locale.getLanguage());

        Log.d(TAG, "TTS engine : " + mTTS.getDefaultEngine() + ", set lang result = " + mTTS.setLanguage(locale)
                + " lang available result = " + mTTS.isLanguageAvailable(locale));

        // setLanguage returns 0, 1 or 2 when the language is usable, and a negative value when it
        // is missing or unsupported.
        if (mTTS.setLanguage(locale) >= 0) {
            TTSlangAvailable = true;

            // the Samsung TTS engine is used even if it reports the language as unavailable
            if (Util.isSamsungMobile()) {
                boolean skipAvailable = "com.samsung.SMT".equals(mTTS.getDefaultEngine());
                // isLanguageAvailable below 1 means only the bare language is available, without
                // the country, so the locale counts as unavailable. The engine named on the
                // previous line is exempt from this check on devices where the vendor check
                // passes.
                if (!skipAvailable && mTTS.isLanguageAvailable(locale) < 1) {
                    TTSlangAvailable = false;
                }
            } else {
                if (mTTS.isLanguageAvailable(locale) < 1) {
                    TTSlangAvailable = false;
                }
            }
        }

        if (TTSlangAvailable) {
            Log.v(TAG, "available locales for TTS");
        } else {
            Log.d(TAG, "Not available locales for TTS");
            // After the toast, speakTTS returns without posting TTS_START or sending a completion
            // callback.
            Toast.makeText(mContext, res.getString(R.string.no_tts_voice_data), Toast.LENGTH_SHORT).show();
            return null;
        }

        messageBody[0] = msg.getAppName();
        Log.d(TAG, "VN msg.getAppName() = " + messageBody[0]);

        messageBody[1] = msg.getMain();
        messageBody[2] = msg.getBody();

        switch (msg.getType()) {

            case MESSAGE_TYPE_NOTIFICATION: {
                // Messages from the Constants.MESSAGE_NAME package and other apps skip the
                // missed-call rewrite, but still go through the comma join below.
                if (!msg.getPkgName().equals(Constants.MESSAGE_NAME)) {
                    if (msg.getPkgName().equals("missed call")) {
                        String number = messageBody[1];
                        String missedCallText = null;

                        // With full details, the app name is dropped and the number is replaced by
                        // a sentence naming the caller. An unknown number falls back to
                        // arrangeCaller, so "010-1234" becomes "0 1 0 1 2 3 4 ".
                        if (Util.getAppNotificationDetails(mContext, "missed call").equals("full_description")) {
                            messageBody[0] = null;

                            String contactDisplayName = getContactName(mContext, number);

                            if (contactDisplayName == null || contactDisplayName.equals("")) {
                                SLog.d(TAG, "VN TYPE_MISSEDCALL. number has no contact name");
                                contactDisplayName = arrangeCaller(mContext, number);
                            }

                            missedCallText = mContext.getString(R.string.vn_missedcall_string, contactDisplayName);
                        } else {
                            // Without full details, the title becomes the missed-call string and
                            // messageBody[1] is set to null below, so the caller's number is never
                            // spoken.
                            messageBody[0] = mContext.getResources().getString(R.string.notification_missed_call);
                        }
                        messageBody[1] = missedCallText;
                    }
                }

                // Joins the non-null parts, each preceded by ", ". Example: app "Mail", main
                // "Ann", body null gives ", Mail, Ann".
                for (int i = 0; i < messageBody.length; i++) {
                    if (messageBody[i] != null) {
                        speakSms += ", " + messageBody[i]; // ","should be added
                                                           // for TTS engine
                    }
                }
                Log.d(TAG, "VN TYPE_NORMAL");
                break;
            }

            // A null number speaks only the app name. A blank number uses the unknown-caller
            // string, "PRIVATE NUMBER" uses the private-number string, and any other number uses
            // the contact name or the spaced-out digits.
            case MESSAGE_TYPE_CALL:
                String number = messageBody[1];
                String contactDisplayName = null;
                if (number != null) {
                    if (number.length() != 0 && !number.equals("")) {
                        if (number.equals("PRIVATE NUMBER")) {
                            contactDisplayName = res.getString(R.string.notification_call_privatenum);
                        } else {
                            contactDisplayName = getContactName(mContext, number);

                            if (contactDisplayName == null || contactDisplayName.equals("")) {
                                SLog.d(TAG, "VN TYPE_CALL. number has no contact name");
                                contactDisplayName = arrangeCaller(mContext, number);
                            }
                        }
                    } else {
                        SLog.d(TAG, "VN TYPE_CALL. number is blank");
                        contactDisplayName = res.getString(R.string.notification_call_unknown);
                    }

                    speakSms = String.format(res.getString(R.string.vn_call_string), contactDisplayName);
                } else {
                    speakSms = messageBody[0];
                }
                Log.d(TAG, "VN TYPE_CALL.");
                break;

            case MESSAGE_TYPE_SCHEDULE:

                // A schedule with no title and a time of 0 speaks just the app name. Otherwise the
                // title, when present, goes into the with-title template together with the
                // formatted time.
                if (messageBody[1] == null && msg.getWhen() == 0) {
                    Log.d(TAG, "read app name");
                    temp = messageBody[0];
                } else {
                    if (messageBody[1] != null && !messageBody[1].equals(""))
                        temp = String.format(res.getString(R.string.vn_schedule_with_title_string), messageBody[1], getCalendarTimeString(msg.getWhen()));
                    else
                        temp = String.format(res.getString(R.string.vn_schedule_string), getCalendarTimeString(msg.getWhen()));
                }

                speakSms = temp;
                Log.d(TAG, "VN TYPE_SCHEDULE.");
                break;

            case MESSAGE_TYPE_ALARM:
                // Example: a time of 1945 gives hour 19 and minute 45. A time of 0 skips the time
                // sentence, so only the app name is spoken.
                if (msg.getWhen() != 0) {
                    // the alarm time is encoded as HHMM
                    int hour = (int) msg.getWhen() / 100;
                    int minute = (int) msg.getWhen() % 100;

                    Calendar cal = Calendar.getInstance();
                    // The date fields do not reach the output, because getTimeFormat prints only
                    // the time of day in the device's 12- or 24-hour style.
                    Date date = new Date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), hour, minute);
                    java.text.DateFormat dateFormat_loc = DateFormat.getTimeFormat(mContext);
                    String timeFormat = dateFormat_loc.format(date);

                    // A non-empty body, used as the alarm label, selects the template that
                    // includes it. Each template result is prefixed with a space so it follows the
                    // app name in speakSms.
                    if (messageBody[2] != null && !messageBody[2].equals(""))
                        temp = " " + String.format(res.getString(R.string.vn_alarm_string2), messageBody[2], timeFormat);
                    else
                        temp = " " + String.format(res.getString(R.string.vn_alarm_string), timeFormat);
                }
                speakSms = messageBody[0] + temp;
                Log.d(TAG, "VN TYPE_ALARM.");
                break;

            // Any other type is spoken only when the app name is the "TTS_simpleText" marker, in
            // which case the main text is read. Every other case returns "".
            default: {
                if (messageBody[0].equals("TTS_simpleText"))
                    speakSms = messageBody[1];
                break;
            }
        }
        return speakSms;
    }

    /**
     * Formats the time with the device format, takes the text before the first ':', and keeps only
     * its digits. Example: "7:05 PM" gives "7", so 7 is returned.
     */
    private int parseHour(long when) {
        char[] checkNum = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
        String tempHour = "";
        Date date = new Date(when);
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(mContext);
        String time = timeFormat.format(date);
        int index = time.indexOf(":");
        if (index > 0) {
            tempHour = time.substring(0, index);
        }

        StringBuilder sbTemp = new StringBuilder();
        for (int i = 0; i < tempHour.length(); i++) {
            for (int j = 0; j < checkNum.length; j++) {
                if (tempHour.charAt(i) == checkNum[j]) {
                    sbTemp.append(tempHour.charAt(i));
                    break;
                }
            }
        }

        String mHour = sbTemp.toString();
        SLog.d(TAG, "parseHour():hour = " + mHour);

        // When no digits were collected, for example because the formatted time has no ':',
        // parseInt receives "" and throws NumberFormatException.
        return Integer.parseInt(mHour);
    }

    /**
     * Same as parseHour for the text after the first ':'. Example: "7:05 PM" gives "05 PM", then
     * "05", so 5 is returned; any AM/PM letters are discarded.
     */
    private int parseMinute(long when) {
        char[] checkNum = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };
        String tempMinute = "";
        Date date = new Date(when);
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(mContext);

        String time = timeFormat.format(date);
        int index = time.indexOf(":");
        SLog.d(TAG, "ALARM index = " + index);
        if (index > 0) {
            tempMinute = time.substring(index + 1, time.length());
        }

        StringBuilder sbTemp = new StringBuilder();
        for (int i = 0; i < tempMinute.length(); i++) {
            for (int j = 0; j < checkNum.length; j++) {
                if (tempMinute.charAt(i) == checkNum[j]) {
                    sbTemp.append(tempMinute.charAt(i));
                    break;
                }
            }
        }

        String mMinute = sbTemp.toString();
        SLog.d(TAG, "parseMinute():minute = " + mMinute);

        return Integer.parseInt(mMinute);
    }

    /**
     * Spaces out the digits of a "number:text" body so the engine reads them one by one. Example:
     * "+82-10:hi" becomes "8 2 1 0 hi". A null body gives null, and a body with no ':' or with ':'
     * first is returned unchanged.
     */
    private String parseMessage(Context context, String body) {
        char[] checkNum = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };

        if (body == null)
            return null;

        SLog.d(TAG, "parseMessage()");

        int index = body.indexOf(":");

        Log.d(TAG, "parseMessage():index = " + index);
        String numpart = "";
        String textpart = "";

        if (index > 0) {
            numpart = body.substring(0, index);
            textpart = body.substring(index + 1, body.length());

            // First pass removes '-' and '+'. The second pass appends a space after every digit,
            // since checkNum holds all ten, while other characters are copied without a space.
            StringBuilder sbNum = new StringBuilder();
            for (int i = 0; i < numpart.length(); i++) {
                if (numpart.charAt(i) != '-' && numpart.charAt(i) != '+')
                    sbNum.append(numpart.charAt(i));
            }

            StringBuilder sbNum2 = new StringBuilder();
            for (int i = 0; i < sbNum.length(); i++) {
                sbNum2.append(sbNum.charAt(i));

                for (int j = 0; j < checkNum.length; j++) {
                    if (sbNum.charAt(i) == checkNum[j]) {
                        sbNum2.append(' ');
                        break;
                    }
                }
            }

            if (textpart != null)
                body = sbNum2.toString() + textpart;
            else
                body = sbNum2.toString();
        }
        return body;
    }

    /**
     * split characters add space
     */
    private String parseMissedCall(Context context, String body) {
        // Same treatment as parseMessage, applied to the whole string. Example: "+1-2#" becomes "1
        // 2 #"; the '#' gets no space, unlike in arrangeCaller.
        char[] checkNum = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };

        if (body == null)
            return null;

        SLog.d(TAG, "parseMissedCall()");

        StringBuilder sbNum = new StringBuilder();

        for (int i = 0; i < body.length(); i++) {
            if (body.charAt(i) != '-' && body.charAt(i) != '+')
                sbNum.append(body.charAt(i));
        }

        StringBuilder sbNum2 = new StringBuilder();
        for (int i = 0; i < sbNum.length(); i++) {
            sbNum2.append(sbNum.charAt(i));

            for (int j = 0; j < checkNum.length; j++) {
                if (sbNum.charAt(i) == checkNum[j]) {
                    sbNum2.append(' ');
                    break;
                }
            }
        }

        body = sbNum2.toString();
        return body;
    }

    /**
     * removed hyphen
     */
    private String arrangeCaller(Context context, String body) {
        SLog.d(TAG, "arrangeCaller()");

        // Adds a space after every kept character, digits or not. Example: "+1-23" becomes "1 2 3
        // " with a trailing space.
        StringBuilder temp = new StringBuilder();
        for (int i = 0; i < body.length(); i++) {
            if (body.charAt(i) != '-' && body.charAt(i) != '+') {
                temp.append(body.charAt(i));
                temp.append(' ');
            }
        }

        body = temp.toString();
        return body;
    }

    /**
     * returns the time of the given moment in the device time format
     */
    private String getCalendarTimeString(long when) {
        // Returns "" when there is no engine or the engine has no default language, so schedule
        // sentences then carry an empty time.
        if (mTTS == null)
            return "";
        Locale locale = getTTSLanguage(mTTS);
        if (locale == null)
            return "";

        SLog.d(TAG, "getCalendarTimeString:index = " + Util.getTTSStringIndex(locale));
        Log.e(TAG, "getCalendarTimeString:getLanguage() = " + locale.getLanguage() + ", getCountry() = " + locale.getCountry());

        Date date = new Date(when);
        java.text.DateFormat dateFormat_loc = DateFormat.getTimeFormat(mContext);
        String timeFormat = dateFormat_loc.format(date);

        return timeFormat;
    }

    /**
     * Looks up the display name for a number through ContactsContract.PhoneLookup. It returns null
     * only for a null number, and "" when nothing matches or the query throws; callers treat both
     * as "no contact" and fall back to arrangeCaller.
     */
    private static String getContactName(Context context, String phoneNumber) {
        Cursor pCur = null;
        if (phoneNumber == null)
            return null;
        SLog.d(TAG, "getContactName()");
        String[] projection = { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, };
        String name = "";
        int nameIndex = 0;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            pCur = context.getContentResolver().query(uri, projection, null, null, null);
            // Only the first matching row is read, so a number shared by several contacts yields
            // the first name the provider returns.
            if (pCur != null && pCur.moveToFirst()) {
                nameIndex = pCur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                if (nameIndex != -1) name = pCur.getString(nameIndex);
            }

            if (pCur != null) pCur.close();
        } catch (Exception e) {
            if (pCur != null) pCur.close();
        }
        return name;
    }

    /**
     * Speaks the next queued message. It runs only while the call is idle, nothing is flagged as
     * speaking, and the continue flag is set; otherwise it returns with no callback.
     */
    private void speakTTS() {
        Log.d(TAG, "speakTTS()");
        Log.d(TAG, "speakTTS():isSpeaking = " + isSpeaking + ", mContinueVN = " + mContinueVN);

        if (mCallState == TelephonyManager.CALL_STATE_IDLE && !isSpeaking && mContinueVN) {

            Log.d(TAG, "mMsgQueue size = " + mMsgQueue.size());

            if (mMsgQueue.size() > 0) {
                synchronized (syncObj) {
                    // Reading and removing the head happen together under syncObj. The size check
                    // above runs outside the lock, hence the guard on the remove.
                    mCurMessage = mMsgQueue.get(0);
                    Log.d(TAG, "mCurMessage Count =" + mCurMessage.getCount());
                    try {
                        mMsgQueue.remove(0);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                // Returns only when the feature is disabled but still supported. The message
                // removed above is then lost, and nothing further is posted.
                if (!Util.getVoiceNotifcationEnable(mContext) && Util.getVoiceNotificationSupported(mContext)) {
                    return;
                }

                String str = getNotificationMessageString(mCurMessage);

                if (str == null)
                    return;

                // Replaced on every call, and shared with the alarm and call paths through
                // setOnUtteranceProgressListener, so only the most recently set listener receives
                // callbacks.
                mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onDone(String utteranceId) {
                        Log.d(TAG, "speakTTS()::onDone()");

                        // The silence clip finishes before the text, so its onDone is ignored.
                        // Otherwise isSpeaking would clear and the next message could start over
                        // the current one.
                        if (utteranceId.equals("tts_with_slience")) {
                            Log.d(TAG, "onDone() - slience");
                            return;
                        } else {
                            if (isSpeaking) {
                                isSpeaking = false;
                            }
                        }
                        if (getAudioFocus && mSdkVersion >= 17) {
                            Log.d(TAG, "onDone():abandonAudioFocus = " + mAudioManager.abandonAudioFocus(mAudioFocusListener));
                        }

                        if (!isSpeaking) {
                            Log.d(TAG, "mMsgQueue Size = " + mMsgQueue.size() + ", mCallState = " + mCallState);
                            // Chains to the next message only while the call is idle. If the queue
                            // is empty or a call is active, it reports NOTIFICATION completion
                            // instead.
                            if (mMsgQueue.size() > 0 && mCallState == TelephonyManager.CALL_STATE_IDLE) {
                                Log.d(TAG, "onDone(), send message TTS_START");
                                mHandler.sendEmptyMessage(TTS_START);
                            } else {
                                mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_NOTIFICATION, true);
                            }
                        } else {
                            Log.d(TAG, "onDone(), continue");
                        }
                    }

                    @Override
                    public void onError(String utteranceId) {
                    }

                    // Runs for the silence clip and again for the text, so the started callback
                    // may fire more than once per message, including the call made just before the
                    // silence is queued.
                    @Override
                    public void onStart(String utteranceId) {
                        Log.d(TAG, "speakTTS()::onStart()");
                        isSpeaking = true;
                        Log.d(TAG, "onStart():isSpeaking =" + isSpeaking);
                        mSpeakCallBack.onVoiceNotificationSpeakStarted(MESSAGE_TYPE_NOTIFICATION);
                    }

                    // Unlike onDone, this does not filter the silence id, so stopping during the
                    // clip also ends the message and chains or completes.
                    @Override
                    public void onStop(String utteranceId, boolean interrupted) {
                        Log.d(TAG, "speakTTS()::onStop()");

                        if (isSpeaking)
                            isSpeaking = false;

                        if (getAudioFocus && mSdkVersion >= 17) {
                            Log.d(TAG, "onStop():abandonAudioFocus = " + mAudioManager.abandonAudioFocus(mAudioFocusListener));
                        }

                        if (!isSpeaking) {
                            Log.d(TAG, "mMsgQueue Size = " + mMsgQueue.size() + ", mCallState = " + mCallState);
                            if (mMsgQueue.size() > 0 && mCallState == TelephonyManager.CALL_STATE_IDLE) {
                                Log.d(TAG, "onStop(), send message TTS_START");
                                mHandler.sendEmptyMessage(TTS_START);
                            } else {
                                mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_NOTIFICATION, true);
                            }
                        } else {
                            Log.d(TAG, "onStop(), continue");
                        }
                    }
                });

                Log.d(TAG, "mSdkVersion = " + mSdkVersion + ", getAudioFocus = " + getAudioFocus);
                int result = 0;
                if (mSdkVersion >= 17 && getAudioFocus) {
                    // While something is recording, this message is skipped without being spoken,
                    // and control moves straight to the next message or to completion.
                    if (seccompat.android.media.AudioManager.proxysemIsRecordActive(mAudioManager, -1)) {
                        Log.d(TAG, "using VR");
                        continueOrComplete();
                        return;
                    }
                    // Requests transient focus that lets other audio duck instead of pause. Only
                    // GRANTED leads to speech and only FAILED leads to continueOrComplete; any
                    // other result leaves the message unspoken with nothing posted.
                    int audioFocusRet = mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                    if (audioFocusRet == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        Log.d(TAG, "speakTTS(), In MultiConnection");
                        mSpeakCallBack.onVoiceNotificationSpeakStarted(MESSAGE_TYPE_NOTIFICATION);
                        try {
                            // Sleeps on the calling thread, which is the handler's thread when
                            // this runs from TTS_START, for 500 ms between the started callback
                            // and the first utterance.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        HashMap<String, String> paramTTS = new HashMap<String, String>();
                        paramTTS.put("streamType", String.valueOf(AudioManager.STREAM_MUSIC));
                        paramTTS.put("utteranceId", "tts_with_slience");
                        // addSpeech maps the text ",...." to a raw audio resource, so speaking
                        // that text plays the 500 ms clip instead of synthesising it, and
                        // QUEUE_ADD places the message text after it.
                        mTTS.addSpeech(",....", mContext.getPackageName(), R.raw.slience_500ms);
                        mTTS.speak(",....", TextToSpeech.QUEUE_ADD, paramTTS);
                        result = mTTS.speak(str, TextToSpeech.QUEUE_ADD, mParamsMusic);
                        Log.d(TAG, "speakTTS(), AUDIOFOCUS_REQUEST_GRANTED");
                    } else if (audioFocusRet == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                        Log.d(TAG, "speakTTS(), AUDIOFOCUS_REQUEST_FAILED");
                        continueOrComplete();
                    }
                } else {
                    Log.d(TAG, "speakTTS(), In MultiConnection");
                    mSpeakCallBack.onVoiceNotificationSpeakStarted(MESSAGE_TYPE_NOTIFICATION);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    HashMap<String, String> paramTTS = new HashMap<String, String>();
                    paramTTS.put("streamType", String.valueOf(AudioManager.STREAM_MUSIC));
                    paramTTS.put("utteranceId", "tts_with_slience");
                    mTTS.addSpeech(",....", mContext.getPackageName(), R.raw.slience_500ms);
                    mTTS.speak(",....", TextToSpeech.QUEUE_ADD, paramTTS);
                    result = mTTS.speak(str, TextToSpeech.QUEUE_ADD, mParamsMusic);
                }
                Log.d(TAG, "speakTTS():mTTS.speak = " + result);
            } else {
                // An empty queue still sends a completion callback, so a TTS_START with nothing to
                // say ends the session.
                Log.d(TAG, "speakTTS(), queue is emplty, so send complete spp msg");
                mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_NOTIFICATION, true);
            }
        }
    }

    /**
     * Shared fall-through after a skipped message: with more queued and the call idle it posts
     * TTS_START, otherwise it reports NOTIFICATION completion.
     */
    private void continueOrComplete() {
        if (mMsgQueue.size() > 0 && mCallState == TelephonyManager.CALL_STATE_IDLE) {
            mHandler.sendEmptyMessage(TTS_START);
        } else {
            mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_NOTIFICATION, true);
        }
    }

    /**
     * Reuses the engine when it reports voices and speaks at once. Otherwise it shuts the old
     * engine down and creates a new one, and the new engine's onInit speaks the queue once it is
     * ready.
     */
    public void makeTTS(Context context) {
        Log.d(TAG, "makeTTS()");

        // getVoices returns null when the engine cannot list voices, which is treated here as an
        // engine that has to be rebuilt.
        if (mTTS == null || mTTS.getVoices() == null) {
            SLog.d(TAG, "mTTS is null");
            if (mTTS != null) mTTS.shutdown();
            mTTS = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onInit(int status) {
                    SLog.d(TAG, "onInit()");
                    if (status == TextToSpeech.SUCCESS) {
                        // Stores the engine's default language only when no language is saved yet.
                        // getNotificationMessageString overwrites it on every message anyway.
                        if (Util.getVoiceNotificationLanguage(mContext) == null) {
                            if (mTTS != null) {
                                Locale locale = getTTSLanguage(mTTS);
                                Log.d(TAG, "onInit():getTTSLanguage(mTTS) = " + locale);
                                if (locale != null) {
                                    Log.d(TAG, "onInit():locale.getLanguage() = " + locale.getLanguage());
                                    Util.setVoiceNotificationLanguage(mContext, locale.getLanguage());
                                } else {
                                    SLog.e(TAG, "onInit():locale is null");
                                }
                            }
                        }
                        if (mTTS != null) {
                            speakTTS();
                        }
                    } else {
                        Log.d(TAG, "onInit(), Could not initialize TextToSpeech.");
                    }
                }
            });
        } else {
            speakTTS();
        }
    }

    /**
     * Stores the alarm before any engine work, because a new engine speaks it later from
     * initAlarmTTSListener rather than from this call.
     */
    public void makeAlarm(Context context, VoiceNotificationMessage msg) {
        Log.d(TAG, "makeAlarm()");
        mAlarmMsg = msg;

        if (mTTS == null || mTTS.getVoices() == null) {
            if (mTTS != null) mTTS.shutdown();
            mTTS = new TextToSpeech(context, initAlarmTTSListener);
        } else {
            speakAlarm(mAlarmMsg);
        }
    }

    /**
     * Speaks one alarm outside the queue, with a listener that afterwards resumes queued
     * notifications. Nothing happens when there is no engine.
     */
    private void speakAlarm(VoiceNotificationMessage msg) {
        Log.d(TAG, "speakAlarm(), message = " + msg.toString() + ", isSpeaking = " + isSpeaking);

        if (mTTS != null) {
            mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onDone(String utteranceId) {
                    if (utteranceId.equals("tts_with_slience")) {
                        Log.d(TAG, "speakAlarm()::onDone() - slience");
                        return;
                    }

                    Log.d(TAG, "speakAlarm()::onDone()");
                    isSpeaking = false;
                    // Re-enables queued notifications once the alarm ends, then reports ALARM
                    // completion before either chaining to the queue or reporting NOTIFICATION
                    // completion.
                    mContinueVN = true;
                    mCurAlarm = null;
                    if (getAudioFocus && mSdkVersion >= 17) {
                        Log.d(TAG, "onDone(), abandonAudioFocus");
                        mAudioManager.abandonAudioFocus(mAudioFocusListener);
                    }

                    mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_ALARM, false);
                    if (!isSpeaking) {
                        if (mMsgQueue.size() > 0 && mCallState == TelephonyManager.CALL_STATE_IDLE) {
                            Log.d(TAG, "onDone(), send message TTS_START");
                            mHandler.sendEmptyMessage(TTS_START);
                        } else {
                            mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_NOTIFICATION, true);
                        }
                    } else {
                        Log.d(TAG, "onDone(), continue");
                    }
                }

                @Override
                public void onError(String utteranceId) {
                }

                @Override
                public void onStart(String utteranceId) {
                    Log.d(TAG, "speakAlarm()::onStart()");
                    isSpeaking = true;
                    mSpeakCallBack.onVoiceNotificationSpeakStarted(MESSAGE_TYPE_ALARM);
                }

                @Override
                public void onStop(String utteranceId, boolean interrupted) {
                    Log.d(TAG, "speakAlarm()::onStop()");
                    isSpeaking = false;
                    mContinueVN = true;
                    mCurAlarm = null;
                    if (getAudioFocus && mSdkVersion >= 17) {
                        Log.d(TAG, "onStop(), abandonAudioFocus");
                        mAudioManager.abandonAudioFocus(mAudioFocusListener);
                    }

                    mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_ALARM, false);
                    if (!isSpeaking) {
                        if (mMsgQueue.size() > 0 && mCallState == TelephonyManager.CALL_STATE_IDLE) {
                            Log.d(TAG, "onStop(), send message TTS_START");
                            mHandler.sendEmptyMessage(TTS_START);
                        } else {
                            mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_NOTIFICATION, true);
                        }
                    } else {
                        Log.d(TAG, "onStop(), continue");
                    }
                }
            });

            // Set before building the sentence, so mCurAlarm names the alarm even if the language
            // check fails and nothing is spoken.
            mCurAlarm = msg;
            String str = getNotificationMessageString(mCurAlarm);
            if (str == null || str.equals(""))
                return;

            Log.d(TAG, "mSdkVersion = " + mSdkVersion + ", getAudioFocus = " + getAudioFocus);
            if (mSdkVersion >= 17 && getAudioFocus) {
                // While recording is active the alarm is dropped with no callback, and mCurAlarm
                // stays set.
                if (seccompat.android.media.AudioManager.proxysemIsRecordActive(mAudioManager, -1)) {
                    Log.d(TAG, "using VR");
                    return;
                }
                // Requests full transient focus rather than ducking, so other audio pauses while
                // the alarm is spoken. A FAILED result leaves the alarm unspoken.
                int audioFocusRet = mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                if (audioFocusRet == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                    Log.d(TAG, "speakAlarm(), In MultiConnection");
                    mSpeakCallBack.onVoiceNotificationSpeakStarted(MESSAGE_TYPE_ALARM);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    HashMap<String, String> paramTTS = new HashMap<String, String>();
                    paramTTS.put("streamType", String.valueOf(AudioManager.STREAM_MUSIC));
                    paramTTS.put("utteranceId", "tts_with_slience");
                    mTTS.addSpeech(",....", mContext.getPackageName(), R.raw.slience_500ms);
                    mTTS.speak(",....", TextToSpeech.QUEUE_ADD, paramTTS);
                    mTTS.speak(str, TextToSpeech.QUEUE_ADD, mParamsAlarm);
                    Log.d(TAG, "speakAlarm(), AUDIOFOCUS_REQUEST_GRANTED");
                } else if (audioFocusRet == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                    Log.d(TAG, "speakAlarm(), AUDIOFOCUS_REQUEST_FAILED");
                }
            } else {
                Log.d(TAG, "speakAlarm(), In MultiConnection");
                mSpeakCallBack.onVoiceNotificationSpeakStarted(MESSAGE_TYPE_ALARM);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                HashMap<String, String> paramTTS = new HashMap<String, String>();
                paramTTS.put("streamType", String.valueOf(AudioManager.STREAM_MUSIC));
                paramTTS.put("utteranceId", "tts_with_slience");
                mTTS.addSpeech(",....", mContext.getPackageName(), R.raw.slience_500ms);
                mTTS.speak(",....", TextToSpeech.QUEUE_ADD, paramTTS);
                mTTS.speak(str, TextToSpeech.QUEUE_ADD, mParamsAlarm);
            }
        }
    }

    /**
     * Listener for incoming-call announcements. onStart may mute the ring stream so speech is not
     * drowned out, and onDone/onStop undo only a mute that onStart applied for the same utterance
     * id.
     */
    public final UtteranceProgressListener mCallUPListener = new UtteranceProgressListener() {

        @Override
        public void onError(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            Log.d(TAG, "speakCall()::onDone()");
            isSpeaking = false;
            mCurCall = null;

            // Unmutes only when the ring stream is still muted and this listener recorded TRUE for
            // the id, after a 250 ms pause on the callback thread.
            if (mAudioManager.isStreamMute(AudioManager.STREAM_RING)) {
                if (mNeedRingtoneMute != null) {
                    if (Boolean.TRUE.equals(mNeedRingtoneMute.get(utteranceId))) {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        SLog.d(TAG, "mNeedRingtoneMute.get(utteranceId)= " + mNeedRingtoneMute.get(utteranceId));
                        Log.d(TAG, "Incoming Call TTS DONE. need STREAM_RING mute false");
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
                        mNeedRingtoneMute.remove(utteranceId);

                        SLog.d(TAG, "onDone::mNeedRingtoneMute= " + mNeedRingtoneMute);
                    }
                }
            }

            // Reports CALL completion first. The queue chain that follows only moves on when the
            // call state has already returned to idle.
            mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_CALL, false);
            if (!isSpeaking) {
                if (mMsgQueue.size() > 0 && mCallState == TelephonyManager.CALL_STATE_IDLE) {
                    Log.d(TAG, "onDone(), mCallState = idle, send message TTS_START");
                    mHandler.sendEmptyMessage(TTS_START);
                } else {
                    mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_NOTIFICATION, true);
                }
            } else {
                Log.d(TAG, "onDone(), continue");
            }
        }

        @Override
        public void onStart(String utteranceId) {
            Log.d(TAG, "speakCall()::onStart()");
            isSpeaking = true;
            // The call utterance id is the same every time, so the map holds at most one entry,
            // which each new announcement overwrites.
            if (mNeedRingtoneMute == null)
                mNeedRingtoneMute = new HashMap<String, Boolean>();

            if (!mAudioManager.isStreamMute(AudioManager.STREAM_RING)) {

                // On API 26+ for China models, the callback thread waits 3 seconds before checking
                // the mute setting.
                if (android.os.Build.VERSION.SDK_INT >= 26 && Utilities.isChinaModel()) {
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Before API 23 a system setting decides: a value of 1 keeps the ringtone audible,
                // and any other value, including a missing setting, mutes it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (Settings.System.getInt(mContext.getContentResolver(), "voice_input_control_incomming_calls", 0) == 1) {
                        mNeedRingtoneMute.put(utteranceId, false);
                        Log.d(TAG, "do not StreamMute");
                    } else {
                        Log.d(TAG, "Incoming Call TTS START. STREAM_RING mute true");
                        mNeedRingtoneMute.put(utteranceId, true);
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
                    }
                } else {
                    // From API 23 the call-settings provider is queried. If the provider is
                    // missing the bundle stays null, and nothing is muted or recorded.
                    Uri contentUri = Uri.parse("content://com.android.phone.callsettings");
                    Bundle expandedMode = null;
                    try {
                        expandedMode = mContext.getContentResolver().call(contentUri, "get_voice_control_incoming", null, null);
                    } catch (IllegalArgumentException e) {
                        Log.d(TAG, "call settings provider not found");
                    }
                    if (expandedMode != null) {
                        // Bundle.getInt returns 0 when the key is absent, so a bundle without the
                        // key also mutes the ring stream.
                        if (expandedMode.getInt("voice_control_incoming") == 0) {
                            Log.d(TAG, "Incoming Call TTS START. STREAM_RING mute true");
                            mNeedRingtoneMute.put(utteranceId, true);
                            mAudioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_MUTE, 0);
                        } else if (expandedMode.getInt("voice_control_incoming") == 1) {
                            mNeedRingtoneMute.put(utteranceId, false);
                            Log.d(TAG, "do not StreamMute");
                        }
                    }
                }
            }
            mSpeakCallBack.onVoiceNotificationSpeakStarted(MESSAGE_TYPE_CALL);
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            Log.d(TAG, "speakCall()::onStop()");
            isSpeaking = false;
            mCurCall = null;

            if (mAudioManager.isStreamMute(AudioManager.STREAM_RING)) {
                if (mNeedRingtoneMute != null) {
                    if (Boolean.TRUE.equals(mNeedRingtoneMute.get(utteranceId))) {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        SLog.d(TAG, "mNeedRingtoneMute.get(utteranceId)= " + mNeedRingtoneMute.get(utteranceId));
                        Log.d(TAG, "Incoming Call TTS DONE. need STREAM_RING mute false");
                        mAudioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_UNMUTE, 0);
                        mNeedRingtoneMute.remove(utteranceId);

                        SLog.d(TAG, "onStop::mNeedRingtoneMute= " + mNeedRingtoneMute);
                    }
                }
            }

            mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_CALL, false);
            if (!isSpeaking) {
                if (mMsgQueue.size() > 0 && mCallState == TelephonyManager.CALL_STATE_IDLE) {
                    Log.d(TAG, "onStop(), mCallState = idle, send message TTS_START");
                    mHandler.sendEmptyMessage(TTS_START);
                } else {
                    mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_NOTIFICATION, true);
                }
            } else {
                Log.d(TAG, "onStop(), continue");
            }
        }
    };

    /**
     * Stores the call message and speaks it only while the stored state is RINGING. As with
     * makeAlarm, a new engine speaks it from initCallTTSListener after it initialises.
     */
    public void makeCall(Context context, VoiceNotificationMessage msg) {
        Log.d(TAG, "makeCall()");
        mCallMsg = msg;

        if (mCallState != TelephonyManager.CALL_STATE_RINGING) {
            Log.d(TAG, "mCallState is not ringing");
            return;
        }

        if (mTTS == null || mTTS.getVoices() == null) {
            if (mTTS != null) mTTS.shutdown();
            mTTS = new TextToSpeech(context, initCallTTSListener);
        } else {
            speakCall(mCallMsg);
        }
    }

    /**
     * Builds the call sentence and speaks it on the voice-call stream, without a focus request or
     * a silence clip.
     */
    private void speakCall(VoiceNotificationMessage msg) {
        Log.d(TAG, "speakCall():message = " + msg.toString() + ", isSpeaking = " + isSpeaking);

        if (mTTS != null) {
            mTTS.setOnUtteranceProgressListener(mCallUPListener);

            mCallMsg = msg;
            String str = getNotificationMessageString(mCallMsg);
            if (str == null || str.equals(""))
                return;

            // With the repeat setting on, the sentence is spoken twice. Example: "Call from Ann"
            // becomes "Call from Ann. Call from Ann".
            if (Util.getIncomingCallRepeat(mContext)) {
                str = str + ". " + str;
            }

            Log.d(TAG, "mSdkVersion = " + mSdkVersion + ", getAudioFocus = " + getAudioFocus);
            // Checks the state again because engine initialisation is asynchronous and the call
            // may have been answered or ended meanwhile. In that case only CALL completion is
            // reported.
            if (mCallState == TelephonyManager.CALL_STATE_RINGING) {
                Log.d(TAG, "mCallState is ringing");
                // QUEUE_FLUSH drops anything already queued in the engine, such as a pending
                // notification, so the announcement plays at once.
                mTTS.speak(str, TextToSpeech.QUEUE_FLUSH, mParamsCall);
            } else {
                Log.d(TAG, "mCallState is not ringing, so do not start CALL TTS");
                mSpeakCallBack.onVoiceNotificationSpeakCompleted(MESSAGE_TYPE_CALL, false);
            }
        }
    }

    /**
     * Stops the engine. With ALL set, it also empties mMsgQueue; without it, queued messages
     * remain for the next TTS_START.
     */
    public void stopTTS(boolean ALL) {
        Log.d(TAG, "stopTTS():clearAll = " + ALL);
        SLog.d(TAG, "mTTS :" + mTTS);
        if (mTTS != null) mTTS.stop();

        if (ALL) reset();
    }

    /**
     * Swaps the staged messages in as the whole queue, discarding any messages that were pending
     * there, then empties the staging list.
     */
    public void replace() {
        synchronized (syncObj) {
            Log.d(TAG, "replace(), mMsgQueue is replace");
            mMsgQueue.clear();
            mMsgQueue.addAll(mAvailQueue);
            mAvailQueue.clear();
        }
    }

    /**
     * Empties mMsgQueue. The emptiness check runs outside the lock, and the clear runs under
     * syncObj.
     */
    public void reset() {
        if (mMsgQueue != null && mMsgQueue.size() > 0) {
            synchronized (syncObj) {
                Log.d(TAG, "reset(), mMsgQueue is clear");
                mMsgQueue.clear();
            }
        }
    }

    /**
     * Static messages being spoken on each path. speakTTS sets mCurMessage, speakAlarm sets
     * mCurAlarm, and the alarm and call listeners clear their own field when speech ends.
     */
    public static VoiceNotificationMessage mCurMessage = null;
    public static VoiceNotificationMessage mCurAlarm = null;
    public static VoiceNotificationMessage mCurCall = null;

    /**
     * Static, so callers can read the shared queue length without an instance.
     */
    public static int getMsgQsize() {
        if (mMsgQueue != null) return mMsgQueue.size();
        else return 0;
    }

    /**
     * Saves the engine's default language as the voice-notification language, leaving the setting
     * unchanged when there is no engine or no default.
     */
    private void setVoiceNotificationSetting() {
        Log.d(TAG, "setVoiceNotificationSetting()");

        if (mTTS != null) {
            Locale locale = getTTSLanguage(mTTS);
            if (locale != null) {
                Log.d(TAG, "setVoiceNotificationSetting():locale = " + locale.getLanguage());
                Util.setVoiceNotificationLanguage(mContext, locale.getLanguage());
            }
        }
    }

    /** Unregisters the engine-change receiver and releases the engine (service teardown). */
    public void destroy() {
        // Unregisters through the static mContext, that is, the context of the latest constructed
        // instance. A receiver that was never registered there is only logged.
        try {
            mContext.unregisterReceiver(mChangeTTS);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "destroy(): receiver not registered");
        }
        // release() reports NOTIFICATION completion when an engine exists, then clears the queue
        // and shuts the engine down.
        release();
    }

    /**
     * Callers post TTS_START or TTS_STOP here to drive the queue, so speakTTS always runs on this
     * handler's thread.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Above API 17, reads the engine's default language; at API 17 and below, uses the older
     * getLanguage. A result of null is handled by every caller shown here.
     */
    public Locale getTTSLanguage(TextToSpeech tts) {
        if (android.os.Build.VERSION.SDK_INT > 17)
            return tts.getDefaultLanguage();
        else
            return tts.getLanguage();
    }
}
