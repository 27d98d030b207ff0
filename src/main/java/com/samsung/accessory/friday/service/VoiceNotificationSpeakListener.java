package com.samsung.accessory.friday.service;

/**
 * Told by VoiceNotificationCore when speech of a message type starts and when it completes
 * (drained = the notification queue is empty). MainService implements it.
 */
public interface VoiceNotificationSpeakListener {
    void onVoiceNotificationSpeakStarted(int type);

    void onVoiceNotificationSpeakCompleted(int type, boolean drained);
}
