package app.task;

import android.app.Activity;

import com.samsung.accessory.fridaymgr.activity.fota.FOTADialogManager;
import com.samsung.accessory.fridaymgr.activity.fota.IFOTADialogManagerListener;

import fota.FotaEventCallback;

/**
 * The FOTA dialog manager under the name the decompiled screens use: FOTADialogManager with its
 * dialog-dismiss / dialog-cancel results passed on to whichever FotaEventCallback field the caller set
 * (onUpdateState = onDismissFOTADialog, onNotificationAction = onCancelFOTADialog).
 */
public class FotaCardController extends FOTADialogManager implements IFOTADialogManagerListener {
    public FotaEventCallback callback;
    public FotaEventCallback cardActionListener;
    public FotaEventCallback eventCallback;

    public FotaCardController(Activity activity) {
        super(activity);
        setListener(this);
    }

    public void showDialog(int dialogType) {
        showSelectedDialog(dialogType);
    }

    public void showStatus(int dialogType) {
        showSelectedDialog(dialogType);
    }

    public void updateState(int dialogType) {
        showSelectedDialog(dialogType);
    }

    public void clearDialog() {
        closeDialog();
    }

    public void resetCard() {
        closeDialog();
    }

    // the update-check progress dialog timed out (10 s)
    public void onCheckTimeout() {
        closeDialog();
    }

    private FotaEventCallback target() {
        return callback != null ? callback : cardActionListener != null ? cardActionListener : eventCallback;
    }

    @Override
    public void onDismissFOTADialog(int dialogId) {
        FotaEventCallback target = target();
        if (target != null) {
            target.onUpdateState(dialogId);
        }
    }

    @Override
    public void onCancelFOTADialog(int dialogId) {
        FotaEventCallback target = target();
        if (target != null) {
            target.onNotificationAction(dialogId);
        }
    }
}
