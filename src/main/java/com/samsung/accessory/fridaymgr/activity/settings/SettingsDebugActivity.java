/*
 * Debug settings screen with a parameter-mode button and a self-test button. onStart wires both
 * buttons to SettingsDebugClickListener. It then asks MainTabActivity's remote service whether the
 * saved Bluetooth address is connected: if so it sets the button labels, otherwise the self-test
 * button is dimmed and disabled. onDestroyView removes messages 2 and 3 still queued on the
 * handler, so they are not handled after the view is gone.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import app.remote2.TypedMessageHandler;

import com.samsung.accessory.friday.utils.Util;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;

import app.ui.listeners.SettingsDebugClickListener;

public class SettingsDebugActivity extends SettingsBaseFragment {
  public String dataStatus = "no data";

    public Button toggleButton;
  public Button selfTestButton;

  public final TypedMessageHandler messageHandler = new TypedMessageHandler(9, this);

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_debug_screen, container, false);
  }

  @Override
  public final void onPostStart() {
    this.tabHelper.setActionBarTitle2(R.string.debug_settings_title);
  }

  @Override
  public final void onStart() {
    super.onStart();
    // requireActivity().findViewById searches the activity's whole view hierarchy, which includes
    // this fragment's layout once it is attached.
    this.toggleButton = (Button) requireActivity().findViewById(R.id.parameter_mode_button);
    this.selfTestButton = (Button) requireActivity().findViewById(R.id.run_self_test_button);
    // Listeners are attached before the connection check, so a disabled self-test button keeps its
    // listener, but setEnabled(false) stops it from receiving clicks.
    this.toggleButton.setOnClickListener(new SettingsDebugClickListener(this, 0));
    this.selfTestButton.setOnClickListener(new SettingsDebugClickListener(this, 1));
    try {
      if (MainTabActivity.getInstance().remoteService.isConnected2(Util.getBTAddressPerf(requireActivity()))) {
        // The labels are only replaced when connected; otherwise the layout's own labels stay.
        this.toggleButton.setText(getResources().getString(R.string.notification_settings_mode_acm));
        this.selfTestButton.setText("SELF TEST");
      } else {
        // When not connected, self test is dimmed and disabled. If RemoteException is thrown,
        // the connection state is unknown and self test is dimmed and disabled as well.
        this.selfTestButton.setAlpha(0.4F);
        this.selfTestButton.setEnabled(false);
      }
    } catch (RemoteException e) {
      e.printStackTrace();
      this.selfTestButton.setAlpha(0.4F);
      this.selfTestButton.setEnabled(false);
    }
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    if (this.messageHandler != null) {
      this.messageHandler.removeMessages(2);
      this.messageHandler.removeMessages(3);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
  }
}
