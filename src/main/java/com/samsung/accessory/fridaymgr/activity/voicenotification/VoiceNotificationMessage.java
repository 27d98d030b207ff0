/*
 * Carries one spoken-notification item (type code, source package and app name, main and sub text,
 * post time) between components as a Parcelable. Every instance, however it is built, takes the
 * next value of the shared static counter mCount as its count, so counts rise in creation order
 * from 1. Only the six content fields cross the parcel, written and read back in one fixed order.
 */
package com.samsung.accessory.fridaymgr.activity.voicenotification;

import android.os.Parcel;
import android.os.Parcelable;

import seccompat.android.util.Log;

public class VoiceNotificationMessage implements Parcelable {
    private static final String TAG = "Friday_NotificationTTSMessage";

    public static final int TYPE_CALL = 0x1302; // 4866
    public static final int TYPE_MISSEDCALL = 0x1303; // 4867
    public static final int TYPE_SCHEDULE = 0x1301; // 4865
    public static final int TYPE_ALARM = 0x1300; // 4864
    public static final int TYPE_MESSAGE = 0x1304; // 4868
    public static final int TYPE_NORMAL = 0x1305; // 4869
    public static final int TYPE_ALL = 0x1309; // 4873
    /**
     * Shared by all instances and bumped by each constructor; nothing here resets it, so counts
     * keep growing for the life of the process.
     */
    public static int mCount = 1;


    private int type;
    private String pkgName;
    private String appName;
    private String mainText;
    private String subText;
    private long when;
    /**
     * Sequence number taken from mCount at construction; it is not parcelled, so a copy rebuilt
     * from a Parcel gets a fresh number rather than the sender's.
     */
    private int count;

    public VoiceNotificationMessage(int type, String pkgName, String appName, String main, String body, long when) {
        this.type = type;
        this.pkgName = pkgName;
        this.appName = appName;
        this.mainText = main;
        this.subText = body;
        this.when = when;
        this.count = mCount++;
    }

    /**
     * Leaves type and when at 0 and pkgName and subText null; a type of 0 matches none of the
     * TYPE_ constants.
     */
    public VoiceNotificationMessage(String appName, String main) {
        this.appName = appName;
        this.mainText = main;
        this.count = mCount++;
    }

    public VoiceNotificationMessage(Parcel in) {
        readFromParcel(in);
        this.count = mCount++;
    }

    public int getCount() {
        return count;
    }
    public int getType() {
        return type;
    }

    public void setType(byte value) {
        this.type = value;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMain() {
        return mainText;
    }

    public void setMain(String main) {
        this.mainText = main;
    }

    public String getBody() {
        return subText;
    }

    public void setBody(String body) {
        this.subText = body;
    }

    public long getWhen() {
        return when;
    }
    public void setWhen(long when) {
        this.when = when;
    }

    public void log() {
        // Type prints as hex, e.g. TYPE_CALL (4866) shows as "0x1302 "; the main and sub text are
        // left out of the log.
        Log.d(TAG, "type : 0x" + String.format("%x ", type) + ", pkgName : " + pkgName + ", appName : " + appName + ", when : " + when);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match readFromParcel step for step, because Parcel values are read
        // back by position with no names.
        dest.writeInt(this.type);
        dest.writeString(this.pkgName);
        dest.writeString(this.appName);
        dest.writeString(this.mainText);
        dest.writeString(this.subText);
        dest.writeLong(this.when);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private void readFromParcel(Parcel in) {
        this.type = in.readInt();
        this.pkgName = in.readString();
        this.appName = in.readString();
        this.mainText = in.readString();
        this.subText = in.readString();
        this.when = in.readLong();
    }

    public static final Parcelable.Creator<VoiceNotificationMessage> CREATOR
            = new Parcelable.Creator<VoiceNotificationMessage>() {
        public VoiceNotificationMessage createFromParcel(Parcel in) {
            return new VoiceNotificationMessage(in);
        }

        public VoiceNotificationMessage[] newArray(int size) {
            return new VoiceNotificationMessage[size];
        }
    };
}
