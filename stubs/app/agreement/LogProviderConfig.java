// Stand-in for the Samsung DiagMon SDK log-provider settings; the real SDK is not available. Called members only.
package app.agreement;

import java.util.ArrayList;
import java.util.List;

public class LogProviderConfig {
    public String serviceId = "";
    public final List<String> authorities = new ArrayList<>();
}
