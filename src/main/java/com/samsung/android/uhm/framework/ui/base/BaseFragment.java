/*
 * Base fragment that, on each start, takes the action-bar helper from its host activity, clears
 * its containers and then calls the onPostStart hook for subclasses; it releases the helper on
 * destroy. On resume, when ConnectivityChecker reports availability, it checks a permission set
 * and calls requestPermissionsIfNeeded. Above API 22, that method shows the system request once
 * and a custom dialog afterwards, tracked by a stored preference string. The permission result
 * handler reacts to the BLUETOOTH_CONNECT entry: a denial finishes the task's activities, and no
 * such entry triggers a disconnect and reconnect attempt through the remote service.
 */
package com.samsung.android.uhm.framework.ui.base;

import permission.PermissionHelper;

import friday.support.ActionBarHelper;
import friday.support.FridayBaseActivity;

import app.receiver.Logger;
import com.samsung.accessory.friday.utils.Util;
import connectivity.ConnectivityChecker;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import androidx.core.app.ActivityCompat;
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
import com.samsung.accessory.fridaymgr.R;

public abstract class BaseFragment extends Fragment {

    /**
     * Selects which host activity type onStart casts to for the action-bar helper; it is false by
     * default.
     */
    public boolean inTutorial;
    /** Set by screens once their views are wired (setup-wizard screens read it). */
    public boolean mIsViewCreated;
    /**
     * The last custom permission dialog. It is dismissed in onPause and checked before a new one
     * is shown, so only one is open.
     */
    public AlertDialog permissionDialog;
    public ActionBarHelper tabHelper = null;

    public BaseFragment() {
        inTutorial = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("BaseFragment", "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("BaseFragment", "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Dialog dialog = permissionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.debug("BaseFragment", "onRequestPermissionsResult()");
        // Results are handled only above API 22, where runtime permissions apply. An empty or null
        // permission list is only logged.
        if (Util.getSDKVer() > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if(permissions!=null && permissions.length>0){
                /* 1: no BLUETOOTH_CONNECT result, 0: granted, -1: denied */
                int grantState = 1;
                // Later BLUETOOTH_CONNECT entries override earlier ones: granted then denied ends
                // at -1, and denied then granted ends at 0. A grant with no rationale to show
                // records the permission as already requested.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED &&
                            permissions[i].contains("BLUETOOTH_CONNECT")) {
                        Logger.info("BaseFragment", "permission = " + permissions[i] +" , " + grantResults[i] +
                                " , " + shouldShowRequestPermissionRationale(permissions[i]));
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            PermissionHelper.setPermissionRequested(requireActivity(), permissions[i], true);
                        }
                        grantState = 0;
                    }
                    if (grantResults[i] == -1 && permissions[i].contains("BLUETOOTH_CONNECT")) {
                        grantState = -1;
                    }
                }
                // Any state other than -1 continues here. A state of 0 does nothing more, while 1
                // drops the remote connection and, if the saved device address is not connected,
                // calls isPaired on it.
                if (grantState != -2 && grantState != -1){
                    if (grantState == 1) {
                        try {
                            IBTRemoteService remoteService = ApplicationClass.remoteService;
                            if (remoteService != null) {
                                remoteService.disconnect();
                                Logger.debug("BaseFragment", "register MissedCallObserver for O");
                                if (!remoteService.isConnected2(
                                        Util.getBTAddressPerf(ApplicationClass.appContext))) {
                                    Logger.debug("BaseFragment", "request connected again");
                                    remoteService.isPaired(
                                            Util.getBTAddressPerf(ApplicationClass.appContext));
                                }
                            } else {
                                Logger.debug("BaseFragment", "no remote service 2");
                            }
                        } catch (RemoteException remoteException) {
                            remoteException.printStackTrace();
                        }
                    }
                } else {
                    // A BLUETOOTH_CONNECT denial closes this activity and the ones below it with
                    // the same affinity.
                    requireActivity().finishAffinity();
                }
            }else {
                Log.e("BaseFragment", "wrong permission list");
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("BaseFragment", "onResume");
        if (ConnectivityChecker.isAvailable()){
            // The preference holds the text "true" once any request has been made. Before that the
            // first-request set is checked; afterwards the repeat set is checked.
            if(!Boolean.valueOf(Preferences.getString("request_permission_first_system", "false"))){
                if(!PermissionHelper.getInstance().hasPermissions(requireActivity(), PermissionHelper.getFirstRequestPermissions())){
                    requestPermissionsIfNeeded();
                }
            }else {
                if(!PermissionHelper.getInstance().hasPermissions(requireActivity(), PermissionHelper.getRepeatRequestPermissions())){
                    requestPermissionsIfNeeded();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(inTutorial){
            // Each branch casts requireActivity() to a different activity type, so the cast throws if requireActivity()
            // returns the other type.
            tabHelper = ((FridayBaseActivity)requireActivity()).helper;
        }else{
            tabHelper = ((MainTabActivity)requireActivity()).actionBarHelper;
        }
        Log.i("BaseFragment", "onStart");
        // The helper must be non-null here. Containers are cleared before onPostStart so
        // subclasses refill them from empty.
        tabHelper.clearContainers();
        onPostStart();
    }

    public final void requestPermissionsIfNeeded() {
        if (Util.getSDKVer() > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The flag is written before the request, so the system dialog (request code 0)
            // appears only once and later calls use the custom dialog instead.
            if(!Boolean.valueOf(Preferences.getString("request_permission_first_system", "false"))){
                Logger.debug("BaseFragment", "show System Dialog");
                Preferences.putString("request_permission_first_system", "true");
                ActivityCompat.requestPermissions(requireActivity(), PermissionHelper.getFirstRequestPermissions(), 0);
            }else {
                Logger.debug("BaseFragment", "show Custom Dialog");
                // An already visible dialog makes this call a no-op, so repeated resumes do not
                // stack dialogs.
                if (permissionDialog!=null && permissionDialog.isShowing()) {
                    return;
                }
                Preferences.putString("request_permission_first_system", "true");
                /* R.string.app_name: permission dialog message string resource */
                permissionDialog = PermissionHelper.getInstance().showPermissionDialog(requireActivity(),
                        getString(R.string.app_name),
                        PermissionHelper.getRepeatRequestPermissions(), new DispatchHolder(11, this));
            }
        }
    }

    /**
     * Hook run at the end of onStart, after the helper has been set and cleared; it is empty by
     * default.
     */
    public void onPostStart() {

    }

    public boolean isTutorial() {
        return (this instanceof TutorialActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("BaseFragment", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is cleared and dropped here so the destroyed fragment leaves nothing in the
        // shared helper and holds no reference to it.
        if (tabHelper!=null){
            tabHelper.clearContainers();
            tabHelper = null;
        }
        Log.i("BaseFragment", "onDestroy");
    }
}
