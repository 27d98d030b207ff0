/*
 * Sets up a process-wide analytics tracker and routes events to background tasks. The constructor
 * checks the configuration, picks TrackerUtils.senderType from the installed diagnostic agent's
 * version, decides whether the device has the survey feature and usually caches that in
 * preferences, fills in a device id, then submits setup, terms and optional common-info work
 * through PermissionHelper. Only a full pass stores the TrackerTask in delegate, and
 * getOrCreateInstance rebuilds the singleton while delegate is null. When senderType is 0, a
 * registration task calls back into onResult, which marks the FieldSet ready and flushes its
 * queued logs; trackEvent submits an event task plus a config task for each call.
 */
package tracker;

import B2.CursorSource;

import F0.TaggedHolder;

import I.FotaCardController;

import L0.PermissionHelper;

import U1.LogSender;
import U1.PrefKeyRemover;
import U1.ResultCallback;
import U1.TrackerTask;

import V1.LogPath;
import V1.ServerHost;

import W1.DeviceInfo;

import Y1.BroadcastTrigger;
import Y1.Logger;

import app.friday.util2.Client;
import app.friday.util2.LogUtil;

import app.wrapper.LogBuffer;

import d2.Sender;

import e2.FieldSet;

import i2.TermsTask;

import app.friday.util3.PrefUtils;
import app.friday.util3.TrackerUtils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public final class AnalyticsTracker implements ResultCallback {

    /**
     * Singleton slot; it may hold an instance whose delegate is null when setup stopped early.
     */
    public static AnalyticsTracker instance;
    /**
     * Task carrying the Application context and TrackerConfig; null means the constructor returned
     * before its final step.
     */
    public TrackerTask delegate;

    /**
     * Wraps an existing task so this object can serve as the ResultCallback for a registration
     * task; onResult then reads that task's context and config.
     */
    public AnalyticsTracker(TrackerTask diagmon) {
        this.delegate = diagmon;
    }

    /**
     * With no instance yet, it reports the missing setup; on builds whose type is not "eng" it
     * then creates one with null arguments, which stops at the null-context check and leaves
     * delegate null, while on "eng" builds it returns null.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            TrackerUtils.reportDebugError("call after setConfiguration() method");
            if (!Build.TYPE.equals("eng")) {
                return getOrCreateInstance(null, null);
            }
        }
        return instance;
    }

    /**
     * Reuses the current instance only when its delegate is set; otherwise a new one is built
     * under the class lock, so a failed setup is retried on the next call.
     */
    public static AnalyticsTracker getOrCreateInstance(Application context, TrackerConfig trackerConfig) {
        if (instance != null) {
            if (instance.delegate != null) {
                return instance;
            }
        }
        synchronized (AnalyticsTracker.class) {
            instance = new AnalyticsTracker(context, trackerConfig);
        }
        return instance;
    }

    public AnalyticsTracker(Application context, TrackerConfig trackerConfig) {
        this.delegate = null;
        if (context == null) {
            TrackerUtils.reportDebugError("context cannot be null");
            return;
        }
        if (trackerConfig == null) {
            TrackerUtils.reportDebugError("Configuration cannot be null");
            return;
        }
        if (TextUtils.isEmpty(trackerConfig.trackingId)) {
            TrackerUtils.reportDebugError("TrackingId is empty, set TrackingId");
            return;
        }
        if (TextUtils.isEmpty(trackerConfig.deviceId) && !trackerConfig.autoDeviceId) {
            TrackerUtils.reportDebugError("Device Id is empty, set Device Id or enable auto device id");
            return;
        }

        // senderType -1 means not yet chosen; the static value is set once per process from the
        // agent's versionCode. For example 550000000 gives 2, 539999999 gives 1, 600000000 gives
        // 3, and a missing package gives 1.
        if (TrackerUtils.senderType == -1) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.sec.android.diagmonagent", 0);
                LogUtil.debugWithTag("Validation", "dma pkg:" + packageInfo.versionCode);
                int versionCode = packageInfo.versionCode;
                if (versionCode < 540000000) {
                    TrackerUtils.senderType = 1;
                } else if (versionCode >= 600000000) {
                    TrackerUtils.senderType = 3;
                } else {
                    TrackerUtils.senderType = 2;
                }
            } catch (Exception e) {
                TrackerUtils.senderType = 1;
                LogUtil.debug("DMA not found" + e.getMessage());
            }
        }

        // Type 2 needs this app to request a permission starting with the token prefix; 4096 is
        // PackageManager.GET_PERMISSIONS, which fills requestedPermissions.
        if (TrackerUtils.senderType == 2) {
            boolean hasTokenPermission = false;
            try {
                String[] requestedPermissions = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
                if (requestedPermissions != null) {
                    for (String permission : requestedPermissions) {
                        if (permission.startsWith("com.sec.spp.permission.TOKEN")) {
                            hasTokenPermission = true;
                            break;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.logException(Logger.class, e);
            }
            if (!hasTokenPermission) {
                TrackerUtils.reportDebugError("If you want to use DLC Logger, define 'com.sec.spp.permission.TOKEN_XXXX' permission in AndroidManifest");
                return;
            }
        }

        // Together with the check above, only an empty deviceId with autoDeviceId set gets past
        // this point.
        if (!TextUtils.isEmpty(trackerConfig.deviceId)) {
            TrackerUtils.reportDebugError("This mode is not allowed to set device Id");
            return;
        }

        if (TextUtils.isEmpty(trackerConfig.uiVersion)) {
            TrackerUtils.reportDebugError("you should set the UI version");
            return;
        }

        // While a user on API 24 or later is still locked, setup is deferred: a BroadcastTrigger
        // is registered for boot-completed and user-unlocked, and the constructor returns with
        // delegate null.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 24) {
            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            if (userManager != null && !userManager.isUserUnlocked()) {
                LogUtil.info("The user has not unlocked the device.");
                BroadcastTrigger trigger = new BroadcastTrigger(context, trackerConfig);
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_BOOT_COMPLETED);
                filter.addAction(Intent.ACTION_USER_UNLOCKED);
                context.registerReceiver(trigger, filter);
                return;
            }
        }
        // enable_device caches the feature check: 0 means not yet checked, 1 enabled, 2 disabled;
        // any stored nonzero value other than 1 leaves enabled false without rechecking.
        SharedPreferences preferences = context.getSharedPreferences("SamsungAnalyticsPrefs", 0);
        int enableDevice = preferences.getInt("enable_device", 0);
        boolean enabled = false;
        if (enableDevice != 0) {
            if (enableDevice == 1) {
                enabled = true;
            }
        } else {
            String featureClassName;
            String featureMethodName;
            // The floating-feature class and method names differ for API 24 and later versus older
            // releases; both are looked up by reflection and called with the survey-mode key.
            if (sdkInt > 23) {
                featureClassName = "com.samsung.android.feature.SemFloatingFeature";
                featureMethodName = "getBoolean";
            } else {
                featureClassName = "com.samsung.android.feature.FloatingFeature";
                featureMethodName = "getEnableStatus";
            }

            boolean storeResult = true;
            try {
                Class featureClass = Class.forName(featureClassName);
                Object featureInstance = featureClass.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                enabled = ((Boolean) featureClass.getMethod(featureMethodName, new Class[]{String.class}).invoke(featureInstance, new Object[]{"SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE"})).booleanValue();
            } catch (Exception e) {
                enabled = false;
                if (Build.VERSION.SDK_INT < 29) {
                    LogUtil.debug("Floating feature is not supported (non-samsung device)");
                    LogUtil.logException(Logger.class, e);
                    // the result is not stored, so the check runs again next time
                    storeResult = false;
                } else {
                    // From API 29 the fallback asks the agent's content provider, and the first
                    // column of the first row must be 1 to enable. A null cursor leaves enabled
                    // false, which is then stored as 2.
                    try {
                        Uri uri = Uri.parse("content://com.sec.android.log.diagmonagent.sa/check/diagnostic");
                        Cursor cursor = CursorSource.query(context.getContentResolver(), uri);
                        if (cursor != null) {
                            int diagnostic;
                            try {
                                cursor.moveToNext();
                                diagnostic = cursor.getInt(0);
                            } catch (Throwable t) {
                                // Closes the cursor before rethrowing so a failed read does not
                                // leave it open.
                                cursor.close();
                                throw t;
                            }
                            enabled = 1 == diagnostic;
                            cursor.close();
                        }
                    } catch (Exception dmaException) {
                        LogUtil.debug("DMA is not supported");
                        LogUtil.logException(Logger.class, e);
                    }
                }
            }

            if (storeResult) {
                if (!enabled) {
                    LogUtil.debug("feature is not supported");
                    preferences.edit().putInt("enable_device", 2).apply();
                } else {
                    LogUtil.debug("cf feature is supported");
                    preferences.edit().putInt("enable_device", 1).apply();
                }
            }
        }
        // Everything below runs only when the feature is enabled; otherwise delegate stays null.
        if (enabled) {
            TrackerTask task = new TrackerTask(0, false);
            task.context = context;
            task.payload = trackerConfig;
            Context applicationContext = context.getApplicationContext();
            String appVersion = "";
            if (!TextUtils.isEmpty(trackerConfig.deviceId)) {
                trackerConfig.deviceIdType = 2;
            } else {
                SharedPreferences idPreferences = context.getSharedPreferences("SamsungAnalyticsPrefs", 0);
                String savedDeviceId = idPreferences.getString("deviceId", "");
                int auidType = idPreferences.getInt("auidType", -1);
                // A saved id is reused only if it is exactly 32 characters long and an auidType
                // was stored with it.
                if (!TextUtils.isEmpty(savedDeviceId) && savedDeviceId.length() == 32 && auidType != -1) {
                    trackerConfig.deviceIdType = auidType;
                    trackerConfig.deviceId = savedDeviceId;
                } else if (trackerConfig.autoDeviceId && TrackerUtils.senderType == 1) {
                    // Generates 32 characters, each from 16 fresh random bytes: the BigInteger's
                    // low 64 bits are made non-negative with Math.abs and reduced mod 62 to index
                    // the 62-character alphabet, so a value of 125 picks index 1.
                    SecureRandom random = new SecureRandom();
                    byte[] bytes = new byte[16];

                    StringBuilder builder = new StringBuilder(32);
                    for (int i = 0; i < 32; ++i) {
                        random.nextBytes(bytes);
                        try {
                            builder.append("0123456789abcdefghijklmjopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                                    .charAt((int) (Math.abs(new BigInteger(bytes).longValue()) % 62)));
                        } catch (Exception e) {
                            // Math.abs of Long.MIN_VALUE stays negative, so charAt can throw; the
                            // id then becomes null, and null is what gets stored.
                            LogUtil.logException(TrackerTask.class, e);
                            builder = null;
                            break;
                        }
                    }
                    String generatedId = builder == null ? null : builder.toString();
                    // The id and auidType 1 are persisted so the saved-id branch above picks them
                    // up on the next start.
                    PrefUtils.getPreferences(((Application) task.context).getApplicationContext()).edit()
                            .putString("deviceId", generatedId).putInt("auidType", 1).apply();
                    TrackerConfig config = (TrackerConfig) task.payload;
                    config.deviceIdType = 1;
                    config.deviceId = generatedId;
                }
            }
            // Sender type 0 loads the stored server domain and log paths into ServerHost and
            // LogPath, then, if TrackerUtils.isEnabled allows, submits a registration task whose
            // callback is a new AnalyticsTracker sharing this task, so its onResult can flush
            // queued logs.
            if (TrackerUtils.senderType == 0) {
                Context taskContext = (Application) task.context;
                SharedPreferences shared = PrefUtils.getPreferences(taskContext);
                ServerHost.DLS.url = shared.getString("dom", "");
                LogPath.DLS_DIR.url = shared.getString("uri", "");
                LogPath.DLS_DIR_BAT.url = shared.getString("bat-uri", "");
                if (TrackerUtils.isEnabled(taskContext.getApplicationContext())) {
                    PermissionHelper registerHelper = PermissionHelper.getInstance();
                    DeviceInfo deviceInfo = new DeviceInfo(taskContext);
                    AnalyticsTracker callback = new AnalyticsTracker(task);
                    FotaCardController registerTask = TrackerUtils.createRegisterTask(taskContext, (TrackerConfig) task.payload, deviceInfo, callback);
                    registerHelper.getClass();

                    PermissionHelper.submit(registerTask);
                }
            }
            ((TrackerConfig) task.payload).sender = new LogSender(applicationContext, 0);

            // Common info is sent only when the error-log agreement system setting is 1 and
            // senderType is 3.
            if (Settings.System.getInt(applicationContext.getContentResolver(), "samsung_errorlog_agree", 0) == 1
                    && TrackerUtils.senderType == 3) {
                SharedPreferences commonPreferences = PrefUtils.getPreferences(applicationContext);
                try {
                    appVersion = applicationContext.getPackageManager()
                            .getPackageInfo(applicationContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtil.logException(TrackerTask.class, e);
                }
                if (appVersion == null) {
                    appVersion = "None";
                }
                boolean sendCommonSuccess = commonPreferences.getBoolean("sendCommonSuccess", false);
                String prefAppVerison = commonPreferences.getString("appVersion", "None");
                // With no stored values, sendCommonTime is 0 and success is false, so the 6-hour
                // test (21,600,000 ms) passes at once and the first start sends.
                long beforeSendCommonTime = commonPreferences.getLong("sendCommonTime", 0);

                LogUtil.debug("AppVersion = " + appVersion + ", prefAppVerison = " + prefAppVerison + ", beforeSendCommonTime = " + beforeSendCommonTime + ", success = " + sendCommonSuccess);
                // send on a version change, on success after 7 days, or on failure after 6 hours
                if (!appVersion.equals(prefAppVerison) || (sendCommonSuccess && TrackerUtils.isPastDays(7, Long.valueOf(beforeSendCommonTime))) || (!sendCommonSuccess && (System.currentTimeMillis() > beforeSendCommonTime + (6 * 3600000L)))) {
                    LogUtil.debug("send Common!!");
                    // The time is stored before sending, so a send that leaves sendCommonSuccess
                    // false is retried no sooner than 6 hours later unless the app version
                    // changes.
                    commonPreferences.edit().putString("appVersion", appVersion).putLong("sendCommonTime", System.currentTimeMillis()).apply();
                    Sender sender = (Sender) LogUtil.getSender(context, 3, trackerConfig);
                    sender.sendCommon();
                }
            }

            // Submits a holder tagged 11 with the context and config; trackEvent submits the same
            // after each event.
            PermissionHelper configHelper = PermissionHelper.getInstance();
            TaggedHolder holder = new TaggedHolder(11);
            holder.primary = applicationContext;
            holder.secondary = trackerConfig;
            configHelper.getClass();

            PermissionHelper.submit(holder);
            // Each entry in the SATerms preferences becomes a TermsTask with a remover for its
            // key; values are cast to Long, so the file must hold only long values.
            SharedPreferences termsPreferences = ((Application) task.context).getSharedPreferences("SATerms", 0);
            Iterator iterator = termsPreferences.getAll().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                long longValue = ((Long) entry.getValue()).longValue();
                PermissionHelper termsHelper = PermissionHelper.getInstance();
                TermsTask termsTask = new TermsTask(((TrackerConfig) task.payload).trackingId, key, longValue, new PrefKeyRemover(termsPreferences, key));
                termsHelper.getClass();

                PermissionHelper.submit(termsTask);
            }
            // The version in this log line is the same string as TrackerVersion.VERSION_NAME.
            LogUtil.debugWithTag("Tracker", "Tracker start:6.05.026 , senderType : " + TrackerUtils.senderType);

            // Set last, so delegate is non-null only after every step above has run.
            this.delegate = task;
        }
    }

    /**
     * The result must be a Boolean, and false does nothing. On true the shared FieldSet is marked
     * ready with a new sender, and every Client queued in its LogBuffer is sent in queue order,
     * then the queue is cleared.
     */
    @Override
    public void onResult(Object result) {
        if (((Boolean) result).booleanValue()) {
            TrackerTask task = this.delegate;
            Context context = (Application) task.context;
            FieldSet fieldSet = FieldSet.getInstance(context.getApplicationContext(), (TrackerConfig) task.payload);
            Context applicationContext = context.getApplicationContext();

            TrackerTask sender = new TrackerTask(applicationContext);
            fieldSet.ready = true;
            fieldSet.sender = sender;
            LogBuffer buffer = (LogBuffer) fieldSet.pending;
            if (!((LinkedBlockingQueue) buffer.queue).isEmpty()) {
                LinkedBlockingQueue queue = (LinkedBlockingQueue) buffer.queue;
                for (Client client : (LinkedBlockingQueue<Client>) queue) {
                    ((TrackerTask) fieldSet.sender).send(client);
                }
                queue.clear();
            }
        }
    }

    /**
     * Submits an event task tagged 18 carrying the attributes, then the same config holder as
     * setup. With a null delegate the first dereference throws, and the NullPointerException is
     * only logged, so nothing is submitted.
     */
    public void trackEvent(HashMap attributes) {
        try {
            TrackerTask task = this.delegate;
            Context applicationContext = ((Application) task.context).getApplicationContext();
            PermissionHelper eventHelper = PermissionHelper.getInstance();
            TrackerTask eventTask = new TrackerTask(18, false);
            eventTask.context = applicationContext;
            eventTask.payload = attributes;
            eventHelper.getClass();

            PermissionHelper.submit(eventTask);
            TrackerConfig config = (TrackerConfig) task.payload;
            PermissionHelper configHelper = PermissionHelper.getInstance();
            TaggedHolder holder = new TaggedHolder(11);
            holder.primary = applicationContext;
            holder.secondary = config;
            configHelper.getClass();

            PermissionHelper.submit(holder);
        } catch (NullPointerException e) {
            LogUtil.logException(AnalyticsTracker.class, e);
        }
    }
}
