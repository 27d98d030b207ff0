/*
 * Base for a privacy-notice dialog: subclasses supply the notice text and acceptance action, while
 * the constructor builds the shared listeners and link spans, each pointing back at this instance.
 * Static helpers decide whether the stored notice version is older than the one in the regional
 * profile.
 */
package notice;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import e.i_2;
import profile.RegionalProfile;
import settings.SettingsStore;
import version.VersionParser;

public abstract class PrivacyNoticeBase {
    public static final String TAG;
    public final Activity activity;
    public i_2 callback;
    public final CancelClickListener cancelListener;
    public final LinkSpan eulaSpan;
    public final LinkifyOnShowListener showListener;
    public final LinkSpan privacyPolicySpan;
    public final OkClickListener okListener;

    static {
        TAG = "Friday_" + PrivacyNoticeBase.class.getSimpleName();
    }

    public PrivacyNoticeBase(final Activity activity) {
        privacyPolicySpan = new LinkSpan(0, this);
        eulaSpan = new LinkSpan(1, this);
        okListener = new OkClickListener(this);
        cancelListener = new CancelClickListener(0, this);
        showListener = new LinkifyOnShowListener();
        this.activity = activity;
    }

    public static boolean isPrivacyNoticeUpdated() {
        final boolean checkVersion = isVersionUpdated(SettingsStore.getString("terms_and_conditions.version_pn"), RegionalProfile.getRegionalProfile().privacyNoticeVersion);
        Log.d(PrivacyNoticeBase.TAG, "checkPrivacyNoticeUpdate() : " + checkVersion);
        return checkVersion;
    }

    /**
     * s is the stored version and s2 the available one. An empty s with a non-empty s2 counts as
     * updated; otherwise only major and then minor are compared. With majors 1 and 1 and minors 2
     * and 3 the result is true, and with majors 2 and 1 it is false. Any parse failure is logged
     * and yields false.
     */
    public static boolean isVersionUpdated(final String s, final String s2) {
        try {
            if (!TextUtils.isEmpty(s) || TextUtils.isEmpty(s2)) {
                if (VersionParser.parse(s2).major > VersionParser.parse(s).major || (VersionParser.parse(s2).major == VersionParser.parse(s).major && VersionParser.parse(s2).minor > VersionParser.parse(s).minor)) {
                    return true;
                }
            } else {
                // No stored version while a new one is available
                return true;
            }
        }
        catch (Throwable t) {
            Log.e(PrivacyNoticeBase.TAG, "checkVersion() : Exception : " + t);
        }
        return false;
    }

    public abstract SpannableString getPrivacyNoticeText();

    /**
     * Subclasses may override this to use another dialog theme resource.
     */
    public int getTheme() {
        return 2131755047;
    }

    public abstract String getNoticeText();

    public abstract void onAccept();
}
