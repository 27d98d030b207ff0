/*
 * Receives the id of a dialog once it is dismissed or canceled.
 */
package com.samsung.accessory.fridaymgr.activity.fota;

public interface IFOTADialogManagerListener {
    void onDismissFOTADialog(int dialogId);
    void onCancelFOTADialog(int dialogId);
}
