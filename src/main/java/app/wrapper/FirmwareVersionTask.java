/*
 * Runs one of two background jobs, picked by taskType. Type 0 sends two key/value pairs to the
 * accessory through DispatchHolder, retrying each up to three times. On success, onPostExecute
 * saves a logging flag and two of the values in shared preferences. Every other type downloads an
 * XML document, parses the version, download URL and per-region descriptions into a FirmwareInfo,
 * and hands it to the FOTAUpdateIntentService held in target. That service then acts on its
 * requestType. The results and target fields carry data from doInBackground to onPostExecute, so
 * one instance serves a single run.
 */
package app.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

import app.fota2.DeviceUtil;
import app.fota2.FirmwareInfo;
import com.samsung.accessory.friday.utils.Util;
import app.receiver.Logger;
import app.util.LogHelper;

import com.samsung.accessory.friday.service.FOTAUpdateIntentService;
import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardBackgroundTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class FirmwareVersionTask extends AsyncTask {

    /**
     * Picks the branch in every callback: 0 is the send path, and any other value takes the fetch
     * path in doInBackground and onPostExecute.
     */
    public final int taskType;

    /**
     * The constructor gives send tasks a two-element String array, filled with the second and
     * fourth arguments. Fetch tasks cast this to FOTAUpdateIntentService in onPostExecute, so the
     * caller has to store that service here before the task completes.
     */
    public Object target;
    /**
     * Holds the output shared between the two phases. During a fetch, parseDescription and the
     * DescriptionKor branch fill it. The send path stores its first and third arguments here for
     * onPostExecute to save.
     */
    public String[] results;

    public FirmwareVersionTask(final int taskType) {
        super();
        this.taskType = taskType;
        // Type 1 gets no arrays here, while every other type starts with two empty slots in each.
        switch(this.taskType) {
            case 1:
                break;
            default:
                this.results = new String[2];
                this.target = new String[2];
                break;
        }
    }

    /**
     * Reads "&lt;tag&gt;text&lt;/tag&gt;" pairs and stores each text in {@link #results}
     * at the position of its tag in {@link DeviceUtil#regionCodes}.
     */
    public void parseDescription(String text) {
        // node tracks the scan: 0 is outside tags, 1 is reading a tag name into temp1, 2 is
        // reading element text into temp2, and 3 is skipping a closing tag until its '>'.
        int i = 0;
        String temp1 = "";
        String temp2 = "";
        char token, node = 0;

        while(i < text.length()) {
            token = text.charAt(i);
            if(node == 0 && token == '<') {
                node = 1;
            }
            else if(node == 1) {
                if(token == '>') {
                    // The extra increment skips the character right after '>', so a newline that
                    // follows the opening tag never reaches temp2.
                    i++;
                    node = 2;
                }
                else {
                    temp1 += token;
                }
            }
            else if(node == 2) {
                // Example: if regionCodes[3] were "ab", the text "<ab>\nline one\nline two\n</ab>"
                // leaves "line one\nline two" in results[3].
                if(token == '<') {
                    int index = -1;
                    if(!"".equals(temp1)) {
                        // The search starts at 1, so index 0 is never filled here and stays for
                        // the DescriptionKor text. An empty or unmatched tag name stores nothing
                        // but still resets both buffers.
                        for(int code = 1; code <= 14; code++) {
                            if(DeviceUtil.regionCodes[code].equals(temp1)) {
                                index = code;
                                break;
                            }
                        }
                    }
                    if(index != -1) {
                        this.results[index] = temp2;
                    }
                    temp1 = "";
                    temp2 = "";
                    node = 3;
                }
                else if(token == '\n') {
                    // A newline directly before the next '<' is dropped, which trims the trailing
                    // newline of each entry.
                    char forward = text.charAt(i + 1);
                    if(forward != '<') {
                        temp2 += token;
                    }
                }
                else {
                    temp2 += token;
                }
            }
            else if(node == 3 && token == '>') {
                node = 0;
            }
            i++;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch(this.taskType) {
            default:
                Object result = null;
                FirmwareInfo mFirmwareInfo = new FirmwareInfo();
                BufferedReader mBufferedReader = null;
                try {
                    // params[0] is the URL. Redirects are followed, and for https the strict
                    // hostname verifier is set before the response is read.
                    URL url = new URL(((String[]) params)[0]);
                    HttpURLConnection mHttpURLConnection = (HttpURLConnection) url.openConnection();
                    mHttpURLConnection.setInstanceFollowRedirects(true);
                    if("https".equals(url.getProtocol())) {
                        ((HttpsURLConnection) mHttpURLConnection).setHostnameVerifier(new StrictHostnameVerifier());
                    }
                    // Any status other than 200 is raised as IOException. Like a bad URL or a
                    // parse error, it leaves result null, so onPostExecute reports failure.
                    if(HttpURLConnection.HTTP_OK != mHttpURLConnection.getResponseCode()) {
                        throw new IOException("status code " + mHttpURLConnection.getResponseCode() + " != " + HttpURLConnection.HTTP_OK);
                    }
                    StringBuilder sb = new StringBuilder();
                    String line;
                    mBufferedReader = new BufferedReader(new InputStreamReader(mHttpURLConnection.getInputStream(), "UTF-8"));
                    while((line = mBufferedReader.readLine()) != null) {
                        // Lines are rejoined with '\n' so the Description text keeps its line
                        // breaks for parseDescription.
                        sb.append(line).append("\n");
                    }
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    parser.setInput(new StringReader(sb.toString()));
                    int event_type = parser.getEventType();
                    while(event_type != XmlPullParser.END_DOCUMENT) {
                        switch(event_type) {
                            case XmlPullParser.START_TAG:
                                String startTag = parser.getName();
                                // Tag names match without regard to case. FWVersion goes to label,
                                // DownloadURL goes to value, and unlisted tags are skipped.
                                if(startTag.equalsIgnoreCase("FWVersion")) {
                                    mFirmwareInfo.label = parser.nextText();
                                }
                                else if(startTag.equalsIgnoreCase("DownloadURL")) {
                                    mFirmwareInfo.value = parser.nextText();
                                }
                                else if(startTag.equalsIgnoreCase("Description")) {
                                    FirmwareVersionTask.this.parseDescription(parser.nextText());
                                    mFirmwareInfo.args = this.results;
                                }
                                else if(startTag.equalsIgnoreCase("DescriptionKor")) {
                                    this.results[0] = parser.nextText();
                                    // args is the results array itself, so Description entries
                                    // parsed before or after DescriptionKor still reach it.
                                    mFirmwareInfo.args = this.results;
                                }
                                break;
                        }
                        event_type = parser.next();
                    }
                    // result is set only after the whole document parsed, so a fetch that fails
                    // midway returns null rather than partial data.
                    result = mFirmwareInfo;
                }
                catch(MalformedURLException e) {
                    e.printStackTrace();
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
                catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                finally {
                    try {
                        if (mBufferedReader != null) {
                            mBufferedReader.close();
                        }
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return result;
            // The send path reads four strings as the pairs (0,1) and (2,3). Each pair is retried
            // up to three times until sendAccessoryInfo returns true.
            case 0:
                String[] mArg = (String[]) params;
                boolean result_1 = false;
                for(int retry = 0; retry < 3; retry++) {
                    result_1 = DispatchHolder.getSharedInstance().sendAccessoryInfo(mArg[0], mArg[1]);
                    if(result_1) {
                        break;
                    }
                }
                // The second pair is tried only after the first succeeded, and the returned flag
                // is the outcome of the last send made.
                if(result_1) {
                    for(int retry = 0; retry < 3; retry++) {
                        result_1 = DispatchHolder.getSharedInstance().sendAccessoryInfo(mArg[2], mArg[3]);
                        if(result_1) {
                            break;
                        }
                    }
                    // The values are recorded whenever the first pair succeeded, for onPostExecute
                    // to save.
                    this.results[0] = mArg[0];
                    this.results[1] = mArg[2];
                    ((String[]) this.target)[0] = mArg[1];
                    ((String[]) this.target)[1] = mArg[3];
                }
                return result_1;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch(this.taskType) {
            default:
                // A null result means the fetch failed and takes the failure branch below.
                FirmwareInfo mFirmwareInfo = (FirmwareInfo) result;
                FOTAUpdateIntentService service = (FOTAUpdateIntentService) this.target;
                if(mFirmwareInfo != null) {
                    Logger.d("Friday_FOTAUpdateIntentService",
                            String.format(Locale.US, "<<onGetDeviceVersion>> mCurrentRequestType: 0x%X",
                                    Integer.valueOf(service.requestType)));
                    switch(service.requestType) {
                        case 61441: {
                            // Stores the download URL first, because the extension check below
                            // reads it back through Util.
                            String downloadUrl = mFirmwareInfo.value;
                            LogHelper.logWithValue("setLatestSWVersionDownloadUrl(): ", downloadUrl, "Friday_Util");
                            SharedPreferences.Editor urlEditor = ApplicationClass.appContext
                                    .getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS).edit();
                            urlEditor.putString("preference_device_sw_version.device_sw_download_url", downloadUrl);
                            urlEditor.commit();
                            String[] urlParts = Util.getLatestSWVersionDownloadUrl().split("\\.");
                            if(urlParts.length > 0) {
                                String extension = urlParts[urlParts.length - 1];
                                Logger.d("Friday_FOTAUpdateIntentService", "extension: " + extension);
                                if(!"bin".equals(extension)) {
                                    service.sendResult(61463, 61458);
                                    break;
                                }
                            }
                            String[] descriptions = mFirmwareInfo.args;
                            SharedPreferences preferences = ApplicationClass.appContext
                                    .getSharedPreferences("preference_device_sw_version", Context.MODE_MULTI_PROCESS);
                            SharedPreferences.Editor descriptionEditor = preferences.edit();
                            // Each slot is written under the description key plus its index, so
                            // key 0 holds the DescriptionKor text. Any exception in the loop is
                            // logged, and the puts made so far are still committed in finally.
                            synchronized(preferences) {
                                try {
                                    for(int index = 0; index < descriptions.length; index++) {
                                        descriptionEditor.putString("preference_device_sw_version.device_sw_description"
                                                + index, descriptions[index]);
                                        Logger.d("Friday_Util",
                                                "setLatestSWVersionDownloadDescription(): " + descriptions[index]);
                                    }
                                }
                                catch(Exception e) {
                                    Log.e("Friday_Util", "e : " + e);
                                }
                                finally {
                                    descriptionEditor.commit();
                                }
                            }
                            // A non-empty URL starts a SetupWizardBackgroundTask for this service
                            // only when the first supported model equals the fixed model string;
                            // otherwise nothing more happens. An empty URL reports size 0 right
                            // away.
                            if(!downloadUrl.isEmpty()) {
                                if("SM-R170".equals(DeviceUtil.supportedModels[0])) {
                                    SetupWizardBackgroundTask sizeTask = new SetupWizardBackgroundTask();
                                    sizeTask.target = service;
                                    sizeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{downloadUrl});
                                }
                                break;
                            }
                            service.onDeviceSwSizeChecked(0L);
                            break;
                        }
                        case 61442: {
                            // label carries the FWVersion text, which becomes the server version
                            // compared below.
                            String serverVersion = mFirmwareInfo.label;
                            Logger.d("Friday_FOTAUpdateIntentService",
                                    "onGetDeviceVersion : REQUEST_DEVICE_SW_VERSION : " + serverVersion);
                            Util.setDeviceSWVersionInfoInServer(serverVersion);
                            IBTRemoteService remoteService = ApplicationClass.remoteService;
                            String deviceVersion = Util.getDeviceSwVersion(DeviceUtil.appContext);
                            boolean tipsFotaCard = Util.getHomeSwUpdateDNSValue();
                            // Fall back to asking the connected device when no version is stored
                            if(deviceVersion == null && remoteService != null) {
                                try {
                                    // A RemoteException is only printed, which leaves
                                    // deviceVersion null for the comparison.
                                    deviceVersion = remoteService.getFotaVersion();
                                }
                                catch(RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            Logger.d("Friday_DeviceStubUtil", "DeviceSWVersion : " + deviceVersion);
                            Logger.d("Friday_DeviceStubUtil", "DeviceSWVersion_InServer : " + serverVersion);
                            Logger.d("Friday_DeviceStubUtil", "TipsFotaCard - " + tipsFotaCard);
                            Util.setDeviceSWVersionInfoInServer(serverVersion);
                            // 61457 is sent only when a network is connected and the
                            // server version is newer. Otherwise 61458 is sent, the same code as a
                            // failed fetch.
                            service.sendResult(61460, Util.getConnectivityStatus() >= 0
                                    && DeviceUtil.isOlderVersion(deviceVersion, serverVersion) ? 61457 : 61458);
                            break;
                        }
                        default:
                            Logger.d("Friday_FOTAUpdateIntentService", "Unknown Request_Type");
                            break;
                    }
                }
                else {
                    // A failed fetch sends 61460 with 61458, the same pair the version check uses
                    // for "not newer".
                    Logger.d("Friday_FOTAUpdateIntentService", "<<onCheckDeviceVersionFailed>>");
                    service.sendResult(61460, 61458);
                }
                break;
            case 0:
                // On true, the logging status flag is saved, and the two recorded values are saved
                // as serial numbers 0 and 1.
                Boolean mBoolean = (Boolean) result;
                Logger.d("Friday_SOAgentServiceUtil", "SOAgentServiceTask End - result: " + mBoolean);
                if(mBoolean) {
                    Logger.d("Friday_Util", "setSellOutLoggingStatus(): true");
                    SharedPreferences.Editor statusEditor = ApplicationClass.appContext
                            .getSharedPreferences("preference_sell_out_logging", Context.MODE_MULTI_PROCESS).edit();
                    statusEditor.putBoolean("sell_out_logging_status", true);
                    statusEditor.commit();
                    // Arrays made by the constructor for type 0 have length 2, so this check holds
                    // for them.
                    if(this.results.length == 2) {
                        SharedPreferences.Editor serialEditor = ApplicationClass.appContext
                                .getSharedPreferences("preference_sell_out_logging", Context.MODE_MULTI_PROCESS).edit();
                        serialEditor.putString("sell_out_device_serial_number0", this.results[0]);
                        serialEditor.putString("sell_out_device_serial_number1", this.results[1]);
                        serialEditor.commit();
                    }
                }
                super.onPostExecute(mBoolean);
                // ready is cleared after every send task, whether or not it succeeded.
                SerialNumberValidator.ready = false;
                break;
        }
    }

    @Override
    public void onPreExecute() {
        // Only type 0 logs a start message.
        switch(this.taskType) {
            case 0:
                Logger.d("Friday_SOAgentServiceUtil", "SOAgentServiceTask Start");
                break;
        }
        super.onPreExecute();
    }
}
