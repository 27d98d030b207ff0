/*
 * Battery information settings screen that inflates a fixed layout and sets its action bar title
 * once started, relying on the base class for the remote-service binding.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.accessory.fridaymgr.R;

public class SettingsBatteryInformationActivity extends SettingsBaseFragment {
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_battery_information, container, false);
  }

  @Override
  public final void onPostStart() {
    this.tabHelper.setActionBarTitle2(R.string.menu_battery_information);
  }
}
