package app.fota2;

/**
 * Marks the receiver of FirmwareDownloadTask results (FOTAUpdateIntentService, which the task
 * casts it to).
 */
public interface DownloadCallback {
}
