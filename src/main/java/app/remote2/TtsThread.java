package app.remote2;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import app.receiver.Logger;
import app.tts.NotificationTtsMessage;
import app.tts.TtsCore;
import com.samsung.accessory.friday.service.MainService;

/** Mode 0 speaks an alarm on its own looper; any other mode announces the current call. */
public final class TtsThread extends Thread {
   public final int mode;
   public final MainService service;
   public final int kind;
   public final NotificationTtsMessage request;

   public TtsThread(MainService service, int kind, NotificationTtsMessage request, int mode) {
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
                  MainService.ttsManager.makeCall2(service, request);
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
            // Only kind 0 is spoken in this mode, but other kinds still reach loop().
            if (MainService.ttsManager != null && kind == 0) {
               try {
                  Thread.sleep(1000L);
                  TtsCore core = MainService.ttsManager;
                  Logger.n("Friday_TTSCore", "makeAlarm()");
                  // Stored before either branch so the init listener can use it once a new engine
                  // is ready.
                  core.currentMessage = request;
                  TextToSpeech textToSpeech = core.textToSpeech;
                  // Speak right away when the engine is ready, otherwise create it and let the init listener continue
                  if (textToSpeech != null && textToSpeech.getVoices() != null) {
                     core.speak(core.currentMessage);
                  } else {
                     core.textToSpeech = new TextToSpeech(service, core.initListener);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            Looper.loop();
      }
   }
}
