/*
 * Parcelable record with an enabled flag, priority, icon, title and summary. The creator reads
 * fields in exactly the order writeToParcel writes them: enabled as a byte, then priority, title
 * and summary.
 */
package app.tts;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public final class AppInfo implements Parcelable {

    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            // Any nonzero byte reads back as enabled; the icon always comes back null after a
            // round trip.
            AppInfo info = new AppInfo(in.readByte() != 0, null, null, null);
            info.priority = in.readInt();
            info.title = in.readString();
            info.summary = in.readString();
            return info;
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    public boolean enabled;

    public int priority;

    public Drawable icon;

    public String title;

    public String summary;

    public AppInfo(boolean enabled, Drawable icon, String title, String summary) {
        this.enabled = enabled;
        this.icon = icon;
        this.title = title;
        this.summary = summary;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    // The icon is not written to the parcel.
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeInt(this.priority);
        dest.writeString(this.title);
        dest.writeString(this.summary);
    }

    /**
     * Leaves every field at its default: disabled, priority zero, and null icon and texts.
     */
    public AppInfo() {}
}
