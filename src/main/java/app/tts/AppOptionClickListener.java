/*
 * Handles a tap on one of the two rows in the per-app announcement popup that DetailClickListener
 * builds, and stores which part of a notification is read aloud for the detail screen's package.
 * Option 0 stores "app_name" and any other option stores "full_description". Each path reports an
 * event whose last field is the package name plus a one-letter suffix, updates the activity's
 * detail summary text, writes the choice and then dismisses the popup. The stored value is what
 * DetailClickListener and VoiceNotificationListAdapter later compare against "app_name".
 */
package app.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;

import com.samsung.accessory.fridaymgr.R;

import app.friday.util3.FridayUtils;
import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;

public final class AppOptionClickListener implements View.OnClickListener {
    /**
     * Which row was tapped: 0 picks the app-name choice, and every other value falls to the
     * full-text branch.
     */
    public final int option;
    public final DetailClickListener parent;
    public final PopupWindow popup;

    public AppOptionClickListener(DetailClickListener parent, PopupWindow popup, int option) {
        this.option = option;
        this.parent = parent;
        this.popup  = popup;
    }

    @Override
    public void onClick(View v) {
        Context context;
        String key;
        SharedPreferences.Editor editor;

        switch (this.option) {
            case 0x0:
                FridayUtils.sendEvent2("6656", "670", (Long) null, this.parent.activity.packageName + ";b");

                this.parent.activity.detailSummary.setText(R.string.gs_appname_announced_t);

                // Remember that only the app name is read out for this app
                context = this.parent.activity.requireActivity();
                AnalyticsLogger.log("Friday_Util", "setAppNotificationDetails");
                // The preference key is the package name passed through Util.swtichPackageName, so
                // any reader of this store must derive its key the same way.
                key = Util.swtichPackageName(this.parent.activity.packageName);
                editor = context.getSharedPreferences("preference_vn_app_details", Context.MODE_MULTI_PROCESS).edit();
                editor.putString(key, "app_name");
                // commit() writes synchronously, so the choice is stored before the popup closes.
                editor.commit();
                this.popup.dismiss();
                break;
            default:
                FridayUtils.sendEvent2("6656", "670", (Long) null, this.parent.activity.packageName + ";a");

                this.parent.activity.detailSummary.setText(R.string.gs_full_text_announced_t);

                // Remember that the full notification text is read out for this app
                context = this.parent.activity.requireActivity();
                AnalyticsLogger.log("Friday_Util", "setAppNotificationDetails");
                key = Util.swtichPackageName(this.parent.activity.packageName);
                editor = context.getSharedPreferences("preference_vn_app_details", Context.MODE_MULTI_PROCESS).edit();
                editor.putString(key, "full_description");
                editor.commit();
                this.popup.dismiss();
                break;
        }
    }
}
