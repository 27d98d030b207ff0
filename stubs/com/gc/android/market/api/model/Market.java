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
            /**
             * An id that is never set stays null in this stub, unlike a protobuf-generated
             * message, whose unset string fields read as the empty string.
             */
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

        AppsRequest(String appId, int startIndex, int entriesCount) {
            this.appId = appId;
            this.startIndex = startIndex;
            this.entriesCount = entriesCount;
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

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * An app id that is never set reaches the request as null in this stub, where protobuf
             * would give the empty string.
             */
            private String appId;
            private int startIndex;
            private int entriesCount;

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

            /** The in-process market's entries carry no extended info to add. */
            public Builder setWithExtendedInfo(boolean withExtendedInfo) {
                return this;
            }

            public AppsRequest build() {
                return new AppsRequest(appId, startIndex, entriesCount);
            }
        }
    }

    public static final class AppsResponse {
        private final List<App> apps;

        /**
         * This public constructor copies the list; protobuf-generated messages have no public
         * constructor and are made only through newBuilder().
         */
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

        /**
         * This constructor is public, where a protobuf-generated message is made only through its
         * builder.
         */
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
