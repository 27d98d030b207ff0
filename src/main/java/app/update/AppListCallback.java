/*
 * Handles a market search response for a VersionCheckTask: the response is cast to an ItemList,
 * each item's fields are logged, and the versionCode of any item whose target equals the task's
 * package name is copied into task.marketVersionCode, which doInBackground then compares with the
 * installed code.
 */
package app.update;

import app.proto.MarketResponse;

import app.messages.ItemList;

import app.log.AnalyticsLogger;

public final class AppListCallback {
    public final VersionCheckTask task;

    public AppListCallback(VersionCheckTask versionCheckTask) {
        this.task = versionCheckTask;
    }

    public final void onResponse(MarketResponse response) {
        // A response that is not an ItemList throws ClassCastException here.
        ItemList itemList = (ItemList) response;
        AnalyticsLogger.debug("Friday_MarketUtils", "App Count : " + itemList.items.size());
        // Only an item of the checked package sets marketVersionCode; without one the field
        // stays unchanged.
        for (int i = 0; i < itemList.items.size(); i++) {
            AnalyticsLogger.debug("Friday_MarketUtils", i + ": getTitle: " + itemList.getItem(i).count);
            AnalyticsLogger.debug("Friday_MarketUtils", i + ": getCreator: " + itemList.getItem(i).label);
            AnalyticsLogger.debug("Friday_MarketUtils", i + ": getPackageName: " + itemList.getItem(i).target);
            AnalyticsLogger.debug("Friday_MarketUtils", i + ": getVersion: " + itemList.getItem(i).tag);
            AnalyticsLogger.debug("Friday_MarketUtils", i + ": getVersionCode: " + itemList.getItem(i).versionCode);
            // With several matching items, the last one's versionCode wins.
            if (this.task.packageName.equals(itemList.getItem(i).target)) {
                this.task.marketVersionCode = itemList.getItem(i).versionCode;
            }
        }
    }
}
