/*
 * Asks the server for the size of the device software file at a URL and passes the result to a
 * DeviceStubListener. run executes doInBackground on the thread pool with the URL given to setUrl.
 * onPostExecute then picks the size callback or the failure callback.
 */
package com.samsung.accessory.fridaymgr.device.update.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DeviceSWInfoRequest extends AsyncTask<String, Void, Long> {
    private static final String TAG = "Friday_DeviceSWInfoRequest";
    private DeviceStubListener listener;
    private String url;

    public DeviceSWInfoRequest() {
    }

    void setUrl(String url) {
        this.url = url;
    }

    public void setListener(DeviceStubListener listener) {
        this.listener = listener;
    }

    public void run() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    @Override
    protected Long doInBackground(String... url) {
        // The size stays 0 on any exception, and getContentLength gives -1 when the length is
        // unknown. Both cases end in onCheckDeviceSwSizeFailed, because only positive sizes count
        // as success.
        long fileSize = 0;
        try {
            URL connectUrl = new URL(url[0]);
            HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
            conn.setInstanceFollowRedirects(true);
            // A non-200 status is thrown as an IOException so that it shares the catch path and
            // the 0 result.
            if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
                int status = conn.getResponseCode();
                conn.disconnect();
                throw new IOException("status code " + status + " != " + HttpURLConnection.HTTP_OK);
            }
            fileSize = conn.getContentLength();
            conn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileSize;
    }

    @Override
    protected void onPostExecute(Long fileSize) {
        super.onPostExecute(fileSize);
        if (fileSize > 0) {
            listener.onGetDeviceSwSize(fileSize);
        } else {
            listener.onCheckDeviceSwSizeFailed();
        }
    }
}
