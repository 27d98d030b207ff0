package app.wrapper;

/**
 * The accessory record sent to the sell-out (SOAgent) server by DispatchHolder.sendAccessoryInfo:
 * a = accessory type code, b = serial number, c = Bluetooth address, d = model id,
 * e = host MCC, f = host MNC, g = spare. Every field is an empty string until set.
 */
public final class AccessoryInfo {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    /** The access token the registration server handed out (TaggedHolder kind 7), null before; sent with later requests. */
    public String accessToken;
}
