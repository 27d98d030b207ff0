/*
 * Settings screen that shows two version strings and, depending on Util.isSamsungMobile(), one of
 * two layouts. onCreate resolves the version strings through PackageManager, onCreateView picks
 * the layout, and onStart fills it. On the Samsung path, onStart reads a stored update flag and
 * shows either an update button or a no-update message. Otherwise it starts two market version
 * checks and wires two buttons. onDestroy undoes whichever path ran, dismissing the shared
 * StubUtil dialog or cancelling the two tasks, then deletes old APKs before the base class unbinds
 * its service.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import app.stub.DebugLog;

import app.friday.ui.ActionClickListener;

import app.remote2.TypedMessageHandler;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.R;

import app.receiver.Logger;


import app.friday.util3.FridayUtils;

import app.ui.listeners.FotaStatusNotifier;

import androidx.fragment.app.FragmentActivity;

import com.samsung.accessory.friday.utils.Util;

import java.io.File;

import com.samsung.accessory.fridaymgr.apk.update.util.MarketUtils;
import app.update.StubUtil;

/**
 * Shows the app and earbud-manager version strings, plus either an update panel or two check
 * buttons, depending on Util.isSamsungMobile().
 */
public class SettingsAppVersionActivity extends SettingsBaseFragment {
  private static final String TAG = "Friday_SettingsAppVersionActivity";

  public View rootView;
  public Context appContext;

  public TextView budsVersionLabel;
  public TextView appVersionLabel;
  public Button firstButton;
  public Button secondButton;
  /**
   * Set in onCreate to the shared version label, a space and this app's own versionName.
   */
  public String appVersion;
  /**
   * Same label plus the versionName of the buds package chosen by isBudsMode; it is looked up
   * before appVersion.
   */
  public String budsVersion;
  public TextView statusText;
  public TextView appVersionView;
  public TextView budsVersionView;
  public Button updateButton;
  public TextView updateStatusText;
  public LinearLayout updateLayout;
  public LinearLayout alternateLayout;
  public TextView detailsLabel;
  public ImageView iconView;
  /**
   * Read once in onCreate; it picks the buds package and switches to the system-update wording and
   * icon, while onPostStart makes the same Util call directly instead of reading this field.
   */
  public boolean isBudsMode = false;

  /**
   * Created and executed only on the non-Samsung path of onStart, so both stay null on the Samsung
   * path, which is why onDestroy checks for null before cancelling.
   */
  public VersionCheckTask appTask;
  public VersionCheckTask budsTask;

  /** The market version check of one package (app.update.VersionCheckTask's fuller copy is MarketUtils). */
  public static final class VersionCheckTask extends MarketUtils {
    public VersionCheckTask(Context context, String packageName) {
      super(context, packageName);
    }
  }

  /**
   * The hosting activity, captured in onCreate through requireActivity(), so it is only set once
   * the fragment is attached.
   */
  public FragmentActivity updateManager;

  // Wraps the progress bar that ActionClickListener(11) shows while the update starts.
  public View progressLayout;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // onStart makes the same test, so each of its branches looks up views in the layout inflated
    // here.
    if (Util.isSamsungMobile()) {
      this.rootView = inflater.inflate(R.layout.fragment_version_info, container, false);
    } else {
      this.rootView = inflater.inflate(R.layout.fragment_version_info_system_update, container, false);
    }
    return this.rootView;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.log(TAG, "onCreate");
    this.isBudsMode = Util.isOneUiVersionSupported();
    this.updateManager = requireActivity();
    this.appContext = ApplicationClass.appContext;
    try {
      String str1;
      PackageManager pm = this.appContext.getPackageManager();
      // In buds mode the buds version comes from a fixed package name; otherwise it comes from the
      // manager package that Logger reports for this context.
      if (this.isBudsMode)
        str1 = "com.samsung.accessory.budsunitemgr";
      else {
        str1 = Logger.getManagerPackageName(requireContext());
      }
      this.budsVersion = this.appContext.getString(R.string.setting_app_andbuds_version) + " " + pm.getPackageInfo(str1, 0).versionName;
      this.appVersion = this.appContext.getString(R.string.setting_app_andbuds_version) + " " + pm.getPackageInfo(this.appContext.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // A missing package only prints the trace: if the buds package is missing, both strings stay
      // null because appVersion is never reached, while a missing own package leaves only
      // appVersion null.
      e.printStackTrace();
    }
  }

  @Override
  public final void onPostStart() {
    if (Util.isOneUiVersionSupported()) {
      this.tabHelper.setActionBarTitle2(R.string.final_buds);
    } else {
      this.tabHelper.setActionBarTitle2(R.string.final_app);
    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    Logger.log(TAG, "onStart");
    if (Util.isSamsungMobile()) {
      File dirPath = StubUtil.downloadDir;
      new TypedMessageHandler(13, this.updateManager);
      Logger.log(TAG, "samsungUpdateInit()");
      this.appVersionView = (TextView) this.rootView.findViewById(R.id.version_app_version_value);
      this.budsVersionView = (TextView) this.rootView.findViewById(R.id.version_buds_version_value);
      this.appVersionView.setText(this.appVersion);
      this.budsVersionView.setText(this.budsVersion);
      this.statusText = (TextView) this.rootView.findViewById(R.id.version_status_text);
      this.updateButton = (Button) this.rootView.findViewById(R.id.update_button);
      this.updateStatusText = (TextView) this.rootView.findViewById(R.id.update_status_text);
      this.updateLayout = (LinearLayout) this.rootView.findViewById(R.id.update_layout);
      this.alternateLayout = (LinearLayout) this.rootView.findViewById(R.id.alternative_layout);
      this.detailsLabel = (TextView) this.rootView.findViewById(R.id.details_label);
      this.progressLayout = this.rootView.findViewById(R.id.progress_layout);
      this.alternateLayout.setVisibility(View.GONE);
      this.updateLayout.setVisibility(View.VISIBLE);
      this.iconView = this.rootView.findViewById(R.id.icon_update_available);
      // Buds mode swaps in the system-update text and illustration; otherwise the layout's own
      // text and icon stay.
      if (this.isBudsMode) {
        this.statusText.setText(this.appContext.getString(R.string.version_text_system_update));
        this.iconView.setImageResource(R.drawable.ill_system_update);
      }
      // Stays false when the preferences or the key are absent, which takes the no-update branch
      // and hides the button.
      boolean update = false;
      // MODE_MULTI_PROCESS asks Android to reload the file if another process changed it since it
      // was last read.
      SharedPreferences sharePref = ApplicationClass.appContext.getSharedPreferences("preference_app_update", Context.MODE_MULTI_PROCESS);
      if (sharePref != null) {
        update = sharePref.getBoolean("preference_app_update.update_is_available", false);
        DebugLog.logValue("getAppUpdateIsAvailable(): ", update, "Friday_Util");
      }
      if (update) {
        this.updateStatusText.setText(this.appContext.getString(R.string.settings_tablito_update_available_text));
        this.updateButton.setText(this.appContext.getString(R.string.settings_tablito_update_button_text));
        this.updateButton.setVisibility(View.VISIBLE);
        this.updateButton.setOnClickListener(new ActionClickListener(11, this));
      } else {
        this.updateStatusText.setText(this.appContext.getString(R.string.settings_tablito_update_not_available_text));
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between the two states.
        this.updateButton.setVisibility(View.INVISIBLE);
      }
      this.detailsLabel.setOnClickListener(new FotaStatusNotifier(this, 0));
    } else {
      // Both tasks are recreated and started on every onStart, and the fields then hold only the
      // newest pair, which is the pair onDestroy cancels.
      this.budsTask = new VersionCheckTask(this.appContext, Logger.getManagerPackageName(requireContext()));
      this.appTask = new VersionCheckTask(this.appContext, "com.samsung.accessory.fridaymgr");
      this.budsTask.execute();
      this.appTask.execute();
      // bindViews must run before enableButtons, which uses the button fields that bindViews
      // assigns.
      bindViews();
      enableButtons();
    }
  }

  /**
   * Looks up the non-Samsung layout's views and copies the version strings from onCreate into the
   * two labels.
   */
  public final void bindViews() {
    this.firstButton = (Button) this.rootView.findViewById(R.id.first_button);
    this.secondButton = (Button) this.rootView.findViewById(R.id.second_button);
    this.budsVersionLabel = (TextView) this.rootView.findViewById(R.id.version_buds_version_label);
    this.appVersionLabel = (TextView) this.rootView.findViewById(R.id.version_app_version_label);
    this.statusText = (TextView) this.rootView.findViewById(R.id.version_status_text);
    if (this.isBudsMode) {
      this.statusText.setText(this.appContext.getString(R.string.version_text_system_update));
    }
    this.appVersionLabel.setText(this.appVersion);
    this.budsVersionLabel.setText(this.budsVersion);
  }

  /**
   * Makes both check buttons fully opaque and clickable and gives each its own FotaStatusNotifier
   * index.
   */
  public final void enableButtons() {
    this.firstButton.setEnabled(true);
    this.firstButton.setAlpha(1.0F);
    this.firstButton.setOnClickListener(new FotaStatusNotifier(this, 1));
    this.secondButton.setEnabled(true);
    this.secondButton.setAlpha(1.0F);
    this.secondButton.setOnClickListener(new FotaStatusNotifier(this, 2));
  }

  /**
   * Cleanup follows the same branch as onStart; deleteOldApks runs on both paths, and
   * super.onDestroy runs last so the remote service is unbound after this screen's own cleanup.
   */
  @Override
  public final void onDestroy() {
    Logger.log(TAG, "onDestroy");
    if (Util.isSamsungMobile()) {
      // StubUtil.dialog is static and shared, so it is set to null after dismissal to stop a later
      // call from dismissing it again.
      Dialog dialog = StubUtil.dialog;
      if (dialog != null) {
        dialog.dismiss();
        StubUtil.dialog = null;
      }
    } else {
      if (this.appTask != null) {
        this.appTask.cancel(true);
      }
      if (this.budsTask != null) {
        this.budsTask.cancel(true);
      }
    }
    StubUtil.deleteOldApks();
    super.onDestroy();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Sends the page id on every resume, so coming back to this screen is reported again.
    FridayUtils.sendPage2("237");
  }
}
