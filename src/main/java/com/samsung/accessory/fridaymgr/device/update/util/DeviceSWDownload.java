/*
 * Downloads a device software binary over HTTP on a background thread, saves it in the app's
 * external downloads directory, and reports progress and the outcome to a DeviceStubListener. A
 * caller sets the URL and listener, then calls run. onPreExecute then derives the target directory
 * and file name from the URL, doInBackground streams the response body into that file, and
 * onPostExecute or onCancelled publishes or clears the result fields. mPreProgress is shared by
 * run, onProgressUpdate, onPostExecute and onCancelled: only changed percentages reach the
 * listener, and a cancel after progress has begun is reported as a failure.
 */
package com.samsung.accessory.fridaymgr.device.update.util;

import android.os.AsyncTask;
import android.os.Environment;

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
import java.util.Map;

import seccompat.android.util.Log;

public class DeviceSWDownload extends AsyncTask<String, Integer, File> {
    private static final String TAG = "Friday_DeviceSWDownload_FOTA";
    private DeviceStubListener mListener;
    private String mUrl;

    private String mFilePath;
    private String mFileName;
    private long mFileSize;

    private File mFwDownloadPath = null;
    private String mFwFileName = null;

    public DeviceSWDownload() {
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setListener(DeviceStubListener listener) {
        mListener = listener;
    }

    /**
     * Runs on the shared thread pool, so this task does not queue behind other AsyncTasks on the
     * serial executor. Without a URL the task is cancelled instead of executed.
     */
    public void run() {
        mPreProgress = 0;
        if(mUrl != null) {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mUrl);
        } else {
            Log.d(TAG, "mUrl is null");
            cancel(true);
        }
    }

    public void stop() {
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The file name is whatever follows the last '=' in the URL. For example, a URL ending in
        // ?file=fw.bin gives fw.bin. A URL with no '=' yields the whole URL, which the directory
        // check in doInBackground then judges.
        String[] input = mUrl.split("\\=");
        mFwDownloadPath = ApplicationClass.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        mFwFileName = input[input.length - 1];
        Log.d(TAG, "mFwDownloadPath: " + mFwDownloadPath + ", mFwFileName: " + mFwFileName);
    }


    @Override
    protected File doInBackground(String... url) {
        URL connectUrl = null;
        long current = 0;
        boolean isDelete = true;

        try {
            // Before any network traffic, this rejects names that resolve outside the download
            // directory, such as ones containing ../, by comparing canonical paths.
            if (mFwFileName == null || !isInsideDirectory(mFwDownloadPath, new File(mFwDownloadPath, mFwFileName))) {
                Log.d(TAG, "invalid file name: " + mFwFileName);
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        try {
            connectUrl = new URL(url[0]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) connectUrl.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        conn.setInstanceFollowRedirects(true);

        // Logs the request properties and then the response headers. Reading the header fields
        // makes the connection send the request, so the status check below sees a response that
        // has already arrived.
        Map<String, List<String>> test = conn.getRequestProperties();
        for (Map.Entry entry : test.entrySet()) {
            Log.d(TAG, entry.getKey() + ": " + entry.getValue());
        }
        Log.d(TAG, "\n");
        test = conn.getHeaderFields();
        for (Map.Entry entry : test.entrySet()) {
            Log.d(TAG, entry.getKey() + ": " + entry.getValue());
        }
        Log.d(TAG, "\n");

        try {
            if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
                throw new IOException("status code " + conn.getResponseCode() + " != " + HttpURLConnection.HTTP_OK);
            }
        } catch (IOException e) {
            e.printStackTrace();
            conn.disconnect();
            return null;
        }

        // getContentLength gives -1 when the server sends no length. The download is abandoned in
        // that case, because progress is computed as a share of this size.
        final long fileSize = conn.getContentLength();
        if (fileSize == -1) {
            conn.disconnect();
            return null;
        }
        mFileSize = fileSize;

        Log.d(TAG, "mFileSize: " + mFileSize);
        Log.d(TAG, "2- mFwDownloadPath: " + mFwDownloadPath + ", mFwFileName: " + mFwFileName);

        File output_file = new File(mFwDownloadPath, mFwFileName);
        output_file.deleteOnExit();

        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(conn.getInputStream(), 8192);
            os = new FileOutputStream(output_file);

            byte buffer[] = new byte[1024];
            int readCount = 0;
            long progressTime = System.currentTimeMillis();
            while ((readCount = is.read(buffer)) != -1) {
                current += readCount;
                // The percentage of bytes received so far. For example, 524288 of 1048576 bytes
                // gives 50. The product current*100 is computed as a long, so large files do not
                // overflow an int.
                int progress = (int) ((current * 100) / fileSize);
                // Progress is published at most about every 200 ms. A value of 100 goes through
                // either way, so the final percentage is never lost to the throttle.
                if (System.currentTimeMillis() - progressTime > 200) {
                    progressTime = System.currentTimeMillis();
                    publishProgress(progress);
                } else if(progress == 100) {
                    publishProgress(progress);
                }
                os.write(buffer, 0, readCount);
            }
            // Reached only when the whole stream was read without an IOException. On any exception
            // isDelete stays true, and the partial file is removed below.
            isDelete = false;

            // Closing and nulling the streams and the connection here keeps the finally block from
            // closing them a second time.
            os.flush();
            os.close();
            os = null;

            conn.disconnect();
            conn = null;
            is.close();
            is = null;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (conn != null) {
                conn.disconnect();
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Deletion is tried up to three times. Returning null makes onPostExecute report a
        // failure.
        if (isDelete) {
            // cleanup maybe partial download
            final int NUM_MAX_DELETE = 3;
            for (int i = 0; i < NUM_MAX_DELETE; i++) {
                if (output_file.delete()) {
                    break;
                }
            }
            output_file = null;
        }

        return output_file;
    }

    private int mPreProgress;

    /**
     * Canonical paths resolve .. segments. A separator is appended to the base, so a sibling such
     * as downloads2 does not pass as inside downloads. A null dir falls back to the current
     * working directory.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = (dir != null ? dir : new File("")).getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Repeated percentages are dropped. For example, two updates of 50 reach the listener
        // once.
        if (mPreProgress != values[0]) {
            Log.d(TAG, "onProgressUpdate: " + values[0]);
            mListener.onUpdateDownloadingProgress(values[0]);
            mPreProgress = values[0];
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // On success, mFileSize still holds the length set in doInBackground. The listener
        // receives the directory and the file name as separate values.
        if (file == null) {
            mFilePath = null;
            mFileName = null;
            mFileSize = 0;
            mListener.onDownloadDeviceSwFail();
        } else {
            mFilePath = mFwDownloadPath.toString();
            mFileName = mFwFileName;
            mListener.onDownloadDeviceSwSuccess(mFilePath, mFileName, mFileSize);
        }
        mPreProgress = 0;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.d(TAG, "DeviceSWDownload AsyncTask is canceled");
        mFwDownloadPath = null;
        mFwFileName = null;
        mFilePath = null;
        mFileName = null;
        mFileSize = 0;
        // The listener hears of the failure only if some progress was already reported. A cancel
        // before any progress stays silent.
        if (mPreProgress > 0) {
            mListener.onDownloadDeviceSwFail();
        }
        mPreProgress = 0;
    }
}
