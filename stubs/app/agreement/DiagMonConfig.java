// Stand-in for the Samsung DiagMon SDK configuration (DiagMonConfig); the real SDK is not available. Called members only.
package app.agreement;

import android.content.Context;

public class DiagMonConfig {
    public final Context context;
    public String serviceId = "";
    public boolean customLogging = false;
    public boolean built = false;
    public final LogProviderConfig logProvider = new LogProviderConfig();

    public DiagMonConfig(Context context) {
        this.context = context;
    }

    /** Marks the configuration as complete; the real SDK validates it here. */
    public void build() {
        built = true;
    }

    /** The real SDK fills default values for custom logging here; nothing to fill in the stand-in. */
    public void applyCustomDefaults() {
    }
}
