/*
 * Downloads one firmware file over HTTP on a background thread and reports progress and outcome to
 * a FOTAUpdateIntentService. The caller sets downloadSpec and listener before execute.
 * onPreExecute derives the target directory and file name, doInBackground streams the URL in
 * params[0] into that file, and onProgressUpdate forwards each changed percentage. onPostExecute
 * sends the directory and name through the service's result receiver on success, or a -1 progress
 * plus a failure result otherwise. onCancelled sends the same failure report only if some progress
 * was already forwarded. lastProgress is shared by these callbacks.
 */
package app.fota2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import app.receiver.Logger;

import com.samsung.accessory.friday.service.FOTAUpdateIntentService;
import com.samsung.accessory.fridaymgr.ApplicationClass;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FirmwareDownloadTask extends AsyncTask<String, Integer, File> {
    public File downloadDir; // 펌웨어 디렉토리.
    public String fileName; // 펌웨어 파일 이름.
    public String downloadSpec; // 마지막 '=' 뒤 부분이 펌웨어 파일 이름.
    public long fileSize; // 펌웨어 파일 크기.
    /**
     * Last percentage forwarded to the service; 0 means none yet, which onCancelled uses to decide
     * whether to report failure.
     */
    public int lastProgress; // 진행 상태.
    /**
     * Every callback casts this to FOTAUpdateIntentService, so any other implementation fails with
     * ClassCastException.
     */
    public DownloadCallback listener; // 다운로드 callbacks.

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs before doInBackground, so downloadSpec must already be non-null here; a spec ending
        // in "file=fw.bin" yields fileName "fw.bin".
        String[] split = downloadSpec.split("\\=");
        downloadDir = ApplicationClass.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        fileName = split[split.length - 1];
        Logger.log("Friday_DeviceSWDownload_FOTA", "mFwDownloadPath: " + downloadDir + ", mFwFileName: " + fileName);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // 이전 진행 값과 새로운 진행 값이 다를 경우에만 알림.
        if (lastProgress != values[0]) {
            Logger.log("Friday_DeviceSWDownload_FOTA", "onProgressUpdate: " + values[0]);
            int progress = values[0];
            FOTAUpdateIntentService service = (FOTAUpdateIntentService) listener;
            Logger.log("Friday_FOTAUpdateIntentService", "<<onUpdateDownloadingProgress>> - " + progress + "%");
            service.sendProgress(progress);
            lastProgress = values[0];
        }
    }

    @Override
    public File doInBackground(String... params) {
        URL u;
        try {
            u = new URL(params[0]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) u.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        conn.setInstanceFollowRedirects(true);
        // Request properties are logged before connecting; getHeaderFields then opens the
        // connection and returns the response headers.
        Map<String, List<String>> header = conn.getRequestProperties();
        for (Map.Entry<String, List<String>> e : header.entrySet()) {
            Logger.log("Friday_DeviceSWDownload_FOTA", e.getKey() + ": " + e.getValue());
        }
        Logger.log("Friday_DeviceSWDownload_FOTA", "\n");
        header = conn.getHeaderFields();
        for (Map.Entry<String, List<String>> e : header.entrySet()) {
            Logger.log("Friday_DeviceSWDownload_FOTA", e.getKey() + ": " + e.getValue());
        }
        Logger.log("Friday_DeviceSWDownload_FOTA", "\n");
        int responseCode;
        try {
            responseCode = conn.getResponseCode();
            // Any status other than 200 is turned into an IOException so it shares the
            // disconnect-and-return-null path.
            if (HttpURLConnection.HTTP_OK != responseCode) {
                throw new IOException("status code " + responseCode + " != " + HttpURLConnection.HTTP_OK);
            }
        } catch (IOException e) {
            e.printStackTrace();
            conn.disconnect();
            return null;
        }

        // getContentLength returns -1 when the server sends no length; without it the percentage
        // cannot be computed, so the download is abandoned.
        long contentLength = conn.getContentLength();
        if (-1 == contentLength) {
            conn.disconnect();
            return null;
        }
        fileSize = contentLength;
        Logger.log("Friday_DeviceSWDownload_FOTA", "mFileSize: " + FirmwareDownloadTask.this.fileSize);
        Logger.log("Friday_DeviceSWDownload_FOTA", "2- mFwDownloadPath: " + downloadDir + ", mFwFileName: " + fileName);
        File file = new File(downloadDir, fileName);
        try {
            // The canonical-path check stops a name taken from downloadSpec, such as "../x.bin",
            // from writing outside downloadDir.
            if (!isInsideDir(downloadDir, file)) {
                Logger.log("Friday_DeviceSWDownload_FOTA", "invalid firmware file name: " + fileName);
                conn.disconnect();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            conn.disconnect();
            return null;
        }
        file.deleteOnExit();

        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(conn.getInputStream(), 8192);
            os = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int read;
            long totalRead = 0L;
            long lastTime = System.currentTimeMillis();
            while (-1 != (read = is.read(buf))) {
                totalRead += read;
                // Percentage of bytes read so far, e.g. 524288 of 1048576 gives 50; the multiply
                // is done in long to avoid overflow on large files.
                int progress = (int) (totalRead * 100L / contentLength);
                // Progress goes out at most once per 200 ms, except that 100 is always published
                // so completion is not lost to the throttle.
                if (System.currentTimeMillis() - lastTime > 200) {
                    publishProgress(progress);
                    lastTime = System.currentTimeMillis();
                } else if (100 == progress) {
                    publishProgress(progress);
                }
                os.write(buf, 0, read);
            }
            // The finally block still closes both streams and disconnects before this file is
            // returned.
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing the output still lets the
            // connection and input be released.
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            conn.disconnect();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 다운로드 실패 시 불완전한 파일 삭제.
        for (int i = 0; i < 3; ++i) {
            if (file.delete()) {
                break;
            }
        }
        return null;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // A null directory falls back to the current working directory.
        File base = (dir != null ? dir : new File("")).getCanonicalFile();
        String basePath = base.getPath();
        // The trailing separator stops a sibling such as "Download2/x" from matching the base
        // "Download". It also rejects the directory itself, as produced by an empty file name.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalFile().getPath().startsWith(basePath);
    }

    @Override
    public void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after a cancel, so a cancelled download is
        // reported here.
        super.onCancelled();
        Logger.log("Friday_DeviceSWDownload_FOTA", "DeviceSWDownload AsyncTask is canceled");
        downloadDir = null;
        fileName = null;
        fileSize = 0L;
        // A task cancelled before any nonzero percentage was forwarded sends nothing to the
        // service.
        if (lastProgress > 0) {
            FOTAUpdateIntentService service = (FOTAUpdateIntentService) listener;
            Logger.log("Friday_FOTAUpdateIntentService", "<<onDownloadDeviceSwFail>>");
            Logger.log("Friday_FOTAUpdateIntentService", "sendBroadcast - progress: -1, download is failed");
            service.sendProgress(-1);
            service.sendResult(61463, 61458);
        }
        lastProgress = 0;
    }

    @Override
    public void onPostExecute(File file) {
        super.onPostExecute(file);
        // Null covers every failure in doInBackground: bad URL, connect error, non-200 status,
        // missing length, rejected file name or an I/O error while copying.
        if (file == null) {
            fileSize = 0L;
            FOTAUpdateIntentService service = (FOTAUpdateIntentService) listener;
            Logger.log("Friday_FOTAUpdateIntentService", "<<onDownloadDeviceSwFail>>");
            Logger.log("Friday_FOTAUpdateIntentService", "sendBroadcast - progress: -1, download is failed");
            service.sendProgress(-1);
            service.sendResult(61463, 61458);
        } else {
            // The success payload is the directory and file name under the key "resultData", sent
            // with result code 61462.
            String[] info = new String[]{ downloadDir.toString(), fileName };
            FOTAUpdateIntentService service = (FOTAUpdateIntentService) listener;
            Logger.log("Friday_FOTAUpdateIntentService", "<<onDownloadDeviceSwSuccess>>");
            Logger.log("Friday_FOTAUpdateIntentService",
                    String.format(Locale.US, "mFOTANotificationProcessState: 0x%X", Integer.valueOf(service.deviceType)));
            Bundle bundle = new Bundle();
            bundle.putStringArray("resultData", info);
            ResultReceiver receiver = service.resultReceiver;
            // Without a receiver the success is only logged and no one is notified.
            if (receiver != null) {
                receiver.send(61462, bundle);
            } else {
                Logger.log("Friday_FOTAUpdateIntentService", "mReceiver is null");
            }
        }
        lastProgress = 0;
    }
}
