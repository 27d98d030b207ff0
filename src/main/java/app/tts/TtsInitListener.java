/*
 * Shared TextToSpeech init callback whose kind picks the follow-up: 0 calls speakTTS2, 1 speaks
 * the pending alarm message, and any other value speaks the call message. On success, each kind
 * first makes sure a voice notification language is stored, taking the engine's default language
 * when the preference is absent. On failure only kind 0 logs; the others do nothing.
 */
package app.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import app.log.AnalyticsLogger;
import app.log.FridayUtil;
import app.receiver.Logger;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    /**
     * 0 selects the speakTTS2 path, 1 the alarm path, and any other value the call path.
     */
    public final int kind;

    public final TtsCore core;

    public TtsInitListener(TtsCore core, int kind) {
        this.kind = kind;
        this.core = core;
    }

    @Override
    public final void onInit(int status) {
        TtsCore ttsCore = this.core;

        switch (this.kind) {
            case 0:
                AnalyticsLogger.debug("Friday_TTSCore", "onInit()");
                if (status == TextToSpeech.SUCCESS) {
                    Context context = TtsCore.context;
                    Integer[] codes = FridayUtil.validCodes;
                    // Mode 4 is Context.MODE_MULTI_PROCESS, so the read can see a value written by
                    // another process; any stored non-null string skips the default-language
                    // lookup.
                    String isLocaleValid = context.getSharedPreferences("preference_voice_notification", 4).
                            getString("preference_voice_notification.language", null);

                    // Only when no language is saved does the engine's default locale supply the
                    // code, so a default of en_US stores "en" through
                    // setVoiceNotificationLanguage. A null locale or null tts leaves the
                    // preference unset.
                    if (isLocaleValid == null) {
                        TextToSpeech tts = ttsCore.tts;
                        if (tts != null) {
                            Locale locale = tts.getDefaultLanguage();
                            Logger.info("Friday_TTSCore", "onInit():getTTSLanguage(mTTS) = " + locale);

                            if (locale != null) {
                                Logger.info("Friday_TTSCore",
                                        "onInit():locale.getLanguage() = " + locale.getLanguage());

                                FridayUtil.setVoiceNotificationLanguage(TtsCore.context, locale.getLanguage());
                            } else {
                                AnalyticsLogger.error("Friday_TTSCore", "onInit():locale is null");
                            }
                        }
                    }
                    // Speaking is skipped when the core has no engine instance, even though
                    // initialization reported success.
                    if (ttsCore.tts != null) {
                        ttsCore.speakTTS2();
                    }
                } else {
                    Logger.info("Friday_TTSCore", "onInit(), Could not initialize TextToSpeech.");
                }
                return;
            // Same language bootstrap as kind 0 with different log text, then speaks
            // ttsCore.pendingMessage through speakAlarm2; a failed init returns without logging.
            case 1:
                if (status == TextToSpeech.SUCCESS) {
                    Context context = TtsCore.context;
                    Integer[] codes = FridayUtil.validCodes;
                    String isLocaleValid = context.getSharedPreferences("preference_voice_notification", 4)
                            .getString("preference_voice_notification.language", null);

                    if (isLocaleValid == null) {
                        TextToSpeech mTTS = ttsCore.tts;
                        if (mTTS != null) {
                            Locale locale = mTTS.getDefaultLanguage();
                            if (locale != null) {
                                Logger.info("Friday_TTSCore", "initAlarmTTSListener, set Phone TTS Lang = " + locale.getLanguage());

                                FridayUtil.setVoiceNotificationLanguage(TtsCore.context, locale.getLanguage());
                            } else {
                                AnalyticsLogger.error("Friday_TTSCore", "initAlarmTTSListener, locale is null ");
                            }
                        }
                    }
                    ttsCore.speakAlarm2(ttsCore.pendingMessage);
                    return;
                }
                return;
            // Every kind other than 0 and 1 lands here and, on success, speaks ttsCore.callMessage
            // through speakCall2.
            default:
                if (status == TextToSpeech.SUCCESS) {
                    Context context = TtsCore.context;
                    Integer[] codes = FridayUtil.validCodes;
                    String isLocaleValid = context.getSharedPreferences("preference_voice_notification", 4).
                            getString("preference_voice_notification.language", null);

                    if (isLocaleValid == null) {
                        TextToSpeech mTTS = ttsCore.tts;
                        if (mTTS != null) {
                            Locale locale = mTTS.getDefaultLanguage();

                            if (locale != null) {
                                Logger.info("Friday_TTSCore", "initCallTTSListener, set Phone TTS Lang = " + locale.getLanguage());

                                FridayUtil.setVoiceNotificationLanguage(TtsCore.context, locale.getLanguage());
                            } else {
                                AnalyticsLogger.error("Friday_TTSCore", "initCallTTSListener, locale is null ");
                            }
                        }
                    }
                    ttsCore.speakCall2(ttsCore.callMessage);
                }
        }
    }
}
