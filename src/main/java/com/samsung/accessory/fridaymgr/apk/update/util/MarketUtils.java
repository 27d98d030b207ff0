/*
 * Checks whether the market lists a newer build of a given installed package, and can open that
 * package's store page. The constructor reads the installed version code at once. execute() then
 * runs doInBackground off the main thread, which queries the market for the package and stores the
 * listed version code in marketVersionCode. compareCurrentVersion turns the two codes into the
 * task's Boolean result, and launchPlayStore can be called on its own to send the user to the
 * listing.
 */
package com.samsung.accessory.fridaymgr.apk.update.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.gc.android.market.api.MarketSession;
import com.gc.android.market.api.model.Market;
import com.samsung.accessory.friday.utils.SLog;

public class MarketUtils extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "Friday_MarketUtils";
    private static final String ID_KEY = "android_id";
    private static final Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
    private String localPackageName;
    private String localVersionName;
    /**
     * Stays 0 unless the market response lists an app whose package name equals localPackageName
     * exactly.
     */
    private int marketVersionCode = 0;
    /**
     * -1 marks a package not found on the device; getPackageInfo overwrites it only on success.
     */
    private int localVersionCode = -1;
    private Context mContext;

    public MarketUtils(Context context, String packagename) {
        mContext = context;
        localPackageName = packagename;
        getPackageInfo();

        SLog.d(TAG, "MarketUtils");
    }

    @Override
    protected Boolean doInBackground(final Void... args) {
        try {
            // An exception from login, the Android ID lookup, the request or flush lands in the
            // catch below and makes the result false without any version comparison.
            MarketSession session = new MarketSession();
            session.login("market.account@mail.example", "PASSWORD_PLACEHOLDER");

            session.getContext().setAndroidId(getAndroidId(mContext));

            // Asks for up to 10 entries from index 0; only an entry of this package sets
            // marketVersionCode.
            session.append(
                    Market.AppsRequest.newBuilder().setAppId(localPackageName).setStartIndex(0).setEntriesCount(10)
                            .setWithExtendedInfo(true).build(), new MarketSession.Callback<Market.AppsResponse>() {
                        @Override
                        public void onResult(Market.ResponseContext context, Market.AppsResponse response) {
                            SLog.d(TAG, "App Count : " + response.getAppCount());

                            for (int i = 0; i < response.getAppCount(); i++) {
                                SLog.d(TAG, i + ": getTitle: " + response.getApp(i).getTitle());
                                SLog.d(TAG, i + ": getCreator: " + response.getApp(i).getCreator());
                                SLog.d(TAG, i + ": getPackageName: " + response.getApp(i).getPackageName());
                                SLog.d(TAG, i + ": getVersion: " + response.getApp(i).getVersion());
                                SLog.d(TAG, i + ": getVersionCode: " + response.getApp(i).getVersionCode());
                                if (localPackageName.equals(response.getApp(i).getPackageName())) {
                                    marketVersionCode = response.getApp(i).getVersionCode();
                                }
                            }
                        }
                    });

            session.flush();
        } catch (Exception e) {
            SLog.d(TAG, "MarketSession Exception");
            SLog.d(TAG, e.getMessage());
            return false;
        }
        // Runs after flush, so it compares against whatever marketVersionCode the callback has set
        // by then, or 0 if no entry matched.
        if (compareCurrentVersion()) {
            return true;
        }

        return false;
    }

    private String getAndroidId(Context context) {
        SLog.d(TAG, "getAndroidId: ");
        String[] params = { ID_KEY };
        // The key goes in as the selection argument with no selection string, and the value is
        // read from column 1, so the checks below require a first row and at least two columns.
        Cursor c = context.getContentResolver().query(URI, null, null, params, null);
        // No Google services provider (e.g. no Play services): no android_id.
        if (c == null) {
            return null;
        }

        if (!c.moveToFirst() || c.getColumnCount() < 2) {
            c.close();
            return null;
        }

        try {
            // The stored value is parsed as a decimal long and returned in hex, e.g. "255" becomes
            // "ff"; a non-numeric value gives null. The cursor is closed on every exit path.
            String androidId = Long.toHexString(Long.parseLong(c.getString(1)));
            SLog.d(TAG, "getAndroidId: " + androidId);
            c.close();
            return androidId;
        } catch (NumberFormatException e) {
            c.close();
            return null;
        }
    }

    /**
     * On NameNotFoundException both local fields keep their old values, so localVersionCode stays
     * -1 from construction and compareCurrentVersion treats the package as not installed.
     */
    public void getPackageInfo() {
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(localPackageName, 0);
            localVersionCode = packageInfo.versionCode;
            localVersionName = packageInfo.versionName;
            SLog.d(TAG, "localPackageName: " + localPackageName);
            SLog.d(TAG, "localVersionName: " + localVersionName);
            SLog.d(TAG, "localVersionCode: " + localVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            SLog.d(TAG, "getVersionCode NameNotFoundException -> " + e.toString());
        }
    }

    public boolean compareCurrentVersion() {
        SLog.d(TAG, "compareCurrentVersion: localVersionCode: " + localVersionCode + " marketVersionCode: "
                + marketVersionCode);
        // True only for an installed package that is behind the market, e.g. local 12 against
        // market 14; local -1 always gives false, and so does a market code left at 0 against any
        // installed code of 0 or more.
        if (localVersionCode < marketVersionCode && localVersionCode != -1) {
            return true;
        }
        return false;
    }

    public boolean launchPlayStore() {
        SLog.d(TAG, "launchPlayStore:");
        try {
            // Tries the market: scheme first and falls back to the web listing only if no activity
            // handles it; false means neither could be opened.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=" + localPackageName));
            // NEW_TASK lets the activity start from a Context that is not an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
            return true;
        } catch (ActivityNotFoundException e) {
            SLog.d(TAG, "launchPlayStore: ActivityNotFoundException e");
            try {
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + localPackageName));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
                return true;
            } catch (ActivityNotFoundException ee) {
                SLog.d(TAG, "launchPlayStore: ActivityNotFoundException ee");
                return false;
            }
        }
    }
}
