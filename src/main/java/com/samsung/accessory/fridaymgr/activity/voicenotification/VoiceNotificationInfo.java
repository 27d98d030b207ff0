/*
 * Pairs an Android Notification with a package name, both fixed at construction and only readable
 * afterwards.
 */
package com.samsung.accessory.fridaymgr.activity.voicenotification;

import android.app.Notification;

public class VoiceNotificationInfo {
	private Notification notification;
	private String packageName;

	public VoiceNotificationInfo(Notification noti, String pkgName) {

		notification = noti;
		packageName = pkgName;
	}

	public Notification getNotification() {

		return notification;
	}

	public String getPackageName() {

		return packageName;
	}
}
