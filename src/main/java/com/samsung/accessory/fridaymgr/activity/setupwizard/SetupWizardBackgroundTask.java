/*
 * Runs one of three background jobs chosen by mode and delivers the result on the UI thread. Modes
 * 0 and 1 sleep in one-second steps until the shared app list reports loaded, then post message 1
 * to the owning screen's handler. Any other mode, including the 2 set by the no-argument
 * constructor, makes one HTTP request and treats the Content-Length as a software download size. A
 * positive size is stored in preferences and reported to an FOTAUpdateIntentService target. Both
 * methods share target, which must already hold the type that the mode's branches cast it to.
 */
package com.samsung.accessory.fridaymgr.activity.setupwizard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.samsung.accessory.friday.service.FOTAUpdateIntentService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.settings.SettingsBaseFragment;
import com.samsung.accessory.fridaymgr.activity.voicenotification.VoiceNotificationManageActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import app.receiver.Logger;

import app.tts.AppListManager;

public final class SetupWizardBackgroundTask extends AsyncTask
{
    public final int mode;
    /**
     * Result receiver cast per mode: the two polling branches cast it to their screen types, and
     * the size branch casts it to FOTAUpdateIntentService, so a mismatched object fails with
     * ClassCastException.
     */
    public Object target;

    /**
     * Leaves target null, so the caller must assign it before execute, because onPostExecute's
     * size branch dereferences it.
     */
    public SetupWizardBackgroundTask() {
        this.mode = 2;
    }

    /**
     * The fragment passed must actually be the screen type the mode casts target to, that is the
     * setup wizard notification screen for 0 and the voice notification screen for 1.
     */
    public SetupWizardBackgroundTask(final SettingsBaseFragment fragment, final int mode) {
        this.mode = mode;
        this.target = fragment;
    }

    @Override
    public final Object doInBackground(final Object[] array) {
        // Execute arguments must be Strings; only the size branch reads them, taking the first as
        // the URL.
        final String[] array2 = (String[])array;
        switch (this.mode) {
            default: {
                Long value;
                try {
                    final String url = array2[0];
                    final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(url).openConnection();
                    try {
                        // Redirects are followed before the status is read, and any final status
                        // other than 200 becomes an IOException and therefore a result of 0.
                        httpURLConnection.setInstanceFollowRedirects(true);
                        if (200 != httpURLConnection.getResponseCode()) {
                            throw new IOException("status code " + httpURLConnection.getResponseCode() + " != 200");
                        }
                        // getContentLength returns -1 when the header is absent, which
                        // onPostExecute treats as failure because only values above 0 count; a
                        // header of 5242880 yields 5242880.
                        final long contentLength = httpURLConnection.getContentLength();
                        value = contentLength;
                    }
                    finally {
                        // Runs on success and on the thrown status error alike, so the connection
                        // is released before any result is returned.
                        httpURLConnection.disconnect();
                    }
                }
                catch (MalformedURLException ex) {
                    ex.printStackTrace();
                    // Both failure kinds collapse to 0, which onPostExecute reads as a failed size
                    // check.
                    value = 0L;
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                    value = 0L;
                }
                return value;
            }
            case 0: {
                // Poll once a second until the app list has finished loading.
                do {
                    try {
                        Thread.sleep(1000L);
                    }
                    catch (InterruptedException ex3) {
                        ex3.printStackTrace();
                    }
                } while (!(AppListManager.loaded = AppListManager.getInstance(((SetupWizardNotificationManageActivity)this.target).activity).isLoaded));
                return null;
            }
            case 1: {
                do {
                    try {
                        Thread.sleep(1000L);
                    }
                    catch (InterruptedException ex4) {
                        ex4.printStackTrace();
                    }
                } while (!(AppListManager.loaded = AppListManager.getInstance(((VoiceNotificationManageActivity)this.target).activity).isLoaded));
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object o) {
        switch (this.mode) {
            default: {
                final Long value = (Long)o;
                super.onPostExecute(value);
                // A positive length is logged, saved under the device_sw_size key with a
                // synchronous commit, then passed to onDeviceSwSizeChecked. A result of 0 or -1
                // skips the save and reports 0.
                if (value > 0L) {
                    final FOTAUpdateIntentService service = (FOTAUpdateIntentService)this.target;
                    final long longValue = value;
                    Logger.log("Friday_FOTAUpdateIntentService", "<<onGetDeviceSwSize>> size: " + longValue);
                    if (longValue > 0L) {
                        Logger.log("Friday_Util", "setLatestSWVersionDownloadSize(): " + longValue);
                        final SharedPreferences.Editor editor = ApplicationClass.appContext.getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS).edit();
                        editor.putLong("preference_device_sw_version.device_sw_size", longValue);
                        editor.commit();
                        service.onDeviceSwSizeChecked(longValue);
                    }
                    else {
                        service.onDeviceSwSizeChecked(0L);
                    }
                }
                else {
                    final FOTAUpdateIntentService service = (FOTAUpdateIntentService)this.target;
                    Logger.log("Friday_FOTAUpdateIntentService", "<<onCheckDeviceSwSizeFailed>>");
                    service.onDeviceSwSizeChecked(0L);
                }
                return;
            }
            case 0: {
                // The polling branches return null. Message 1 goes out only when the screen's
                // handler exists, so a screen without one just gets no refresh.
                super.onPostExecute((String)o);
                final Handler handler = ((SetupWizardNotificationManageActivity)this.target).handler;
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, 1));
                }
                return;
            }
            case 1: {
                super.onPostExecute((String)o);
                final Handler updateHandler = ((VoiceNotificationManageActivity)this.target).updateHandler;
                if (updateHandler != null) {
                    updateHandler.sendMessage(Message.obtain(updateHandler, 1));
                }
                return;
            }
        }
    }
}
