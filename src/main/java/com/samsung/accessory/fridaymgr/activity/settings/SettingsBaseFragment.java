/*
 * Base for settings screens that keeps a handle to the IBTRemoteService. Each onStart copies the
 * application's current handle and binds to the service in this app's own package unless already
 * bound. onServiceConnected replaces the handle with the binder's interface, and onDestroy
 * unbinds. Subclasses that override onStart or onDestroy must call super, or the bind or the
 * unbind is skipped.
 */
package com.samsung.accessory.fridaymgr.activity.settings;

import app.remote2.BTRemoteStub;

import app.log.AnalyticsLogger;
import com.samsung.accessory.friday.utils.Util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.android.uhm.framework.ui.base.BaseFragment;

import app.receiver.Logger;

public abstract class SettingsBaseFragment extends BaseFragment implements ServiceConnection {
  /**
   * True from a successful bindService until unbinding succeeds; a failed bind leaves it false, so
   * the next onStart tries again.
   */
  public boolean isBound = false;
  public IBTRemoteService remoteService;

  @Override
  public void onStart() {
    super.onStart();
    bindRemoteService3();
  }

  public final void bindRemoteService3() {
    AnalyticsLogger.log("Friday_SettingsBaseFragment", "bindRemoteService() : " + this.remoteService + " , mIsBind: " + this.isBound);
    this.remoteService = ApplicationClass.remoteService;
    if (!this.isBound) {
      Intent i = new Intent(IBTRemoteService.class.getName());
      i.setPackage(requireActivity().getPackageName());
      this.isBound = requireActivity().bindService(i, this, 65);
    }
  }

  /**
   * True only when a handle exists and the service reports the saved Bluetooth address as
   * connected; a RemoteException counts as not connected.
   */
  public final boolean isRemoteServiceConnected() {
    try {
      if (this.remoteService != null && this.remoteService.isConnected2(Util.getBTAddressPerf(requireActivity())))
        return true;
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    AnalyticsLogger.log("Friday_SettingsBaseFragment", "onServiceConnected()");
    this.remoteService = BTRemoteStub.asInterface(service);
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    AnalyticsLogger.log("Friday_SettingsBaseFragment", "onServiceDisconnected()");
    this.remoteService = null;
    // isBound is still true at this point, so this call only re-copies the application's handle
    // and does not bind again.
    bindRemoteService3();
  }

  @Override
  public void onDestroy() {
    Logger.log("Friday_SettingsBaseFragment", "onDestroy");
    AnalyticsLogger.log("Friday_SettingsBaseFragment", "unbindRemoteService() : " + this.remoteService + " , mIsBind: " + this.isBound);
    if (this.isBound) {
      try {
        requireActivity().unbindService(this);
        this.isBound = false;
      } catch (IllegalArgumentException e) {
        // If unbinding throws, isBound stays true.
        e.printStackTrace();
      }
    }
    super.onDestroy();
  }
}
