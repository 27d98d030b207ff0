// Stand-in for the android-market-api client (com.gc.android.market.api, not on Maven Central; the Market
// API / ClientLogin service behind it is shut down). No network: apps are "published" in-process with
// publish(); by default the market knows no app, so every check answers "no update".
package com.gc.android.market.api;

import com.gc.android.market.api.model.Market;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketSession {
    /** package name → the market's app entry (tests add entries with publish()). */
    private static final Map<String, Market.App> PUBLISHED = new LinkedHashMap<>();

    public interface Callback<T> {
        void onResult(Market.ResponseContext context, T response);
    }

    private final Market.RequestContext.Builder context = Market.RequestContext.newBuilder();
    private final List<Runnable> pending = new ArrayList<>();

    public static synchronized void publish(String packageName, String title, String version, int versionCode) {
        PUBLISHED.put(packageName, new Market.App(title, "Samsung Electronics Co., Ltd.", packageName, version, versionCode));
    }

    public static synchronized void clearPublished() {
        PUBLISHED.clear();
    }

    public void login(String email, String password) {
        // the real client fetched a ClientLogin token here; the in-process market needs none
    }

    public Market.RequestContext.Builder getContext() {
        return context;
    }

    public void append(final Market.AppsRequest request, final Callback<Market.AppsResponse> callback) {
        pending.add(new Runnable() {
            @Override
            public void run() {
                List<Market.App> apps = new ArrayList<>();
                synchronized (MarketSession.class) {
                    Market.App app = PUBLISHED.get(request.getAppId());
                    if (app != null && request.getStartIndex() == 0 && request.getEntriesCount() > 0) {
                        apps.add(app);
                    }
                }
                callback.onResult(new Market.ResponseContext(), new Market.AppsResponse(apps));
            }
        });
    }

    /** Runs every appended request, in order, on the calling thread. */
    public void flush() {
        List<Runnable> run = new ArrayList<>(pending);
        pending.clear();
        for (Runnable r : run) {
            r.run();
        }
    }
}
