package app.friday.util;

import support.MetadataReader;
import support.ViewHelper;

import app.proto.SymbolTable;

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

import androidx.emoji2.text.n_2;
import androidx.emoji2.text.u_2;
import androidx.fragment.app.E_2;
import androidx.fragment.app.H_2;
import androidx.recyclerview.widget.RecyclerView;

import app.receiver.Logger;
import app.friday.util2.FridayUtils;
import app.friday.util2.LogEntry;
import app.log.FridayUtil;
import app.stub.DebugLog;
import app.callback.Callback;
import app.util.compat.CancelListener;
import app.friday.util3.AnalyticsPageNames;
import auth.Encoder;
import auth.RegistrationPayload;
import auth.SignatureTable;
import calendar.CalendarItemStyle;
import common.ObjectPair;
import content.ContentUriInfo;
import device.DeviceInfo;
import graphics.PaintGlyphs;
import graphics.PaintHelper;
import layout.Widget;
import layout.WidgetContainer;
import measure.Measurement;
import recycler.Bucket;
import recycler.ChildCallback;
import recycler.ChildListener;
import recycler.ItemHolder;
import res.FontResources;
import service.LogService;
import service.LogServiceProxy;
import solver.Measurer;
import tracker.TrackerConfig;
import ui.LocationState;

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

import widget.AccessoryInfo;
import widget.EnumValueProto;
import widget.FontCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Multi-purpose holder; {@code kind} selects which variant the three generic fields belong to.
 */
public final class TaggedHolder implements ContentUriInfo, CancelListener, Callback {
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
    
    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent keyEvent, boolean forward) {
        int length;
        u_2[] spans;
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd || (spans = (u_2[]) editable.getSpans(selectionStart, selectionEnd, u_2.class)) == null || (length = spans.length) <= 0) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            u_2 span = spans[i];
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if ((forward && spanStart == selectionStart) || ((!forward && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd))) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }
    
    public TaggedHolder(Context context, LocationManager manager) {
        kind = 9;
        extra = new LocationState();
        this.primary = context;
        this.secondary = manager;
    }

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

    @Override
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

    public TaggedHolder(CompleteAnimationListener listener, View view) {
        kind = 0;
        if (Build.VERSION.SDK_INT >= 34) {
            this.primary = new FotaManager();
        } else {
            this.primary = Build.VERSION.SDK_INT >= 33 ? new DeviceStateManager() : null;
        }
        this.secondary = listener;
        this.extra = view;
    }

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

    public TaggedHolder(SymbolTable symbolTable, CalendarItemStyle calendarItemStyle, androidx.emoji2.text.d_2 glyphChecker) {
        kind = 4;
        this.primary = calendarItemStyle;
        this.secondary = symbolTable;
        this.extra = glyphChecker;
    }

    public boolean hasGlyph(final CharSequence sequence, int start, final int end, final n_2 rasterizer) {
        final boolean result = true;
        if (rasterizer.c == 0) {
            final androidx.emoji2.text.h_2 glyphChecker = (androidx.emoji2.text.h_2) this.extra;
            final MetadataReader metadata = rasterizer.c();
            final int offset = metadata.offsetOf(8);
            final short sdkAdded = offset != 0 ? ((ByteBuffer) metadata.buffer).getShort(offset + metadata.position) : (short) 0;
            final androidx.emoji2.text.d_2 checker = (androidx.emoji2.text.d_2) glyphChecker;
            final int sdkInt = Build.VERSION.SDK_INT;
            boolean found;
            check: {
                if (sdkInt >= 23 || sdkAdded <= sdkInt) {
                    final ThreadLocal builderCache = androidx.emoji2.text.d_2.b;
                    if (builderCache.get() == null) {
                        builderCache.set(new StringBuilder());
                    }
                    final StringBuilder builder = (StringBuilder) builderCache.get();
                    builder.setLength(0);
                    for (; start < end; start++) {
                        builder.append(sequence.charAt(start));
                    }
                    final Paint paint = checker.a;
                    final String text = builder.toString();
                    final ThreadLocal rectPairs = PaintHelper.rectPairs;
                    if (Build.VERSION.SDK_INT >= 23) {
                        found = PaintGlyphs.hasGlyph(paint, text);
                    } else {
                        final int length = text.length();
                        if (length != 1 || !Character.isWhitespace(text.charAt(0))) {
                            final float replacementWidth = paint.measureText("\udb3f\udffd");
                            final float mWidth = paint.measureText("m");
                            final float textWidth = paint.measureText(text);
                            float charsWidth = 0.0F;
                            if (textWidth == 0.0F) {
                                found = false;
                            } else {
                                if (text.codePointCount(0, text.length()) > 1) {
                                    if (textWidth > mWidth * 2.0F) {
                                        found = false;
                                        break check;
                                    }
                                    int next;
                                    for (int i = 0; i < length; i = next) {
                                        next = Character.charCount(text.codePointAt(i)) + i;
                                        charsWidth += paint.measureText(text, i, next);
                                    }
                                    // A real multi-codepoint glyph is narrower than its parts drawn apart
                                    if (textWidth >= charsWidth) {
                                        found = false;
                                        break check;
                                    }
                                }
                                if (textWidth == replacementWidth) {
                                    final ThreadLocal rectCache = PaintHelper.rectPairs;
                                    ObjectPair rects = (ObjectPair) rectCache.get();
                                    if (rects == null) {
                                        rects = new ObjectPair(new Rect(), new Rect());
                                        rectCache.set(rects);
                                    } else {
                                        ((Rect) rects.first).setEmpty();
                                        ((Rect) rects.second).setEmpty();
                                    }
                                    final Rect replacementBounds = (Rect) rects.first;
                                    paint.getTextBounds("\udb3f\udffd", 0, 2, replacementBounds);
                                    final Object textBounds = rects.second;
                                    paint.getTextBounds(text, 0, length, (Rect) textBounds);
                                    found = !replacementBounds.equals(textBounds);
                                } else {
                                    found = true;
                                }
                            }
                        } else {
                            found = true;
                        }
                    }
                } else {
                    found = false;
                }
            }
            rasterizer.c = found ? 2 : 1;
        }
        return rasterizer.c != 2 ? false : result;
    }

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
                final EnumValueProto manager = EnumValueProto.get();
                final Context context = (Context) this.primary;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.resourceManager.getDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    public Typeface resolveFont(int resourceId, final int n, final FontCallback p2) {
        resourceId = ((TypedArray) this.secondary).getResourceId(resourceId, 0);
        if (resourceId == 0) {
            return null;
        }
        if (this.extra == null) {
            this.extra = new TypedValue();
        }
        final TypedValue typedValue = (TypedValue) this.extra;
        final ThreadLocal cache = FontResources.typedValueCache;
        final Context context = (Context) this.primary;
        if (!context.isRestricted()) {
            return FontResources.loadFont(context, resourceId, typedValue, n, p2, true, false);
        }
        return null;
    }

    public void recycleAttributes() {
        ((TypedArray) this.secondary).recycle();
    }

    @Override
    public void onReset() {}

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.secondary;
    }

    @Override
    public Uri getUri() {
        return (Uri) this.extra;
    }

    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                final TrackerConfig trackerConfig = (TrackerConfig) this.extra;
                try {
                    final LogService logService = (LogService) this.secondary;
                    trackerConfig.getClass();
                    final String trackingId = trackerConfig.trackingId;
                    final LogEntry logEntry = (LogEntry) this.primary;
                    final String encodedValue = DebugLog.encodeBody(logEntry.body);
                    ((LogServiceProxy) logService).sendLog(trackingId, encodedValue, logEntry.timestamp, logEntry.logType);
                }
                catch (Exception ex) {
                    FridayUtils.logException(ex.getClass(), ex);
                }
                break;
            }
            default: {
                final Context context = (Context) this.primary;
                final SharedPreferences samsungAnalyticsPrefs = app.friday.util3.FridayUtils.getSamsungAnalyticsPrefs(context);
                final Set<String> set = samsungAnalyticsPrefs.getStringSet("AppPrefs", new HashSet<>());
                ArrayList list;
                if (set.isEmpty()) {
                    list = null;
                }
                else {
                    list = new ArrayList();
                    String s = "";
                    for (final String s2 : set) {
                        final SharedPreferences sharedPreferences = context.getSharedPreferences(s2, 0);
                        final Set<String> stringSet = context.getSharedPreferences("SamsungAnalyticsPrefs", 0).getStringSet(s2, new HashSet<>());
                        for (final Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
                            if (stringSet.contains(entry.getKey())) {
                                String s3;
                                if (entry.getValue().getClass().equals(Integer.class) || entry.getValue().getClass().equals(Float.class) || entry.getValue().getClass().equals(Long.class) || entry.getValue().getClass().equals(String.class) || entry.getValue().getClass().equals(Boolean.class)) {
                                    s3 = entry.getKey() + "\u0005" + entry.getValue();
                                }
                                else {
                                    final Set<String> set2 = (Set<String>) entry.getValue();
                                    final String value = DebugLog.appendAll(new StringBuilder(""), entry.getKey(), "\u0005");
                                    String str = null;
                                    for (final String s4 : set2) {
                                        if (!TextUtils.isEmpty((CharSequence)str)) {
                                            str = DebugLog.concat(str, "\u0006");
                                        }
                                        str = DebugLog.concat(str, s4);
                                    }
                                    s3 = DebugLog.concat(value, str);
                                }
                                final String str2 = s3;
                                // Entries are packed into chunks of at most 512 characters
                                if (s.length() + str2.length() > 512) {
                                    list.add(s);
                                    s = "";
                                }
                                else if (!TextUtils.isEmpty((CharSequence)s)) {
                                    s = s.concat("\u0004");
                                }
                                s = DebugLog.concat(s, str2);
                            }
                        }
                    }
                    if (s.length() != 0) {
                        list.add(s);
                    }
                }
                this.extra = list;
                break;
            }
        }
    }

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
        Logger.log("Friday_DataCacheManager", "getCachedDeviceRegistryDataByDeviceId() starts, deviceId [" + FridayUtil.maskAddress(s) + "]");
        final HashMap ext = (HashMap) this.extra;
        Object o;
        if ((o = ((HashMap)ext).get(s)) == null || ((ArrayList)o).size() == 0) {
            getCachedAllDevices(context);
            o = new ArrayList();
            if (!((ArrayList)this.primary).isEmpty()) {
                Logger.log("Friday_DataCacheManager", "getCachedDeviceRegistryDataByDeviceId() use query");
                for (final DeviceInfo deviceInfo : (ArrayList<DeviceInfo>)this.primary) {
                    if (!TextUtils.isEmpty((CharSequence)deviceInfo.deviceId) && TextUtils.equals((CharSequence)deviceInfo.deviceId, (CharSequence)s)) {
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

    public void launchRegistered(final Parcelable parcelable) {
        final androidx.activity.g_2 registry = (androidx.activity.g_2) this.extra;
        final HashMap requestCodes = registry.b;
        final String s = (String)this.primary;
        final Integer n = (Integer) requestCodes.get(s);
        final AnalyticsPageNames analyticsPageNames = (AnalyticsPageNames) this.secondary;
        if (n != null) {
            registry.d.add(s);
            try {
                registry.b(n, analyticsPageNames, parcelable);
                return;
            }
            catch (Exception ex) {
                registry.d.remove(s);
                throw ex;
            }
        }

        throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + analyticsPageNames + " and input " + parcelable + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
    }

    @Override
    public int getCode() {
        switch (kind) {
            case 8: {
                return 0;
            }
            default: {
                final TrackerConfig trackerConfig = (TrackerConfig) this.secondary;
                int i = 0;
                if (Settings.System.getInt(trackerConfig.sender.context.getContentResolver(), "samsung_errorlog_agree", 0) == 1) {
                    i = 1;
                }

                if (i == 0) {
                    FridayUtils.logDebug("user do not agree setting");
                    return 0;
                }

                ArrayList list = (ArrayList) this.extra;
                if ((list == null || list.isEmpty())) {
                    FridayUtils.logTagged("Setting Sender", "No status log");
                    return 0;
                }

                Context context = (Context) this.primary;

                if (!app.friday.util3.FridayUtil.isExpired(7, app
                    .friday
                    .util3
                    .FridayUtils
                    .getSamsungAnalyticsPrefs(context)
                    .getLong("status_sent_date", 0L))) {
                    FridayUtils.logDebug("do not send setting < 7days");
                    return 0;
                }

                FridayUtils.logDebug("send setting");

                Boolean isSuccess = Boolean.FALSE;
                String timeStamp = String.valueOf(System.currentTimeMillis());

                HashMap hashMap = new HashMap();
                hashMap.put("ts", timeStamp);
                hashMap.put("t", "st");

                int mode = app.friday.util3.FridayUtil.unsetValue;

                if (mode >= 3) {
                    Uri uri = Uri.parse("content://com.sec.android.log.diagmonagent.sa/log");
                    hashMap.put("v", "6.05.026");
                    hashMap.put(
                        "tz",
                        String.valueOf(TimeUnit.MILLISECONDS.toMinutes(TimeZone
                            .getDefault()
                            .getRawOffset())));

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("tcType", Integer.valueOf(0));
                    contentValues.put("tid", trackerConfig.trackingId);
                    contentValues.put("logType", "uix");
                    contentValues.put("timeStamp", timeStamp);

                    for (Iterator it = ((ArrayList) this.extra).iterator();
                        it.hasNext();
                        ) {
                        hashMap.put("sti", (String) it.next());
                        contentValues.put(
                            "body",
                            CalendarItemStyle.joinEntries(hashMap, 1));

                        Uri uri1 = null;

                        try {
                            uri1 = context
                                .getContentResolver()
                                .insert(uri, contentValues);
                        } catch (IllegalArgumentException unused) {
                        // continue
                        }

                        if (uri1 != null) {
                            int result = Integer.parseInt(uri1.getLastPathSegment());
                            FridayUtils.logDebug("Send SettingLog Result = " + result);
                            if (result == 0) {
                                isSuccess = Boolean.TRUE;
                            }
                        }
                    }
                } else {
                    for (Iterator it = ((ArrayList) this.extra).iterator();
                        it.hasNext();
                        ) {
                        hashMap.put("sti", (String) it.next());

                        if (FridayUtils
                            .getInstance(
                                context,
                                app.friday.util3.FridayUtil.unsetValue,
                                trackerConfig)
                            .send(hashMap) ==
                            0) {
                            FridayUtils.logTagged("Setting Sender", "Send success");
                            isSuccess = Boolean.TRUE;
                        } else {
                            FridayUtils.logTagged("Setting Sender", "Send fail");
                        }
                    }
                }

                if (isSuccess) {
                    context
                        .getSharedPreferences("SamsungAnalyticsPrefs", 0)
                        .edit()
                        .putLong("status_sent_date", System.currentTimeMillis())
                        .apply();
                } else {
                    context
                        .getSharedPreferences("SamsungAnalyticsPrefs", 0)
                        .edit()
                        .putLong("status_sent_date", 0L)
                        .apply();
                }

                FridayUtils.logDebug("Save Setting Result = " + isSuccess);

                return 0;
            }
        }
    }

    public TaggedHolder(final ChildCallback primary) {
        this.kind = 10;
        this.primary = primary;
        this.secondary = new Bucket();
        this.extra = new ArrayList();
    }

    public int resolveChildOffset(int n) {
        if (n < 0) {
            return -1;
        }
        final int childCount = ((ChildCallback)this.primary).recyclerView.getChildCount();
        for (int j = n; j < childCount; j += n - (j - ((Bucket)this.secondary).countOnesBefore(j))) {
            if (n - (j - ((Bucket)this.secondary).countOnesBefore(j)) == 0) {
                while (((Bucket)this.secondary).get(j)) {
                    ++j;
                }
                n = j;
                return n;
            }
        }

        n = -1;
        return n;
    }

    public View childAt(int n) {
        return ((ChildCallback)this.primary).recyclerView.getChildAt(n);
    }

    public void hideChildView(final View view) {
        ((ArrayList)this.extra).add(view);
        final ChildCallback callback = (ChildCallback)this.primary;
        callback.getClass();
        final ItemHolder holder = RecyclerView.J(view);
        if (holder != null) {
            final int pendingImportance = holder.pendingImportance;
            final View itemView = holder.itemView;
            if (pendingImportance != -1) {
                holder.savedImportance = pendingImportance;
            }
            else {
                final WeakHashMap viewMap = ViewHelper.viewMap;
                holder.savedImportance = itemView.getImportantForAccessibility();
            }
            final RecyclerView recyclerView = callback.recyclerView;
            if (recyclerView.M()) {
                holder.pendingImportance = 4;
                recyclerView.s0.add(holder);
            }
            else {
                final WeakHashMap viewMap = ViewHelper.viewMap;
                itemView.setImportantForAccessibility(4);
            }
        }
    }

    public boolean isHiddenView(final View view) {
        return ((ArrayList)this.extra).contains(view);
    }

    public int childCount() {
        return ((ChildCallback)this.primary).recyclerView.getChildCount();
    }

    public void unhideChildView(final View view) {
        if (((ArrayList)this.extra).remove(view)) {
            final ChildCallback callback = (ChildCallback)this.primary;
            callback.getClass();
            final ItemHolder holder = RecyclerView.J(view);
            if (holder != null) {
                final int savedImportance = holder.savedImportance;
                final RecyclerView recyclerView = callback.recyclerView;
                if (recyclerView.M()) {
                    holder.pendingImportance = savedImportance;
                    recyclerView.s0.add(holder);
                }
                else {
                    final WeakHashMap viewMap = ViewHelper.viewMap;
                    holder.itemView.setImportantForAccessibility(savedImportance);
                }
                holder.savedImportance = 0;
            }
        }
    }

    public void attachViewAt(final View view, final int n, final boolean b) {
        final ChildCallback callback = (ChildCallback)this.primary;
        int childCount;
        if (n < 0) {
            childCount = callback.recyclerView.getChildCount();
        }
        else {
            childCount = this.resolveChildOffset(n);
        }
        ((Bucket)this.secondary).insert(childCount, b);
        if (b) {
            this.hideChildView(view);
        }
        final RecyclerView recyclerView = callback.recyclerView;
        recyclerView.addView(view, childCount);
        RecyclerView.J(view);
        final ArrayList listeners = recyclerView.A;
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; --i) {
                final ChildListener listener = (ChildListener) recyclerView.A.get(i);
                listener.getClass();
            }
        }
    }

    public void detachViewAt(final int n) {
        final int resolveChildOffset = this.resolveChildOffset(n);
        ((Bucket)this.secondary).remove(resolveChildOffset);
        final RecyclerView recyclerView = ((ChildCallback)this.primary).recyclerView;
        final View child = recyclerView.getChildAt(resolveChildOffset);
        if (child != null) {
            final ItemHolder holder = RecyclerView.J(child);
            if (holder != null) {
                if (holder.isDetached() && !holder.isIgnored()) {
                    throw new IllegalArgumentException("called detach on an already detached child " + holder + recyclerView.z());
                }
                holder.addFlags(256);
            }
        }
        RecyclerView.b(recyclerView, resolveChildOffset);
    }
    public void attachViewWithParams(final View view, final int n, final ViewGroup.LayoutParams layoutParams, final boolean b) {
        final ChildCallback callback = (ChildCallback)this.primary;
        int childCount;
        if (n < 0) {
            childCount = callback.recyclerView.getChildCount();
        }
        else {
            childCount = this.resolveChildOffset(n);
        }
        ((Bucket)this.secondary).insert(childCount, b);
        if (b) {
            this.hideChildView(view);
        }
        callback.getClass();
        final ItemHolder holder = RecyclerView.J(view);
        final RecyclerView recyclerView = callback.recyclerView;
        if (holder != null) {
            if (holder.isDetached() || holder.isIgnored()) {
                holder.flags &= 0xFFFFFEFF;
            }
            else {
                final StringBuilder sb = new StringBuilder("Called attach on a child which is not detached: ");
                sb.append(holder);
                sb.append(recyclerView.z());
                throw new IllegalArgumentException(sb.toString());
            }
        }
        RecyclerView.a(recyclerView, view, childCount, layoutParams);
    }

    @Override
    public void detachAnimatedView() {
        final View view = (View) this.extra;

        view.clearAnimation();

        ((ViewGroup) this.primary).endViewTransition(view);

        ((androidx.fragment.app.e_2) this.secondary).d();
    }

    public void addFragment(final androidx.fragment.app.n_2 fragment) {
        if (((ArrayList) this.primary).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (((ArrayList)this.primary)) {
            ((ArrayList)this.primary).add(fragment);
        }
        fragment.l = true;
    }

    public void addActiveFragment(H_2 stateManager) {
        final androidx.fragment.app.n_2 fragment = stateManager.c;
            
        if (((HashMap)this.secondary).get(fragment.f_2) == null) {
            ((HashMap)this.secondary).put(fragment.f_2, stateManager);
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "Added fragment to active set " + fragment);
            }
        }
    }

    public void removeActiveFragment(H_2 stateManager) {
        final androidx.fragment.app.n_2 fragment = stateManager.c;
        if (fragment.B_3) {
            ((E_2) this.extra).b(fragment);
        }
        if (((HashMap)this.secondary).put(fragment.f_2, null) != null) {
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "Removed fragment from active set " + fragment);
                return;
            }
        }
    }

    public androidx.fragment.app.n_2 findFragmentByTag(final String s) {
        final H_2 stateManager = (H_2)((HashMap)this.secondary).get(s);
        if (stateManager != null) {
            return stateManager.c;
        }
        return null;
    }

    public androidx.fragment.app.n_2 findFragmentRecursive(final String s) {
        final Iterator<H_2> iterator = (Iterator)((HashMap)this.secondary).values().iterator();
        while (iterator.hasNext()) {
            final H_2 stateManager = (H_2)iterator.next();
            if (stateManager != null) {
                final androidx.fragment.app.n_2 fragment = stateManager.c;
                androidx.fragment.app.n_2 found;
                if (s.equals(fragment.f_2)) {
                    found = fragment;
                }
                else {
                    found = fragment.u.c.findFragmentRecursive(s);
                }
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public ArrayList getActiveFragments() {
        final ArrayList list = new ArrayList();
        final Iterator<H_2> iterator = (Iterator<H_2>)((HashMap)this.secondary).values().iterator();
        while (iterator.hasNext()) {
            final H_2 stateManager = (H_2)iterator.next();
            if (stateManager != null) {
                list.add(stateManager);
            }
        }
        return list;
    }

    public ArrayList getFragmentsList() {
        final ArrayList list = new ArrayList();
        final Iterator<H_2> iterator = (Iterator<H_2>)((HashMap)this.secondary).values().iterator();
        while (iterator.hasNext()) {
            final H_2 stateManager = (H_2)iterator.next();
            if (stateManager != null) {
                list.add(stateManager.c);
            }
            else {
                list.add((Object)null);
            }
        }
        return list;
    }

    public TaggedHolder(WidgetContainer constraintWidgetContainer) {
        this.kind = 15;
        this.primary = new ArrayList();
        this.secondary = new Measurement();
        this.extra = constraintWidgetContainer;
    }

    public void collectMatchingChildren(final WidgetContainer container) {
        final ArrayList primary = (ArrayList)this.primary;
        primary.clear();
        for (int size = container.children.size(), i = 0; i < size; ++i) {
            final Widget obj = (Widget) container.children.get(i);
            if (obj.dimensionBehaviors[0] == 3 || obj.dimensionBehaviors[1] == 3) {
                primary.add((Object)obj);
            }
        }
        container.dependencyGraph.needsRebuild = true;
    }

    public void applyWidgetSize(final WidgetContainer constraintWidgetContainer, final int level, final int width, final int height) {
        final int minWidth = constraintWidgetContainer.minWidth;
        final int minHeight = constraintWidgetContainer.minHeight;
        constraintWidgetContainer.minWidth = 0;
        constraintWidgetContainer.minHeight = 0;
        constraintWidgetContainer.setWidth(width);
        constraintWidgetContainer.setHeight(height);
        constraintWidgetContainer.minWidth = ((minWidth < 0) ? 0 : minWidth);
        constraintWidgetContainer.minHeight = ((minHeight < 0) ? 0 : minHeight);
        final WidgetContainer container = (WidgetContainer) this.extra;
        container.optimizationLevel = level;
        container.applyOptimizations();
    }

    public boolean measureChild(final int strategy, final Widget widget, final Measurer measurer) {
        final int[] o0 = widget.dimensionBehaviors;
        final Measurement b5 = (Measurement) this.secondary;
        b5.horizontalBehavior = o0[0];
        b5.verticalBehavior = o0[1];
        b5.horizontalDimension = widget.getWidth();
        b5.verticalDimension = widget.getHeight();
        b5.needsSolverPass = false;
        b5.strategy = strategy;
        final boolean b = b5.horizontalBehavior == 3;
        final boolean b2 = b5.verticalBehavior == 3;
        final boolean b3 = b && widget.dimensionRatio > 0.0f;
        final boolean b4 = b2 && widget.dimensionRatio > 0.0f;
        final int[] defaults = widget.matchConstraintDefaults;
        if (b3 && defaults[0] == 4) {
            b5.horizontalBehavior = 1;
        }
        if (b4 && defaults[1] == 4) {
            b5.verticalBehavior = 1;
        }
        measurer.measure(widget, b5);
        widget.setWidth(b5.measuredWidth);
        widget.setHeight(b5.measuredHeight);
        widget.hasBaseline = b5.measuredHasBaseline;
        widget.setBaselineDistance(b5.measuredBaseline);
        b5.strategy = 0;
        return b5.needsSolverPass;
    }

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
                if ("messsage".equals(name)) {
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
            case 10: {
                final StringBuilder sb = new StringBuilder();
                sb.append(((Bucket)this.secondary).toString());
                sb.append(", hidden list:");
                sb.append(((ArrayList)this.extra).size());
                return sb.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    public View getChildViewAt(int n) {
        final int offset = this.resolveChildOffset(n);
        final View child = ((ChildCallback)this.primary).recyclerView.getChildAt(offset);
        return child;
    }

    public int getVisibleChildCount() {
        return ((ChildCallback)this.primary).recyclerView.getChildCount() - ((ArrayList)this.extra).size();
    }

}
