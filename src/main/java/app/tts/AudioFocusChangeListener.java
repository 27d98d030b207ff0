/*
 * Only logs audio focus changes under the TTS tag and takes no other action; each handled code
 * matches the AudioManager focus constant named in its log line.
 */
package app.tts;

import android.media.AudioManager;

import app.receiver.Logger;

public final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case -2:
                Logger.info("Friday_TTSCore", "AUDIOFOCUS_LOSS_TRANSIENT");
                return;
            case -1:
                Logger.info("Friday_TTSCore", "AUDIOFOCUS_LOSS ");
                return;
            // Zero, -3 and any other unlisted value end here without logging.
            case 0:
            default:
                return;
            case 1:
                Logger.info("Friday_TTSCore", "AUDIOFOCUS_GAIN");
                return;
            case 2:
                Logger.info("Friday_TTSCore", "AUDIOFOCUS_GAIN_TRANSIENT");
                return;
            case 3:
                Logger.info("Friday_TTSCore", "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");

        }
    }
}
