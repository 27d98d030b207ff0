/*
 * Parcelable carrier for a notification's type, package, app name, two texts and timestamp, each
 * tagged with a sequence index when built.
 */
package app.tts;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import app.receiver.Logger;

public final class NotificationTtsMessage implements Parcelable {
    public static int messageCount = 1;
    public static final Creator<NotificationTtsMessage> CREATOR = new ParcelCreator(15);
    public String appName;
    public String extraInfo;
    public String extraText;
    public int index;
    public String pkgName;
    public int type;
    public long when;

    public NotificationTtsMessage(int i, String str, String str2, String str3, String str4, long j) {
        this.type = i;
        this.pkgName = str;
        this.appName = str2;
        this.extraText = str3;
        this.extraInfo = str4;
        this.when = j;
        // Takes the shared counter and then increments it, so the first message gets 1 and the
        // next gets 2. The index is not written to the parcel.
        index = messageCount++;
    }


    public void log() {
        // The type is printed in hex, so 26 becomes "0x1a ".
        Logger.log("Friday_NotificationTTSMessage", "type : 0x" + String.format("%x ", Integer.valueOf(type)) + ", pkgName : " + pkgName + ", appName : " + appName + ", when : " + when);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(pkgName);
        parcel.writeString(appName);
        parcel.writeString(extraText);
        parcel.writeString(extraInfo);
        parcel.writeLong(when);
    }

    public NotificationTtsMessage() {}
}
