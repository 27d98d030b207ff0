package com.samsung.android.uhm.framework.ui.base;

import permission.PermissionHelper;

import friday.support.ActionBarHelper;
import friday.support.FridayBaseActivity;

import app.receiver.Logger;
import app.log.FridayUtil;
import config.Constants;
import connectivity.ConnectivityChecker;
import prefs.PreferenceUtil;
import compat.PermissionCompat;
import app.wrapper.DispatchHolder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.friday.service.IBTRemoteService;
import com.samsung.accessory.fridaymgr.ApplicationClass;
import com.samsung.accessory.fridaymgr.activity.MainTabActivity;
import com.samsung.accessory.fridaymgr.activity.TutorialActivity;

public abstract class BaseFragment extends Fragment {

    public boolean inTutorial;
    public AlertDialog permissionDialog;
    public ActionBarHelper tabHelper = null;

    public BaseFragment() {
        inTutorial = false;
    }

    @Override
    public void A() {
        D_3 = true;
        Log.i("BaseFragment", "onDestroyView");
    }

    @Override
    public void B() {
        D_3 = true;
        Log.i("BaseFragment", "onDetach");
    }

    @Override
    public void D() {
        D_3 = true;
        // The dialog reference stays set after dismiss; a later request replaces it because
        // isShowing() is then false.
        Dialog dialog = permissionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.debug("BaseFragment", "onRequestPermissionsResult()");
        // Runtime permission results are handled only above API 22, where runtime permissions
        // exist.
        if (FridayUtil.getSdkVersion() > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if(permissions!=null && permissions.length>0){
                /* 1: no BLUETOOTH_CONNECT result, 0: granted, -1: denied */
                int grantState = 1;
                // Results are read index by index against permissions, so grantResults must not be
                // longer than permissions.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED &&
                            permissions[i].contains("BLUETOOTH_CONNECT")) {
                        Logger.info("BaseFragment", "permission = " + permissions[i] +" , " + grantResults[i] +
                                " , " + shouldShowRequestPermissionRationale(permissions[i]));
                        // The permission is marked as requested only when no rationale would be
                        // shown for it.
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            PermissionHelper.setPermissionRequested(k(), permissions[i], true);
                        }
                        grantState = 0;
                    }
                    // A later matching entry overwrites an earlier one, so the last
                    // BLUETOOTH_CONNECT result decides the state.
                    if (grantResults[i] == -1 && permissions[i].contains("BLUETOOTH_CONNECT")) {
                        grantState = -1;
                    }
                }
                if (grantState != -2 && grantState != -1){
                    // Only a result list with no BLUETOOTH_CONNECT entry reaches the reconnect
                    // steps; a grant stops here.
                    if (grantState == 1) {
                        try {
                            IBTRemoteService remoteService = ApplicationClass.remoteService;
                            if (remoteService != null) {
                                remoteService.disconnect();
                                Logger.debug("BaseFragment", "register MissedCallObserver for O");
                                int unusedValue = Constants.value;
                                // After disconnect(), isPaired() is called only when the stored
                                // address reports not connected.
                                if (!remoteService.isConnected2(
                                        FridayUtil.getBtAddress(ApplicationClass.appContext))) {
                                    Logger.debug("BaseFragment", "request connected again");
                                    remoteService.isPaired(
                                            FridayUtil.getBtAddress(ApplicationClass.appContext));
                                }
                            } else {
                                Logger.debug("BaseFragment", "no remote service 2");
                            }
                        } catch (RemoteException remoteException) {
                            remoteException.printStackTrace();
                        }
                    }
                } else {
                    // A BLUETOOTH_CONNECT denial ends in finishAffinity() rather than a new
                    // request.
                    k().finishAffinity();
                }
            }else {
                Log.e("BaseFragment", "wrong permission list");
            }

        }
    }

    @Override
    public void F() {
        D_3 = true;
        Log.i("BaseFragment", "onResume");
        if (ConnectivityChecker.isAvailable()){
            // The first-request set is checked until the flag is written; after that, the repeat
            // set is checked.
            if(!Boolean.valueOf(PreferenceUtil.getBooleanPreference("request_permission_first_system"))){
                if(!PermissionHelper.getInstance().hasPermissions(k(), PermissionHelper.getFirstRequestPermissions())){
                    requestPermissionsIfNeeded();
                }
            }else {
                if(!PermissionHelper.getInstance().hasPermissions(k(), PermissionHelper.getRepeatRequestPermissions())){
                    requestPermissionsIfNeeded();
                }
            }
        }
    }

    @Override
    public void H() {
        if(inTutorial){
            // Each branch casts k() to a different activity type, so the cast throws if k()
            // returns the other type.
            tabHelper = ((FridayBaseActivity)k()).helper;
            tabHelper.clearContainers();
            onPostStart();
        }else{
            tabHelper = ((MainTabActivity)k()).actionBarHelper;
        }
        D_3 = true;
        Log.i("BaseFragment", "onStart");
        tabHelper.clearContainers();
        onPostStart();
    }

    public final void requestPermissionsIfNeeded() {
        if (FridayUtil.getSdkVersion() > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if(!Boolean.valueOf(PreferenceUtil.getBooleanPreference("request_permission_first_system"))){
                Logger.debug("BaseFragment", "show System Dialog");
                // The flag is written before the request, so every later call takes the
                // custom-dialog branch.
                PreferenceUtil.setStatusString2("request_permission_first_system");
                PermissionCompat.requestActivityPermissions(k(), PermissionHelper.getFirstRequestPermissions());
            }else {
                Logger.debug("BaseFragment", "show Custom Dialog");
                // This guard stops repeated calls, such as the one in F(), from stacking dialogs.
                if (permissionDialog!=null && permissionDialog.isShowing()) {
                    return;
                }
                PreferenceUtil.setStatusString2("request_permission_first_system");
                /* 2131755053: permission dialog message string resource */
                permissionDialog = PermissionHelper.getInstance().showPermissionDialog(k(),
                        q(2131755053),
                        PermissionHelper.getRepeatRequestPermissions(), new DispatchHolder(11, this));
            }
        }
    }

    public void onPostStart() {

    }

    public boolean isTutorial() {
        return (this instanceof TutorialActivity);
    }

    @Override
    public void x(Bundle savedInstanceState) {
        super.x(savedInstanceState);
        Log.i("BaseFragment", "onCreate");
    }

    @Override
    public void z() {
        D_3 = true;
        // tabHelper is null until H() runs; nulling it here drops the helper reference.
        if (tabHelper!=null){
            tabHelper.clearContainers();
            tabHelper = null;
        }
        Log.i("BaseFragment", "onDestroy");
    }
}
