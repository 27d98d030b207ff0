// Stand-in for the android-market-api protobuf model (com.gc.android.market.api.model.Market): only the
// messages and members MarketUtils uses, as plain Java classes.
package com.gc.android.market.api.model;

import java.util.ArrayList;
import java.util.List;

public final class Market {
    private Market() {
    }

    public static final class RequestContext {
        public final String androidId;

        RequestContext(String androidId) {
            this.androidId = androidId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String androidId;

            public Builder setAndroidId(String androidId) {
                this.androidId = androidId;
                return this;
            }

            public RequestContext build() {
                return new RequestContext(androidId);
            }
        }
    }

    public static final class ResponseContext {
    }

    public static final class AppsRequest {
        private final String appId;
        private final int startIndex;
        private final int entriesCount;
        private final boolean withExtendedInfo;

        AppsRequest(String appId, int startIndex, int entriesCount, boolean withExtendedInfo) {
            this.appId = appId;
            this.startIndex = startIndex;
            this.entriesCount = entriesCount;
            this.withExtendedInfo = withExtendedInfo;
        }

        public String getAppId() {
            return appId;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEntriesCount() {
            return entriesCount;
        }

        public boolean getWithExtendedInfo() {
            return withExtendedInfo;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String appId;
            private int startIndex;
            private int entriesCount;
            private boolean withExtendedInfo;

            public Builder setAppId(String appId) {
                this.appId = appId;
                return this;
            }

            public Builder setStartIndex(int startIndex) {
                this.startIndex = startIndex;
                return this;
            }

            public Builder setEntriesCount(int entriesCount) {
                this.entriesCount = entriesCount;
                return this;
            }

            public Builder setWithExtendedInfo(boolean withExtendedInfo) {
                this.withExtendedInfo = withExtendedInfo;
                return this;
            }

            public AppsRequest build() {
                return new AppsRequest(appId, startIndex, entriesCount, withExtendedInfo);
            }
        }
    }

    public static final class AppsResponse {
        private final List<App> apps;

        public AppsResponse(List<App> apps) {
            this.apps = new ArrayList<>(apps);
        }

        public int getAppCount() {
            return apps.size();
        }

        public App getApp(int index) {
            return apps.get(index);
        }
    }

    public static final class App {
        private final String title;
        private final String creator;
        private final String packageName;
        private final String version;
        private final int versionCode;

        public App(String title, String creator, String packageName, String version, int versionCode) {
            this.title = title;
            this.creator = creator;
            this.packageName = packageName;
            this.version = version;
            this.versionCode = versionCode;
        }

        public String getTitle() {
            return title;
        }

        public String getCreator() {
            return creator;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersion() {
            return version;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
