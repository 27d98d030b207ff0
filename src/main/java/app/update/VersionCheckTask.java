/*
 * Checks in the background whether the market lists a newer build of a package than the installed
 * one. The constructor reads the installed version from PackageManager. doInBackground
 * authenticates a MarketSession, adds the device id from getAndroidId, searches for the package
 * name and registers an AppListCallback that writes marketVersionCode back into this task before
 * the two codes are compared. launchPlayStore opens the package's store page separately.
 */
package app.update;

import app.proto.MarketSession;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import app.messages.Metadata;
import app.messages.MetadataBuilder;
import app.messages.SearchRequestBuilder;
import app.messages.SearchRequest;

import app.log.AnalyticsLogger;

public final class VersionCheckTask extends AsyncTask {
    public static final Uri gservicesUri = Uri.parse("content://com.google.android.gsf.gservices");
    public final Context context;
    public final String packageName;
    public final String localVersionName;
    /**
     * Stays -1 when the package is not installed, and doInBackground then answers FALSE.
     */
    public int localVersionCode = -1;
    /**
     * Written by AppListCallback; stays 0 if no search result names this package.
     */
    public int marketVersionCode = 0;

    /**
     * A missing package is only logged, leaving localVersionName null and localVersionCode at -1.
     */
    public VersionCheckTask(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            this.localVersionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            AnalyticsLogger.debug("Friday_MarketUtils", "localPackageName: " + packageName);
            AnalyticsLogger.debug("Friday_MarketUtils", "localVersionName: " + versionName);
            AnalyticsLogger.debug("Friday_MarketUtils", "localVersionCode: " + this.localVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            AnalyticsLogger.debug("Friday_MarketUtils", "getVersionCode NameNotFoundException -> " + e.toString());
        }
        this.localVersionName = versionName;
        AnalyticsLogger.debug("Friday_MarketUtils", "MarketUtils");
    }

    /**
     * Reads the android_id row from the gservices provider and parses column 1 as a decimal
     * number, returning it in hex, e.g. "255" becomes "ff"; returns null when there is no row,
     * fewer than two columns or a non-numeric value.
     */
    public static String getAndroidId(Context context) {
        String string = null;
        AnalyticsLogger.debug("Friday_MarketUtils", "getAndroidId: ");
        String[] strArr = {"android_id"};
        Cursor query = context.getContentResolver().query(gservicesUri, null, null, strArr, null);
        if (query.moveToFirst() && query.getColumnCount() >= 2) {
            String string2 = query.getString(1);
            try {
                string = Long.toHexString(Long.parseLong(string2));
                AnalyticsLogger.debug("Friday_MarketUtils", "getAndroidId: " + string);
            } catch (NumberFormatException e) {
            }
        }
        query.close();
        return string;
    }

    /**
     * Opens the package page through the market scheme and falls back to the web store address
     * when no activity handles it; if neither resolves, the failure is only logged.
     */
    public final void launchPlayStore() {
        Context context = this.context;
        String packageName = this.packageName;
        AnalyticsLogger.debug("Friday_MarketUtils", "launchPlayStore:");
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AnalyticsLogger.debug("Friday_MarketUtils", "launchPlayStore: ActivityNotFoundException e");
            try {
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                intent2.addFlags(268435456);
                context.startActivity(intent2);
            } catch (ActivityNotFoundException e2) {
                AnalyticsLogger.debug("Friday_MarketUtils", "launchPlayStore: ActivityNotFoundException ee");
            }
        }
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        int localCode = this.localVersionCode;
        try {
            MarketSession marketSession = new MarketSession(4);
            marketSession.authenticate();
            MetadataBuilder metadataBuilder = (MetadataBuilder) marketSession.source;
            String androidId = getAndroidId(this.context);
            // A missing android id aborts the check through the catch below
            androidId.getClass();
            Metadata metadata = metadataBuilder.result;
            metadata.hasAndroidId = true;
            metadata.androidId = androidId;
            SearchRequest defaultRequest = SearchRequest.DEFAULT_INSTANCE;
            SearchRequestBuilder create = SearchRequestBuilder.create();
            String packageName = this.packageName;
            // A null package name throws here and ends the task with FALSE, like the android id
            // check.
            packageName.getClass();
            SearchRequest request = create.result;
            // Query, skipValue, count and promoLevel are each paired with a has* flag that is set
            // to true just before the value is written.
            request.hasQuery = true;
            request.query = packageName;
            request.hasSkipValue = true;
            request.skipValue = 0L;
            request.hasCount = true;
            request.count = 10;
            request.hasPromoLevel = true;
            request.promoLevel = true;
            if (request == null) {
                throw new IllegalStateException("build() has already been called on this Builder.");
            }
            create.result = null;
            // The callback holds this task and writes marketVersionCode into it; the comparison
            // below reads that field once finishBuild has returned.
            marketSession.addOption(request, new AppListCallback(this));
            marketSession.finishBuild();
        } catch (Exception e) {
            AnalyticsLogger.debug("Friday_MarketUtils", "MarketSession Exception");
            AnalyticsLogger.debug("Friday_MarketUtils", e.getMessage());
            return Boolean.FALSE;
        }
        AnalyticsLogger.debug("Friday_MarketUtils", "compareCurrentVersion: localVersionCode: " + localCode + " marketVersionCode: " + this.marketVersionCode);
        // TRUE only when the installed code is known and lower: local 5 with market 7 gives TRUE,
        // while local 7 with market 7 gives FALSE; no match leaves market at 0, so any installed
        // code of 0 or more gives FALSE.
        return (localCode >= this.marketVersionCode || localCode == -1) ? Boolean.FALSE : Boolean.TRUE;
    }
}
