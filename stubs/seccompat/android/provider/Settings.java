// Stand-in for Samsung's seccompat.android.provider.Settings: exposes hidden android.provider.Settings keys.
package seccompat.android.provider;

public final class Settings {
    private Settings() {
    }

    public static final class Secure {
        /** Settings.Secure.ENABLED_NOTIFICATION_LISTENERS (hidden in the SDK). */
        public static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";

        private Secure() {
        }
    }
}
