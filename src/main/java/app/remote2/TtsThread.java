package app.remote2;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import app.receiver.Logger;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationCore;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationMessage;
import com.samsung.accessory.friday.service.MainService;

/** Mode 0 speaks an alarm on its own looper; any other mode announces the current call. */
public final class TtsThread extends Thread {
   public final int mode;
   public final MainService service;
   public final int kind;
   public final VoiceNotificationMessage request;

   public TtsThread(MainService service, int kind, VoiceNotificationMessage request, int mode) {
      this.mode = mode;
      this.service = service;
      this.kind = kind;
      this.request = request;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         default:
            Logger.n("Friday_MainService", " mCurCallTTSTh start");
            // Only kind 1 is announced; any other kind ends the thread without speaking.
            if (MainService.ttsManager != null && kind == 1) {
               try {
                  Thread.sleep(2000L);
                  MainService.ttsManager.makeCall(service, request);
                  return;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            return;
         case 0:
            Logger.n("Friday_MainService", " mAlarmTTSTh start");
            // The looper is prepared before the engine may be created on this thread, and loop()
            // below then keeps the thread alive.
            Looper.prepare();
            // Only kind 0 is spoken in this mode; other kinds end the thread without reaching loop().
            if (MainService.ttsManager != null && kind == 0) {
               try {
                  Thread.sleep(1000L);
                  VoiceNotificationCore core = MainService.ttsManager;
                  Logger.n("Friday_TTSCore", "makeAlarm()");
                  // makeAlarm stores the message, speaks at once when the engine is ready, and
                  // otherwise creates it and lets the alarm init listener continue.
                  core.makeAlarm(service, request);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else {
               return;
            }

            Looper.loop();
      }
   }
}
