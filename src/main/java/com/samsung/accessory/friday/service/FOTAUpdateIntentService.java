/*
 * Runs FOTA requests one intent at a time on the IntentService worker thread. Each request is
 * chosen by the "requestType" extra. Size and version requests build a firmware-list URL and start
 * a FirmwareVersionTask. A download request starts a FirmwareDownloadTask with the stored latest
 * download URL. A send request passes the downloaded file to the remote Bluetooth service. Results
 * go back through the caller's ResultReceiver, and download progress goes out as a broadcast to
 * the manager package. Both async tasks run on the thread-pool executor and call back into this
 * instance.
 */
package com.samsung.accessory.friday.service;

import app.fota2.DeviceUtil;
import app.fota2.DownloadCallback;
import app.fota2.FirmwareDownloadTask;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.wrapper.FirmwareVersionTask;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;

import com.samsung.accessory.fridaymgr.ApplicationClass;

import java.io.File;
import java.util.Locale;

public class FOTAUpdateIntentService extends IntentService implements DownloadCallback {
    private static final String TAG = "Friday_FOTAUpdateIntentService";
    // Base URL of the firmware server; the system property "fota.server.url" (read per request) points it elsewhere (tests).
    public static final String FOTA_SERVER_URL = "https://fota.example";
    public Context appContext;
    public int deviceType;
    public Intent progressIntent;
    public int requestType;
    public ResultReceiver resultReceiver = null;

    public FOTAUpdateIntentService() {
        super(FOTAUpdateIntentService.class.getName());
        // With redelivery on, an intent whose handling was cut short by the process dying is
        // delivered again when the service restarts.
        super.setIntentRedelivery(true);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        String str;
        // This is the context that sendProgress broadcasts with.
        this.appContext = ApplicationClass.appContext;
        Log.i(TAG, "FOTAUpdateIntentService is started!!");
        if (intent == null) {
            return;
        }
        // A missing extra gives 0, which matches no request and is logged as unknown.
        this.requestType = intent.getIntExtra("requestType", 0);
        if (intent.getExtras() != null) {
            // When the intent has no extras, the receiver set by an earlier intent on this
            // instance stays in place.
            this.resultReceiver = intent.getParcelableExtra("FOTAUpdateIntentService.Messenger");
        } else {
            Log.i(TAG, "bundle is null");
        }
        String str2 = TAG;
        StringBuilder sb = new StringBuilder("mCurrentRequestType - 0x");
        // The hex form makes the codes read as F001 through F006; for example, 61441 logs as
        // "mCurrentRequestType - 0xF001".
        sb.append(Integer.toHexString(this.requestType).toUpperCase(Locale.US));
        Logger.log(str2, sb.toString());
        int i = this.requestType;
        if (i == 61441) {
            str = "REQUEST_DEVICE_SW_SIZE";
        } else if (i == 61442) {
            str = "REQUEST_DEVICE_SW_VERSION";
        } else if (i == 61443) {
            str = "REQUEST_DEVICE_SW_DOWNLOAD";
        } else if (i == 61444) {
            str = "REQUEST_DEVICE_SW_DOWNLOADING";
        } else {
            str = i == 61446 ? "REQUEST_DEVICE_SW_COPYING" : null;
        }
        if (str != null) {
            Logger.log(TAG, str);
        }
        this.deviceType = Util.getFOTAStatus();
        int i2 = this.requestType;
        // Size (61441) and version (61442) requests send the same query; nothing here tells them
        // apart.
        if (i2 == 61441 || i2 == 61442) {
            // Only when the first supported model is SM-R170 is a request sent. Otherwise these
            // two request types do nothing.
            if ("SM-R170".equals(DeviceUtil.supportedModels[0])) {
                Uri.Builder buildUpon = Uri.parse(System.getProperty("fota.server.url", FOTA_SERVER_URL) + "/common/support/firmware/downloadUrlList.do?").buildUpon();
                // The test file wins over the dummy file. With neither file present, the
                // production model name is queried.
                if (new File(DeviceUtil.testFilePath).exists() || new File(DeviceUtil.dummyFilePath).exists()) {
                    if (new File(DeviceUtil.testFilePath).exists()) {
                        buildUpon.appendQueryParameter("prd_mdl_name", "SM-R170FOTA-QA").appendQueryParameter("loc", "global");
                    } else if (new File(DeviceUtil.dummyFilePath).exists()) {
                        buildUpon.appendQueryParameter("prd_mdl_name", "SM-R170FOTA-DUMMY").appendQueryParameter("loc", "global");
                    }
                } else {
                    buildUpon.appendQueryParameter("prd_mdl_name", "SM-R170FOTA").appendQueryParameter("loc", "global");
                }
                Logger.log("Friday_DeviceStubUtil", "builder.toString() : " + buildUpon.toString());
                // The task gets room for 15 result strings and holds this service as its target.
                FirmwareVersionTask firmwareVersionTask = new FirmwareVersionTask(1);
                firmwareVersionTask.results = new String[15];
                firmwareVersionTask.target = this;
                // This runs asynchronously, so onHandleIntent returns before any result arrives.
                // The task is a raw AsyncTask that casts its params to String[], so the array is passed as is.
                firmwareVersionTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new String[]{buildUpon.toString()});
            }
        } else if (i2 == 61443) {
            String latestSwDownloadUrl = Util.getLatestSWVersionDownloadUrl();
            this.progressIntent = new Intent("com.samsung.accessory.friday.service.action.FOTA_PROGRESS_DOWNLOADING");
            // An empty stored URL sends progress -1 at once, and no download starts.
            if ("".equals(latestSwDownloadUrl)) {
                Logger.log(TAG, "sendBroadcast - progress: -1, url is not vaild!!");
                sendProgress(-1);
            } else {
                FirmwareDownloadTask firmwareDownloadTask = new FirmwareDownloadTask();
                firmwareDownloadTask.downloadDir = null;
                firmwareDownloadTask.fileName = null;
                firmwareDownloadTask.downloadSpec = latestSwDownloadUrl;
                firmwareDownloadTask.listener = this;
                firmwareDownloadTask.lastProgress = 0;
                // A null URL is not "" and so gets past the check above. The task is then
                // cancelled without being run.
                if (latestSwDownloadUrl != null) {
                    firmwareDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, latestSwDownloadUrl);
                } else {
                    Logger.log("Friday_DeviceSWDownload_FOTA", "mUrl is null");
                    firmwareDownloadTask.cancel(true);
                }
            }
        } else if (i2 != 61444 && i2 != 61446) {
            if (i2 == 61445) {
                // If the remote service is not bound, the send request is silently dropped.
                IBTRemoteService iBTRemoteService = ApplicationClass.remoteService;
                if (iBTRemoteService != null) {
                    try {
                        String path = DeviceUtil.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                        String fileName = DeviceUtil.getFileName();
                        long latestSwDownloadSize = Util.getLatestSWVersionDownloadSize();
                        Logger.log(TAG, "fotaSend: " + path + " , " + fileName + " , " + latestSwDownloadSize);
                        // The size is cast to int, so a value above Integer.MAX_VALUE would wrap.
                        iBTRemoteService.sendFotaFile((int) latestSwDownloadSize, path, fileName);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Logger.log(TAG, "Unknown Request_Type - " + this.requestType);
            }
        }
        Log.i(TAG, "FOTAUpdateIntentService is finished!!");
    }

    @Override
    public final void onStart(Intent intent, int i) {
        super.onStart(intent, i);
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        return super.onStartCommand(intent, i, i2);
    }

    @Override
    public final void setIntentRedelivery(boolean z) {
        super.setIntentRedelivery(z);
    }

    /**
     * This does nothing until a download request has created progressIntent. The broadcast is
     * limited to the manager package.
     */
    public final void sendProgress(int i) {
        Intent intent = this.progressIntent;
        if (intent != null) {
            intent.putExtra("fota_progress", i);
            this.progressIntent.setPackage("com.samsung.accessory.fridaymgr");
            this.appContext.sendBroadcast(this.progressIntent);
        }
    }

    /**
     * Sends code i with value i2 under "resultData". With no receiver from the caller, the result
     * is only logged.
     */
    public final void sendResult(int i, int i2) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultData", i2);
        ResultReceiver resultReceiver = this.resultReceiver;
        if (resultReceiver != null) {
            resultReceiver.send(i, bundle);
        } else {
            Logger.log(TAG, "mReceiver is null");
        }
    }

    /**
     * Reports the checked firmware size under result code 61459 (0xF013), as a long in
     * "resultData".
     */
    public final void onDeviceSwSizeChecked(long j) {
        Bundle bundle = new Bundle();
        bundle.putLong("resultData", j);
        ResultReceiver resultReceiver = this.resultReceiver;
        if (resultReceiver != null) {
            resultReceiver.send(61459, bundle);
        } else {
            Logger.log(TAG, "mReceiver is null");
        }
    }
}
