/*
 * Holds one app row in the voice notification list: whether it is checked and enabled, its icon as
 * a resource id or a Drawable, and its name and package. The class can be passed through a Parcel.
 * writeToParcel and readFromParcel carry only the checked flag, the icon resource id, the name and
 * the package, in that order. The Drawable and isEnable are not written.
 */
package com.samsung.accessory.fridaymgr.activity.voicenotification;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class VoiceNotificationApp implements Parcelable {
    @SuppressWarnings("unused")
	private static String TAG = "Friday_VoiceNotificationListItem";

    /**
     * Rebuilds items through the protected Parcel constructor, which reads the fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<VoiceNotificationApp> CREATOR = new Parcelable.Creator<VoiceNotificationApp>() {
        public VoiceNotificationApp createFromParcel(Parcel in) {
            return new VoiceNotificationApp(in);
        }

        public VoiceNotificationApp[] newArray(int size) {
            return new VoiceNotificationApp[size];
        }
    };

    private boolean isChecked;
    private boolean isEnable;
    private int mAppIconResId;
    private Drawable mAppIcon;
    private String mAppName;
    private String mPackageName;

    /**
     * Both icon constructors mark the item enabled. The no-argument constructor leaves it
     * disabled, unchecked and with null fields.
     */
    public VoiceNotificationApp(boolean isChecked, int id, String appName, String packageName) {
        super();
        this.isChecked = isChecked;
        this.mAppIconResId = id;
        this.mAppName = appName;
        this.mPackageName = packageName;
        this.isEnable = true;
    }

    public VoiceNotificationApp(boolean isChecked, Drawable icon, String appName, String packageName) {
        super();
        this.isChecked = isChecked;
        this.mAppIcon = icon;
        this.mAppName = appName;
        this.mPackageName = packageName;
        this.isEnable = true;
    }

    public VoiceNotificationApp() {
	}

	/**
	 * An item rebuilt from a Parcel has isEnable false and a null Drawable, because neither is
	 * read back.
	 */
	protected VoiceNotificationApp(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 for true and 0 for false. readFromParcel treats
        // only 1 as true.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(mAppIconResId);
        dest.writeString(mAppName);
        dest.writeString(mPackageName);
    }

    /**
     * Reads must follow exactly the order of writeToParcel (byte, int, string, string), or each
     * field picks up the wrong value.
     */
    private void readFromParcel(Parcel in) {
        isChecked = in.readByte() == 1;
        mAppIconResId = in.readInt();
        mAppName = in.readString();
        mPackageName = in.readString();
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getAppIconResId() {
        return mAppIconResId;
    }

    public void setAppIconResId(int mAppIconResId) {
        this.mAppIconResId = mAppIconResId;
    }
    
    public Drawable getAppIconImg() {
        return mAppIcon;
    }
    
    public void setAppIconImg(Drawable bitmap) {
        this.mAppIcon = bitmap;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }
}
