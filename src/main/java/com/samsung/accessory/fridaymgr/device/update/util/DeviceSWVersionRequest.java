/*
 * Fetches an XML document describing device software, reads its version, download URL and
 * descriptions into a DeviceStubData, and reports it to a DeviceStubListener. run executes
 * doInBackground on the thread pool; the whole response is read into a string and then walked with
 * an XmlPullParser. Descriptions go into the description field, whose slots descriptionParser
 * fills by nation code, and that same array object is handed to the result. Any network or parse
 * error gives a null result, which becomes onCheckDeviceVersionFailed.
 */
package com.samsung.accessory.fridaymgr.device.update.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class DeviceSWVersionRequest extends AsyncTask<String, Void, DeviceStubData> {
    private static final String TAG = "Friday_DeviceSWVersionRequest";
    private DeviceStubListener listener;
    private String url;
    /**
     * Slot 0 holds the DescriptionKor text, and slots 1 to 14 hold entries matched against
     * DeviceStubUtil.NATION_CODE. The array lives for the whole parse, so later tags overwrite
     * earlier slots.
     */
    private String[] description = new String[15];

    // XML TAG
    private static final String FW_VERSION_TAG = "FWVersion";
    private static final String FW_DOWNLOAD_URL_TAG = "DownloadURL";
    private static final String FW_DESCRIPTION_TAG = "Description";
    private static final String FW_KOR_DESCRIPTION_TAG = "DescriptionKor";

    public DeviceSWVersionRequest() {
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
    protected DeviceStubData doInBackground(String... url) {
        BufferedReader br = null;
        try {
            DeviceStubData result = new DeviceStubData();

            URL connectUrl = new URL(url[0]);
            HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
            conn.setInstanceFollowRedirects(true);

            // For https URLs, the host name is checked against the server certificate with
            // StrictHostnameVerifier before the response is read.
            if ("https".equals(connectUrl.getProtocol())) {
                HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) conn;
                httpsUrlConnection.setHostnameVerifier(new StrictHostnameVerifier());
            }

            // A non-200 status becomes an IOException, which is caught below and ends in a null
            // result.
            if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
                throw new IOException("status code " + conn.getResponseCode() + " != " + HttpURLConnection.HTTP_OK);
            }

            // Lines are joined back with \n, so line breaks inside the Description text survive
            // for descriptionParser.
            StringBuilder sb = new StringBuilder();
            br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String strTmp = "";
            while ((strTmp = br.readLine()) != null) {
                sb.append(strTmp).append("\n");
            }

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(sb.toString()));

            String text = "";
            int eventType = parser.getEventType();
            // Only start tags are handled. Tag names are matched without regard to case, nextText
            // consumes the element's text, and unknown tags are skipped.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if(parser.getName().equalsIgnoreCase(FW_VERSION_TAG)) {
                            text = parser.nextText();
                            result.setSWVersion(text);
                        } else if(parser.getName().equalsIgnoreCase(FW_DOWNLOAD_URL_TAG)) {
                            text = parser.nextText();
                            result.setDownloadURL(text);
                        } else if(parser.getName().equalsIgnoreCase(FW_DESCRIPTION_TAG)) {
                            text = parser.nextText();
                            descriptionParser(text);
                            // The result stores a reference to the same array, so later
                            // Description or DescriptionKor tags change what it holds.
                            result.setDescription(description);
                        } else if(parser.getName().equalsIgnoreCase(FW_KOR_DESCRIPTION_TAG)) {
                            text = parser.nextText();
                            description[0] = text;
                            result.setDescription(description);
                        }
                        break;
                }
                eventType = parser.next();
            }
            return result;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(DeviceStubData deviceStubData) {
        if (deviceStubData != null) {
            listener.onGetDeviceVersion(deviceStubData);
        } else {
            listener.onCheckDeviceVersionFailed();
        }
    }

    // Splits text of the form <CODE>text</CODE>... into per-nation descriptions
    private void descriptionParser(String text) {
        // State 0 waits for '<', state 1 collects the code up to '>', state 2 collects the text up
        // to the next '<', and state 3 skips the closing tag up to '>'. For example,
        // <XX>Fixes</XX> stores the collected text in the slot whose NATION_CODE entry equals XX.
        String nationCode = "";
        String description = "";
        int state = 0;
        int nationIndex = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (state == 0 && c == '<') {
                state = 1;
            } else if (state == 1) {
                if (c == '>') {
                    state = 2;
                    // Skips the character right after the '>' that closes the opening tag, so
                    // collection starts one position later.
                    i++;
                } else {
                    nationCode += c;
                }
            } else if (state == 2) {
                if (c == '<') {
                    state = 3;
                    // An empty or unknown code gives -1, and its text is discarded.
                    nationIndex = selectedNationType(nationCode);
                    if (nationIndex != -1) {
                        this.description[nationIndex] = description;
                    }
                    nationCode = "";
                    description = "";
                } else {
                    // A newline directly before the next '<' is dropped and other newlines are
                    // kept, so an entry ends without a trailing line break.
                    if (c == '\n') {
                        if (text.charAt(i + 1) != '<') {
                            description += c;
                        }
                    } else {
                        description += c;
                    }
                }
            } else if (state == 3 && c == '>') {
                state = 0;
            }
        }
    }
    /**
     * Looks for an exact match in entries 1 to 14 of DeviceStubUtil.NATION_CODE and returns that
     * index, which doubles as the description slot. Index 0 is never returned, so that slot stays
     * reserved for the DescriptionKor text.
     */
    private int selectedNationType(String description) {
        if ("".equals(description)) {
            return -1;
        }
        for (int i = 1; i <= 14; i++) {
            if (DeviceStubUtil.NATION_CODE[i].equals(description)) {
                return i;
            }
        }
        return -1;
    }
}
