/*
 * Turns queued notification, alarm and incoming-call messages into spoken text through one Android
 * TextToSpeech engine, and reports start and completion to the owning MainService. The constructor
 * registers a broadcast receiver, builds the utterance parameter maps and starts engine creation
 * through makeTTS2. Creation is asynchronous, so makeTTS2 and makeCall2 either rebuild the engine
 * with a TtsInitListener or speak at once when the engine already reports voices. speakTTS2 takes
 * one message at a time from the static messageQueue, while speakAlarm2 and speakCall2 speak a
 * single message directly; all three build their text with getNotificationMessage, which also sets
 * the engine language. callState gates the paths: queued messages are spoken only at 0 and calls
 * only at 1, and the static queue, context, current message and continue flag are shared by every
 * instance.
 */
package app.tts;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import app.audio.AudioUtil;
import app.common.DrawerTypes;
import app.connection.MultiActionReceiver;
import app.log.AnalyticsLogger;
import app.log.FridayUtil;
import app.receiver.Logger;
import app.remote2.ServiceRef;
import app.remote2.TypedMessageHandler;
import app.stub.DebugLog;

import com.samsung.accessory.friday.service.MainService;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

public final class TtsCore {
    /**
     * Shared by all instances. speakTTS2 removes the head and resetQueue clears it, each while
     * synchronized on this list; it is a raw type, so elements are cast to NotificationTtsMessage
     * when read.
     */
    public static final LinkedList messageQueue = new LinkedList<>();
    /**
     * Overwritten by each constructor and used for resources, contact lookups, settings and time
     * formatting.
     */
    public static Context context;
    /**
     * When false, speakTTS2 returns before dequeuing, so queued messages wait.
     */
    public static boolean continueVoiceNotification;
    /**
     * The message speakTTS2 last removed from the queue; it stays set after speaking.
     */
    public static NotificationTtsMessage currentMessage;
    public HashMap pendingParams;
    /**
     * Null until the constructor's makeTTS2 call and again after release2; the speak methods do
     * nothing while it is null.
     */
    public TextToSpeech tts = null;
    /**
     * speakTTS2 returns early while this is true; nothing in this class sets it.
     */
    public boolean speaking = false;
    public AudioManager audioManager = null;
    /**
     * Captured once at construction; 17 is the threshold that speakAlarm2 and speakTTS2 compare
     * against.
     */
    public final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Final and set to true in the constructor, so the focus-request branches depend only on
     * sdkVersion.
     */
    public final boolean audioFocus;
    public final Object lock;
    /**
     * 0 lets speakTTS2 run and 1 is required by makeCall2 and speakCall2; it is set from the
     * constructor's third argument.
     */
    public int callState;
    public int retryCount;
    public ServiceRef service;
    /**
     * Passed to every audio focus request in speakAlarm2 and speakTTS2.
     */
    public final AudioFocusChangeListener focusListener;
    public final TtsInitListener initListener;
    public NotificationTtsMessage pendingMessage;
    /**
     * Used by makeCall2 when it must build a new engine for a call.
     */
    public final TtsInitListener callListener;
    /**
     * Set by makeCall2 before the state check and by speakCall2, so it holds the latest call
     * message even when nothing is spoken.
     */
    public NotificationTtsMessage callMessage;
    /**
     * Progress listener attached for call speech; alarm and queued speech attach fresh
     * UtteranceListener instances instead.
     */
    public final UtteranceListener speechListener;
    public final TypedMessageHandler callback;
    /**
     * Params for queued messages. Stream 3 is AudioManager.STREAM_MUSIC, and the keys are the
     * values of TextToSpeech.Engine.KEY_PARAM_STREAM and KEY_PARAM_UTTERANCE_ID.
     */
    public HashMap alarmParams;
    /**
     * Params for alarm speech, also on the music stream.
     */
    public HashMap callParams;
    /**
     * Params for call speech on stream 0, AudioManager.STREAM_VOICE_CALL.
     */
    public HashMap scoParams;

    static {
        new LinkedList<>();
        context = null;
        // Queued speech is allowed from class load until something sets this to false.
        continueVoiceNotification = true;
        currentMessage = null;
    }

    /**
     * Registers for two broadcast actions, stores the service, context and call state, fills the
     * three parameter maps and starts engine creation. The third argument becomes callState, so
     * passing 1 blocks queued speech until callState changes.
     */
    public TtsCore(Context context1, ServiceRef serviceref, int i) {
        audioFocus = true;
        lock = new Object();
        callState = 0;
        retryCount = 0;
        service = null;
        focusListener = new AudioFocusChangeListener();
        initListener = new TtsInitListener(this, 1);
        pendingMessage = null;
        callListener = new TtsInitListener(this, 2);
        callMessage = null;
        speechListener = new UtteranceListener(this, 2);
        callback = new TypedMessageHandler(12, this);
        MultiActionReceiver receiver = new MultiActionReceiver(15, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.accessory.friday.ACTION_CHANGE_TTS");
        intentFilter.addAction("com.samsung.android.theme.themecenter.THEME_APPLY");
        Logger.registerReceiver(context1, receiver, intentFilter, null, 2);
        Logger.log("Friday_TTSCore", "TTSCore()");
        service = serviceref;
        context = context1;
        callState = i;
        // The maps are fresh fields at this point, so these null checks always pass in the
        // constructor.
        if (alarmParams == null) {
            alarmParams = new HashMap<>();
            alarmParams.put("streamType", String.valueOf(3));
            alarmParams.put("utteranceId", "tts_with_a2dp_music");
        }
        if (callParams == null) {
            callParams = new HashMap<>();
            callParams.put("streamType", String.valueOf(3));
            callParams.put("utteranceId", "tts_with_a2dp_alarm");
        }
        if (scoParams == null) {
            scoParams = new HashMap<>();
            scoParams.put("streamType", String.valueOf(0));
            scoParams.put("utteranceId", "tts_with_sco_call");
        }
        // "audio" is Context.AUDIO_SERVICE. audioManager must be set before any speak method
        // requests focus or checks for voice recognition.
        audioManager = (AudioManager) context.getSystemService("audio");
        // Runs after every field above is assigned, so code reached from engine initialisation
        // sees them set.
        makeTTS2(context1);
    }

    /** Spaces out the characters of a number so the engine reads them one by one, dropping '-' and '+'. */
    public static String spellDigits(String s) {
        AnalyticsLogger.log("Friday_TTSCore", "arrangeCaller()");
        StringBuilder stringbuilder = new StringBuilder();
        // Example: "+1-555" gives "1 5 5 5 ", with every kept character followed by one space,
        // including a trailing one. An empty string gives an empty result.
        for(int i = 0; i < s.length(); i++)
        {
            if(s.charAt(i) == '-' || s.charAt(i) == '+')
                continue;
            stringbuilder.append(s.charAt(i));
            stringbuilder.append(' ');
        }

        return stringbuilder.toString();
    }

    /**
     * Looks up the number through ContactsContract.PhoneLookup and returns the first row's display
     * name. A null number returns null; no match, a missing column or any exception gives "",
     * which callers treat like null and answer with spellDigits.
     */
    public static String getContactName2(Context context, String number) {
        if (number != null) {
            String s;
            s = "";
            AnalyticsLogger.log("Friday_TTSCore", "getContactName()");
            Cursor cursor = null;
            String[] phoneLookup = new String[2];
            phoneLookup[0] = "_id";
            phoneLookup[1] = "display_name";
            try {
                // Uri.encode keeps characters such as '+' or '#' in the number from breaking the
                // filter path.
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                cursor = context.getContentResolver().query(uri, phoneLookup, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int i = cursor.getColumnIndex("display_name");
                    if (i != -1) {
                        s = cursor.getString(i);
                    }
                }
                if (cursor != null)
                    cursor.close();
            } catch (Exception _ex) {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return s;
        } else {
            return null;
        }
    }

    /**
     * Returns "" when there is no engine or the engine has no default language; otherwise it
     * returns the time in the context's 12/24-hour time format.
     */
    public final String formatTime(long time) {
        if (tts == null) {
            return "";
        }
        Locale locale = tts.getDefaultLanguage();
        if (locale == null) {
            return "";
        }

        Integer[] stringIds = FridayUtil.ttsStringIds;
        String language = locale.getLanguage();
        Logger.log("Friday_Util", "getTTSStringIndex() :  " + language);
        int index;
        if ("zho".equals(language)) {
            index = 0;
        } else if ("eng".equals(language)) {
            index = 1;
        } else if ("fra".equals(language)) {
            index = 2;
        } else if ("deu".equals(language)) {
            index = 3;
        } else if ("ita".equals(language)) {
            index = 4;
        } else if ("jpn".equals(language)) {
            index = 5;
        } else if ("kor".equals(language)) {
            index = 6;
        } else if ("por".equals(language)) {
            index = 7;
        } else if ("rus".equals(language)) {
            index = 8;
        } else if ("spa".equals(language)) {
            index = 9;
        } else if ("ces".equals(language)) {
            index = 10;
        } else if ("dan".equals(language)) {
            index = 11;
        } else if ("ell".equals(language)) {
            index = 12;
        } else if ("fin".equals(language)) {
            index = 13;
        } else if ("hin".equals(language)) {
            index = 14;
        } else if ("hun".equals(language)) {
            index = 15;
        } else if ("nob".equals(language)) {
            index = 16;
        } else if ("nld".equals(language)) {
            index = 17;
        } else if ("pol".equals(language)) {
            index = 18;
        } else if ("slk".equals(language)) {
            index = 19;
        } else if ("swe".equals(language)) {
            index = 20;
        } else if ("tur".equals(language)) {
            index = 21;
        } else {
            index = 1;
        }
        AnalyticsLogger.log("Friday_TTSCore", "getCalendarTimeString:index = " + index);
        Log.e("Friday_TTSCore", "getCalendarTimeString:getLanguage() = " + locale.getLanguage() + ", getCountry() = " + locale.getCountry());
        // Uses the system time format of the static context, not the engine locale. time is read
        // as epoch milliseconds, unlike the HHMM value in alarm messages.
        return DateFormat.getTimeFormat(context).format(new Date(time));
    }

    /**
     * Builds the spoken text for a message, choosing a template by msgType, and sets the engine
     * language as a side effect. It returns null after a toast when the engine language is
     * unusable, and "" when a branch produces nothing. It requires tts to be non-null.
     */
    public final String getNotificationMessage(NotificationTtsMessage msg) {
        int j = 0;
        String[] as = new String[3];
        Resources resources = context.getResources();
        Locale locale = tts.getDefaultLanguage();
        Logger.log("Friday_TTSCore", "getNotificationMessageString():getTTSLanguage(mTTS) = " + tts.getDefaultLanguage());
        // Falls back to the system configuration locale when the engine reports none.
        if (locale == null) {
            locale = context.getResources().getConfiguration().locale;
            Logger.log("Friday_TTSCore", "if TTS locale is null, set System Language to TTS Language. locale = " + locale);
        }

        FridayUtil.setVoiceNotificationLanguage(context, locale.getLanguage());
        Logger.log("Friday_TTSCore", "getNotificationMessageString():locale.getLanguage() = " + locale.getLanguage());
        // The setLanguage call inside this log line already applies the locale once; the next line
        // applies it again and keeps the result.
        Logger.log("Friday_TTSCore", "TTS engine : " + tts.getDefaultEngine() + ", set lang result = " + tts.setLanguage(locale) + " lang available result = " + tts.isLanguageAvailable(locale));
        // setLanguage returns negative values for missing data or an unsupported language, so
        // setResult is 0 only in those cases.
        int setResult = tts.setLanguage(locale) < 0 ? 0 : 1;
        // The availability check is skipped only when FridayUtil's device check passes and the
        // default engine is the named package. Otherwise isLanguageAvailable must be at least 1
        // (LANG_COUNTRY_AVAILABLE), so a bare LANG_AVAILABLE of 0 also fails.
        int usable = (!FridayUtil.isSamsungMobile2() || FridayUtil.isSamsungMobile2() && !"com.samsung.SMT".equals(tts.getDefaultEngine()))
                && tts.isLanguageAvailable(locale) < 1 ? 0 : setResult;
        String str2 = null;
        if (usable == 0) {
            Logger.log("Friday_TTSCore", "Not available locales for TTS");
            Toast.makeText(context, resources.getString(2131755368), 0).show();
            return null;
        }

        Logger.info("Friday_TTSCore", "available locales for TTS");
        // as holds the app name, text and app info; the type-4869 branch joins its non-null
        // entries.
        as[0] = msg.appName;
        Logger.log("Friday_TTSCore", "VN msg.getAppName() = " + as[0]);
        String text = msg.text;
        as[1] = text;
        as[2] = msg.appInfo;
        int type = msg.msgType;
        String str1 = "";
        // Type 4869 goes to the join below; every other type picks a single template.
        if (type != 4869) {
            switch (type) {
                case 4864: {
                    long time = msg.time;
                    if (time != 0L) {
                        // The alarm time is packed as HHMM, so 730 gives hour 7 and minute 30. A
                        // time of 0 skips the time phrase, and only the app name is spoken.
                        int hhmmInt = (int) time;
                        int hour = hhmmInt / 100;
                        int min = hhmmInt % 100;
                        Calendar calendar = Calendar.getInstance();
                        String alarmTime =
                                DateFormat.getTimeFormat(context).format(
                                        new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), hour, min));
                        String appInfo = msg.appInfo;
                        // With app info the template gets both the app info and the time;
                        // otherwise it gets only the time.
                        if (appInfo != null && !appInfo.equals("")) {
                            str1 = " ".concat(String.format(resources.getString(2131755580), msg.appInfo, alarmTime));
                        } else {
                            str1 = " ".concat(String.format(resources.getString(2131755579), alarmTime));
                        }
                    }
                    // The app name is prefixed; the appended part already starts with a space.
                    str1 = as[0] + str1;
                    Logger.log("Friday_TTSCore", "VN TYPE_ALARM.");
                    break;
                }
                case 4865:
                    // With neither text nor time, only the app name is spoken.
                    if (text == null && msg.time == 0L) {
                        Logger.log("Friday_TTSCore", "read app name");
                        str1 = as[0];
                        Logger.log("Friday_TTSCore", "VN TYPE_SCHEDULE.");
                        break;
                    }
                    // Non-empty text is spoken with the time, otherwise only the time. formatTime
                    // gives "" without an engine locale, so the time slot can be empty.
                    str1 = text != null && !text.equals("")
                            ? String.format(resources.getString(2131755587), msg.text, formatTime(msg.time))
                            : String.format(resources.getString(2131755586), formatTime(msg.time));
                    Logger.log("Friday_TTSCore", "VN TYPE_SCHEDULE.");
                    break;
                case 4866:
                    // text holds the caller's number; null falls back to the app name.
                    if (text != null) {
                        String s;
                        if (text.length() != 0 && !text.equals("")) {
                            // An exact "PRIVATE NUMBER" speaks a fixed resource string instead of
                            // looking the number up.
                            if (text.equals("PRIVATE NUMBER")) {
                                s = resources.getString(2131755373);
                            } else {
                                // A known contact is spoken by name. Otherwise the digits are
                                // spaced out, so "555-0100" becomes "5 5 5 0 1 0 0 ".
                                s = getContactName2(context, text);
                                if (s == null || s.equals("")) {
                                    AnalyticsLogger.log("Friday_TTSCore", "VN TYPE_CALL. number has no contact name");
                                    s = spellDigits(text);
                                }
                            }
                        } else {
                            AnalyticsLogger.log("Friday_TTSCore", "VN TYPE_CALL. number is blank");
                            s = resources.getString(2131755374);
                        }
                        str1 = String.format(resources.getString(2131755581), s);
                    } else {
                        str1 = as[0];
                    }
                    Logger.log("Friday_TTSCore", "VN TYPE_CALL.");
                    break;
                default:
                    // Other types speak only when the app name is "TTS_simpleText", and then speak
                    // the text alone; any other app name returns "".
                    if (as[0].equals("TTS_simpleText")) {
                        str1 = as[1];
                    }
                    break;
            }
        } else {
            // Only a "missed call" key that differs from AnalyticsLogger.appKey is rewritten;
            // other notifications keep their app name, text and app info.
            if (!msg.notificationKey.equals(AnalyticsLogger.appKey) && msg.notificationKey.equals("missed call")) {
                String number = as[1];
                // In "full_description" style the app name is dropped and the text becomes a
                // sentence with the caller's name or spaced digits. In any other style the app
                // name is replaced by a fixed string.
                if (FridayUtil.getReadingStyle(context, "missed call").equals("full_description")) {
                    as[0] = null;
                    String name = getContactName2(context, number);
                    if (name == null || name.equals("")) {
                        AnalyticsLogger.log("Friday_TTSCore", "VN TYPE_MISSEDCALL. number has no contact name");
                        name = spellDigits(number);
                    }
                    str2 = context.getString(2131755583, name);
                } else {
                    // On this path str2 stays null, so the assignment after the if/else removes
                    // the number from the spoken parts.
                    as[0] = context.getResources().getString(2131755379);
                }
                as[1] = str2;
            }
            // Each non-null part is appended after a ", " separator through DrawerTypes.builderOf,
            // in the order app name, text, app info.
            for (; j < 3; j++) {
                if (as[j] != null) {
                    str1 = DrawerTypes.builderOf(str1, ", ").append(as[j]).toString();
                }
            }
            Logger.log("Friday_TTSCore", "VN TYPE_NORMAL");
        }
        return str1;
    }

    /**
     * Stores the call message, then speaks it only while callState is 1. An engine that is null,
     * or whose getVoices returns null, is shut down and replaced, with callListener receiving the
     * initialisation result; otherwise speakCall2 runs at once.
     */
    public final void makeCall2(MainService mainservice, NotificationTtsMessage msg) {
        Logger.log("Friday_TTSCore", "makeCall()");
        callMessage = msg;
        if (callState != 1) {
            Logger.log("Friday_TTSCore", "mCallState is not ringing");
        } else if (tts == null || tts.getVoices() == null) {
            if (tts != null) tts.shutdown();
            // TextToSpeech initialises asynchronously, so nothing is spoken during this call on
            // this path.
            tts = new TextToSpeech(mainservice, callListener);
        } else {
            speakCall2(callMessage);
        }
    }

    /**
     * Follows the same pattern as makeCall2 for queued messages. It rebuilds the engine with a new
     * TtsInitListener in mode 0 when the engine is missing or getVoices returns null; otherwise it
     * speaks the next queued message through speakTTS2.
     */
    public final void makeTTS2(Context context1) {
        Logger.log("Friday_TTSCore", "makeTTS()");
        if (tts == null || tts.getVoices() == null) {
            AnalyticsLogger.log("Friday_TTSCore", "mTTS is null");
            // shutdown releases the old engine's connection before the new one replaces it.
            if (tts != null) tts.shutdown();
            tts = new TextToSpeech(context1, new TtsInitListener(this, 0));
        } else {
            speakTTS2();
        }
    }

    /**
     * Reports completion for type 4869 with true, drops every queued message and shuts the engine
     * down. tts becomes null, so the speak methods do nothing until makeTTS2 or makeCall2 builds a
     * new engine; with no engine the method does nothing.
     */
    public final void release2() {
        Logger.log("Friday_TTSCore", "release()");
        if (tts != null) {
            ((MainService) service).onVoiceNotificationSpeakCompleted(4869, true);
            Logger.log("Friday_TTSCore", "release()::mTTS.reset() and mTTS.shutdown()");
            resetQueue();
            tts.shutdown();
            tts = null;
        }
    }

    public final void resetQueue() {
        // The size check runs before locking, so a list seen as empty is left alone. The clear
        // itself holds the same monitor that speakTTS2 dequeues under.
        if (messageQueue != null && messageQueue.size() > 0)
            synchronized (messageQueue) {
                Logger.log("Friday_TTSCore", "reset(), mMsgQueue is clear");
                messageQueue.clear();
            }
    }


    /**
     * Speaks one alarm message directly, bypassing the queue and callState. Null or empty text, no
     * engine, active voice recognition or a refused focus request all return without speaking and
     * without a service callback.
     */
    public final void speakAlarm2(NotificationTtsMessage msg) {
        DebugLog.logState(new StringBuilder("speakAlarm(), message = ").append(msg.toString()).append(", isSpeaking = "), speaking, "Friday_TTSCore");
        if (tts != null) {
            // A new listener is attached for each alarm, replacing whichever listener the last
            // speak path set.
            tts.setOnUtteranceProgressListener(new UtteranceListener(this, 1));
            String s = getNotificationMessage(msg);
            if (s != null && !s.equals("")) {
                DebugLog.logState(new StringBuilder("mSdkVersion = ").append(sdkVersion).append(", getAudioFocus = "), audioFocus, "Friday_TTSCore");
                // On API 17 and above, focus is requested first; older versions skip focus and
                // speak at once in the else branch.
                if (sdkVersion >= 17 && audioFocus) {
                    // When voice recognition is active, the alarm is dropped rather than spoken
                    // over it.
                    if (AudioUtil.isVoiceRecognitionActive(audioManager)) {
                        Logger.log("Friday_TTSCore", "using VR");
                        return;
                    }
                    // Stream 3 is STREAM_MUSIC and duration 2 is AUDIOFOCUS_GAIN_TRANSIENT. A
                    // result of 1 is AUDIOFOCUS_REQUEST_GRANTED and 0 is
                    // AUDIOFOCUS_REQUEST_FAILED.
                    int focus = audioManager.requestAudioFocus(focusListener, 3, 2);
                    if (focus == 1) {
                        Logger.log("Friday_TTSCore", "speakAlarm(), In MultiConnection");
                        ((MainService) service).onVoiceNotificationSpeakStarted(0x1300);
                        try
                        {
                            // Blocks the calling thread for 500 ms after the start callback; an
                            // interrupt only prints the trace, and speech still follows.
                            Thread.sleep(500L);
                        }
                        catch (InterruptedException interruptedException)
                        {
                            interruptedException.printStackTrace();
                        }
                        // short silent lead-in before the actual text
                        HashMap<String, String> tmpHashMap = new HashMap<>();
                        tmpHashMap.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                        tmpHashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "tts_with_slience");
                        // addSpeech maps the text ",...." to a raw resource in this package, so
                        // speaking that text plays the resource instead of synthesising it.
                        tts.addSpeech(",....", context.getPackageName(), 2131689472);
                        tts.speak(",....", TextToSpeech.QUEUE_ADD, tmpHashMap);
                        // QUEUE_ADD keeps the order: the lead-in plays first, then the alarm text
                        // on the callParams stream, both after anything already queued in the
                        // engine.
                        tts.speak(s, TextToSpeech.QUEUE_ADD, callParams);

                        Logger.log("Friday_TTSCore", "speakAlarm(), AUDIOFOCUS_REQUEST_GRANTED");
                    } else if (focus == 0) {
                        Logger.log("Friday_TTSCore", "speakAlarm(), AUDIOFOCUS_REQUEST_FAILED");
                    }
                } else {
                    Logger.log("Friday_TTSCore", "speakAlarm(), In MultiConnection");
                    ((MainService) service).onVoiceNotificationSpeakStarted(0x1300);
                    try
                    {
                        Thread.sleep(500L);
                    }
                    catch (InterruptedException interruptedException)
                    {
                        interruptedException.printStackTrace();
                    }
                    HashMap<String, String> tmpHashMap = new HashMap<>();
                    tmpHashMap.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                    tmpHashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "tts_with_slience");
                    tts.addSpeech(",....", context.getPackageName(), 2131689472);
                    tts.speak(",....", TextToSpeech.QUEUE_ADD, tmpHashMap);
                    tts.speak(s, TextToSpeech.QUEUE_ADD, callParams);
                }
            }
        }
    }

    /**
     * Speaks the call announcement with QUEUE_FLUSH, which discards anything the engine had
     * queued, and makes no audio focus request or lead-in. If callState is no longer 1 when the
     * text is ready, the service gets completion for 0x1302 with false instead.
     */
    public final void speakCall2(NotificationTtsMessage message) {
        DebugLog.logState(new StringBuilder("speakCall():message = ").append(message.toString()).append(", isSpeaking = "), speaking, "Friday_TTSCore");
        if (tts != null) {
            tts.setOnUtteranceProgressListener(speechListener);
            callMessage = message;
            String s = getNotificationMessage(message);
            if (s != null && !s.equals("")) {
                // With the repeat setting the text is spoken twice, so "X" becomes "X. X".
                if (FridayUtil.isIncomingCallRepeat(context))
                    s = s + ". " + s;
                DebugLog.logState(new StringBuilder("mSdkVersion = ").append(sdkVersion).append(", getAudioFocus = "), audioFocus, "Friday_TTSCore");
                if (callState != 1) {
                    Logger.log("Friday_TTSCore", "mCallState is not ringing, so do not start CALL TTS");
                    ((MainService) service).onVoiceNotificationSpeakCompleted(0x1302, false);
                } else {
                    Logger.log("Friday_TTSCore", "mCallState is ringing");
                    // scoParams routes the speech to stream 0, STREAM_VOICE_CALL.
                    tts.speak(s, TextToSpeech.QUEUE_FLUSH, scoParams);
                }
            }
        }
    }

    /**
     * Speaks at most one queued message per call. It returns early unless callState is 0, speaking
     * is false and continueVoiceNotification is true; an empty queue reports completion for 0x1305
     * with true to the service.
     */
    public final void speakTTS2() {
        Logger.log("Friday_TTSCore", "speakTTS()");
        DebugLog.logState(new StringBuilder("speakTTS():isSpeaking = ").append(speaking).append(", mContinueVN = "), continueVoiceNotification, "Friday_TTSCore");
        if (callState != 0) {
            return;
        }
        if(speaking || !continueVoiceNotification) {
            return;
        }
        Logger.log("Friday_TTSCore", "mMsgQueue size = " + messageQueue.size());
        if (messageQueue.size() > 0) {
            int speakResult;
            // Dequeue while holding the shared queue so resetQueue cannot clear the list between
            // get(0) and remove(0).
            synchronized (messageQueue) {
                // Checked again under the lock because the size check above ran without it.
                if (messageQueue.isEmpty()) {
                    return;
                }
                speakResult = 0;
                currentMessage = (NotificationTtsMessage) messageQueue.get(0);
                Logger.log("Friday_TTSCore", "mCurMessage Count =" + currentMessage.callBackIdx);
                try {
                    // The head is removed before the settings and text checks, so a message that
                    // fails them is dropped, not retried.
                    messageQueue.remove(0);
                }
                catch (IndexOutOfBoundsException indexoutofboundsexception)
                {
                    indexoutofboundsexception.printStackTrace();
                }
            }
            // Returns when voice notification is supported but switched off; when it is
            // unsupported, the setting is not consulted.
            if (!FridayUtil.isVoiceNotificationSettingOn(context) && FridayUtil.isVoiceNotificationSupported(context)) {
                return;
            }
            String s1 = getNotificationMessage(currentMessage);
            // Null means the engine language is unusable; the message is already gone, and no
            // completion callback is sent.
            if (s1 == null) {
                return;
            }
            tts.setOnUtteranceProgressListener(new UtteranceListener(this, 0));
            DebugLog.logState(new StringBuilder("mSdkVersion = ").append(sdkVersion).append(", getAudioFocus = "), audioFocus, "Friday_TTSCore");
            // audioFocus is always true, so this branch runs only below API 17 and makes no focus
            // request.
            if (sdkVersion < 17 || !audioFocus) {
                Logger.log("Friday_TTSCore", "speakTTS(), In MultiConnection");
                ((MainService) service).onVoiceNotificationSpeakStarted(0x1305);
                try {
                    Thread.sleep(500L);
                }
                catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("streamType", String.valueOf(3));
                hashMap.put("utteranceId", "tts_with_slience");
                tts.addSpeech(",....", context.getPackageName(), 2131689472);
                tts.speak(",....", TextToSpeech.QUEUE_ADD, hashMap);
                // speak returns 0 (SUCCESS) or -1 (ERROR); speakResult stays 0 when focus is not
                // granted.
                speakResult = tts.speak(s1, TextToSpeech.QUEUE_ADD, alarmParams);
            }
            else {
                if(AudioUtil.isVoiceRecognitionActive(audioManager)) {
                    Logger.log("Friday_TTSCore", "using VR");
                    return;
                } else {
                    // AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK lets other audio keep playing at reduced
                    // volume, unlike the plain transient request in speakAlarm2.
                    int result = audioManager.requestAudioFocus(focusListener, 3, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                    if (result == 1) {
                        Logger.log("Friday_TTSCore", "speakTTS(), In MultiConnection");
                        ((MainService) service).onVoiceNotificationSpeakStarted(0x1305);
                        try
                        {
                            Thread.sleep(500L);
                        }
                        catch (InterruptedException interruptedException)
                        {
                            interruptedException.printStackTrace();
                        }

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("streamType", String.valueOf(3));
                        hashMap.put("utteranceId", "tts_with_slience");
                        tts.addSpeech(",....", context.getPackageName(), 2131689472);
                        tts.speak(",....", TextToSpeech.QUEUE_ADD, hashMap);
                        speakResult = tts.speak(s1, TextToSpeech.QUEUE_ADD, alarmParams);
                        Logger.log("Friday_TTSCore", "speakTTS(), AUDIOFOCUS_REQUEST_GRANTED");
                    } else if (result == 0) {
                        Logger.log("Friday_TTSCore", "speakTTS(), AUDIOFOCUS_REQUEST_FAILED");
                    }
                }
            }
            DebugLog.logValue(speakResult, "speakTTS():mTTS.speak = ", "Friday_TTSCore");
        } else {
            Logger.log("Friday_TTSCore", "speakTTS(), queue is emplty, so send complete spp msg");
            ((MainService) service).onVoiceNotificationSpeakCompleted(0x1305, true);
        }
    }

    /**
     * stop ends the current utterance and drops everything queued in the engine. With flag true
     * the class's own messageQueue is cleared too; otherwise its messages stay for a later
     * speakTTS2.
     */
    public final void stopTTS2(boolean flag) {
        Logger.log("Friday_TTSCore", "stopTTS():clearAll = " + flag);
        AnalyticsLogger.log("Friday_TTSCore", "mTTS :" + tts);
        if(tts != null)
        {
            tts.stop();
        }
        if(flag) {
            resetQueue();
        }
    }
}
