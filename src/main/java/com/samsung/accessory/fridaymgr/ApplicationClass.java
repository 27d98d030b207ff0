/*
 * Runs once per process start to set up analytics and diagnostic logging, install an
 * uncaught-exception logger, register action names with the WelnetixManager, and bind to the app's
 * own remote Bluetooth service. The setup steps run in order, and the diagnostic block must finish
 * before the uncaught-exception block because the second reads the configuration the first stores
 * in DiagMonHolder. The bound service reaches the rest of the app through the static
 * remoteService. onServiceConnected sets it, onServiceDisconnected clears it and binds again, and
 * onTerminate unbinds and clears it. appContext and instance stay null until onCreate runs.
 */
package com.samsung.accessory.fridaymgr;

import app.sysprop.SystemPropertyReader;

import app.remote2.BTRemoteStub;

import app.receiver.Logger;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.android.sdk.bixby2.provider.CapsuleProvider;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

import app.agreement.DiagMonConfig;
import app.agreement.DiagMonHolder;
import app.agreement.LogProviderConfig;
import app.agreement.UncaughtExceptionLogger;

import app.agreementlog.DiagMonUtil;

import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;
import tracker.TrackerConfig;

import app.welnetix.WelnetixManager;

import welnetix.ResetCapsuleFlagTask;

import app.common.LogHelper;

import app.friday.util3.AnalyticsPageNames;

public class ApplicationClass extends Application implements ServiceConnection {
    /**
     * Null until the asynchronous bind completes, and null again after a disconnect or
     * onTerminate, so callers of getRemoteService must handle null.
     */
    public static IBTRemoteService remoteService;
    public static Context appContext;
    /**
     * Read once when the class loads; true only when the system property parses to exactly 1.
     */
    public static final boolean debuggable = SystemPropertyReader.getSystemPropertyInt("ro.debuggable") == 1;
    /** Same as debuggable: addresses and serials are logged unmasked on debuggable builds. */
    public static final boolean DEBUG_MODE = debuggable;
    /** Shortens the home-card waiting periods when set (tests only). */
    public static boolean testMode = false;
    public static ApplicationClass instance;

    public static Context getContext() {
        return appContext;
    }

    public static IBTRemoteService getRemoteService() {
        return remoteService;
    }

    @Override
    public final void onConfigurationChanged(final Configuration newconfig) {
        super.onConfigurationChanged(newconfig);
        Logger.d("Friday_ApplicationClass", "onConfigurationChanged()");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.d("Friday_ApplicationClass", "onCreate()");
        appContext = this.getApplicationContext();
        instance = this;

        AnalyticsPageNames.logTagPrefix = "Friday_";
        // On debuggable builds, makes sure a marker file exists on external storage; an existing
        // file is left alone, and a failed create is only logged.
        if (debuggable) {
            // Create AppLog DLC Test Config file.
            File dlcTestFile = new File("/sdcard/DLCTest.cfg");
            if (dlcTestFile.exists()) {
                Logger.d("Friday_SamsungAnalyticsUtil", "createDLCTestFile() : already exist");
            } else {
                try {
                    Logger.d("Friday_SamsungAnalyticsUtil", "createDLCTestFile() : createNewFile() : " + dlcTestFile.createNewFile());
                } catch (IOException e) {
                    Log.e("Friday_SamsungAnalyticsUtil", "createDLCTestFile() : IOException : createNewFile()");
                }
            }
        }


        // Of these tracker fields, only trackingId and uiVersion reach the analytics
        // Configuration, which also gets automatic device ids turned on.
        TrackerConfig trackerConfig = new TrackerConfig();
        trackerConfig.deviceIdType = -1;
        trackerConfig.trackingId = "YOUR_TRACKING_ID";
        trackerConfig.uiVersion = "4.0";
        trackerConfig.autoDeviceId = true;
        SamsungAnalytics.setConfiguration(this, new com.samsung.context.sdk.samsunganalytics.Configuration()
                .setTrackingId(trackerConfig.trackingId)
                .setVersion(trackerConfig.uiVersion).enableAutoDeviceId());

        // A default diagnostic configuration is built only when DiagMonHolder has none; an
        // existing one is kept and a warning says whether custom logging owns it. Any exception
        // here is swallowed, so startup continues without it.
        try {
            DiagMonConfig configuration = DiagMonHolder.configuration;
            if (configuration != null) {
                if (configuration.customLogging) {
                    Log.w(DiagMonUtil.TAG, "setDefaultConfiguration can't be used because CustomLogging is using");
                } else {
                    Log.w(DiagMonUtil.TAG, "setDefaultConfiguration is already set");
                }
            } else {
                DiagMonConfig newConfiguration = new DiagMonConfig(this);
                newConfiguration.serviceId = "YOUR_DIAGMON_SERVICE_ID";
                // A log provider of type 1 also gets its own service id and content authorities
                // before build() runs.
                if (DiagMonUtil.getLogProviderType(this) == 1) {
                    LogProviderConfig logProvider = newConfiguration.logProvider;
                    logProvider.serviceId = "YOUR_DIAGMON_SERVICE_ID";
                    logProvider.authorities.add("com.sec.android.log.YOUR_DIAGMON_SERVICE_ID");
                    logProvider.authorities.add("com.sec.android.log.YOUR_DIAGMON_SERVICE_ID");
                }
                newConfiguration.build();
                // The holder is filled before applyConfiguration(false), so the uncaught-exception
                // block below finds a non-null configuration.
                DiagMonHolder.configuration = newConfiguration;
                DiagMonHolder.applyConfiguration(false);
            }
        } catch (Exception ex) {

        }

        // Enables crash logging at most once. It is skipped when it is already on, when no
        // configuration exists, or when custom logging is combined with a configuration that has
        // already been applied.
        try {
            if (DiagMonHolder.uncaughtLoggingEnabled) {
                Log.w(DiagMonUtil.TAG, "UncaughtExceptionLogging is already enabled");
            } else {
                DiagMonConfig configuration = DiagMonHolder.configuration;
                if (configuration == null) {
                    Log.w(DiagMonUtil.TAG, "UncaughtExceptionLogging Can't be enabled because Configuration is null");
                } else {
                    boolean customLogging = configuration.customLogging;
                    if (customLogging && DiagMonHolder.configurationApplied) {
                        Log.w(DiagMonUtil.TAG, "UncaughtException Logging and SetConfiguration can't be used at the same time");
                    } else {
                        // If the configuration was never applied, custom logging first gets its
                        // custom defaults; otherwise the default values stay as they are.
                        if (!DiagMonHolder.configurationApplied) {
                            if (customLogging) {
                                DiagMonHolder.configuration.applyCustomDefaults();
                            } else {
                                Log.i(DiagMonUtil.TAG, "value for uncaughtException will be default");
                            }
                        }
                        DiagMonHolder.uncaughtLoggingEnabled = true;
                        // The current default handler is captured and handed to the new logger
                        // together with the configuration, and the logger then becomes the
                        // process-wide default.
                        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionLogger(this, defaultHandler,
                                DiagMonHolder.configuration));
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(DiagMonUtil.TAG, "failed to enableUncaughtExceptionLogging" + ex);
        }

        // Creates the manager lazily so that getInstance() below returns the object the handlers
        // are registered on.
        if (WelnetixManager.instance == null) {
            WelnetixManager.instance = new WelnetixManager();
        }
        String packageName = this.getPackageName();
        // An empty or null package name throws IllegalArgumentException here, which aborts
        // onCreate before the handlers are registered and the service is bound.
        if (!TextUtils.isEmpty(packageName)) {
            // Under the monitor of CapsuleProvider.g, sets e to true and wakes one waiting thread,
            // but only when e was false; a ResetCapsuleFlagTask then runs once on a Timer thread
            // 3000 ms later.
            Object COOKIE = CapsuleProvider.g;
            synchronized (COOKIE) {
                if (!CapsuleProvider.e) {
                    CapsuleProvider.e = true;
                    COOKIE.notify();
                }
            }
            final Timer timer = new Timer();
            timer.schedule(new ResetCapsuleFlagTask(), 3000L);
        } else {
            throw new IllegalArgumentException("package name is null or empty.");
        }
        // Every action name is registered with its own new RemoteServiceHolder, so no instance is
        // shared between actions.
        WelnetixManager WelnetixAction = WelnetixManager.getInstance();
        String s = "ShowBatteryStatus";
        app.remote.RemoteServiceHolder o = new app.remote.RemoteServiceHolder();
        WelnetixAction.addActionHandler(s, o);
        WelnetixAction.addActionHandler("TurnOffFeature", new app.remote.RemoteServiceHolder());
        WelnetixAction.addActionHandler("TurnOnFeature", new app.remote.RemoteServiceHolder());
        WelnetixAction.addActionHandler("ShowEQStatus", new app.remote.RemoteServiceHolder());
        WelnetixAction.addActionHandler("CheckAmbientVolumeLevel", new app.remote.RemoteServiceHolder());
        WelnetixAction.addActionHandler("ChangeEqualizerMode", new app.remote.RemoteServiceHolder());
        WelnetixAction.addActionHandler("LockTouchPad", new app.remote.RemoteServiceHolder());
        WelnetixAction.addActionHandler("UnLockTouchPad", new app.remote.RemoteServiceHolder());
        WelnetixAction.addActionHandler("AmbientVolumeUp", new app.remote.RemoteServiceHolder());
        WelnetixAction.addActionHandler("AmbientVolumeDown", new app.remote.RemoteServiceHolder());
        WelnetixAction.addActionHandler("SetAmbientVolumeLevel", new app.remote.RemoteServiceHolder());
        WelnetixAction.addActionHandler("GetCurrnetStatus", new app.remote.RemoteServiceHolder());
        WelnetixAction.addActionHandler("CommonCheck", new app.remote.RemoteServiceHolder());

        Logger.updateLocaleResources(this);
        new Intent("com.samsung.accessory.friday.service.START_SERVICE").setPackage(getPackageName());
        // Binding comes last, after the handlers exist; the binder arrives later in
        // onServiceConnected.
        bindRemoteService2();
    }

    /**
     * Binds by the IBTRemoteService interface name, limited to this package. BIND_AUTO_CREATE
     * starts the service if it isn't running, and BIND_IMPORTANT asks for the service to run at
     * the client's priority.
     */
    public final void bindRemoteService2() {
        Logger.d("Friday_ApplicationClass", "bindRemoteService()");
        final Intent remoteService = new Intent(IBTRemoteService.class.getName());
        remoteService.setPackage(this.getPackageName());
        this.bindService(remoteService, this, BIND_AUTO_CREATE | BIND_IMPORTANT);

    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        Logger.d("Friday_ApplicationClass", "onLowMemory()");
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder service) {
        Logger.d("Friday_ApplicationClass", "onServiceConnected() : " + service);
        // Wraps the raw binder in the IBTRemoteService interface through BTRemoteStub.
        remoteService = BTRemoteStub.asInterface(service);
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        Logger.d("Friday_ApplicationClass", "onServiceDisconnected() : " + ApplicationClass.remoteService);
        // Clears the reference before binding again, so during the gap callers see null rather
        // than a dead binder.
        ApplicationClass.remoteService = null;
        bindRemoteService2();
    }

    @Override
    public final void onTerminate() {
        Logger.d("Friday_ApplicationClass", "onTerminate()");
        Logger.d("Friday_ApplicationClass", "unbindRemoteService() : " + ApplicationClass.remoteService);
        // Unbinds before clearing the reference. Android calls onTerminate only in emulated
        // process environments, never on production devices.
        this.unbindService(this);
        remoteService = null;
        super.onTerminate();
    }

    @Override
    public final void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        LogHelper.logValue(level, "onTrimMemory() : ", "Friday_ApplicationClass");
    }
}
