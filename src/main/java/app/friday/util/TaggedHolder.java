package app.friday.util;



import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;


import app.receiver.Logger;
import app.friday.util2.FridayUtils;
import app.stub.DebugLog;
import app.wrapper.AccessoryInfo;
import auth.Encoder;
import auth.RegistrationPayload;
import auth.SignatureTable;
import com.samsung.accessory.friday.utils.Util;
import com.samsung.android.uhm.framework.appregistry.data.DeviceRegistryData;
import androidx.appcompat.content.res.AppCompatResources;

import com.samsung.accessory.fridaymgr.ApplicationClass;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;


import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Multi-purpose holder; {@code kind} selects which variant the three generic fields belong to.
 */
public final class TaggedHolder {
    public static TaggedHolder instance;
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object extra;

    public TaggedHolder(int kind) {
        this.kind = kind;
    }

    public static void checkPreApi29() {
        if (Build.VERSION.SDK_INT >= 29)
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
    }
    public static TaggedHolder obtainStyledHolder(final Context context, final AttributeSet set, final int[] array, final int n, final int n2) {
        return new TaggedHolder(context, context.obtainStyledAttributes(set, array, n, n2));
    }
    
    // deleteSpanAtCursor(Editable, KeyEvent, boolean): emoji2 EmojiProcessor internal (EmojiSpan), cut.
    
    // TaggedHolder(Context, LocationManager) (kind 9): appcompat TwilightManager internal, cut.

    public List snapshotList() {
        if (((ArrayList) this.primary).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.primary)) {
            return new ArrayList((ArrayList) this.primary);
        }
    }

    public TaggedHolder(Uri simCipherUri, ClipDescription deviceInfoUri, Uri sasPlusUri) {
        kind = 1;
        this.primary = simCipherUri;
        this.secondary = deviceInfoUri;
        this.extra = sasPlusUri;
    }

    public Uri getAltUri() {
        return (Uri) this.primary;
    }

    public TaggedHolder(Object extra, Object primary, Object secondary, int kind) {
        this.kind = kind;
        this.extra = extra;
        this.primary = primary;
        this.secondary = secondary;
    }

    public TaggedHolder() {
        this.kind = 6;
        this.primary = new ArrayList<>();
        this.secondary = new HashMap<>();
    }

    // TaggedHolder(listener, View) (kind 0): material MaterialBackOrchestrator internal, cut.

    public static byte[] sha256(final String s) {
        try {
            byte[] bytes = s.getBytes(Charset.defaultCharset());
            final MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.reset();
            return instance.digest(bytes);
        }
        catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // TaggedHolder(SymbolTable, ..., GlyphChecker) (kind 4): emoji2 EmojiProcessor internal, cut.

    // hasGlyph(CharSequence, int, int, TypefaceEmojiRasterizer): emoji2 EmojiProcessor internal, cut.

    public TaggedHolder(Context context, TypedArray typedArray) {
        kind = 13;
        this.primary = context;
        this.secondary = typedArray;
    }

    public ColorStateList resolveColorStateList(int index) {
        final TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(index)) {
            final int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList colors = Logger.getColorStateList((Context) this.primary, resourceId);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public Drawable resolveDrawable(int index) {
        final TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(index)) {
            final int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return FridayUtils.getIconDrawable((Context) this.primary, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    public Drawable resolveDrawableAttr(int resourceId) {
        if (((TypedArray) this.secondary).hasValue(resourceId)) {
            resourceId = ((TypedArray) this.secondary).getResourceId(resourceId, 0);
            if (resourceId != 0) {
                final Context context = (Context) this.primary;
                return AppCompatResources.getDrawable(context, resourceId);
            }
        }
        return null;
    }

    // resolveFont(int, int, FontCallback): appcompat TintTypedArray font loading (ResourcesCompat internal), cut.

    public void recycleAttributes() {
        ((TypedArray) this.secondary).recycle();
    }

    public void onReset() {}

    public ClipDescription getDescription() {
        return (ClipDescription) this.secondary;
    }

    public Uri getUri() {
        return (Uri) this.extra;
    }

    public Object getExtra() {
        return null;
    }

    // run() (kinds 8, 11): Samsung Analytics SDK log/setting senders (SDK internal, nothing constructs them), cut.

    public ArrayList getCachedAllDevices(final Context context) {
        Logger.log("Friday_DataCacheManager", "getCachedAllDeviceData");
        if (this.primary == null) {
            Logger.log("Friday_DataCacheManager", "getCachedAllDeviceData() mCacheAllDeviceData is null, try to get data from uhmDB query");
            this.primary = FridayUtils.queryAllDeviceRegistryData2(context);
        }
        else {
            final StringBuilder sb = new StringBuilder("getCachedAllDeviceData, size = ");
            final ArrayList devices = (ArrayList) this.primary;
            DebugLog.logWithCount(sb, devices == null ? -1 : devices.size(), "Friday_DataCacheManager");
        }
        return (ArrayList) this.primary;
    }

    public ArrayList getCachedDeviceRegistry(final Context context, final String s) {
        Logger.log("Friday_DataCacheManager", "getCachedDeviceRegistryDataByDeviceId() starts, deviceId [" + Util.changeAddress(s) + "]");
        final HashMap ext = (HashMap) this.extra;
        Object o;
        if ((o = ((HashMap)ext).get(s)) == null || ((ArrayList)o).size() == 0) {
            getCachedAllDevices(context);
            o = new ArrayList();
            if (!((ArrayList)this.primary).isEmpty()) {
                Logger.log("Friday_DataCacheManager", "getCachedDeviceRegistryDataByDeviceId() use query");
                for (final DeviceRegistryData deviceInfo : (ArrayList<DeviceRegistryData>)this.primary) {
                    if (!TextUtils.isEmpty((CharSequence)deviceInfo.deviceBtID) && TextUtils.equals((CharSequence)deviceInfo.deviceBtID, (CharSequence)s)) {
                        ((ArrayList)o).add(deviceInfo);
                        ((HashMap)ext).put(s, o);
                        break;
                    }
                }
            }
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("getCachedDeviceRegistryDataByDeviceId() size = ");
        sb.append(((ArrayList)o).size());
        Logger.log("Friday_DataCacheManager", sb.toString());
        return (ArrayList)o;
    }

    // launchRegistered(Parcelable): androidx.activity ActivityResultRegistry launcher internal, cut.

    // getCode() (kinds 8, 11): Samsung Analytics SDK setting sender (SDK internal), cut.

    // Kind 10 (recyclerview ChildHelper: resolveChildOffset ... detachAnimatedView) and kind 6 (fragment
    // FragmentStore: addFragment ... getFragmentsList): library internals with private state, cut.
    // Kind 15 (constraintlayout BasicMeasure: collectMatchingChildren, applyWidgetSize, measureChild): library internal, cut.
    public boolean storeAccessToken(final HttpsURLConnection httpsURLConnection) {
        final String headerField = httpsURLConnection.getHeaderField("access_token");
        Logger.log("Friday_AccessoryClient", "token = " + (TextUtils.isEmpty((CharSequence)headerField) ? headerField : "<hidden>"));
        if (TextUtils.isEmpty((CharSequence)headerField)) {
            return false;
        }
        final AccessoryInfo accessory = ((RegistrationPayload)this.extra).accessory;
        if (TextUtils.isEmpty((CharSequence)headerField)) {
            accessory.accessToken = "";
        }
        else {
            accessory.accessToken = headerField;
        }
        return true;
    }

    public String buildAuthHeader() {
        JSONObject extra = (JSONObject) this.extra;
        String id;
        try {
            id = extra
                .getJSONObject("accessoryVO")
                .getString("accessorySerialNumber");
        } catch (JSONException e1) {
            e1.printStackTrace();
            id = null;
        }

        if (TextUtils.isEmpty(id)) {
            return null;
        } else {

            if (
            TextUtils.equals(id, "TWID:") && id.length() == 11) {
                Logger.log("Friday_AccessoryClient", "id is invalid");
                return null;
            } else {
                StringBuilder postfix = new StringBuilder("CONSUMER_ID");
                postfix
                    .append(":")
                    .append("CONSUMER_SECRET")
                    .append(":")
                    .append(id)
                    .append(":");

                String secondPartOfMID = "";
                if (id == null) {
                    Logger.log("Friday_AccessoryUtil", "null ID");
                } else {
                    String convertedID;
                    int length = id.length();
                    byte[] bytes = id.getBytes(Charset.defaultCharset());

                    long sum = 0L;
                    long multify = 0L;
                    for (int i = 0; i < length - 1; i++) {
                        sum +=
                            (long) (
                                bytes[i] *
                                SignatureTable.weights[i]);

                        multify +=
                            (long) (
                                bytes[i] *
                                bytes[(length - 1) - i] *
                                SignatureTable.weights[i]);
                    }

                    try {
                        convertedID =
                            String.valueOf(sum) +
                            String.valueOf(multify);

                        MessageDigest messageDigest = MessageDigest.getInstance(
                            "SHA-256");
                        messageDigest.reset();
                        byte[] hash =
                            messageDigest.digest(
                                (
                                "CONSUMER_ID" +
                                convertedID +
                                id).getBytes(Charset.defaultCharset()));

                        StringBuffer hexResult = new StringBuffer(
                            Integer.toHexString((hash[0] >> 4) & 15)
                        );

                        hexResult
                            .append(
                                Integer.toHexString((hash[2]) & 15))
                            .append(
                                Integer.toHexString((hash[2] >> 4) & 15))
                            .append(
                                Integer.toHexString((hash[3] >> 4) & 15));
                        
                        hexResult.append(
                            Encoder
                                .encode(
                                    id.getBytes(Charset.defaultCharset()),
                                    (
                                    id.substring(length - 2) + ("CONSUMER_ID" + convertedID + id).substring(2)
                                    )
                                )
                            );
                        
                        int len = (int) hexResult.length();
                        int odd = (
                            (int) (
                            len % 2));
                        int mid = (int) ((len / 2) + odd);

                        // Rotate the characters of the second half into the first, three times
                        for (int round = 0; round < 3; round++) {
                            for (int i = mid; i < len; i++) {
                                char tmp = hexResult.charAt(i);

                                int limit =
                                    (int) (((len - i) - 1) + odd);

                                for (int j = i; j > limit; j--) {
                                    hexResult.setCharAt(
                                        j,
                                        hexResult.charAt(j - 1));
                                }

                                hexResult.setCharAt(limit, tmp);
                            }
                        }

                        secondPartOfMID = hexResult.toString();
                    }  catch (NoSuchAlgorithmException e1) {
                        e1.printStackTrace();
                        Logger.log(
                            "Friday_AccessoryUtil",
                            "convert fail : " +
                            id);
                    }
                }

                final StringBuilder builder =
                    postfix.append(secondPartOfMID);
                
                String step2 = "/api/v1/accessory";
                final StringBuilder request = new StringBuilder(
                    step2)
                    .append(":")
                    .append(extra.toString());

                final StringBuilder stepBuilder = new StringBuilder();
                
                // hashed credentials:access token (if any):hashed request
                stepBuilder
                    .append(
                        new String(
                            Base64.encode(
                        sha256(
                            builder.toString()
                        ),
                            2
                        ),
                            Charset.defaultCharset()
                        )
                    ).append(":");

                AccessoryInfo mInfo = ((RegistrationPayload) extra).accessory;

                if (!TextUtils.isEmpty((CharSequence)mInfo.accessToken)) {
                    stepBuilder.append((String)mInfo.accessToken).append(":");
                }
                
                stepBuilder
                    .append(
                        new String(
                            Base64.encode(
                        sha256(
                                request.toString()
                            ),
                            2
                        ),
                            Charset.defaultCharset()
                        )
                    );
                
                StringBuilder builder4 = new StringBuilder();
                builder4.append("consumer_id=\"");
                builder4.append(id);

                if (!TextUtils.isEmpty((CharSequence)mInfo.accessToken)
                ) {
                    builder4.append("\",access_token=\"");
                    builder4.append((String)mInfo.accessToken);
                }

                String strSignature =
                        new String(
                            Base64.encode(
                                sha256(
                                    stepBuilder.toString()
                                ),
                                2),
                            Charset.defaultCharset()
                        );
                
                builder4
                .append(
                    "\",signature=\"")
                    .append(
                        strSignature
                    ).append(
                    "\",auth_type=\"sha-256_v2\"")
                    ;

                
                Logger.log("Friday_AccessoryClient", "trytoken=" + (TextUtils.isEmpty((CharSequence)mInfo.accessToken) ? (String)mInfo.accessToken : "<hidden>"));
                
                return builder4.toString();

                
            }
        }

    }

    public void onRegisterSuccess() {
        final AccessoryInfo accessory = ((RegistrationPayload)this.extra).accessory;
        Logger.log("Friday_AccessoryClient", "Receive result: success in NetActionRegisterDevice");
        accessory.getClass();
    }

    public void onRegisterBlocked() {
        final AccessoryInfo accessory = ((RegistrationPayload)this.extra).accessory;
        Logger.log("Friday_AccessoryClient", "Receive result: block in NetActionRegisterDevice");
        accessory.getClass();
    }

    public static void parseErrorResponse(final int i, final HttpsURLConnection httpsURLConnection) throws IOException, XmlPullParserException {
        Logger.log("Friday_AccessoryClient", "ResponseCode : " + i);
        final XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(httpsURLConnection.getErrorStream(), "UTF-8");
        String text = "NO_CODE";
        String text2 = "";
        long text3 = -1L;
        for (int eventType = pullParser.getEventType(); eventType != 1; eventType = pullParser.next()) {
            if (eventType != 2) {
                if (eventType == 3 && "errorVO".equals(pullParser.getName())) {
                    Logger.log("Friday_AccessoryClient", "code:" + text + " message:" + text2 + " retryPeriod:" + text3);
                    return;
                }
            }
            else {
                final String name = pullParser.getName();
                if ("code".equals(name)) {
                    text = pullParser.nextText();
                }
                if ("message".equals(name)) {
                    text2 = pullParser.nextText();
                }
                if ("retryPeriod".equals(name)) {
                    text3 = Long.valueOf(pullParser.nextText());
                }
            }
        }

        Logger.log("Friday_AccessoryClient", "Wrong Error Format");
    }

    public int sendRequest() {
        final int n = 1;
        final int n2 = 2;
        final JSONObject extra = (JSONObject) this.extra;
        HttpsURLConnection httpsURLConnection = null;
        OutputStream outputStream = null;
        try {
            httpsURLConnection = (HttpsURLConnection) new URL((String)this.primary).openConnection();
            httpsURLConnection.setRequestMethod((String)this.secondary);
            httpsURLConnection.setRequestProperty("Content-Type", "application/json");
            httpsURLConnection.setRequestProperty("Accept", "application/xml");
            httpsURLConnection.setRequestProperty("Authorization", buildAuthHeader());
            httpsURLConnection.setConnectTimeout(30000);
            httpsURLConnection.setReadTimeout(30000);
            httpsURLConnection.setDoOutput(true);
            outputStream = httpsURLConnection.getOutputStream();
            final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            bufferedWriter.write(extra.toString());
            bufferedWriter.flush();
            bufferedWriter.close();
            final int responseCode = httpsURLConnection.getResponseCode();
            Logger.log("Friday_RestfulClient", "responseCode: " + responseCode);
            if (responseCode == 200) {
                if (!this.storeAccessToken(httpsURLConnection)) {
                    Logger.log("Friday_RestfulClient", "Header Fail, But response OK.");
                }
                this.onRegisterSuccess();
                if (ApplicationClass.debuggable) {
                    Logger.log("Friday_RestfulClient", extra.toString());
                }
                return n;
            } else {
                if (responseCode == 403) {
                    this.onRegisterBlocked();
                    if (ApplicationClass.debuggable) {
                        Logger.log("Friday_RestfulClient", extra.toString());
                    }
                    return n2;
                }

                if (responseCode == 401) {
                    Logger.log(
                        "Friday_RestfulClient",
                        "Get TOKEN from first HTTP_UNAUTHORIZED");

                    if (!storeAccessToken(httpsURLConnection)) {
                        Logger.log(
                            "Friday_RestfulClient",
                            "No TOKEN!");
                    }
                    return 3;
                } else {
                    Logger.log(
                        "Friday_RestfulClient",
                        "response Fail. responseCode is :" + responseCode);
                    
                    if (ApplicationClass.debuggable) {
                        Logger.log(
                            "Friday_RestfulClient",
                            extra.toString());
                    }

                    if (!storeAccessToken(
                        httpsURLConnection)
                    ) {
                        Logger.log(
                            "Friday_RestfulClient",
                            "Header Fail");
                    }

                    parseErrorResponse(
                        responseCode,
                        httpsURLConnection);

                    return 2;
                }


            }

            
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            return n2;
        } catch (IOException ex2) {
            ex2.printStackTrace();
            return n2;
        } catch (XmlPullParserException ex3) {
            ex3.printStackTrace();
            return n2;
        } finally {
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            Logger.log("Friday_RestfulClient", "urlConnection.disconnect()");
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex4) {
                    ex4.printStackTrace();
                }
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            default: {
                return super.toString();
            }
        }
    }

    // getChildViewAt(int), getVisibleChildCount(): recyclerview ChildHelper internals (kind 10), cut.


}
