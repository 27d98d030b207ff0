/*
 * Runnable whose work is chosen by taskId. 0 broadcasts copy result 1 and is posted by
 * FotaTransferManager one second after a completed download. 1 loads EmojiCompat inside a trace
 * section. 2 reads two identifiers from the remote service and may start a FirmwareVersionTask. 3
 * sets SingleClickListener.buffered to FALSE, and any other id sets
 * app.ui.base.SingleClickListener.clicked to FALSE.
 */
package app.fota;

import android.os.RemoteException;
import android.os.Trace;

import androidx.emoji2.text.EmojiCompat;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;

import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.ui.SingleClickListener;
import app.wrapper.FirmwareVersionTask;
import app.wrapper.SerialNumberValidator;
import fota.FOTAMainManager;

public final class TaskRunner implements Runnable {
    public final int taskId;

    public TaskRunner(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                FOTAMainManager.getInstance().getClass();
                FOTAMainManager.sendProgressBroadcast(1, "com.samsung.accessory.friday.service.action.FOTA_PROGRESS_COPY_RESULT");
                return;
            }
            case 1: {
                try {
                    // The trace section is closed in finally even when load throws, and load only
                    // runs if EmojiCompat is already configured.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    Trace.endSection();
                }
                return;
            }
            case 2: {
                // Stays false on every path that does not start the task, including a
                // RemoteException, so the finally block clears ready.
                boolean taskStarted = false;
                try {
                    IBTRemoteService service2 = SerialNumberValidator.service;
                    // Without a bound remote service nothing is read and only the ready flag is
                    // cleared.
                    if (service2 == null) {
                        Logger.log("Friday_SOAgentServiceUtil", "mRemoteService is null");
                    } else {
                        String mSNLeft = service2.getFirmwareVersion();
                        String mSNRight = service2.getFotaUrl();
                        // Both values must be non-null, pass SerialNumberValidator.isValid and
                        // differ from the literal compared below. Failing isValid falls through
                        // silently, with no log.
                        if (mSNLeft != null && mSNRight != null) {
                            if (SerialNumberValidator.isValid(mSNLeft) && SerialNumberValidator.isValid(mSNRight)) {
                                if (!mSNLeft.equals("00000000000") && !mSNRight.equals("00000000000")) {
                                    String mFactoryBTAddress = Util.getBTAddressPerf(ApplicationClass.appContext);
                                    String[] serialNOForSO = Util.getSerialNumberForSO();
                                    Logger.log("Friday_SOAgentServiceUtil", "rightBTAddress: " + Util.changeAddress(mFactoryBTAddress) + " , leftBTAddress: " + Util.changeAddress(mFactoryBTAddress));
                                    Logger.log("Friday_SOAgentServiceUtil", "rightSN : " + Util.privateSerialNumber(mSNRight) + " , leftSN: " + Util.privateSerialNumber(mSNLeft));
                                    Logger.log("Friday_SOAgentServiceUtil", "serialNOForSO[0]: " + Util.privateSerialNumber(serialNOForSO[0]) + " , serialNOForSO[1]: " + Util.privateSerialNumber(serialNOForSO[1]));
                                    Logger.log("Friday_SOAgentServiceUtil", "SellOutLoggingStatus: " + Util.getSellOutLoggingStatus());
                                    // The address from Util.getBTAddressPerf must be non-empty; it
                                    // is passed for both sides in params, ordered right value,
                                    // address, left value, address.
                                    if (!"".equals(mFactoryBTAddress) && !"".equals(mFactoryBTAddress)) {
                                        String[] params = {mSNRight, mFactoryBTAddress, mSNLeft, mFactoryBTAddress};
                                        // With sell-out logging off, the task always starts. With
                                        // it on, it starts only when the stored pair from
                                        // getSerialNumberForSO differs from the current right or
                                        // left value.
                                        if (!Util.getSellOutLoggingStatus()) {
                                            new FirmwareVersionTask(0).execute(params);
                                            taskStarted = true;
                                        } else if (!serialNOForSO[0].equals(mSNRight) || !serialNOForSO[1].equals(mSNLeft)) {
                                            Logger.log("Friday_SOAgentServiceUtil", "Earbuds are changed!");
                                            new FirmwareVersionTask(0).execute(params);
                                            taskStarted = true;
                                        }
                                    } else {
                                        Logger.log("Friday_SOAgentServiceUtil", "Device information is not complete!");
                                    }
                                } else {
                                    Logger.log("Friday_SOAgentServiceUtil", "You are using test devices!!");
                                }
                            }
                        } else {
                            Logger.log("Friday_SOAgentServiceUtil", "SN is null");
                        }
                    }
                } catch (RemoteException e) {
                    Logger.log("Friday_SOAgentServiceUtil", "RemoteException: " + e);
                } finally {
                    Logger.log("Friday_SOAgentServiceUtil", "Task is finished!!");
                    // A started send task clears the flag itself when it ends (onPostExecute).
                    if (!taskStarted) {
                        SerialNumberValidator.ready = false;
                    }
                }
                return;
            }
            case 3: {
                SingleClickListener.buffered = Boolean.FALSE;
                return;
            }
            default: {
                app.ui.base.SingleClickListener.clicked = Boolean.FALSE;
            }
        }
    }
}
