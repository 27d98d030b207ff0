/*
 * Reports the earbuds' serial numbers and Bluetooth address to the SOAgent service when a network
 * is available, and records a successful report. checkSellOutInfoUpdate asks the remote Bluetooth
 * service for serial numbers, then reads them 1500 ms later in a posted runnable. If they pass the
 * checks and nothing is recorded yet, or the recorded pair differs, it starts an
 * SOAgentServiceTask. The task sends the right bud and then the left, with up to three tries each,
 * and on success stores the status and numbers. The static flag mIsSelloutTaskRunning stays true
 * until the runnable ends without starting a task or the task's onPostExecute runs.
 */
package com.samsung.accessory.friday.utils.soagent;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.RemoteException;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.device.update.util.DeviceStubUtil;

import seccompat.android.util.Log;

/**
 * Class for handling SOAgent service.
 */
public class SOAgentServiceUtil {
    private static final String TAG = "Friday_SOAgentServiceUtil";
    /**
     * Read once when the class is initialized and never reassigned in this class, so if it is null
     * then, every call takes the else branch below.
     */
    private static IBTRemoteService mRemoteService = ApplicationClass.getRemoteService();
    private static boolean mIsSelloutTaskRunning = false;

    public static boolean getSOTaskRunning() {
        return mIsSelloutTaskRunning;
    }

    private static class SOAgentServiceTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Index 0 holds the right bud and index 1 the left, matching the order of the params array
         * built in checkSellOutInfoUpdate.
         */
        String deviceSerialNumber[] = new String[2];
        String deviceBTAddress[] = new String[2];
        @Override
        protected Boolean doInBackground(String... params) {
            boolean isSuccess = false;
            // 0 : rightSN
            // 1 : rightBTAddress
            // 2 : leftSN
            // 3 : leftBTAddress
            final String MODEL = DeviceStubUtil.DEVICE_NAME;
            // Up to three attempts for the right bud, stopping at the first success.
            for (int i = 0; i < 3; i++) {

                isSuccess = SOAgentService.getInstance().sendAccessoryInfo(MODEL, params[0], params[1]);

                if (isSuccess) {
                    break;
                }
            }

            // If the right bud fails all three tries, the left is never sent and the arrays stay
            // unfilled; onPostExecute then stores nothing because the result is false.
            if (!isSuccess) {
                return false;
            }

            for (int i = 0; i < 3; i++) {

                isSuccess = SOAgentService.getInstance().sendAccessoryInfo(MODEL, params[2], params[3]);

                if (isSuccess) {
                    break;
                }
            }
            // Reached only after the right send succeeded, so the returned value is the outcome of
            // the left send alone.
            deviceSerialNumber[0] = params[0];
            deviceSerialNumber[1] = params[2];
            deviceBTAddress[0] = params[1];
            deviceBTAddress[1] = params[3];

            return isSuccess;
        }

        @Override
        protected void onPreExecute() {
            Log.d(TAG, "SOAgentServiceTask Start");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Log.d(TAG, "SOAgentServiceTask End - result: " + result);
            // On success the stored pair is [right, left], the same order checkSellOutInfoUpdate
            // compares against serialNOForSO on later calls.
            if (result) {
                Util.setSellOutLoggingStatus(true);
                Util.setSerialNumberForSO(deviceSerialNumber);
            }
            super.onPostExecute(result);
            // Cleared whatever the result, ending the running state that the posted runnable left
            // set when it started this task.
            mIsSelloutTaskRunning = false;
        }

    }

    /**
     * Rejects any character with code 31 or lower, such as a tab (9) or NUL (0). For example,
     * "AB\tC" fails at index 2. An empty string passes because the loop never runs.
     */
    private static boolean checkSNValidation(String transString) {

        char inputCharArray[] = transString.toCharArray();
        for (int i = 0; i < inputCharArray.length; i++) {
            // returns false if asci values are the unexpected ones and log them
            if (inputCharArray[i] <= 31) {
                Log.d(TAG, "SN has wrong character - inputCharArray[" + i + "]: " + inputCharArray[i]);
                return false;
            }
        }
        return true;
    }

    /**
     * The lock covers only this method's body. Runnables posted by separate calls run later,
     * outside it.
     */
    public static synchronized void checkSellOutInfoUpdate() {

        // A negative status means no network, so the flag is cleared and nothing is requested.
        if (Util.getConnectivityStatus() < 0) {
            Log.d(TAG, "<<checkSellOutInfoUpdate>> Network is not available");
            mIsSelloutTaskRunning = false;
            return;
        }
        mIsSelloutTaskRunning = true;
        if (mRemoteService != null) {
            try {
                Log.d(TAG, "request device serial numbers");
                // A RemoteException here is only printed, and the delayed read below still runs.
                mRemoteService.getSerialNumberRequest();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    boolean taskStarted = false;
                    try {
                        if (mRemoteService == null) {
                            Log.d(TAG, "mRemoteService is null");
                            return;
                        }
                        String leftSerialNumberString = mRemoteService.getSerialNumberLeft();
                        String rightSerialNumberString = mRemoteService.getSerialNumberRight();

                        if (leftSerialNumberString != null && rightSerialNumberString != null) {
                            if (checkSNValidation(leftSerialNumberString) && checkSNValidation(rightSerialNumberString)) {
                                // test devices report a zeroed serial number
                                if (!(leftSerialNumberString.equals("00000000000") || (rightSerialNumberString.equals("00000000000")))) {
                                    String[] serialNOForSO;
                                    String leftBTAddress;
                                    String rightBTAddress;

                                    leftBTAddress = Util.getBTAddressPerf(ApplicationClass.getContext());
                                    // The same stored address is used for both buds.
                                    rightBTAddress = leftBTAddress;
                                    serialNOForSO = Util.getSerialNumberForSO();

                                    Log.d(TAG, "rightBTAddress: " + Util.changeAddress(rightBTAddress) + " , leftBTAddress: " + Util.changeAddress(leftBTAddress));
                                    Log.d(TAG, "rightSN : " + Util.privateSerialNumber(rightSerialNumberString) + " , leftSN: " + Util.privateSerialNumber(leftSerialNumberString));
                                    Log.d(TAG, "serialNOForSO[0]: " + Util.privateSerialNumber(serialNOForSO[0]) + " , serialNOForSO[1]: " + Util.privateSerialNumber(serialNOForSO[1]));
                                    Log.d(TAG, "SellOutLoggingStatus: " + Util.getSellOutLoggingStatus());
                                    // If either address is empty, no task starts and the finally
                                    // block clears the flag.
                                    if (!("".equals(rightBTAddress)) && !("".equals(leftBTAddress))) {
                                        final String params[] = {rightSerialNumberString, rightBTAddress, leftSerialNumberString,
                                                leftBTAddress};
                                        // A first report is sent when nothing has been recorded
                                        // yet. Otherwise a report is sent only if the stored right
                                        // or left number differs from the current one.
                                        if (!Util.getSellOutLoggingStatus()) {

                                            new SOAgentServiceTask().execute(params);
                                            taskStarted = true;

                                        } else {
                                            if (!(serialNOForSO[0].equals(rightSerialNumberString))
                                                    || !(serialNOForSO[1].equals(leftSerialNumberString))) {
                                                Log.d(TAG, "Earbuds are changed!");
                                                new SOAgentServiceTask().execute(params);
                                                taskStarted = true;
                                            }
                                        }
                                    } else {
                                        Log.d(TAG, "Device information is not complete!");
                                    }

                                } else {
                                    Log.d(TAG, "You are using test devices!!");
                                }
                            }
                        } else {
                            Log.d(TAG, "SN is null");
                        }
                    } catch (RemoteException rE) {
                        Log.d(TAG, "RemoteException: " + rE);
                    } finally {
                        Log.d(TAG, "Task is finished!!");
                        // Clears the flag on every exit of the runnable, including errors and
                        // early returns, unless a send task was started; that task clears it.
                        if (!taskStarted) {
                            mIsSelloutTaskRunning = false;
                        }
                    }
                }
            };
            // new Handler() binds to the calling thread's Looper, so the runnable runs on that
            // thread after 1500 ms.
            Handler handler = new Handler();
            handler.postDelayed(runnable, 1500);
        } else {
            // Without a remote service there is nothing to query, so the flag set just above is
            // cleared.
            mIsSelloutTaskRunning = false;
            return;
        }
    }
}
